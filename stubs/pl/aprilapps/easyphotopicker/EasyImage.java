// Stands in for EasyImage (pl.aprilapps.easyphotopicker 3.x, JitPack only): picks images from the gallery or the camera app
// and hands the app a local copy of each.
package pl.aprilapps.easyphotopicker;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class EasyImage {
    private static final int PICK_PICTURE_FROM_GALLERY = 34962;
    private static final int TAKE_PICTURE = 34964;

    private final Context context;
    private final String folderName;
    private final boolean allowMultiple;

    private EasyImage(Context context, String folderName, boolean allowMultiple) {
        this.context = context.getApplicationContext();
        this.folderName = folderName;
        this.allowMultiple = allowMultiple;
    }

    /** Asks a gallery/document app for images. */
    public void openGallery(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, allowMultiple);
        activity.startActivityForResult(intent, PICK_PICTURE_FROM_GALLERY);
    }

    /** Asks the camera app for a photo; it comes back as a bitmap in the result or as a content uri. */
    public void openCameraForImage(Activity activity) {
        // This stub sends the camera app no output uri, so Android returns only a small thumbnail
        // bitmap in the "data" extra. The real EasyImage passes a file uri and gets back the
        // full-size photo.
        activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), TAKE_PICTURE);
    }

    /** Handles the results of openGallery and openCameraForImage; other request codes are ignored. */
    public void handleActivityResult(int requestCode, int resultCode, Intent data, Activity activity, DefaultCallback callbacks) {
        MediaSource source;
        if (requestCode == PICK_PICTURE_FROM_GALLERY) {
            source = MediaSource.GALLERY;
        } else if (requestCode == TAKE_PICTURE) {
            source = MediaSource.CAMERA_IMAGE;
        } else {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            callbacks.onCanceled(source);
            return;
        }
        try {
            List<MediaFile> files = new ArrayList<>();
            Bitmap photo = data == null ? null : (Bitmap) data.getParcelableExtra("data");
            if (photo != null) {
                // The photo saved here comes from that thumbnail and is re-encoded as JPEG at
                // quality 95. It is not the camera's full-resolution image.
                File file = newFile(".jpg");
                try (OutputStream out = new FileOutputStream(file)) {
                    photo.compress(Bitmap.CompressFormat.JPEG, 95, out);
                }
                files.add(new MediaFile(Uri.fromFile(file), file));
            } else if (data != null) {
                ClipData clip = data.getClipData();
                if (clip != null) {
                    for (int i = 0; i < clip.getItemCount(); i++) {
                        files.add(copy(clip.getItemAt(i).getUri()));
                    }
                } else if (data.getData() != null) {
                    files.add(copy(data.getData()));
                }
            }
            callbacks.onMediaFilesPicked(files.toArray(new MediaFile[0]), source);
        } catch (IOException | RuntimeException e) {
            callbacks.onImagePickerError(e, source);
        }
    }

    private MediaFile copy(Uri uri) throws IOException {
        File file = newFile(".jpg");
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                throw new IOException("Cannot open " + uri);
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
        return new MediaFile(uri, file);
    }

    private File newFile(String extension) throws IOException {
        File dir = new File(context.getCacheDir(), folderName);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("Cannot create " + dir);
        }
        return File.createTempFile("ei_" + System.currentTimeMillis(), extension, dir);
    }

    public static class Builder {
        private final Context context;
        private String folderName = "EasyImage";
        private boolean allowMultiple;

        public Builder(Context context) {
            this.context = context;
        }

        /** Name of the folder the local copies go to. */
        public Builder setFolderName(String folderName) {
            this.folderName = folderName;
            return this;
        }

        public Builder allowMultiple(boolean allowMultiple) {
            this.allowMultiple = allowMultiple;
            return this;
        }

        public EasyImage build() {
            return new EasyImage(context, folderName, allowMultiple);
        }
    }
}

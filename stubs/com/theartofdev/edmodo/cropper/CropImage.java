// Stands in for android-image-cropper's CropImage (com.theartofdev.edmodo.cropper, JCenter only): request codes, the
// options builder and the result the crop screen returns.
package com.theartofdev.edmodo.cropper;

import android.graphics.Rect;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public final class CropImage {
    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;
    /** The result code of a crop that failed. */
    public static final int CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE = 204;

    private CropImage() {
    }

    /** Collects the options of a crop of one image. */
    public static final class ActivityBuilder {
        /** The options sent to the crop screen. */
        public final CropImageOptions a = new CropImageOptions();
        private final Uri source;

        public ActivityBuilder(Uri source) {
            this.source = source;
        }
    }

    /** What the crop screen returns under "CROP_IMAGE_EXTRA_RESULT". */
    public static final class ActivityResult implements Parcelable {
        /** The image that was cropped. */
        public final Uri a;
        /** The file of the cropped image, null on error. */
        public final Uri b;
        /** Why the crop failed, null on success. */
        public final Exception c;
        /** The cropped part of the image, in its pixels. */
        public final Rect d;

        public ActivityResult(Uri originalUri, Uri uri, Exception error, Rect cropRect) {
            a = originalUri;
            b = uri;
            c = error;
            d = cropRect;
        }

        private ActivityResult(Parcel in) {
            a = in.readParcelable(Uri.class.getClassLoader());
            b = in.readParcelable(Uri.class.getClassLoader());
            c = (Exception) in.readSerializable();
            d = in.readParcelable(Rect.class.getClassLoader());
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(a, flags);
            dest.writeParcelable(b, flags);
            dest.writeSerializable(c);
            dest.writeParcelable(d, flags);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<ActivityResult> CREATOR = new Creator<ActivityResult>() {
            @Override
            public ActivityResult createFromParcel(Parcel in) {
                return new ActivityResult(in);
            }

            @Override
            public ActivityResult[] newArray(int size) {
                return new ActivityResult[size];
            }
        };
    }
}

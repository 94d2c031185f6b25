/*
 * Deletes image files as the body of an RxJava Completable. Mode 0 prunes the images directory: it
 * builds a keep list of image and thumbnail paths from the given names, then deletes each .png
 * there that is not on it. Any other mode deletes exactly the given images. Both branches signal
 * completion only while the subscriber is still attached.
 */
package com.renvotec.app.utils;

import com.renvotec.app.data.models.CloudTovar;
import com.renvotec.app.data.models.Tovar;

import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

public final class ImageCleanupOnSubscribe implements CompletableOnSubscribe {
    public final int mode;
    public final ArrayList paths;
    public ImageCleanupOnSubscribe(int mode, ArrayList paths) {
        this.mode = mode;
        this.paths = paths;
    }

    @Override
    public void subscribe(CompletableEmitter emitter) {
        ArrayList paths = this.paths;
        switch (mode) {
            case 0: {
                List locaFilelList = FileUtils.listFilesWithSuffix(FileUtils.getImagesDir(), ".png");
                List<String> paths2 = new ArrayList<>();
                // In mode 0 the paths list must be non-null. An empty list keeps nothing, so every
                // .png in the directory is deleted.
                for (String path : (ArrayList<String>)paths) {
                    CloudTovar imageTovar = new CloudTovar();
                    imageTovar.photoPath = path;
                    // Each name adds two entries to the keep list, the full image path and the
                    // thumbnail path, both computed by a CloudTovar whose photoPath is set to that
                    // name.
                    paths2.add(imageTovar.getImagePath());
                    Tovar thumbTovar = new CloudTovar();
                    thumbTovar.photoPath = path;
                    paths2.add(thumbTovar.getThumbPath());
                }

                List<String> toDelete = new ArrayList<>();
                for (String pathFile : (ArrayList<String>)locaFilelList) {
                    // Matching uses exact string equality, so a file survives only if its listed
                    // path equals a derived path character for character.
                    if (!paths2.contains(pathFile)) {
                        toDelete.add(pathFile);
                    }
                }

                for (String path : toDelete) {
                    FileUtils.deleteFile(path);
                }
                // If the subscriber has disposed in the meantime, completion is skipped; files
                // already deleted stay deleted.
                if (!emitter.isDisposed()) {
                    emitter.onComplete();
                }
                return;
            }
            default: {
                // Unlike mode 0, a null list here deletes nothing.
                if (paths != null) {
                    for (String file : (ArrayList<String>)paths) {
                        ImageUtils.deleteImage(file);
                    }
                }

                if (!emitter.isDisposed()) {
                    emitter.onComplete();
                }
                return;
            }
        }
    }
}

/*
 * Copies a logo image into a folder as the body of an RxJava Single, and emits copyImage's result
 * on success.
 */
package com.renvotec.app.utils;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

public final class LogoSaveOnSubscribe implements SingleOnSubscribe {
    public final String fileName;
    public final String folderName;
    public final String imageKind;
    public final boolean overwrite;
    public final boolean compress;

    /**
     * Only the file name and folder vary. Kind is fixed to "logo", overwriting is off and
     * compression is on for every instance.
     */
    public LogoSaveOnSubscribe(String fileName, String folderName) {
        this.imageKind = "logo";
        this.overwrite = false;
        this.compress = true;
        this.fileName = fileName;
        this.folderName = folderName;
    }

    @Override
    public void subscribe(SingleEmitter emitter) {
        String logo = this.fileName;
        String folderName = this.folderName;
        String imageKind = this.imageKind;
        boolean overwrite = this.overwrite;
        boolean compress = this.compress;
        // Any exception from saveImage is printed and then delivered through onError unless disposed. Success
        // emits saveImage's result.
        try {
            // The copyImage call is the only work done; whatever it returns becomes the value of
            // the Single.
            emitter.onSuccess(ImageUtils.copyImage(logo, folderName, imageKind, overwrite, compress));
        }  catch (Exception ex) {
            ex.printStackTrace();
            if (!emitter.isDisposed()) emitter.onError(ex);
        }
    }
}

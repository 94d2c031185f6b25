// Stands in for EasyImage's DefaultCallback (pl.aprilapps.easyphotopicker 3.x, JitPack only): the results of a pick.
package pl.aprilapps.easyphotopicker;

public abstract class DefaultCallback {
    public abstract void onMediaFilesPicked(MediaFile[] imageFiles, MediaSource source);

    public void onImagePickerError(Throwable error, MediaSource source) {
        error.printStackTrace();
    }

    public void onCanceled(MediaSource source) {
    }
}

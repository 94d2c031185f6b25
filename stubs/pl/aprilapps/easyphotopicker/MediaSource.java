// Stands in for EasyImage's MediaSource (pl.aprilapps.easyphotopicker 3.x, JitPack only): where picked media came from.
package pl.aprilapps.easyphotopicker;

public enum MediaSource {
    GALLERY,
    CAMERA_IMAGE
}

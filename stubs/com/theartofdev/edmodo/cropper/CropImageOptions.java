// Stands in for android-image-cropper's CropImageOptions (com.theartofdev.edmodo.cropper, JCenter only): the options
// the crop screen gets. The callers set q, r and D too; what they mean is not known from them, so they are only carried.
package com.theartofdev.edmodo.cropper;

import android.os.Parcel;
import android.os.Parcelable;

public class CropImageOptions implements Parcelable {
    /** When to draw the guidelines over the crop window. */
    public CropImageView.Guidelines d = CropImageView.Guidelines.ON_TOUCH;
    public float q;
    public boolean r;
    public int D;

    public CropImageOptions() {
    }

    private CropImageOptions(Parcel in) {
        d = CropImageView.Guidelines.values()[in.readInt()];
        q = in.readFloat();
        r = in.readInt() != 0;
        D = in.readInt();
    }

    /** Checks the options before they are sent. */
    public void a() {
        if (d == null) {
            throw new IllegalArgumentException("Guidelines must be set");
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(d.ordinal());
        dest.writeFloat(q);
        dest.writeInt(r ? 1 : 0);
        dest.writeInt(D);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CropImageOptions> CREATOR = new Creator<CropImageOptions>() {
        @Override
        public CropImageOptions createFromParcel(Parcel in) {
            return new CropImageOptions(in);
        }

        @Override
        public CropImageOptions[] newArray(int size) {
            return new CropImageOptions[size];
        }
    };
}

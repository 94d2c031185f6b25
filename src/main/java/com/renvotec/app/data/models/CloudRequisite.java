/*
 * getDirector returns null when director is null or empty; otherwise it returns what the image
 * repository's downloadImage gives for that value with the tag "requisite_logo".
 */
package com.renvotec.app.data.models;

import android.text.TextUtils;

import com.renvotec.app.data.managers.ImageManager;

public class CloudRequisite extends Requisite {

    @Override
    public final String getDirector() {
        if (TextUtils.isEmpty(director)) {
            return null;
        }
        return new ImageManager().imageRepository.downloadImage(director, "requisite_logo");
    }
}

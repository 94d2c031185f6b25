/*
 * Maps a gallery image print value to the stored path of one of a product's images.
 */
package com.renvotec.app.data.models.print.impl;

import com.renvotec.app.data.beans.PrintValueId;
import com.renvotec.app.data.models.TovarImage;
import com.renvotec.app.data.repos.TovarRepository;

import java.util.ArrayList;

public class PdfBodyGalleryImageValueProvider {

    private static String getGalleryImageValue(ArrayList<TovarImage> images, int position) {
        if (position < images.size()) {
            return images.get(position).getFullPath();
        }
        return "";
    }

    /**
     * Loads the product's image list, then picks an index by the value's enum position: ordinals
     * 67 through 74 select images 0 through 7 in list order. Other ids, and an index past the end
     * of the list (for example ordinal 70 with only two images), give an empty string.
     */
    public static String getGalleryImagesValue(PrintValueId valueId, int tovarId, TovarRepository tovarRepository) {
        ArrayList<TovarImage> images = tovarRepository.getTovarImages(tovarId);
        // порядковые номера значений изображений галереи
        switch (valueId.ordinal()) {
            case 67:
                return getGalleryImageValue(images, 0);
            case 68:
                return getGalleryImageValue(images, 1);
            case 69:
                return getGalleryImageValue(images, 2);
            case 70:
                return getGalleryImageValue(images, 3);
            case 71:
                return getGalleryImageValue(images, 4);
            case 72:
                return getGalleryImageValue(images, 5);
            case 73:
                return getGalleryImageValue(images, 6);
            case 74:
                return getGalleryImageValue(images, 7);
            default:
                return "";
        }
    }
}

/*
 * Adds image sharing, crop, main-layout and upload-progress calls to the shared BaseView calls.
 */
package com.renvotec.app.mvp.views;

import java.util.ArrayList;

public interface CloudImageView extends BaseView {
    void shareCloudImage(String imageUrl);

    void showCloudCrop(String url);

    void setMainImageLayout(String layoutImage);

    void showUploadProgress();

    void closeUploadProgress();

    void shareCloudTovarCard(String defaultText, ArrayList imageUris);
}

/*
 * Adds logo, main image and upload progress callbacks to BaseView.
 */
package com.renvotec.app.mvp.views;

public interface CloudRequisiteView extends BaseView {
    void setLogoImage();
    void setMainImageLayout(String img);
    void showUploadProgress();
    void closeUploadProgress();
}

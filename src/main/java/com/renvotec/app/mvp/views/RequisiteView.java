/*
 * Declares the requisite screen's calls: loaded data, main image path, crop path, and closing.
 */
package com.renvotec.app.mvp.views;

import com.renvotec.app.data.models.Requisite;

public interface RequisiteView extends BaseView {

	void getDataFinished(Requisite requisite);

	void setMainImageLayout(String path);

	void closeView();

	void showCrop(String path);
}

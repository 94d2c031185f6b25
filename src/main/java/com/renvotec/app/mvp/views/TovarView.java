/*
 * Declares the operations a presenter invokes on a Tovar view, on top of those inherited from
 * BaseItemGalleryView and ExportView. TovarView$$State implements every one of them by recording a
 * command and forwarding it to the attached views.
 */
package com.renvotec.app.mvp.views;

import com.renvotec.app.data.models.Store;
import com.renvotec.app.data.models.Tovar;
import com.renvotec.app.data.models.TovarImage;

import java.util.ArrayList;

import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategyType;

/**
 * OneExecutionStateStrategy is the default for methods that name no strategy of their own. The
 * state class sets each command's strategy in its constructor, for example SkipStrategy for
 * plusTovar.
 */
@StateStrategyType(OneExecutionStateStrategy.class)
public interface TovarView extends BaseItemGalleryView, ExportView {
    void setTagsLayout(ArrayList mTagsLayout);

    void launchTagsActivity(int tovarId);

    void setStore(Store store);

    void shareTovarCard(String template, ArrayList filterTags);

    void uploadTovarImage(Tovar tovar, String path);
    void uploadGalleryImage(TovarImage tovarImage, String path);

    void setCustomColumnLayout(ArrayList tovarCustomColumns);

    void setTovarData(Tovar tovar);

    void setTovarBarcode(String tovarBarcode);

    void plusTovar();

    void minusTovar();

    void moveTovar();

    void addTovar();

    void refreshTovarInfo();

    void selectDestStore(int tovarId);

    void setQuantity(double tovarQuantity);

    void print(int tovarId);

    void showDocumentsInfo(int tovarId);

    void selectMeasure(ArrayList measures);

    void deleteImage(Tovar tovar);

    void generateBarcodeFinished();

    void deleteGalleryImage(TovarImage tovarImage);

    void setButtonSettings(boolean enabled);

    void showImages(String colName);

    void setTchequeSpinnerVisibility(int visibility);
}

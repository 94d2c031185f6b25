/*
 * Declares the calls a presenter makes on the document-line screen: document and price settings,
 * the current item's barcode, name, quantity and price, item selection, scanning, printing, custom
 * column layouts, and image upload and deletion. Further view calls are inherited through
 * BaseItemGalleryView.
 */
package com.renvotec.app.mvp.views;

import com.renvotec.app.data.beans.DocType;
import com.renvotec.app.data.models.Document;
import com.renvotec.app.data.models.Tovar;
import com.renvotec.app.data.models.TovarImage;
import com.renvotec.app.mvp.handlers.SelectTovarHandler;

import java.util.ArrayList;

import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategyType;

/**
 * Names OneExecutionStateStrategy as this interface's strategy type: a call made while no view is
 * attached is replayed once.
 */
@StateStrategyType(OneExecutionStateStrategy.class)
public interface DocLineView extends BaseItemGalleryView{

    void setDocProperties(Document currentDocument);

    void setPriceSettings(DocType currentDocType);

    void editQuantity();

    /**
     * Separate from the inherited showImages(ArrayList, boolean); this String form is recorded and
     * replayed on its own.
     */
    void showImages(String imagePath);

    void setTovarBarcode(String tovarBarCode);

    void setTovarQuantity(String quantity);

    void setTovarName(Tovar selectedTovar);

    void setTovarPrice(String printPrice);

    void addLine();

    void showScan();

    void uploadImage(Tovar tovar, String imgPath);

    void uploadGalleryImage(TovarImage tovarImage, String imgPath);

    void onTovarsSearchLoaded();

    /**
     * docType and docLineId are forwarded unchanged to the view, and the command holds them in case
     * no view is attached yet.
     */
    void print(int docType, int docLineId);


    void setQuantityCloseField();

    void setDocumentCustomColumnLayout(DocType currentDocType, ArrayList docCustomColumns);

    void setTovarCustomColumnLayout(Document currentDocument, ArrayList tovarCustomColumns);

    void selectTovarWithHandler(SelectTovarHandler selectTovarHandler);

    void selectTovarAt(int storeId);

    void setImageLayoutReadOnly();

    void deleteImage(Tovar tovar);

    void deleteGalleryImage(TovarImage tovarImage);

}

/*
 * Records each call made on the document-line screen's view interface as a command object, so that
 * views attaching later can still receive it. Each interface method builds its command and hands
 * it to viewCommands.beforeApply, which lets the command's strategy queue it. It then forwards the
 * call to every attached view in views and only then calls afterApply. When no view is attached it
 * returns before forwarding and before afterApply, which leaves the queued command to be replayed
 * through its apply method on the next attach. The strategy class each command passes to its
 * superclass decides what happens on replay: the command may run once, stay queued as the latest
 * of its class, or empty the queue before adding itself.
 */
package com.renvotec.app.mvp.views;

import com.renvotec.app.data.beans.DocType;
import com.renvotec.app.data.models.Document;
import com.renvotec.app.data.models.Tovar;
import com.renvotec.app.data.models.TovarImage;
import com.renvotec.app.mvp.handlers.SelectTovarHandler;

import java.util.ArrayList;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.SingleStateStrategy;
import moxy.viewstate.strategy.StateStrategy;

/**
 * Extends MvpViewState, which supplies views (the attached DocLineView instances), viewCommands
 * (the queue of recorded commands) and hasNotView(). Because it also implements DocLineView, a
 * presenter calls this object in place of the screen, and each call is forwarded or queued.
 */
public class DocLineView$$State extends MvpViewState<com.renvotec.app.mvp.views.DocLineView> implements com.renvotec.app.mvp.views.DocLineView {
    @Override
    public void print(int docType, int docLineId) {
        // PrintCommand sets its own tag and OneExecutionStateStrategy in its constructor, so this
        // call site supplies only the two ints.
        PrintCommand printCommand = new PrintCommand(docType, docLineId);
        // beforeApply runs before the view check, so the command is queued even with nothing
        // attached; the one-execution strategy simply appends it to the end of the queue.
        viewCommands.beforeApply(printCommand);

        // Returning here skips both the forward and afterApply, which leaves the command waiting
        // in the queue for the next view that attaches.
        if (hasNotView()) {
            return;
        }

        // If a view's print throws, the loop stops and afterApply is never reached, so the command
        // stays queued and is replayed on a later attach.
        for (DocLineView view : views) {
            view.print(docType, docLineId);
        }

        // The one-execution strategy removes this command from the queue here, so once the
        // attached views have printed, a view that attaches later does not print again.
        viewCommands.afterApply(printCommand);
    }

    @Override
    public void setDocProperties(Document currentDocument) {
        // Stores the Document reference itself rather than a copy, so if that object changes
        // before a deferred replay, the replay sees the changed object.
        SetDocPropertiesCommand setDocPropertiesCommand = new SetDocPropertiesCommand(currentDocument);
        viewCommands.beforeApply(setDocPropertiesCommand);

        if (hasNotView()) {
            return;
        }

        for (DocLineView view : views) {
            view.setDocProperties(currentDocument);
        }

        viewCommands.afterApply(setDocPropertiesCommand);
    }

    @Override
    public void setPriceSettings(DocType currentDocType) {
        // Price settings follow the same one-shot path as print: queued, forwarded to the attached
        // views, then dropped from the queue.
        SetPriceSettingsCommand setPriceSettingsCommand = new SetPriceSettingsCommand(currentDocType);
        viewCommands.beforeApply(setPriceSettingsCommand);

        if (hasNotView()) {
            return;
        }

        for (DocLineView view : views) {
            view.setPriceSettings(currentDocType);
        }

        viewCommands.afterApply(setPriceSettingsCommand);
    }

    @Override
    public void setTitleRes(int resTitle) {
        // The title resource travels in SaveCloseCommand, tagged "saveClose", whose apply calls
        // setTitleRes. A title set while no view is attached is applied once, on the next attach.
        SaveCloseCommand saveCloseCommand = new SaveCloseCommand(resTitle);
        viewCommands.beforeApply(saveCloseCommand);

        if (hasNotView()) {
            return;
        }

        for (DocLineView view : views) {
            view.setTitleRes(resTitle);
        }

        viewCommands.afterApply(saveCloseCommand);
    }

    @Override
    public void setSubtitleRes(int resTitle) {
        // Subtitle resources travel in RequestCloseCommand, tagged "requestClose", whose apply
        // calls setSubtitleRes with the same int.
        RequestCloseCommand requestCloseCommand = new RequestCloseCommand(resTitle);
        viewCommands.beforeApply(requestCloseCommand);

        if (hasNotView()) {
            return;
        }

        for (DocLineView view : views) {
            view.setSubtitleRes(resTitle);
        }

        viewCommands.afterApply(requestCloseCommand);
    }

    @Override
    public void editQuantity() {
        // Commands without arguments get their tag and strategy here at the call site. Passing a
        // different strategy class here would change how editQuantity is replayed without touching
        // EditQuantityCommand.
        EditQuantityCommand editQuantityCommand = new EditQuantityCommand("editQuantity", OneExecutionStateStrategy.class);
        viewCommands.beforeApply(editQuantityCommand);

        if (hasNotView()) {
            return;
        }

        for (DocLineView view : views) {
            view.editQuantity();
        }

        viewCommands.afterApply(editQuantityCommand);
    }

    @Override
    public void showImages(String imagePath) {
        // Each call queues its own one-execution command. Three calls made while detached
        // therefore replay three times, in call order, when a view attaches.
        ShowImagesCommand showImagesCommand = new ShowImagesCommand(imagePath);
        viewCommands.beforeApply(showImagesCommand);

        if (hasNotView()) {
            return;
        }

        for (DocLineView view : views) {
            view.showImages(imagePath);
        }

        viewCommands.afterApply(showImagesCommand);
    }

    @Override
    public void setTovarBarcode(String tovarBarCode) {
        // SetTovarBarcodeCommand uses SingleStateStrategy, so beforeApply empties the entire queue
        // before adding itself. Any command still waiting for a view, such as a pending print or
        // progress command, is discarded.
        SetTovarBarcodeCommand setTovarBarcodeCommand = new SetTovarBarcodeCommand(tovarBarCode);
        viewCommands.beforeApply(setTovarBarcodeCommand);

        if (hasNotView()) {
            return;
        }

        for (DocLineView view : views) {
            view.setTovarBarcode(tovarBarCode);
        }

        // SingleStateStrategy does nothing in afterApply. The barcode command therefore stays
        // queued and is reapplied on every later attach, until a later SingleStateStrategy command
        // such as setTovarName clears the queue.
        viewCommands.afterApply(setTovarBarcodeCommand);
    }

    @Override
    public void showEmptyMessage() {
        // showEmptyMessage is recorded as AddImageFromGalleryCommand, tagged
        // "addImageFromGallery", whose apply calls showEmptyMessage.
        AddImageFromGalleryCommand addImageFromGalleryCommand = new AddImageFromGalleryCommand("addImageFromGallery", OneExecutionStateStrategy.class);
        viewCommands.beforeApply(addImageFromGalleryCommand);

        if (hasNotView()) {
            return;
        }

        for (DocLineView view : views) {
            view.showEmptyMessage();
        }

        viewCommands.afterApply(addImageFromGalleryCommand);
    }

    @Override
    public void hideEmptyMessage() {
        // hideEmptyMessage is recorded as AddImageFromCameraCommand. Both commands are
        // one-execution, so a show followed by a hide while detached replays both, show first,
        // when a view attaches.
        AddImageFromCameraCommand addImageFromCameraCommand = new AddImageFromCameraCommand("addImageFromCamera", OneExecutionStateStrategy.class);
        viewCommands.beforeApply(addImageFromCameraCommand);

        if (hasNotView()) {
            return;
        }

        for (DocLineView view : views) {
            view.hideEmptyMessage();
        }

        viewCommands.afterApply(addImageFromCameraCommand);
    }

    @Override
    public void setTovarQuantity(String quantity) {
        // The quantity arrives as a String and is passed through unparsed; the command runs once,
        // now or on the next attach.
        SetTovarQuantityCommand setTovarQuantityCommand = new SetTovarQuantityCommand(quantity);
        viewCommands.beforeApply(setTovarQuantityCommand);

        if (hasNotView()) {
            return;
        }

        for (DocLineView view : views) {
            view.setTovarQuantity(quantity);
        }

        viewCommands.afterApply(setTovarQuantityCommand);
    }

    @Override
    public void setTovarName(Tovar selectedTovar) {
        // SetTovarNameCommand also uses SingleStateStrategy and clears the queue first. Calling
        // setTovarBarcode and then setTovarName while detached leaves only the name command, so
        // the attaching view never receives that barcode.
        SetTovarNameCommand setTovarNameCommand = new SetTovarNameCommand(selectedTovar);
        viewCommands.beforeApply(setTovarNameCommand);

        if (hasNotView()) {
            return;
        }

        for (DocLineView view : views) {
            view.setTovarName(selectedTovar);
        }

        viewCommands.afterApply(setTovarNameCommand);
    }

    @Override
    public void setTovarPrice(String printPrice) {
        // The price command is one-execution and is appended after whatever is already queued.
        // Calling setTovarName and then setTovarPrice while detached replays the name first, then
        // the price.
        SetTovarPriceCommand setTovarPriceCommand = new SetTovarPriceCommand(printPrice);
        viewCommands.beforeApply(setTovarPriceCommand);

        if (hasNotView()) {
            return;
        }

        for (DocLineView view : views) {
            view.setTovarPrice(printPrice);
        }

        viewCommands.afterApply(setTovarPriceCommand);
    }

    @Override
    public void showHint(String mainImgLayoutShown) {
        // showHint is recorded as SetMainImageLayoutCommand, tagged "setMainImageLayout", whose
        // apply calls showHint with the same String.
        SetMainImageLayoutCommand setMainImageLayoutCommand = new SetMainImageLayoutCommand(mainImgLayoutShown);
        viewCommands.beforeApply(setMainImageLayoutCommand);

        if (hasNotView()) {
            return;
        }

        for (DocLineView view : views) {
            view.showHint(mainImgLayoutShown);
        }

        viewCommands.afterApply(setMainImageLayoutCommand);
    }

    @Override
    public void setItemState(int currentTovarPos, boolean cancelDoc) {
        // Uses CancelCloseCommand's two-argument constructor so the caller's cancelDoc value is
        // kept; both values are replayed once.
        CancelCloseCommand cancelCloseCommand = new CancelCloseCommand(currentTovarPos, cancelDoc);
        viewCommands.beforeApply(cancelCloseCommand);

        if (hasNotView()) {
            return;
        }

        for (DocLineView view : views) {
            view.setItemState(currentTovarPos, cancelDoc);
        }

        viewCommands.afterApply(cancelCloseCommand);
    }

    @Override
    public void showImages(ArrayList tovarImages, boolean isVisible) {
        // The gallery list uses AddToEndSingleStrategy: beforeApply removes the first queued
        // SetGalleryImageLayoutCommand, then appends this one. Calling with list A visible and
        // then list B hidden leaves only B, hidden, in the queue.
        SetGalleryImageLayoutCommand setGalleryImageLayoutCommand = new SetGalleryImageLayoutCommand(tovarImages, isVisible);
        viewCommands.beforeApply(setGalleryImageLayoutCommand);

        if (hasNotView()) {
            return;
        }

        for (DocLineView view : views) {
            view.showImages(tovarImages, isVisible);
        }

        // AddToEndSingleStrategy does nothing after applying. The latest list and flag therefore
        // stay queued and are reapplied on every attach, not just the first.
        viewCommands.afterApply(setGalleryImageLayoutCommand);
    }

    @Override
    public void addLine() {
        // addLine runs once; a call made while detached is carried out by the first view to
        // attach.
        AddLineCommand addLineCommand = new AddLineCommand("addLine", OneExecutionStateStrategy.class);
        viewCommands.beforeApply(addLineCommand);

        if (hasNotView()) {
            return;
        }

        for (DocLineView view : views) {
            view.addLine();
        }

        viewCommands.afterApply(addLineCommand);
    }

    @Override
    public void showProgress() {
        // ShowProgressCommand uses AddToEndSingleStrategy, which removes queued commands of its
        // own class only. Calling showProgress, closeProgress and showProgress while detached
        // leaves the queue as close then show, so the attaching view ends with progress shown.
        ShowProgressCommand showProgressCommand = new ShowProgressCommand("showProgress", AddToEndSingleStrategy.class);
        viewCommands.beforeApply(showProgressCommand);

        if (hasNotView()) {
            return;
        }

        for (DocLineView view : views) {
            view.showProgress();
        }

        viewCommands.afterApply(showProgressCommand);
    }

    @Override
    public void closeProgress() {
        // The close command is kept the same way, one per class. After showProgress then
        // closeProgress, both stay queued and replay in that order on each attach.
        CloseProgressCommand closeProgressCommand = new CloseProgressCommand("closeProgress", AddToEndSingleStrategy.class);
        viewCommands.beforeApply(closeProgressCommand);

        if (hasNotView()) {
            return;
        }

        for (DocLineView view : views) {
            view.closeProgress();
        }

        viewCommands.afterApply(closeProgressCommand);
    }

    @Override
    public void showTitle(String title) {
        // showTitle is recorded as ShowCropCommand, tagged "showCrop", whose apply calls showTitle
        // once with the same title.
        ShowCropCommand showCropCommand = new ShowCropCommand(title);
        viewCommands.beforeApply(showCropCommand);

        if (hasNotView()) {
            return;
        }

        for (DocLineView view : views) {
            view.showTitle(title);
        }

        viewCommands.afterApply(showCropCommand);
    }

    @Override
    public void showImagePath(String imagePath) {
        // showImagePath is recorded as ShareImageCommand with AddToEndSingleStrategy, so only the
        // latest path is kept and it is reapplied on every attach.
        ShareImageCommand shareImageCommand = new ShareImageCommand(imagePath);
        viewCommands.beforeApply(shareImageCommand);

        if (hasNotView()) {
            return;
        }

        for (DocLineView view : views) {
            view.showImagePath(imagePath);
        }

        viewCommands.afterApply(shareImageCommand);
    }

    @Override
    public void showScan() {
        // The scan request runs once; if no view is attached, it waits and then runs on the first
        // view to attach.
        ShowScanCommand showScanCommand = new ShowScanCommand("showScan", OneExecutionStateStrategy.class);
        viewCommands.beforeApply(showScanCommand);

        if (hasNotView()) {
            return;
        }

        for (DocLineView view : views) {
            view.showScan();
        }

        viewCommands.afterApply(showScanCommand);
    }

    @Override
    public void uploadImage(Tovar tovar, String imgPath) {
        // Holds the Tovar reference and the image path until a view receives them. The command is
        // one-execution, so a deferred call is replayed once.
        UploadImageCommand uploadImageCommand = new UploadImageCommand(tovar, imgPath);
        viewCommands.beforeApply(uploadImageCommand);

        if (hasNotView()) {
            return;
        }

        for (DocLineView view : views) {
            view.uploadImage(tovar, imgPath);
        }

        viewCommands.afterApply(uploadImageCommand);
    }

    @Override
    public void uploadGalleryImage(TovarImage tovarImage, String imgPath) {
        // UploadImage1Command shares the tag "uploadImage" with UploadImageCommand but is a
        // separate class. The one-execution strategy adds and removes each instance by itself, so
        // the shared tag does not make one replace the other.
        UploadImage1Command uploadImage1Command = new UploadImage1Command(tovarImage, imgPath);
        viewCommands.beforeApply(uploadImage1Command);

        if (hasNotView()) {
            return;
        }

        for (DocLineView view : views) {
            view.uploadGalleryImage(tovarImage, imgPath);
        }

        viewCommands.afterApply(uploadImage1Command);
    }

    @Override
    public void onTovarsSearchLoaded() {
        // Search completion uses AddToEndSingleStrategy, so repeated notifications keep a single
        // queued command, which is replayed on every attach.
        OnTovarsSearchLoadedCommand onTovarsSearchLoadedCommand = new OnTovarsSearchLoadedCommand("onTovarsSearchLoaded", AddToEndSingleStrategy.class);
        viewCommands.beforeApply(onTovarsSearchLoadedCommand);

        if (hasNotView()) {
            return;
        }

        for (DocLineView view : views) {
            view.onTovarsSearchLoaded();
        }

        viewCommands.afterApply(onTovarsSearchLoadedCommand);
    }

    @Override
    public void setQuantityCloseField() {
        // setQuantityCloseField stays queued after it runs and is reapplied on every attach. A
        // second call replaces the first instead of adding to it.
        SetQuantityCloseFieldCommand setQuantityCloseFieldCommand = new SetQuantityCloseFieldCommand("setQuantityCloseField", AddToEndSingleStrategy.class);
        viewCommands.beforeApply(setQuantityCloseFieldCommand);

        if (hasNotView()) {
            return;
        }

        for (DocLineView view : views) {
            view.setQuantityCloseField();
        }

        viewCommands.afterApply(setQuantityCloseFieldCommand);
    }

    @Override
    public void setDocumentCustomColumnLayout(DocType currentDocType,
                                              ArrayList docCustomColumns) {
        // Keeps the DocType and column list references. The raw list is passed to the view
        // unchanged, once.
        SetDocumentCustomColumnLayoutCommand setDocumentCustomColumnLayoutCommand = new SetDocumentCustomColumnLayoutCommand(currentDocType, docCustomColumns);
        viewCommands.beforeApply(setDocumentCustomColumnLayoutCommand);

        if (hasNotView()) {
            return;
        }

        for (DocLineView view : views) {
            view.setDocumentCustomColumnLayout(currentDocType, docCustomColumns);
        }

        viewCommands.afterApply(setDocumentCustomColumnLayoutCommand);
    }

    @Override
    public void setTovarCustomColumnLayout(Document currentDocument,
                                           ArrayList tovarCustomColumns) {
        // Item columns take the same one-shot path, keyed to the Document instead of the DocType.
        SetTovarCustomColumnLayoutCommand setTovarCustomColumnLayoutCommand = new SetTovarCustomColumnLayoutCommand(currentDocument, tovarCustomColumns);
        viewCommands.beforeApply(setTovarCustomColumnLayoutCommand);

        if (hasNotView()) {
            return;
        }

        for (DocLineView view : views) {
            view.setTovarCustomColumnLayout(currentDocument, tovarCustomColumns);
        }

        viewCommands.afterApply(setTovarCustomColumnLayoutCommand);
    }

    @Override
    public void showProgressDialog(int progress) {
        // ShowProgressDialogCommand uses AddToEndSingleStrategy, so only the latest value
        // survives. Calls with 10, 40 and 90 while detached leave one command, and the attaching
        // view receives 90.
        ShowProgressDialogCommand showProgressDialogCommand = new ShowProgressDialogCommand(progress);
        viewCommands.beforeApply(showProgressDialogCommand);

        if (hasNotView()) {
            return;
        }

        for (DocLineView view : views) {
            view.showProgressDialog(progress);
        }

        viewCommands.afterApply(showProgressDialogCommand);
    }

    @Override
    public void closeProgressDialog() {
        // The close command is a different class, so it does not remove a queued
        // ShowProgressDialogCommand. Both stay queued, and a later show removes only the older
        // show, which places the new show after the close.
        CloseProgressDialogCommand closeProgressDialogCommand = new CloseProgressDialogCommand("closeProgressDialog", AddToEndSingleStrategy.class);
        viewCommands.beforeApply(closeProgressDialogCommand);

        if (hasNotView()) {
            return;
        }

        for (DocLineView view : views) {
            view.closeProgressDialog();
        }

        viewCommands.afterApply(closeProgressDialogCommand);
    }

    @Override
    public void selectTovarWithHandler(SelectTovarHandler selectTovarHandler) {
        // Holds the SelectTovarHandler reference until a view receives it. The command shares the
        // tag "selectTovar" with SelectTovarCommand, and each runs once.
        SelectTovar1Command selectTovar1Command = new SelectTovar1Command(selectTovarHandler);
        viewCommands.beforeApply(selectTovar1Command);

        if (hasNotView()) {
            return;
        }

        for (DocLineView view : views) {
            view.selectTovarWithHandler(selectTovarHandler);
        }

        viewCommands.afterApply(selectTovar1Command);
    }

    @Override
    public void selectTovarAt(int storeId) {
        // The int reaches the view unchanged through SelectTovarCommand, once per call.
        SelectTovarCommand selectTovarCommand = new SelectTovarCommand(storeId);
        viewCommands.beforeApply(selectTovarCommand);

        if (hasNotView()) {
            return;
        }

        for (DocLineView view : views) {
            view.selectTovarAt(storeId);
        }

        viewCommands.afterApply(selectTovarCommand);
    }

    @Override
    public void setImageLayoutReadOnly() {
        // Read-only mode is one-execution: it is applied once, and a view attaching after that
        // gets no replay of it.
        SetImageLayoutReadOnlyCommand setImageLayoutReadOnlyCommand = new SetImageLayoutReadOnlyCommand("setImageLayoutReadOnly", OneExecutionStateStrategy.class);
        viewCommands.beforeApply(setImageLayoutReadOnlyCommand);

        if (hasNotView()) {
            return;
        }

        for (DocLineView view : views) {
            view.setImageLayoutReadOnly();
        }

        viewCommands.afterApply(setImageLayoutReadOnlyCommand);
    }

    @Override
    public void showError(String text) {
        // showError is recorded as SetViewTitleCommand, tagged "setViewTitle". An error reported
        // while detached is shown once on attach and not again.
        SetViewTitleCommand setViewTitleCommand = new SetViewTitleCommand(text);
        viewCommands.beforeApply(setViewTitleCommand);

        if (hasNotView()) {
            return;
        }

        for (DocLineView view : views) {
            view.showError(text);
        }

        viewCommands.afterApply(setViewTitleCommand);
    }

    @Override
    public void updateImageName(int pos, String newName) {
        // OpenImageActivityCommand takes newName before pos, the reverse of updateImageName, and
        // its apply restores the interface's order. AddToEndSingleStrategy keeps only the latest
        // call: renaming position 2 and then position 5 while detached replays only position 5.
        OpenImageActivityCommand openImageActivityCommand = new OpenImageActivityCommand(newName, pos);
        viewCommands.beforeApply(openImageActivityCommand);

        if (hasNotView()) {
            return;
        }

        for (DocLineView view : views) {
            view.updateImageName(pos, newName);
        }

        viewCommands.afterApply(openImageActivityCommand);
    }

    @Override
    public void setMessageRes(int resId) {
        // setMessageRes is recorded as ImageClickCommand, tagged "imageClick", whose apply calls
        // setMessageRes once with the same resource id.
        ImageClickCommand imageClickCommand = new ImageClickCommand(resId);
        viewCommands.beforeApply(imageClickCommand);

        if (hasNotView()) {
            return;
        }

        for (DocLineView view : views) {
            view.setMessageRes(resId);
        }

        viewCommands.afterApply(imageClickCommand);
    }

    @Override
    public void deleteImage(Tovar tovar) {
        // Holds the Tovar reference; the deletion call reaches a view once, either now or on the
        // next attach.
        DeleteImageCommand deleteImageCommand = new DeleteImageCommand(tovar);
        viewCommands.beforeApply(deleteImageCommand);

        if (hasNotView()) {
            return;
        }

        for (DocLineView view : views) {
            view.deleteImage(tovar);
        }

        viewCommands.afterApply(deleteImageCommand);
    }

    @Override
    public void deleteGalleryImage(TovarImage tovarImage) {
        // Gallery image deletion takes the same one-shot path, carrying a TovarImage.
        DeleteGalleryImageCommand deleteGalleryImageCommand = new DeleteGalleryImageCommand(tovarImage);
        viewCommands.beforeApply(deleteGalleryImageCommand);

        if (hasNotView()) {
            return;
        }

        for (DocLineView view : views) {
            view.deleteGalleryImage(tovarImage);
        }

        viewCommands.afterApply(deleteGalleryImageCommand);
    }

    @Override
    public void clearItems() {
        // clearItems is recorded as ImageClick1Command, tagged "imageClick" like
        // ImageClickCommand. The one-execution strategy does not look at tags, and its apply calls
        // clearItems.
        ImageClick1Command imageClick1Command = new ImageClick1Command("imageClick", OneExecutionStateStrategy.class);
        viewCommands.beforeApply(imageClick1Command);

        if (hasNotView()) {
            return;
        }

        for (DocLineView view : views) {
            view.clearItems();
        }

        viewCommands.afterApply(imageClick1Command);
    }

    @Override
    public void clearImages() {
        // clearImages is recorded as CollectItemDataCommand with AddToEndSingleStrategy, so the
        // clear stays queued and is reapplied on every attach; repeated calls keep one copy.
        CollectItemDataCommand collectItemDataCommand = new CollectItemDataCommand("collectItemData", AddToEndSingleStrategy.class);
        viewCommands.beforeApply(collectItemDataCommand);

        if (hasNotView()) {
            return;
        }

        for (DocLineView view : views) {
            view.clearImages();
        }

        viewCommands.afterApply(collectItemDataCommand);
    }

    /**
     * Holds docType and docLineId so a print issued while no view is attached can run once when a
     * view attaches.
     */
    public class PrintCommand extends ViewCommand<com.renvotec.app.mvp.views.DocLineView> {
        /**
         * Final fields fix the arguments at construction, so a replay repeats exactly the values
         * of the original call.
         */
        public final int docType;
        public final int docLineId;

        public PrintCommand(int docType, int docLineId) {
            // The tag "print" and the one-execution strategy are set here, so a PrintCommand
            // leaves the queue once it has been applied.
            super("print", OneExecutionStateStrategy.class);
            this.docType = docType;
            this.docLineId = docLineId;
        }

        @Override
        public void apply(com.renvotec.app.mvp.views.DocLineView mvpView) {
            mvpView.print(docType, docLineId);
        }
    }

    /**
     * Carries the Document passed to setDocProperties for a one-time replay.
     */
    public class SetDocPropertiesCommand extends ViewCommand<com.renvotec.app.mvp.views.DocLineView> {
        public final Document currentDocument;

        public SetDocPropertiesCommand(Document currentDocument) {
            super("setDocProperties", OneExecutionStateStrategy.class);
            this.currentDocument = currentDocument;
        }

        @Override
        public void apply(com.renvotec.app.mvp.views.DocLineView mvpView) {
            mvpView.setDocProperties(currentDocument);
        }
    }

    /**
     * Carries the DocType passed to setPriceSettings for a one-time replay.
     */
    public class SetPriceSettingsCommand extends ViewCommand<com.renvotec.app.mvp.views.DocLineView> {
        public final DocType currentDocType;

        public SetPriceSettingsCommand(DocType currentDocType) {
            super("setPriceSettings", OneExecutionStateStrategy.class);
            this.currentDocType = currentDocType;
        }

        @Override
        public void apply(com.renvotec.app.mvp.views.DocLineView mvpView) {
            mvpView.setPriceSettings(currentDocType);
        }
    }

    /**
     * Tagged "saveClose"; apply calls setTitleRes with the held title resource id.
     */
    public class SaveCloseCommand extends ViewCommand<com.renvotec.app.mvp.views.DocLineView> {
        public final int resTitle;

        public SaveCloseCommand(int resTitle) {
            super("saveClose", OneExecutionStateStrategy.class);
            this.resTitle = resTitle;
        }

        @Override
        public void apply(com.renvotec.app.mvp.views.DocLineView mvpView) {
            mvpView.setTitleRes(resTitle);
        }
    }

    /**
     * Tagged "requestClose"; apply calls setSubtitleRes with the held resource id.
     */
    public class RequestCloseCommand extends ViewCommand<com.renvotec.app.mvp.views.DocLineView> {
        public final int resTitle;

        public RequestCloseCommand(int resTitle) {
            super("requestClose", OneExecutionStateStrategy.class);
            this.resTitle = resTitle;
        }

        @Override
        public void apply(com.renvotec.app.mvp.views.DocLineView mvpView) {
            mvpView.setSubtitleRes(resTitle);
        }
    }

    /**
     * Takes its tag and strategy from its caller; editQuantity passes "editQuantity" and
     * OneExecutionStateStrategy.
     */
    public class EditQuantityCommand extends ViewCommand<com.renvotec.app.mvp.views.DocLineView> {
        public EditQuantityCommand(String tag, Class<? extends StateStrategy> strategyType) {
            super(tag, strategyType);
        }

        @Override
        public void apply(com.renvotec.app.mvp.views.DocLineView mvpView) {
            mvpView.editQuantity();
        }
    }

    /**
     * Holds the path passed to showImages(String) for a one-time replay. Gallery lists go through
     * SetGalleryImageLayoutCommand instead.
     */
    public class ShowImagesCommand extends ViewCommand<com.renvotec.app.mvp.views.DocLineView> {
        public final String imagePath;

        public ShowImagesCommand(String imagePath) {
            super("showImages", OneExecutionStateStrategy.class);
            this.imagePath = imagePath;
        }

        @Override
        public void apply(com.renvotec.app.mvp.views.DocLineView mvpView) {
            mvpView.showImages(imagePath);
        }
    }

    public class SetTovarBarcodeCommand extends ViewCommand<com.renvotec.app.mvp.views.DocLineView> {
        public final String tovarBarCode;

        public SetTovarBarcodeCommand(String tovarBarCode) {
            // SingleStateStrategy here is what makes setTovarBarcode clear every other queued
            // command.
            super("setTovarBarcode", SingleStateStrategy.class);
            this.tovarBarCode = tovarBarCode;
        }

        @Override
        public void apply(com.renvotec.app.mvp.views.DocLineView mvpView) {
            mvpView.setTovarBarcode(tovarBarCode);
        }
    }

    /**
     * Tagged "addImageFromGallery" by showEmptyMessage; apply calls showEmptyMessage.
     */
    public class AddImageFromGalleryCommand extends ViewCommand<com.renvotec.app.mvp.views.DocLineView> {
        public AddImageFromGalleryCommand(String tag, Class<? extends StateStrategy> strategyType) {
            super(tag, strategyType);
        }

        @Override
        public void apply(com.renvotec.app.mvp.views.DocLineView mvpView) {
            mvpView.showEmptyMessage();
        }
    }

    /**
     * Tagged "addImageFromCamera" by hideEmptyMessage; apply calls hideEmptyMessage.
     */
    public class AddImageFromCameraCommand extends ViewCommand<com.renvotec.app.mvp.views.DocLineView> {
        public AddImageFromCameraCommand(String tag, Class<? extends StateStrategy> strategyType) {
            super(tag, strategyType);
        }

        @Override
        public void apply(com.renvotec.app.mvp.views.DocLineView mvpView) {
            mvpView.hideEmptyMessage();
        }
    }

    /**
     * Built by setQuantityCloseField with AddToEndSingleStrategy, so one instance stays queued
     * after it runs.
     */
    public class SetQuantityCloseFieldCommand extends ViewCommand<com.renvotec.app.mvp.views.DocLineView> {
        public SetQuantityCloseFieldCommand(String tag, Class<? extends StateStrategy> strategyType) {
            super(tag, strategyType);
        }

        @Override
        public void apply(com.renvotec.app.mvp.views.DocLineView mvpView) {
            mvpView.setQuantityCloseField();
        }
    }

    public class SetDocumentCustomColumnLayoutCommand extends ViewCommand<com.renvotec.app.mvp.views.DocLineView> {
        public final DocType currentDocType;
        /**
         * Raw ArrayList reference, handed to the view as it is; no copy is taken.
         */
        public final ArrayList docCustomColumns;

        public SetDocumentCustomColumnLayoutCommand(DocType currentDocType, ArrayList docCustomColumns) {
            super("setDocumentCustomColumnLayout", OneExecutionStateStrategy.class);
            this.currentDocType = currentDocType;
            this.docCustomColumns = docCustomColumns;
        }

        @Override
        public void apply(com.renvotec.app.mvp.views.DocLineView mvpView) {
            mvpView.setDocumentCustomColumnLayout(currentDocType, docCustomColumns);
        }
    }

    public class SetTovarCustomColumnLayoutCommand extends ViewCommand<com.renvotec.app.mvp.views.DocLineView> {
        public final Document currentDocument;
        /**
         * Like docCustomColumns, a raw reference that a deferred replay reads at replay time.
         */
        public final ArrayList tovarCustomColumns;

        public SetTovarCustomColumnLayoutCommand(Document currentDocument, ArrayList tovarCustomColumns) {
            super("setTovarCustomColumnLayout", OneExecutionStateStrategy.class);
            this.currentDocument = currentDocument;
            this.tovarCustomColumns = tovarCustomColumns;
        }

        @Override
        public void apply(com.renvotec.app.mvp.views.DocLineView mvpView) {
            mvpView.setTovarCustomColumnLayout(currentDocument, tovarCustomColumns);
        }
    }

    public class SetTovarQuantityCommand extends ViewCommand<com.renvotec.app.mvp.views.DocLineView> {
        public final String quantity;

        public SetTovarQuantityCommand(String quantity) {
            super("setTovarQuantity", OneExecutionStateStrategy.class);
            this.quantity = quantity;
        }

        @Override
        public void apply(com.renvotec.app.mvp.views.DocLineView mvpView) {
            mvpView.setTovarQuantity(quantity);
        }
    }

    public class SetTovarNameCommand extends ViewCommand<com.renvotec.app.mvp.views.DocLineView> {
        public final Tovar selectedTovar;

        public SetTovarNameCommand(Tovar selectedTovar) {
            // SingleStateStrategy: adding this command empties the queue first, including any
            // queued SetTovarBarcodeCommand.
            super("setTovarName", SingleStateStrategy.class);
            this.selectedTovar = selectedTovar;
        }

        @Override
        public void apply(com.renvotec.app.mvp.views.DocLineView mvpView) {
            mvpView.setTovarName(selectedTovar);
        }
    }

    public class SetTovarPriceCommand extends ViewCommand<com.renvotec.app.mvp.views.DocLineView> {
        public final String printPrice;

        public SetTovarPriceCommand(String printPrice) {
            super("setTovarPrice", OneExecutionStateStrategy.class);
            this.printPrice = printPrice;
        }

        @Override
        public void apply(com.renvotec.app.mvp.views.DocLineView mvpView) {
            mvpView.setTovarPrice(printPrice);
        }
    }

    public class SetMainImageLayoutCommand extends ViewCommand<com.renvotec.app.mvp.views.DocLineView> {
        /**
         * Holds the String passed to showHint; apply forwards it unchanged.
         */
        public final String mainImgLayoutShown;

        public SetMainImageLayoutCommand(String mainImgLayoutShown) {
            super("setMainImageLayout", OneExecutionStateStrategy.class);
            this.mainImgLayoutShown = mainImgLayoutShown;
        }

        @Override
        public void apply(com.renvotec.app.mvp.views.DocLineView mvpView) {
            mvpView.showHint(mainImgLayoutShown);
        }
    }

    public class CancelCloseCommand extends ViewCommand<com.renvotec.app.mvp.views.DocLineView> {
        public final int currentTovarPos;
        public final boolean cancelDoc;

        /**
         * The single-argument form fixes cancelDoc to false; setItemState builds the command with
         * the two-argument form.
         */
        public CancelCloseCommand(int currentTovarPos) {
            super("cancelClose", OneExecutionStateStrategy.class);
            this.currentTovarPos = currentTovarPos;
            this.cancelDoc = false;
        }

        public CancelCloseCommand(int currentTovarPos, boolean cancelDoc) {
            super("cancelClose", OneExecutionStateStrategy.class);
            this.currentTovarPos = currentTovarPos;
            this.cancelDoc = cancelDoc;
        }

        @Override
        public void apply(com.renvotec.app.mvp.views.DocLineView mvpView) {
            mvpView.setItemState(currentTovarPos, cancelDoc);
        }
    }

    public class SetGalleryImageLayoutCommand extends ViewCommand<com.renvotec.app.mvp.views.DocLineView> {
        public final ArrayList tovarImages;
        public final boolean isVisible;

        public SetGalleryImageLayoutCommand(ArrayList tovarImages, boolean isVisible) {
            // AddToEndSingleStrategy removes an existing instance of this class before appending,
            // so the queue holds at most one SetGalleryImageLayoutCommand.
            super("setGalleryImageLayout", AddToEndSingleStrategy.class);
            this.tovarImages = tovarImages;
            this.isVisible = isVisible;
        }

        @Override
        public void apply(com.renvotec.app.mvp.views.DocLineView mvpView) {
            mvpView.showImages(tovarImages, isVisible);
        }
    }

    public class AddLineCommand extends ViewCommand<com.renvotec.app.mvp.views.DocLineView> {
        public AddLineCommand(String tag, Class<? extends StateStrategy> strategyType) {
            super(tag, strategyType);
        }

        @Override
        public void apply(com.renvotec.app.mvp.views.DocLineView mvpView) {
            mvpView.addLine();
        }
    }

    /**
     * Built by showProgress; the strategy comes from that call site, not from this class.
     */
    public class ShowProgressCommand extends ViewCommand<com.renvotec.app.mvp.views.DocLineView> {
        public ShowProgressCommand(String tag, Class<? extends StateStrategy> strategyType) {
            super(tag, strategyType);
        }

        @Override
        public void apply(com.renvotec.app.mvp.views.DocLineView mvpView) {
            mvpView.showProgress();
        }
    }

    /**
     * Built by closeProgress with AddToEndSingleStrategy; it is a separate class from
     * ShowProgressCommand, so neither replaces the other.
     */
    public class CloseProgressCommand extends ViewCommand<com.renvotec.app.mvp.views.DocLineView> {
        public CloseProgressCommand(String tag, Class<? extends StateStrategy> strategyType) {
            super(tag, strategyType);
        }

        @Override
        public void apply(com.renvotec.app.mvp.views.DocLineView mvpView) {
            mvpView.closeProgress();
        }
    }

    public class ShowCropCommand extends ViewCommand<com.renvotec.app.mvp.views.DocLineView> {
        public final String title;

        public ShowCropCommand(String title) {
            // Tagged "showCrop"; apply calls showTitle with the held title.
            super("showCrop", OneExecutionStateStrategy.class);
            this.title = title;
        }

        @Override
        public void apply(com.renvotec.app.mvp.views.DocLineView mvpView) {
            mvpView.showTitle(title);
        }
    }

    /**
     * Built by showScan with OneExecutionStateStrategy, so a replayed scan request leaves the
     * queue once applied.
     */
    public class ShowScanCommand extends ViewCommand<com.renvotec.app.mvp.views.DocLineView> {
        public ShowScanCommand(String tag, Class<? extends StateStrategy> strategyType) {
            super(tag, strategyType);
        }

        @Override
        public void apply(com.renvotec.app.mvp.views.DocLineView mvpView) {
            mvpView.showScan();
        }
    }

    public class ShareImageCommand extends ViewCommand<com.renvotec.app.mvp.views.DocLineView> {
        public final String imagePath;

        public ShareImageCommand(String imagePath) {
            // AddToEndSingleStrategy: a newer ShareImageCommand replaces the queued one, and the
            // command stays queued after it runs.
            super("shareImage", AddToEndSingleStrategy.class);
            this.imagePath = imagePath;
        }

        @Override
        public void apply(com.renvotec.app.mvp.views.DocLineView mvpView) {
            mvpView.showImagePath(imagePath);
        }
    }

    /**
     * Carries the Tovar and the image path for uploadImage; apply passes both unchanged.
     */
    public class UploadImageCommand extends ViewCommand<com.renvotec.app.mvp.views.DocLineView> {
        public final Tovar tovar;
        public final String imgPath;

        public UploadImageCommand(Tovar tovar, String imgPath) {
            super("uploadImage", OneExecutionStateStrategy.class);
            this.tovar = tovar;
            this.imgPath = imgPath;
        }

        @Override
        public void apply(com.renvotec.app.mvp.views.DocLineView mvpView) {
            mvpView.uploadImage(tovar, imgPath);
        }
    }
    
    public class UploadImage1Command extends ViewCommand<com.renvotec.app.mvp.views.DocLineView> {
        public final TovarImage tovarImage;
        public final String imgPath;

        public UploadImage1Command(TovarImage tovarImage, String imgPath) {
            // Same tag as UploadImageCommand; apply calls uploadGalleryImage, not uploadImage.
            super("uploadImage", OneExecutionStateStrategy.class);
            this.tovarImage = tovarImage;
            this.imgPath = imgPath;
        }

        @Override
        public void apply(com.renvotec.app.mvp.views.DocLineView mvpView) {
            mvpView.uploadGalleryImage(tovarImage, imgPath);
        }
    }

    public class OnTovarsSearchLoadedCommand extends ViewCommand<com.renvotec.app.mvp.views.DocLineView> {
        public OnTovarsSearchLoadedCommand(String tag, Class<? extends StateStrategy> strategyType) {
            super(tag, strategyType);
        }

        @Override
        public void apply(com.renvotec.app.mvp.views.DocLineView mvpView) {
            mvpView.onTovarsSearchLoaded();
        }
    }

    public class ShowProgressDialogCommand extends ViewCommand<com.renvotec.app.mvp.views.DocLineView> {
        public final int progress;

        /**
         * The no-argument form sets progress to 0; showProgressDialog(int) uses the other
         * constructor.
         */
        public ShowProgressDialogCommand() {
            super("showProgressDialog", AddToEndSingleStrategy.class);
            this.progress = 0;
        }

        public ShowProgressDialogCommand(int progress) {
            super("showProgressDialog", AddToEndSingleStrategy.class);
            this.progress = progress;
        }

        @Override
        public void apply(com.renvotec.app.mvp.views.DocLineView mvpView) {
            mvpView.showProgressDialog(progress);
        }
    }

    /**
     * Built by closeProgressDialog with AddToEndSingleStrategy; it stays queued after it runs.
     */
    public class CloseProgressDialogCommand extends ViewCommand<com.renvotec.app.mvp.views.DocLineView> {
        public CloseProgressDialogCommand(String tag, Class<? extends StateStrategy> strategyType) {
            super(tag, strategyType);
        }

        @Override
        public void apply(com.renvotec.app.mvp.views.DocLineView mvpView) {
            mvpView.closeProgressDialog();
        }
    }

    public class SelectTovar1Command extends ViewCommand<com.renvotec.app.mvp.views.DocLineView> {
        public final SelectTovarHandler selectTovarHandler;

        public SelectTovar1Command(SelectTovarHandler selectTovarHandler) {
            // Tag shared with SelectTovarCommand; apply calls selectTovarWithHandler with the
            // stored handler.
            super("selectTovar", OneExecutionStateStrategy.class);
            this.selectTovarHandler = selectTovarHandler;
        }

        @Override
        public void apply(com.renvotec.app.mvp.views.DocLineView mvpView) {
            mvpView.selectTovarWithHandler(selectTovarHandler);
        }
    }

    public class SelectTovarCommand extends ViewCommand<com.renvotec.app.mvp.views.DocLineView> {
        public final int storeId;

        public SelectTovarCommand(int storeId) {
            super("selectTovar", OneExecutionStateStrategy.class);
            this.storeId = storeId;
        }

        @Override
        public void apply(com.renvotec.app.mvp.views.DocLineView mvpView) {
            mvpView.selectTovarAt(storeId);
        }
    }

    /**
     * Built by setImageLayoutReadOnly with OneExecutionStateStrategy.
     */
    public class SetImageLayoutReadOnlyCommand extends ViewCommand<com.renvotec.app.mvp.views.DocLineView> {
        public SetImageLayoutReadOnlyCommand(String tag, Class<? extends StateStrategy> strategyType) {
            super(tag, strategyType);
        }

        @Override
        public void apply(com.renvotec.app.mvp.views.DocLineView mvpView) {
            mvpView.setImageLayoutReadOnly();
        }
    }

    public class SetViewTitleCommand extends ViewCommand<com.renvotec.app.mvp.views.DocLineView> {
        public final String text;

        public SetViewTitleCommand(String text) {
            // Tagged "setViewTitle"; apply calls showError with the stored text.
            super("setViewTitle", OneExecutionStateStrategy.class);
            this.text = text;
        }

        @Override
        public void apply(com.renvotec.app.mvp.views.DocLineView mvpView) {
            mvpView.showError(text);
        }
    }

    public class OpenImageActivityCommand extends ViewCommand<com.renvotec.app.mvp.views.DocLineView> {
        public final String newName;
        public final int pos;

        public OpenImageActivityCommand(String newName, int pos) {
            // Arguments are stored by name, so the constructor's order does not reach the view:
            // apply passes pos first, then newName.
            super("openImageActivity", AddToEndSingleStrategy.class);
            this.newName = newName;
            this.pos = pos;
        }

        @Override
        public void apply(com.renvotec.app.mvp.views.DocLineView mvpView) {
            mvpView.updateImageName(pos, newName);
        }
    }

    public class ImageClickCommand extends ViewCommand<com.renvotec.app.mvp.views.DocLineView> {
        public final int resId;

        public ImageClickCommand(int resId) {
            // Tagged "imageClick"; apply calls setMessageRes with the stored id.
            super("imageClick", OneExecutionStateStrategy.class);
            this.resId = resId;
        }

        @Override
        public void apply(com.renvotec.app.mvp.views.DocLineView mvpView) {
            mvpView.setMessageRes(resId);
        }
    }

    /**
     * Carries the Tovar for deleteImage; one-execution.
     */
    public class DeleteImageCommand extends ViewCommand<com.renvotec.app.mvp.views.DocLineView> {
        public final Tovar tovar;

        public DeleteImageCommand(Tovar tovar) {
            super("deleteImage", OneExecutionStateStrategy.class);
            this.tovar = tovar;
        }

        @Override
        public void apply(com.renvotec.app.mvp.views.DocLineView mvpView) {
            mvpView.deleteImage(tovar);
        }
    }

    /**
     * Carries the TovarImage for deleteGalleryImage; one-execution.
     */
    public class DeleteGalleryImageCommand extends ViewCommand<com.renvotec.app.mvp.views.DocLineView> {
        public final TovarImage tovarImage;

        public DeleteGalleryImageCommand(TovarImage tovarImage) {
            super("deleteGalleryImage", OneExecutionStateStrategy.class);
            this.tovarImage = tovarImage;
        }

        @Override
        public void apply(com.renvotec.app.mvp.views.DocLineView mvpView) {
            mvpView.deleteGalleryImage(tovarImage);
        }
    }

    public class ImageClick1Command extends ViewCommand<com.renvotec.app.mvp.views.DocLineView> {
        /**
         * Built by clearItems with tag "imageClick" and OneExecutionStateStrategy; apply calls
         * clearItems.
         */
        public ImageClick1Command(String tag, Class<? extends StateStrategy> strategyType) {
            super(tag, strategyType);
        }

        @Override
        public void apply(com.renvotec.app.mvp.views.DocLineView mvpView) {
            mvpView.clearItems();
        }
    }

    public class CollectItemDataCommand extends ViewCommand<com.renvotec.app.mvp.views.DocLineView> {
        /**
         * Built by clearImages with tag "collectItemData" and AddToEndSingleStrategy; apply calls
         * clearImages.
         */
        public CollectItemDataCommand(String tag, Class<? extends StateStrategy> strategyType) {
            super(tag, strategyType);
        }

        @Override
        public void apply(com.renvotec.app.mvp.views.DocLineView mvpView) {
            mvpView.clearImages();
        }
    }
}

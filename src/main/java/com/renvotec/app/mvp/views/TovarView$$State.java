/*
 * Records and forwards the calls a presenter makes on a TovarView through Moxy's view state, so
 * the presenter can call the view whether or not one is attached. Each interface method wraps its
 * arguments in a ViewCommand subclass and passes it to viewCommands.beforeApply, where the
 * command's strategy may queue it. It then calls the same method on every attached view and
 * finally lets afterApply finish the strategy's bookkeeping. The strategy given to each command's
 * superclass constructor decides what is kept. Queued commands are replayed through apply when a
 * view attaches, which casts to TovarView and repeats the original call with the saved arguments.
 */
package com.renvotec.app.mvp.views;

import com.renvotec.app.data.beans.ExportAction;
import com.renvotec.app.data.models.Store;
import com.renvotec.app.data.models.Tovar;
import com.renvotec.app.data.models.TovarImage;

import java.util.ArrayList;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.SingleStateStrategy;
import moxy.viewstate.strategy.SkipStrategy;

public class TovarView$$State extends MvpViewState<TovarView> implements TovarView {

	/**
	 * Every method below follows the same four steps: queue through the strategy, stop if no view
	 * is attached, forward the call to each view, then afterApply. SetTagsLayoutCommand is
	 * one-execution, so a call made while no view is attached is replayed once when a view
	 * attaches.
	 */
	@Override public final void setTagsLayout(ArrayList proportionsArray) {
		SetTagsLayoutCommand command = new SetTagsLayoutCommand(proportionsArray);
		// beforeApply runs first so that the command is queued even when the check below returns
		// early; under OneExecutionStateStrategy it is appended to the command list.
		viewCommands.beforeApply(command);

		// Returning here skips afterApply, which leaves a one-execution command queued for the
		// next view to attach; a SkipStrategy command was never queued and is simply lost.
		if (hasNotView())
			return;

		// views can hold more than one attached view. Each one receives the call directly rather
		// than through the command's apply.
		for (TovarView view : views) {
			view.setTagsLayout(proportionsArray);
		}

		// Under OneExecutionStateStrategy this removes the command just delivered, so a later
		// attach does not replay it; AddToEndSingle and SingleState commands stay in the queue.
		viewCommands.afterApply(command);
	}

	/**
	 * Example: launchTagsActivity(7) with no view attached stores a command with tovarId 7. The
	 * first view to attach then runs launchTagsActivity(7) once, and the command is dropped.
	 */
	@Override public final void launchTagsActivity(int tovarId) {
		LaunchTagsActivityCommand command = new LaunchTagsActivityCommand(tovarId);
		viewCommands.beforeApply(command);

		if (hasNotView())
			return;

		for (TovarView view : views) {
			view.launchTagsActivity(tovarId);
		}

		viewCommands.afterApply(command);
	}

	/**
	 * SetStoreCommand uses AddToEndSingleStrategy, so the queue keeps only the latest command of
	 * this kind and moves it to the end. A view that re-attaches gets the most recent store again,
	 * even one it has already shown.
	 */
	@Override public final void setStore(Store store) {
		SetStoreCommand command = new SetStoreCommand(store);
		viewCommands.beforeApply(command);

		if (hasNotView())
			return;

		for (TovarView view : views) {
			view.setStore(store);
		}

		viewCommands.afterApply(command);
	}

	/**
	 * Recorded as an AddImageFromGalleryCommand tagged "addImageFromGallery". Its apply calls
	 * showEmptyMessage, and it is one-execution, so it replays at most once.
	 */
	@Override public final void showEmptyMessage() {
		AddImageFromGalleryCommand command = new AddImageFromGalleryCommand("addImageFromGallery", OneExecutionStateStrategy.class);
		viewCommands.beforeApply(command);

		if (hasNotView())
			return;

		for (TovarView view : views) {
			view.showEmptyMessage();
		}

		viewCommands.afterApply(command);
	}

	/**
	 * Recorded as an AddImageFromCameraCommand tagged "addImageFromCamera". Its apply calls
	 * hideEmptyMessage, and it is one-execution like showEmptyMessage.
	 */
	@Override public final void hideEmptyMessage() {
		AddImageFromCameraCommand command = new AddImageFromCameraCommand("addImageFromCamera", OneExecutionStateStrategy.class);
		viewCommands.beforeApply(command);

		if (hasNotView())
			return;

		for (TovarView view : views) {
			view.hideEmptyMessage();
		}

		viewCommands.afterApply(command);
	}

	/**
	 * showProgress and closeProgress are separate AddToEndSingle commands, and each keeps only its
	 * latest instance. The calls show, close, show leave the queue as [close, show], so a
	 * re-attached view ends with progress shown.
	 */
	@Override public final void showProgress() {
		ShowProgressCommand command = new ShowProgressCommand("showProgress", AddToEndSingleStrategy.class);
		viewCommands.beforeApply(command);

		if (hasNotView())
			return;

		for (TovarView view : views) {
			view.showProgress();
		}

		viewCommands.afterApply(command);
	}

	/**
	 * Example: showProgress followed by closeProgress leaves [showProgress, closeProgress] queued,
	 * so a newly attached view replays both and ends with progress closed.
	 */
	@Override public final void closeProgress() {
		CloseProgressCommand command = new CloseProgressCommand("closeProgress", AddToEndSingleStrategy.class);
		viewCommands.beforeApply(command);

		if (hasNotView())
			return;

		for (TovarView view : views) {
			view.closeProgress();
		}

		viewCommands.afterApply(command);
	}

	/**
	 * The Tovar and the login are held by reference in the command until it is delivered.
	 * One-execution queuing appends each call as its own entry, even though UploadImage1Command
	 * uses the same "uploadImage" tag.
	 */
	@Override public final void uploadTovarImage(Tovar tovar, String updLogin) {
		UploadImageCommand command = new UploadImageCommand(tovar, updLogin);
		viewCommands.beforeApply(command);

		if (hasNotView())
			return;

		for (TovarView view : views) {
			view.uploadTovarImage(tovar, updLogin);
		}

		viewCommands.afterApply(command);
	}

	/**
	 * Same path as uploadTovarImage, but with a TovarImage; apply calls uploadGalleryImage with
	 * the saved pair in the same order.
	 */
	@Override public final void uploadGalleryImage(TovarImage tovarImage, String updLogin) {
		UploadImage1Command command = new UploadImage1Command(tovarImage, updLogin);
		viewCommands.beforeApply(command);

		if (hasNotView())
			return;

		for (TovarView view : views) {
			view.uploadGalleryImage(tovarImage, updLogin);
		}

		viewCommands.afterApply(command);
	}

	/**
	 * The list reference is stored, not a copy, so changes made to that list before a replay are
	 * what a later-attached view receives.
	 */
	@Override public final void setCustomColumnLayout(ArrayList tovarCustomColumns) {
		SetCustomColumnLayoutCommand command = new SetCustomColumnLayoutCommand(tovarCustomColumns);
		viewCommands.beforeApply(command);

		if (hasNotView())
			return;

		for (TovarView view : views) {
			view.setCustomColumnLayout(tovarCustomColumns);
		}

		viewCommands.afterApply(command);
	}

	/**
	 * SetTovarDataCommand uses SkipStrategy, so this call reaches only views attached right now.
	 * With none attached it is dropped, and nothing replays it later.
	 */
	@Override public final void setTovarData(Tovar tovar) {
		SetTovarDataCommand command = new SetTovarDataCommand(tovar);
		viewCommands.beforeApply(command);

		if (hasNotView())
			return;

		for (TovarView view : views) {
			view.setTovarData(tovar);
		}

		viewCommands.afterApply(command);
	}

	/**
	 * SingleStateStrategy clears every queued command before adding this one. Pending entries such
	 * as a queued setStore or progress state are discarded, and only the barcode replays to the
	 * next view.
	 */
	@Override public final void setTovarBarcode(String tovar_barcode) {
		SetTovarBarcodeCommand command = new SetTovarBarcodeCommand(tovar_barcode);
		viewCommands.beforeApply(command);

		if (hasNotView())
			return;

		for (TovarView view : views) {
			view.setTovarBarcode(tovar_barcode);
		}

		viewCommands.afterApply(command);
	}

	/**
	 * plusTovar, minusTovar and moveTovar use SkipStrategy: they act only on views attached at the
	 * moment of the call and are never replayed.
	 */
	@Override public final void plusTovar() {
		PlusTovarCommand command = new PlusTovarCommand("plusTovar", SkipStrategy.class);
		viewCommands.beforeApply(command);

		if (hasNotView())
			return;

		for (TovarView view : views) {
			view.plusTovar();
		}

		viewCommands.afterApply(command);
	}

	@Override public final void minusTovar() {
		MinusTovarCommand command = new MinusTovarCommand("minusTovar", SkipStrategy.class);
		viewCommands.beforeApply(command);

		if (hasNotView())
			return;

		for (TovarView view : views) {
			view.minusTovar();
		}

		viewCommands.afterApply(command);
	}

	@Override public final void moveTovar() {
		MoveTovarCommand command = new MoveTovarCommand("moveTovar", SkipStrategy.class);
		viewCommands.beforeApply(command);

		if (hasNotView())
			return;

		for (TovarView view : views) {
			view.moveTovar();
		}

		viewCommands.afterApply(command);
	}

	/**
	 * addTovar and refreshTovarInfo are one-execution commands with no arguments, so each call
	 * queued while detached replays once, in call order.
	 */
	@Override public final void addTovar() {
		AddTovarCommand command = new AddTovarCommand("addTovar", OneExecutionStateStrategy.class);
		viewCommands.beforeApply(command);

		if (hasNotView())
			return;

		for (TovarView view : views) {
			view.addTovar();
		}

		viewCommands.afterApply(command);
	}

	@Override public final void refreshTovarInfo() {
		RefreshTovarInfoCommand command = new RefreshTovarInfoCommand("refreshTovarInfo", OneExecutionStateStrategy.class);
		viewCommands.beforeApply(command);

		if (hasNotView())
			return;

		for (TovarView view : views) {
			view.refreshTovarInfo();
		}

		viewCommands.afterApply(command);
	}

	/**
	 * The tovarId is captured in the command, so a delayed replay opens store selection for the
	 * same id that was passed here.
	 */
	@Override public final void selectDestStore(int tovarId) {
		SelectDestStoreCommand command = new SelectDestStoreCommand(tovarId);
		viewCommands.beforeApply(command);

		if (hasNotView())
			return;

		for (TovarView view : views) {
			view.selectDestStore(tovarId);
		}

		viewCommands.afterApply(command);
	}

	/**
	 * The double is captured in SetQuantityCommand, so a one-time replay passes the same value;
	 * for example, 2.5 is replayed as 2.5.
	 */
	@Override public final void setQuantity(double tovarQuantity) {
		SetQuantityCommand command = new SetQuantityCommand(tovarQuantity);
		viewCommands.beforeApply(command);

		if (hasNotView())
			return;

		for (TovarView view : views) {
			view.setQuantity(tovarQuantity);
		}

		viewCommands.afterApply(command);
	}

	/**
	 * A print request made while no view is attached waits in the queue and fires once, with the
	 * same tovarId, on the next attach.
	 */
	@Override public final void print(int tovarId) {
		PrintCommand command = new PrintCommand(tovarId);
		viewCommands.beforeApply(command);

		if (hasNotView())
			return;

		for (TovarView view : views) {
			view.print(tovarId);
		}

		viewCommands.afterApply(command);
	}

	/**
	 * Recorded as OnExportCompletedCommand, tagged "onExportCompleted"; its apply calls export
	 * with the path and action in their original order.
	 */
	@Override public final void export(String exportPath, ExportAction exportAction) {
		OnExportCompletedCommand command = new OnExportCompletedCommand(exportPath, exportAction);
		viewCommands.beforeApply(command);

		if (hasNotView())
			return;

		for (TovarView view : views) {
			view.export(exportPath, exportAction);
		}

		viewCommands.afterApply(command);
	}

	/**
	 * One-execution: the documents info for this tovarId is shown once, on the first view to
	 * receive it.
	 */
	@Override public final void showDocumentsInfo(int tovarId) {
		ShowDocumentsInfoCommand command = new ShowDocumentsInfoCommand(tovarId);
		viewCommands.beforeApply(command);

		if (hasNotView())
			return;

		for (TovarView view : views) {
			view.showDocumentsInfo(tovarId);
		}

		viewCommands.afterApply(command);
	}

	/**
	 * Stored in a SaveCloseCommand whose field code holds titleRes. Its apply calls
	 * setTitleRes(code), so a replay restores the same resource id once.
	 */
	@Override public final void setTitleRes(int titleRes) {
		SaveCloseCommand command = new SaveCloseCommand(titleRes);
		viewCommands.beforeApply(command);

		if (hasNotView())
			return;

		for (TovarView view : views) {
			view.setTitleRes(titleRes);
		}

		viewCommands.afterApply(command);
	}

	/**
	 * Stored in a RequestCloseCommand whose code holds subtitleRes; its apply calls
	 * setSubtitleRes(code).
	 */
	@Override public final void setSubtitleRes(int subtitleRes) {
		RequestCloseCommand command = new RequestCloseCommand(subtitleRes);
		viewCommands.beforeApply(command);

		if (hasNotView())
			return;

		for (TovarView view : views) {
			view.setSubtitleRes(subtitleRes);
		}

		viewCommands.afterApply(command);
	}

	/**
	 * OpenImageActivityCommand takes title before pos, while this method takes pos first, and its
	 * apply swaps them back. updateImageName(3, "a") therefore replays as updateImageName(3, "a");
	 * keep both orders in step if either signature changes.
	 */
	@Override public final void updateImageName(int pos, String title) {
		OpenImageActivityCommand command = new OpenImageActivityCommand(title, pos);
		viewCommands.beforeApply(command);

		if (hasNotView())
			return;

		for (TovarView view : views) {
			view.updateImageName(pos, title);
		}

		viewCommands.afterApply(command);
	}

	/**
	 * ShareImageCommand uses AddToEndSingleStrategy, so only the latest image path stays queued
	 * and is replayed on every later attach.
	 */
	@Override public final void showImagePath(String imageFilePath) {
		ShareImageCommand command = new ShareImageCommand(imageFilePath);
		viewCommands.beforeApply(command);

		if (hasNotView())
			return;

		for (TovarView view : views) {
			view.showImagePath(imageFilePath);
		}

		viewCommands.afterApply(command);
	}

	/**
	 * Uses the two-argument CancelCloseCommand constructor, so both status and b are replayed
	 * exactly as passed.
	 */
	@Override public final void setItemState(int status, boolean b) {
		CancelCloseCommand command = new CancelCloseCommand(status, b);
		viewCommands.beforeApply(command);

		if (hasNotView())
			return;

		for (TovarView view : views) {
			view.setItemState(status, b);
		}

		viewCommands.afterApply(command);
	}

	/**
	 * The measures list is kept by reference in a one-execution command until the first view
	 * receives it.
	 */
	@Override public final void selectMeasure(ArrayList measures) {
		SelectMeasureCommand command = new SelectMeasureCommand(measures);
		viewCommands.beforeApply(command);

		if (hasNotView())
			return;

		for (TovarView view : views) {
			view.selectMeasure(measures);
		}

		viewCommands.afterApply(command);
	}

	/**
	 * deleteImage and deleteGalleryImage each queue one one-execution command that carries the
	 * object to delete.
	 */
	@Override public final void deleteImage(Tovar tovar) {
		DeleteImageCommand command = new DeleteImageCommand(tovar);
		viewCommands.beforeApply(command);

		if (hasNotView())
			return;

		for (TovarView view : views) {
			view.deleteImage(tovar);
		}

		viewCommands.afterApply(command);
	}

	/**
	 * generateBarcodeFinished has no arguments; a call made while detached is delivered once to
	 * the next attached view.
	 */
	@Override public final void generateBarcodeFinished() {
		GenerateBarcodeFinishedCommand command = new GenerateBarcodeFinishedCommand("generateBarcodeFinished", OneExecutionStateStrategy.class);
		viewCommands.beforeApply(command);

		if (hasNotView())
			return;

		for (TovarView view : views) {
			view.generateBarcodeFinished();
		}

		viewCommands.afterApply(command);
	}

	@Override public final void deleteGalleryImage(TovarImage tovarImage) {
		DeleteGalleryImageCommand command = new DeleteGalleryImageCommand(tovarImage);
		viewCommands.beforeApply(command);

		if (hasNotView())
			return;

		for (TovarView view : views) {
			view.deleteGalleryImage(tovarImage);
		}

		viewCommands.afterApply(command);
	}

	/**
	 * setButtonSettings is one-execution, so a view that re-attaches after receiving it does not
	 * get the flag again.
	 */
	@Override public final void setButtonSettings(boolean showOrHide) {
		SetButtonSettingsCommand command = new SetButtonSettingsCommand(showOrHide);
		viewCommands.beforeApply(command);

		if (hasNotView())
			return;

		for (TovarView view : views) {
			view.setButtonSettings(showOrHide);
		}

		viewCommands.afterApply(command);
	}

	/**
	 * Both the message text and the filterTags list are stored in ShareTovarCardCommand and
	 * replayed once, in the same order.
	 */
	@Override public final void shareTovarCard(String massageText, ArrayList filterTags) {
		ShareTovarCardCommand command = new ShareTovarCardCommand(massageText, filterTags);
		viewCommands.beforeApply(command);

		if (hasNotView())
			return;

		for (TovarView view : views) {
			view.shareTovarCard(massageText, filterTags);
		}

		viewCommands.afterApply(command);
	}

	/**
	 * AddToEndSingle: only the newest showProgressDialog message is kept. Calls with ids 1 then 2
	 * leave a single queued command carrying 2.
	 */
	@Override public final void showProgressDialog(int message) {
		ShowProgressDialogCommand command = new ShowProgressDialogCommand(message);
		viewCommands.beforeApply(command);

		if (hasNotView())
			return;

		for (TovarView view : views) {
			view.showProgressDialog(message);
		}

		viewCommands.afterApply(command);
	}

	/**
	 * CloseProgressDialogCommand is AddToEndSingle as well, so the queue ends with whichever of
	 * show and close was called last.
	 */
	@Override public final void closeProgressDialog() {
		CloseProgressDialogCommand command = new CloseProgressDialogCommand("closeProgressDialog", AddToEndSingleStrategy.class);
		viewCommands.beforeApply(command);

		if (hasNotView())
			return;

		for (TovarView view : views) {
			view.closeProgressDialog();
		}

		viewCommands.afterApply(command);
	}

	/**
	 * Recorded as SetMainImageLayoutCommand tagged "setMainImageLayout"; its apply calls showHint
	 * with the saved colName.
	 */
	@Override public final void showHint(String colName) {
		SetMainImageLayoutCommand command = new SetMainImageLayoutCommand(colName);
		viewCommands.beforeApply(command);

		if (hasNotView())
			return;

		for (TovarView view : views) {
			view.showHint(colName);
		}

		viewCommands.afterApply(command);
	}

	/**
	 * Recorded as SetViewTitleCommand tagged "setViewTitle"; its apply calls showError with the
	 * saved text, once.
	 */
	@Override public final void showError(String showCaptionError) {
		SetViewTitleCommand command = new SetViewTitleCommand(showCaptionError);
		viewCommands.beforeApply(command);

		if (hasNotView())
			return;

		for (TovarView view : views) {
			view.showError(showCaptionError);
		}

		viewCommands.afterApply(command);
	}

	/**
	 * This overload uses SetGalleryImageLayoutCommand (AddToEndSingle), while showImages(String)
	 * uses a separate one-execution ShowImagesCommand, so the two overloads never replace each
	 * other in the queue.
	 */
	@Override public final void showImages(ArrayList images, boolean flag) {
		SetGalleryImageLayoutCommand command = new SetGalleryImageLayoutCommand(images, flag);
		viewCommands.beforeApply(command);

		if (hasNotView())
			return;

		for (TovarView view : views) {
			view.showImages(images, flag);
		}

		viewCommands.afterApply(command);
	}

	/**
	 * CollectItemDataCommand is AddToEndSingle, so the latest clearItems stays queued and is run
	 * again on each view that attaches later.
	 */
	@Override public final void clearItems() {
		CollectItemDataCommand command = new CollectItemDataCommand("collectItemData", AddToEndSingleStrategy.class);
		viewCommands.beforeApply(command);

		if (hasNotView())
			return;

		for (TovarView view : views) {
			view.clearItems();
		}

		viewCommands.afterApply(command);
	}

	/**
	 * One-execution: the colName is delivered once, to the first view that receives it.
	 */
	@Override public final void showImages(String colName) {
		ShowImagesCommand command = new ShowImagesCommand(colName);
		viewCommands.beforeApply(command);

		if (hasNotView())
			return;

		for (TovarView view : views) {
			view.showImages(colName);
		}

		viewCommands.afterApply(command);
	}

	/**
	 * Recorded as ImageClick1Command tagged "imageClick"; its apply calls clearImages.
	 */
	@Override public final void clearImages() {
		ImageClick1Command command = new ImageClick1Command("imageClick", OneExecutionStateStrategy.class);
		viewCommands.beforeApply(command);

		if (hasNotView())
			return;

		for (TovarView view : views) {
			view.clearImages();
		}

		viewCommands.afterApply(command);
	}

	/**
	 * Recorded as ShowCropCommand tagged "showCrop"; its apply calls showTitle with the saved
	 * string.
	 */
	@Override public final void showTitle(String dialogTitleRes) {
		ShowCropCommand command = new ShowCropCommand(dialogTitleRes);
		viewCommands.beforeApply(command);

		if (hasNotView())
			return;

		for (TovarView view : views) {
			view.showTitle(dialogTitleRes);
		}

		viewCommands.afterApply(command);
	}

	/**
	 * Recorded as ImageClickCommand tagged "imageClick" with the resource id; its apply calls
	 * setMessageRes.
	 */
	@Override public final void setMessageRes(int messageRes) {
		ImageClickCommand command = new ImageClickCommand(messageRes);
		viewCommands.beforeApply(command);

		if (hasNotView())
			return;

		for (TovarView view : views) {
			view.setMessageRes(messageRes);
		}

		viewCommands.afterApply(command);
	}

	/**
	 * Carries the resource id passed to setTitleRes under the tag "saveClose".
	 */
	public class SaveCloseCommand extends ViewCommand {
		public final int code;

		public SaveCloseCommand(int code) {
			super("saveClose", OneExecutionStateStrategy.class);
			this.code = code;
		}

		/**
		 * Moxy hands the view over as MvpView, and the cast relies on only TovarView instances
		 * being attached to this state.
		 */
		@Override public final void apply(MvpView view) {
			((TovarView) view).setTitleRes(code);
		}
	}

	public class RequestCloseCommand extends ViewCommand {
		public final int code;

		public RequestCloseCommand(int code) {
			super("requestClose", OneExecutionStateStrategy.class);
			this.code = code;
		}

		@Override public final void apply(MvpView view) {
			((TovarView) view).setSubtitleRes(code);
		}
	}

	/**
	 * The one-argument constructor fixes flag to false, so a command built that way replays
	 * setItemState(code, false).
	 */
	public class CancelCloseCommand extends ViewCommand {
		public final int code;

		public final boolean flag;

		public CancelCloseCommand(int code) {
			super("cancelClose", OneExecutionStateStrategy.class);
			this.code = code;

			this.flag = false;
		}

		public CancelCloseCommand(int code, boolean flag) {
			super("cancelClose", OneExecutionStateStrategy.class);
			this.code = code;

			this.flag = flag;
		}

		@Override public final void apply(MvpView view) {
			((TovarView) view).setItemState(code, flag);
		}
	}

	public class ShowCropCommand extends ViewCommand {
		public final String dialogTitleRes;

		public ShowCropCommand(String dialogTitleRes) {
			super("showCrop", OneExecutionStateStrategy.class);
			this.dialogTitleRes = dialogTitleRes;
		}

		@Override public final void apply(MvpView view) {
			((TovarView) view).showTitle(dialogTitleRes);
		}
	}

	public class AddImageFromGalleryCommand extends ViewCommand {
		public AddImageFromGalleryCommand(String addImageFromGallery, Class<OneExecutionStateStrategy> oneExecutionStateStrategyClass) {
			super(addImageFromGallery, oneExecutionStateStrategyClass);
		}

		@Override public final void apply(MvpView view) {
			((TovarView) view).showEmptyMessage();
		}
	}

	public class AddImageFromCameraCommand extends ViewCommand {
		public AddImageFromCameraCommand(String addImageFromCamera, Class<OneExecutionStateStrategy> oneExecutionStateStrategyClass) {
			super(addImageFromCamera, oneExecutionStateStrategyClass);
		}

		@Override public final void apply(MvpView view) {
			((TovarView) view).hideEmptyMessage();
		}
	}

	public class ImageClick1Command extends ViewCommand {
		public ImageClick1Command(String imageClick, Class<OneExecutionStateStrategy> oneExecutionStateStrategyClass) {
			super(imageClick, oneExecutionStateStrategyClass);
		}

		@Override public final void apply(MvpView view) {
			((TovarView) view).clearImages();
		}
	}

	public class ImageClickCommand extends ViewCommand {
		public final int messageRes;

		public ImageClickCommand(int messageRes) {
			super("imageClick", OneExecutionStateStrategy.class);
			this.messageRes = messageRes;
		}

		@Override public final void apply(MvpView view) {
			((TovarView) view).setMessageRes(messageRes);
		}
	}

	public class ShowImagesCommand extends ViewCommand {
		public final String colName;

		public ShowImagesCommand(String colName) {
			super("showImages", OneExecutionStateStrategy.class);
			this.colName = colName;
		}

		@Override public final void apply(MvpView view) {
			((TovarView) view).showImages(colName);
		}
	}

	public class CollectItemDataCommand extends ViewCommand {
		public CollectItemDataCommand(String collectItemData, Class<AddToEndSingleStrategy> addToEndSingleStrategyClass) {
			super(collectItemData, addToEndSingleStrategyClass);
		}

		@Override public final void apply(MvpView view) {
			((TovarView) view).clearItems();
		}
	}

	public class SetGalleryImageLayoutCommand extends ViewCommand {
		public final ArrayList proportionsArray;

		public final boolean flag;

		public SetGalleryImageLayoutCommand(ArrayList proportionsArray, boolean flag) {
			super("setGalleryImageLayout", AddToEndSingleStrategy.class);
			this.proportionsArray = proportionsArray;
			this.flag = flag;
		}

		@Override public final void apply(MvpView view) {
			((TovarView) view).showImages(proportionsArray, flag);
		}
	}

	public class SetViewTitleCommand extends ViewCommand {
		public final String showCaptionError;

		public SetViewTitleCommand(String showCaptionError) {
			super("setViewTitle", OneExecutionStateStrategy.class);
			this.showCaptionError = showCaptionError;
		}

		@Override public final void apply(MvpView view) {
			((TovarView) view).showError(showCaptionError);
		}
	}

	public class SetMainImageLayoutCommand extends ViewCommand {
		public final String colName;

		public SetMainImageLayoutCommand(String colName) {
			super("setMainImageLayout", OneExecutionStateStrategy.class);
			this.colName = colName;
		}

		@Override public final void apply(MvpView view) {
			((TovarView) view).showHint(colName);
		}
	}

	public class CloseProgressDialogCommand extends ViewCommand {
		public CloseProgressDialogCommand(String closeProgressDialog, Class<AddToEndSingleStrategy> addToEndSingleStrategyClass) {
			super(closeProgressDialog, addToEndSingleStrategyClass);
		}

		@Override public final void apply(MvpView view) {
			((TovarView) view).closeProgressDialog();
		}
	}

	/**
	 * The no-argument constructor sets message to 0, and that 0 is what apply passes to
	 * showProgressDialog.
	 */
	public class ShowProgressDialogCommand extends ViewCommand {
		public final int message;

		public ShowProgressDialogCommand() {
			super("showProgressDialog", AddToEndSingleStrategy.class);
			this.message = 0;
		}

		public ShowProgressDialogCommand(int message) {
			super("showProgressDialog", AddToEndSingleStrategy.class);
			this.message = message;
		}

		@Override public final void apply(MvpView view) {
			((TovarView) view).showProgressDialog(message);
		}
	}

	public class ShareTovarCardCommand extends ViewCommand {
		public final String massageText;

		public final ArrayList filterTags;

		public ShareTovarCardCommand(String massageText, ArrayList filterTags) {
			super("shareTovarCard", OneExecutionStateStrategy.class);
			this.massageText = massageText;
			this.filterTags = filterTags;
		}

		@Override public final void apply(MvpView view) {
			((TovarView) view).shareTovarCard(massageText, filterTags);
		}
	}

	public class SetButtonSettingsCommand extends ViewCommand {
		public final boolean showOrHide;

		public SetButtonSettingsCommand(boolean showOrHide) {
			super("setButtonSettings", OneExecutionStateStrategy.class);
			this.showOrHide = showOrHide;
		}

		@Override public final void apply(MvpView view) {
			((TovarView) view).setButtonSettings(showOrHide);
		}
	}

	/**
	 * The no-argument constructor leaves tovarImage null, so applying such a command passes null
	 * to deleteGalleryImage.
	 */
	public class DeleteGalleryImageCommand extends ViewCommand {
		public final TovarImage tovarImage;

		public DeleteGalleryImageCommand() {
			super("deleteGalleryImage", OneExecutionStateStrategy.class);
			this.tovarImage = null;
		}

		public DeleteGalleryImageCommand(TovarImage tovarImage) {
			super("deleteGalleryImage", OneExecutionStateStrategy.class);
			this.tovarImage = tovarImage;
		}

		@Override public final void apply(MvpView view) {
			((TovarView) view).deleteGalleryImage(tovarImage);
		}
	}

	public class GenerateBarcodeFinishedCommand extends ViewCommand {
		public GenerateBarcodeFinishedCommand(String generateBarcodeFinished, Class<OneExecutionStateStrategy> oneExecutionStateStrategyClass) {
			super(generateBarcodeFinished, oneExecutionStateStrategyClass);
		}

		@Override public final void apply(MvpView view) {
			((TovarView) view).generateBarcodeFinished();
		}
	}

	/**
	 * The no-argument constructor leaves tovar null, so applying such a command passes null to
	 * deleteImage.
	 */
	public class DeleteImageCommand extends ViewCommand {
		public final Tovar tovar;

		public DeleteImageCommand() {
			super("deleteImage", OneExecutionStateStrategy.class);
			this.tovar = null;
		}

		public DeleteImageCommand(Tovar tovar) {
			super("deleteImage", OneExecutionStateStrategy.class);
			this.tovar = tovar;
		}

		@Override public final void apply(MvpView view) {
			((TovarView) view).deleteImage(tovar);
		}
	}

	public class SelectMeasureCommand extends ViewCommand {
		public final ArrayList measures;

		public SelectMeasureCommand(ArrayList measures) {
			super("selectMeasure", OneExecutionStateStrategy.class);
			this.measures = measures;
		}

		@Override public final void apply(MvpView view) {
			((TovarView) view).selectMeasure(measures);
		}
	}

	public class ShareImageCommand extends ViewCommand {
		public final String imageFilePath;

		public ShareImageCommand(String imageFilePath) {
			super("shareImage", AddToEndSingleStrategy.class);
			this.imageFilePath = imageFilePath;
		}

		@Override public final void apply(MvpView view) {
			((TovarView) view).showImagePath(imageFilePath);
		}
	}

	public class OpenImageActivityCommand extends ViewCommand {
		public final String title;

		public final int pos;

		public OpenImageActivityCommand(String title, int pos) {
			super("openImageActivity", AddToEndSingleStrategy.class);
			this.title = title;
			this.pos = pos;
		}

		@Override public final void apply(MvpView view) {
			((TovarView) view).updateImageName(pos, title);
		}
	}

	public class ShowDocumentsInfoCommand extends ViewCommand {
		public final int tovarId;

		public ShowDocumentsInfoCommand(int tovarId) {
			super("showDocumentsInfo", OneExecutionStateStrategy.class);
			this.tovarId = tovarId;
		}

		@Override public final void apply(MvpView view) {
			((TovarView) view).showDocumentsInfo(tovarId);
		}
	}

	public class OnExportCompletedCommand extends ViewCommand {
		public final String exportPath;

		public final ExportAction exportAction;

		public OnExportCompletedCommand(String exportPath, ExportAction exportAction) {
			super("onExportCompleted", OneExecutionStateStrategy.class);
			this.exportPath = exportPath;
			this.exportAction = exportAction;
		}

		@Override public final void apply(MvpView view) {
			((TovarView) view).export(exportPath, exportAction);
		}
	}

	public class PrintCommand extends ViewCommand {
		public final int tovarId;

		public PrintCommand(int tovarId) {
			super("print", OneExecutionStateStrategy.class);
			this.tovarId = tovarId;
		}

		@Override public final void apply(MvpView view) {
			((TovarView) view).print(tovarId);
		}
	}

	public class SetQuantityCommand extends ViewCommand {
		public final double tovarQuantity;

		public SetQuantityCommand(double tovarQuantity) {
			super("setQuantity", OneExecutionStateStrategy.class);
			this.tovarQuantity = tovarQuantity;
		}

		@Override public final void apply(MvpView view) {
			((TovarView) view).setQuantity(tovarQuantity);
		}
	}

	public class SelectDestStoreCommand extends ViewCommand {
		public final int tovarId;

		public SelectDestStoreCommand(int tovarId) {
			super("selectDestStore", OneExecutionStateStrategy.class);
			this.tovarId = tovarId;
		}

		@Override public final void apply(MvpView view) {
			((TovarView) view).selectDestStore(tovarId);
		}
	}

	public class RefreshTovarInfoCommand extends ViewCommand {
		public RefreshTovarInfoCommand(String refreshTovarInfo, Class<OneExecutionStateStrategy> oneExecutionStateStrategyClass) {
			super(refreshTovarInfo, oneExecutionStateStrategyClass);
		}

		@Override public final void apply(MvpView view) {
			((TovarView) view).refreshTovarInfo();
		}
	}

	public class AddTovarCommand extends ViewCommand {
		public AddTovarCommand(String addTovar, Class<OneExecutionStateStrategy> oneExecutionStateStrategyClass) {
			super(addTovar, oneExecutionStateStrategyClass);
		}

		@Override public final void apply(MvpView view) {
			((TovarView) view).addTovar();
		}
	}

	public class MoveTovarCommand extends ViewCommand {
		public MoveTovarCommand(String moveTovar, Class<SkipStrategy> skipStrategyClass) {
			super(moveTovar, skipStrategyClass);
		}

		@Override public final void apply(MvpView view) {
			((TovarView) view).moveTovar();
		}
	}

	public class MinusTovarCommand extends ViewCommand {
		public MinusTovarCommand(String minusTovar, Class<SkipStrategy> skipStrategyClass) {
			super(minusTovar, skipStrategyClass);
		}

		@Override public final void apply(MvpView view) {
			((TovarView) view).minusTovar();
		}
	}

	public class PlusTovarCommand extends ViewCommand {
		public PlusTovarCommand(String plusTovar, Class<SkipStrategy> skipStrategyClass) {
			super(plusTovar, skipStrategyClass);
		}

		@Override public final void apply(MvpView view) {
			((TovarView) view).plusTovar();
		}
	}

	/**
	 * The only command here built with SingleStateStrategy, which empties the queue when it is
	 * added.
	 */
	public class SetTovarBarcodeCommand extends ViewCommand {
		public final String tovar_barcode;

		public SetTovarBarcodeCommand(String tovar_barcode) {
			super("setTovarBarcode", SingleStateStrategy.class);
			this.tovar_barcode = tovar_barcode;
		}

		@Override public final void apply(MvpView view) {
			((TovarView) view).setTovarBarcode(tovar_barcode);
		}
	}

	/**
	 * SkipStrategy means this command is never stored, so apply runs only if Moxy replays it by
	 * another route.
	 */
	public class SetTovarDataCommand extends ViewCommand {
		public final Tovar tovar;

		public SetTovarDataCommand(Tovar tovar) {
			super("setTovarData", SkipStrategy.class);
			this.tovar = tovar;
		}

		@Override public final void apply(MvpView view) {
			((TovarView) view).setTovarData(tovar);
		}
	}

	public class SetCustomColumnLayoutCommand extends ViewCommand {
		public final ArrayList proportionsArray;

		public SetCustomColumnLayoutCommand(ArrayList proportionsArray) {
			super("setCustomColumnLayout", OneExecutionStateStrategy.class);
			this.proportionsArray = proportionsArray;
		}

		@Override public final void apply(MvpView view) {
			((TovarView) view).setCustomColumnLayout(proportionsArray);
		}
	}

	public class UploadImage1Command extends ViewCommand {
		public final TovarImage tovarImage;

		public final String updLogin;

		public UploadImage1Command(TovarImage tovarImage, String updLogin) {
			super("uploadImage", OneExecutionStateStrategy.class);
			this.tovarImage = tovarImage;
			this.updLogin = updLogin;
		}

		@Override public final void apply(MvpView view) {
			((TovarView) view).uploadGalleryImage(tovarImage, updLogin);
		}
	}

	public class UploadImageCommand extends ViewCommand {
		public final Tovar tovar;

		public final String updLogin;

		public UploadImageCommand(Tovar tovar, String updLogin) {
			super("uploadImage", OneExecutionStateStrategy.class);
			this.tovar = tovar;
			this.updLogin = updLogin;
		}

		@Override public final void apply(MvpView view) {
			((TovarView) view).uploadTovarImage(tovar, updLogin);
		}
	}

	public class ShowProgressCommand extends ViewCommand {
		public ShowProgressCommand(String showProgress, Class<AddToEndSingleStrategy> addToEndSingleStrategyClass) {
			super(showProgress, addToEndSingleStrategyClass);
		}

		@Override public final void apply(MvpView view) {
			((TovarView) view).showProgress();
		}
	}

	public class CloseProgressCommand extends ViewCommand {
		public CloseProgressCommand(String closeProgress, Class<AddToEndSingleStrategy> addToEndSingleStrategyClass) {
			super(closeProgress, addToEndSingleStrategyClass);
		}

		@Override public final void apply(MvpView view) {
			((TovarView) view).closeProgress();
		}
	}

	public class SetStoreCommand extends ViewCommand {
		public final Store store;

		public SetStoreCommand(Store store) {
			super("setStore", AddToEndSingleStrategy.class);
			this.store = store;
		}

		@Override public final void apply(MvpView view) {
			((TovarView) view).setStore(store);
		}
	}

	/**
	 * The no-argument constructor sets tovarId to 0, which apply passes unchanged to
	 * launchTagsActivity.
	 */
	public class LaunchTagsActivityCommand extends ViewCommand {
		public final int tovarId;

		public LaunchTagsActivityCommand() {
			super("launchTagsActivity", OneExecutionStateStrategy.class);
			this.tovarId = 0;
		}

		public LaunchTagsActivityCommand(int tovarId) {
			super("launchTagsActivity", OneExecutionStateStrategy.class);
			this.tovarId = tovarId;
		}

		@Override public final void apply(MvpView view) {
			((TovarView) view).launchTagsActivity(tovarId);
		}
	}

	public class SetTagsLayoutCommand extends ViewCommand {
		public final ArrayList proportionsArray;

		public SetTagsLayoutCommand(ArrayList proportionsArray) {
			super("setTagsLayout", OneExecutionStateStrategy.class);
			this.proportionsArray = proportionsArray;
		}

		@Override public final void apply(MvpView view) {
			((TovarView) view).setTagsLayout(proportionsArray);
		}
	}

	/**
	 * Same queue-and-forward steps as the methods above; the visibility int reaches each view
	 * unchanged.
	 */
	@Override public final void setTchequeSpinnerVisibility(int visibility) {
		SetTchequeSpinnerVisibilityCommand command = new SetTchequeSpinnerVisibilityCommand(visibility);
		viewCommands.beforeApply(command);

		if (hasNotView())
			return;

		for (TovarView view : views) {
			view.setTchequeSpinnerVisibility(visibility);
		}

		viewCommands.afterApply(command);
	}

	/**
	 * One-execution: a visibility set while detached is applied once, on the next attach.
	 */
	public class SetTchequeSpinnerVisibilityCommand extends ViewCommand {
		public final int visibility;

		public SetTchequeSpinnerVisibilityCommand(int visibility) {
			super("setTchequeSpinnerVisibility", OneExecutionStateStrategy.class);
			this.visibility = visibility;
		}

		@Override public final void apply(MvpView view) {
			((TovarView) view).setTchequeSpinnerVisibility(visibility);
		}
	}
}

/*
 * Shared base for item-editing screens with a name field, a barcode field and an image gallery.
 * initViews binds the two fields and loads the dialog, menu and error strings that later calls
 * read, so it must run before the menu is built or a dialog is shown. The add action is a menu
 * item with id 22, created in onCreateOptionsMenu and matched in onOptionsItemSelected. That
 * method forwards the add item and the home button to hooks that do nothing here. Image editing is
 * allowed once the name or the barcode has text.
 */
package com.renvotec.app.ui.activities;

import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.EditText;

import com.renvotec.app.R;
import com.renvotec.app.data.database.DbObject;
import com.renvotec.app.mvp.views.BaseItemGalleryView;
import com.renvotec.app.ui.components.views.BarcodeEditView;
import com.renvotec.app.utils.DialogUtils;
import com.renvotec.app.utils.ResUtils;

public abstract class BaseItemGalleryActivity<M extends BaseItemGalleryView>
        extends EditGalleryImageActivity<M>
        implements BaseItemGalleryView {

    public EditText nameEditText;
    public BarcodeEditView barcodeEditView;

    public String addItemTitle;
    public String dialogTitle;
    public String actionTitle;

    public String dialogMessage;
    public String errorMessage;

    @Override
    public void initViews() {
        super.initViews();
        nameEditText = findViewById(R.id.eNameEditText);
        barcodeEditView = findViewById(R.id.eBarcodeEditText);

        // Setting dialogTitle and actionTitle here gives the delete dialog and the photo action
        // these strings.
        dialogTitle = getString(R.string.delete_barcode_title);
        addItemTitle = getString(R.string.add_barcode_title);

        dialogMessage = getString(R.string.msg_DeleteConfirmation);
        errorMessage = getString(R.string.msg_GoodNameAndBarcode);

        actionTitle = getString(R.string.photo_title);

        ResUtils.getDimensionPixelSize(R.dimen._10sdp);
    }

    @Override
    public void initContent() {
        super.initContent();

        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) nameEditText.getLayoutParams();
    }

    @Override
    public void showProgress() {

    }

    public void hideProgress() {

    }

    /**
     * The id 22 must match the check in onOptionsItemSelected. If initViews has not run yet,
     * addItemTitle is null and the item gets no title.
     */
    public void addActionItem(Menu menu) {
        MenuItem menuItem = menu.add(Menu.NONE, 22, 1, addItemTitle);

        menuItem.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);
        menuItem.setIcon(R.drawable.ic_cross_plus);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The add item goes in before the call to super, so the parent can still add to or change
        // the menu.
        addActionItem(menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();

        // Home and the add item are consumed by returning true; any other id falls through to the
        // superclass.
        if (itemId == android.R.id.home) {
            onHomePressed();
            return true;
        } else if (itemId == 22) {
            onAddClicked();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public void onHomePressed() {
    }

    public void onAddClicked() {

    }

    public void onBarcodeChanged(String barcode) {

    }

    public void onSelectionChanged(int position, boolean checked) {
    }

    @Override
    public DbObject getCurrentObject() {
        return null;
    }

    /**
     * Both strings come from initViews; selectedCount and the constant 2 go to the listener
     * unchanged.
     */
    public final void showConfirmDialog(int selectedCount) {
        DialogUtils.showNoticeDialog(this, dialogTitle, dialogMessage,
                new MeasureDeleteDialogListener(this, selectedCount, 2));
    }

    /**
     * This returns false only when the name is empty and the barcode view is missing or empty.
     * With name "" and barcode "4601" it returns true; with name "" and no barcode view it returns
     * false. nameEditText must be bound first, or the call throws NullPointerException.
     */
    @Override
    public final boolean canEditImage() {
        return !(TextUtils.isEmpty(nameEditText.getText().toString())
                && (barcodeEditView == null || TextUtils.isEmpty(barcodeEditView.getBarcode())));
    }

    @Override
    public final String getErrorMessage() {
        return errorMessage;
    }

    /**
     * Scanned barcodes go through the same hook as typed changes, so one override handles both.
     */
    public final void onBarcodeScanned(String barcode) {
        onBarcodeChanged(barcode);
    }

}

/*
 * Base for the item-editing screens. It adds a save action with id 22 to the menu and routes that
 * action and the Home button to the hooks onAddActionSelected and onHomePressed, which do nothing
 * unless a subclass overrides them. initViews loads the dialog texts into fields that later calls
 * read. Image editing is allowed only once the item has a name or a barcode. setSubtitleRes turns
 * a resource id into a delete confirmation dialog.
 */
package com.renvotec.app.ui.activities;

import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.EditText;

import com.renvotec.app.R;
import com.renvotec.app.mvp.views.BaseItemView;
import com.renvotec.app.ui.components.views.BarcodeEditView;
import com.renvotec.app.utils.DialogUtils;
import com.renvotec.app.utils.ResUtils;

public abstract class BaseItemActivity extends EditImageActivity implements BaseItemView {

    public EditText nameEditText;
    public String menuItemTitle;
    public String confirmMessage;
    public String confirmTitle;
    public BarcodeEditView barcodeEditView;

    public void addMenuItems(Menu menu) {
        // Id 22 ties this item to the branch in onOptionsItemSelected that calls
        // onAddActionSelected.
        MenuItem addMenuItem = menu.add(Menu.NONE, 22, 1, menuItemTitle);
        addMenuItem.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);
        addMenuItem.setIcon(R.drawable.ic_save);
    }

    @Override
    public void initViews() {
        super.initViews();
        nameEditText = findViewById(R.id.editTextName);
        barcodeEditView = findViewById(R.id.barcodeEditView);
        // The fields do not hold what their names suggest. pendingPath receives the delete dialog
        // title that setSubtitleRes shows. confirmTitle receives the empty-name message that
        // getErrorMessage returns. confirmMessage receives the delete question.
        pendingPath = getString(R.string.delete_confirm_dialog_title);
        menuItemTitle = getString(R.string.menu_save);
        confirmMessage = getString(R.string.DeleteRecordQuestion);
        confirmTitle = getString(R.string.message_empty_name);
        tempFilePath = getString(R.string.temp_image_file_name);

        ResUtils.getDimensionPixelSize(R.dimen._10sdp);
    }

    public final void onTextEntered(String text) {
        onTitleChanged(text);
    }

    @Override
    public void initContent() {
        super.initContent();
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) nameEditText.getLayoutParams();
    }

    @Override
    public final boolean canEditImage() {
        // For example, an empty name with barcode "123" returns true. An empty name with no
        // barcode view, or with an empty barcode, returns false.
        if (TextUtils.isEmpty(nameEditText.getText().toString())) {
            if (barcodeEditView == null || TextUtils.isEmpty(barcodeEditView.getBarcode())) {
                return false;
            }
        }
        return true;
    }

    public void onHomePressed() {
    }

    @Override
    public void clearItems() {
        throw null;
    }

    @Override
    public void showProgress() {
    }

    @Override
    public void closeProgress() {
    }

    @Override
    public void setItemState(int state, boolean success) {
        //nothing to do
    }

    @Override
    public final void setMessageRes(int messageRes) {
        // nothing to do
    }

    @Override
    public final void setSubtitleRes(int subtitleRes) {
        // The given id is passed to MeasureDeleteDialogListener together with the value 1, which
        // handles the user's answer to the delete question.
        DialogUtils.showNoticeDialog(BaseItemActivity.this, pendingPath, confirmMessage, new MeasureDeleteDialogListener(BaseItemActivity.this, subtitleRes, 1));
    }

    @Override
    public final String getErrorMessage() {
        return confirmTitle;
    }

    public void onTitleChanged(String newTitle) {
    }

    public void onAddActionSelected() {
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        addMenuItems(menu);
        // addMenuItems runs before the superclass, so subclasses that override it can replace or
        // extend the save item.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int itemId = item.getItemId();

        if (itemId == android.R.id.home) {
            onHomePressed();
            return true;
        }

        if (itemId == 22) {
            onAddActionSelected();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}

/*
 * Screen for editing one expense (name, sum, date, store and category) together with its file
 * attachments. setData fills the views from the presenter, and collectExpense reads them back into
 * a new CloudExpense, which is copied into the presenter before saves and before instance state is
 * saved. Saving, attaching and deleting run as Rx chains owned by the presenter; each shows a
 * progress state first and reports back through numbered ExpenseLoader, ExpensePresenterAction or
 * ExpenseRollbackConsumer handlers. Back and the home arrow call saveExpense, while the save menu
 * item runs its own guarded chain. Picker results come back through the two launchers registered
 * here, or through onActivityResult for the image selector.
 */
package com.renvotec.app.ui.activities.editors;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvotec.app.R;
import com.renvotec.app.data.managers.RxManager;
import com.renvotec.app.data.models.CloudExpense;
import com.renvotec.app.data.models.DocumentAttachment;
import com.renvotec.app.data.models.Expense;
import com.renvotec.app.data.providers.ModelProvider;
import com.renvotec.app.mvp.presenters.ExpenseLoader;
import com.renvotec.app.mvp.presenters.ExpensePresenterAction;
import com.renvotec.app.mvp.presenters.ExpensePresenter;
import com.renvotec.app.mvp.presenters.ExpenseRollbackConsumer;
import com.renvotec.app.mvp.views.ExpenseView;
import com.renvotec.app.ui.activities.BaseActivity;
import com.renvotec.app.ui.adapters.AttachmentsAdapter;
import com.renvotec.app.ui.components.img.ImageSelector;
import com.renvotec.app.ui.components.state.StateHelper;
import com.renvotec.app.ui.components.views.CalcEditPriceView;
import com.renvotec.app.utils.CommonUtils;
import com.renvotec.app.utils.ConvertUtils;
import com.renvotec.app.utils.DialogUtils;
import com.renvotec.app.utils.FileUtils;
import com.renvotec.app.utils.GuiUtils;
import com.renvotec.app.utils.ResUtils;

import io.reactivex.Single;
import io.reactivex.functions.Action;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.internal.operators.completable.CompletableCreate;
import io.reactivex.internal.operators.single.SingleDoOnDispose;
import io.reactivex.internal.operators.single.SingleFlatMap;
import io.reactivex.internal.operators.single.SingleObserveOn;

import java.util.ArrayList;
import java.util.List;

import moxy.presenter.InjectPresenter;

public class ExpenseActivity extends BaseActivity implements ExpenseView, AttachmentsAdapter.Callback {
    public static final int DEFAULT_ID = 0;
    public static final int REQUEST_CODE = -1;
    /**
     * Set by the generated binder's bind method, which needs this field to stay non-private.
     */
    @InjectPresenter
    ExpensePresenter presenter;
    public Toolbar toolbar;
    public CalcEditPriceView priceEdit;
    public EditText dateEdit;
    public AutoCompleteTextView nameEdit;
    public EditText cloudStoreEdit;
    public EditText selectItemEdit;
    public ProgressBar saveProgress;
    public ViewGroup contentView;
    public View addPhotoButton, addFileButton, addScanButton;
    /**
     * Resolved once in initViews, so the dialogs and the menu reuse the same strings.
     */
    public String dialogTitle, dialogMessage, saveTitle, attachmentDeleteMessage;

    public ProgressBar loadingProgress;
    public LinearLayout contentLayout;
    public RecyclerView attachmentsRecycler;
    public View attachmentsEmptyView;
    public AttachmentsAdapter attachmentsAdapter;
    /**
     * One selector per activity: it opens the gallery or the camera and later handles the returned
     * result in onActivityResult.
     */
    public final ImageSelector imageSelector = ModelProvider.createImageSelector();
    /**
     * Registered as field initializers, during construction, which meets the AndroidX rule that
     * result launchers be registered before the activity starts. ExpenseEditorCallback kind 0
     * receives the store picker result and kind 1 the selectItemEdit picker result.
     */
    public final ActivityResultLauncher cloudSelectLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ExpenseEditorCallback(this, 0));
    public final ActivityResultLauncher selectLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ExpenseEditorCallback(this, 1));

    public static final int DEFAULT_INDEX = 0;
    @Override
    public final void initViews() {
        toolbar = findViewById(R.id.toolbar);
        dateEdit = findViewById(R.id.dateEdit);
        nameEdit = findViewById(R.id.nameEdit);
        priceEdit = findViewById(R.id.priceEdit);
        cloudStoreEdit = findViewById(R.id.cloudStoreEdit);
        selectItemEdit = findViewById(R.id.selectItemEdit);
        saveProgress = findViewById(R.id.saveProgress);
        contentView = findViewById(R.id.contentView);
        addPhotoButton = findViewById(R.id.addPhotoButton);
        addFileButton = findViewById(R.id.addFileButton);
        addScanButton = findViewById(R.id.addScanButton);
        loadingProgress = findViewById(R.id.loadingProgress);
        contentLayout = findViewById(R.id.contentLayout);
        attachmentsRecycler = findViewById(R.id.attachmentsRecycler);
        attachmentsEmptyView = findViewById(R.id.attachmentsEmptyView);

        saveTitle = getString(R.string.action_save);
        dialogMessage = getString(R.string.message_NeedExitWithoutSave);
        dialogTitle = getString(R.string.label_Attention);
        attachmentDeleteMessage = getString(R.string.message_AttachmentDelete);
    }

    @Override
    public void initContent() {
        // layoutId is assigned before the super call, so it is already set when the base class
        // runs.
        layoutId = R.layout.activity_expense;
        super.initContent();
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        // getSupportActionBar can return null, hence the check before enabling the up arrow, whose
        // click arrives as android.R.id.home in onOptionsItemSelected.
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
        }

        // Attachments show in a vertical list with dividers that match the layout manager's
        // orientation. This activity is passed as the adapter callback, so open and remove actions
        // come back to onAttachmentOpen and onAttachmentRemove.
        attachmentsAdapter = new AttachmentsAdapter(true, this);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        attachmentsRecycler.setLayoutManager(llm);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, llm.getOrientation());
        attachmentsRecycler.addItemDecoration(dividerItemDecoration);
        attachmentsRecycler.setAdapter(attachmentsAdapter);

        // The listener kinds map to branches of ExpenseActivityClickListener: 4 opens the store
        // picker, 5 the item selector and 0 the date dialog.
        cloudStoreEdit.setOnClickListener(new ExpenseActivityClickListener(this, 4));
        selectItemEdit.setOnClickListener(new ExpenseActivityClickListener(this, 5));
        dateEdit.setOnClickListener(new ExpenseActivityClickListener(this, 0));

        // readIntent comes before loadAttachments, so whatever the presenter takes from the
        // launching intent is in place when attachments are fetched.
        presenter.readIntent(getIntent());

        loadAttachments();

        // Photo, scan and file buttons use kinds 1, 2 and 3; each first saves the expense before
        // its attach step continues.
        addPhotoButton.setOnClickListener(new ExpenseActivityClickListener(this, 1));
        addFileButton.setOnClickListener(new ExpenseActivityClickListener(this, 3));
        addScanButton.setOnClickListener(new ExpenseActivityClickListener(this, 2));

        // Tied to this activity's lifecycle, so the system back action goes to saveExpense instead
        // of finishing directly.
        getOnBackPressedDispatcher().addCallback(this, new ExpenseBackPressedCallback(this));
    }

    @Override
    public final void setData(Expense expense) {
        dateEdit.setText(ConvertUtils.formatDate(expense.date));
        nameEdit.setText(expense.name);
        priceEdit.setText(ConvertUtils.formatQuantity(expense.sum));
        priceEdit.setHint(ResUtils.getString(R.string.menu_sum));
        nameEdit.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, presenter.getExpensesList()));
        cloudStoreEdit.setText(expense.storeName);
        cloudStoreEdit.setTag(expense.storeId);
        selectItemEdit.setText(expense.categoryName);
        selectItemEdit.setTag(expense.categoryId);
        priceEdit.updateCaptionVisibility();
    }

    @Override
    public final void addExpense() {
        // A new expense starts with the name field focused, 100 ms later.
        new android.os.Handler().postDelayed(() -> nameEdit.requestFocus(), 100);
    }

    @Override
    public final void saveClose(int expenseId) {
        // Reports RESULT_OK with no data to the caller, then finishes.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public final void cancelClose(int requestCode, boolean needRecalculatePrices) {
        // When needRecalculatePrices is true, the presenter's expense is cancelled before the
        // screen closes; otherwise it just finishes.
        if (needRecalculatePrices) {
            presenter.expense.cancel();
        }
        finish();
    }

    public final void onDataChanged() {
    }

    @Override
    public void loadPictureFromGallery( Expense expense) {
        imageSelector.openGallery(this);
    }

    @Override
    public void loadPictureFromPhone( Expense expense) {
        imageSelector.openCamera(this);
    }

    @Override
    public final void requestClose(int requestCode) {
        DialogConfirmListener dialogConfirmListener = new DialogConfirmListener(this, requestCode, 4);
        DialogUtils.showNoticeDialog(this, dialogTitle, dialogMessage, dialogConfirmListener);
    }

    @Override
    public final void showProgress() {
        saveProgress.setVisibility(View.VISIBLE);
        contentView.setVisibility(View.GONE);
    }

    @Override
    public final void closeProgress() {
        saveProgress.setVisibility(View.GONE);
        contentView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ExpenseEditorCallback callback = new ExpenseEditorCallback(this, 2);
        imageSelector.handleActivityResult(this, requestCode, resultCode, data, callback);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        presenter.copyExpenseFields(collectExpense());
        StateHelper.saveState(outState, presenter);
        presenter.expense.saveState(outState);
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        // Only the presenter reads the saved bundle back; nothing here touches the views directly.
        super.onRestoreInstanceState(savedInstanceState);
        presenter.restoreState(savedInstanceState);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Item id is Menu.FIRST + 21, that is 1 + 21 = 22, with order 1; onOptionsItemSelected
        // matches the same expression. The item is always shown on the action bar with the save
        // icon.
        MenuItem saveMenuItem = menu.add(Menu.NONE, Menu.FIRST + 21, 1, saveTitle);
        saveMenuItem.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);
        saveMenuItem.setIcon(R.drawable.ic_save);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Both handled items return false after acting; other ids go to the base class.
        switch (item.getItemId()) {
            case (Menu.FIRST + 21):
                ExpensePresenter expensePresenter = presenter;
                Expense expense = collectExpense();
                // The loading flag stops a second tap from starting another save; it is set before
                // subscribing.
                if (!expensePresenter.loading) {
                    expensePresenter.copyExpenseFields(expense);
                    expensePresenter.loading = true;
                    // Check for changes in the background, then save and deliver the result on the main scheduler.
                    Single<Boolean> modifiedAsync = expensePresenter.expense.isModifiedAsync();
                    RxManager rxManager = expensePresenter.rxManager;
                    Single checkSingle = modifiedAsync.subscribeOn(rxManager.subscribeScheduler).observeOn(rxManager.subscribeScheduler);
                    // ExpenseLoader mode 7 maps the modified check into the save Single, and
                    // ExpensePresenterAction 1 runs on dispose. Success goes to
                    // ExpenseRollbackConsumer mode 0 and failure to mode 1, both holding the
                    // collected expense.
                    ExpenseLoader saveMapper = new ExpenseLoader(expensePresenter, 7);
                    Single saveSingle = new SingleFlatMap<>(checkSingle, saveMapper).observeOn(rxManager.observeScheduler);
                    ExpensePresenterAction disposeAction = new ExpensePresenterAction(expensePresenter, 1);
                    Single single = new SingleDoOnDispose<>(saveSingle, disposeAction);
                    ExpenseRollbackConsumer onSuccess = new ExpenseRollbackConsumer(expensePresenter, expense, 0);
                    ExpenseRollbackConsumer onError = new ExpenseRollbackConsumer(expensePresenter, expense, 1);
                    ConsumerSingleObserver observer = new ConsumerSingleObserver<>(onSuccess, onError);
                    single.subscribe(observer);
                    // The observer is registered with the presenter, so this chain is disposed
                    // along with the presenter's other subscriptions.
                    expensePresenter.addDisposable(observer);
                }
                return false;
            case android.R.id.home:
                // The home arrow behaves like back: both call saveExpense.
                saveExpense();
                return false;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public final Expense collectExpense() {
        // Builds a fresh CloudExpense instead of editing the presenter's copy; callers then pass
        // it to copyExpenseFields. Store and category ids are set only when the tags hold a value,
        // so an empty tag leaves the new object's defaults. The tags hold boxed ints put there by
        // setData, which the (int) cast unboxes.
        Expense expenseToSave = new CloudExpense();
        expenseToSave.name = nameEdit.getText().toString();
        // Parsing uses ConvertUtils, the counterpart of the formatters that fill these fields in
        // setData.
        expenseToSave.sum = ConvertUtils.parsePriceDouble(priceEdit.getText());
        expenseToSave.date = ConvertUtils.parseDate(dateEdit.getText().toString());
        if (cloudStoreEdit.getTag() != null) {
            expenseToSave.storeId = (int) cloudStoreEdit.getTag();
        }
        if (selectItemEdit.getTag() != null) {
            expenseToSave.categoryId = (int) selectItemEdit.getTag();
        }
        return expenseToSave;
    }

    public final void saveExpense() {
        // Same copy step as the save item, but here the modified check runs through
        // subscribeInIOThread with ExpenseLoader modes 6 and 5 as its two handlers, and the
        // loading flag is not consulted.
        ExpensePresenter expensePresenter = presenter;
        Expense expense = collectExpense();
        expensePresenter.copyExpenseFields(expense);
        ExpenseLoader onCloseHandler = new ExpenseLoader(expensePresenter, 6);
        ExpenseLoader onStateSavedHandler = new ExpenseLoader(expensePresenter,5);
        expensePresenter.subscribeInIOThread(expensePresenter.expense.isModifiedAsync(), onCloseHandler, onStateSavedHandler);
    }

    public void loadAttachments() {
        presenter.loadAttachments();
    }

    /**
     * Shows the attachment spinner, then stores the file under the expense id as a string (id 42
     * gives "42") with displayName. Completion runs ExpensePresenterAction 0 and failure
     * ExpenseLoader 5, the same pair used by attachFromUrl and deleteAttachment.
     */
    public void attachFile(Uri uri, String displayName) {
        ExpensePresenter expensePresenter = presenter;
        expensePresenter.getViewState().showAttachmentsLoading(true);
        CompletableCreate completable = expensePresenter.attachmentsHelper.saveAttachmentFromUri(uri, String.valueOf(expensePresenter.expense.expenseId), displayName);
        ExpensePresenterAction onComplete = new ExpensePresenterAction(expensePresenter, 0);
        Action emptyAction = Functions.EMPTY_ACTION;
        ExpenseLoader onError = new ExpenseLoader(expensePresenter, 5);
        expensePresenter.rxManager.subscribeCompletableWithHandlers(completable, onComplete, emptyAction, onError);
    }

    public void attachFromUrl(String tempMediaPath, String fileName) {
        ExpensePresenter expensePresenter = presenter;
        expensePresenter.getViewState().showAttachmentsLoading(true);
        CompletableCreate completable = expensePresenter.attachmentsHelper.saveAttachmentFromUri(Uri.fromFile(new java.io.File(tempMediaPath)), String.valueOf(expensePresenter.expense.expenseId), fileName);
        ExpensePresenterAction onComplete = new ExpensePresenterAction(expensePresenter, 0);
        Action emptyAction = Functions.EMPTY_ACTION;
        ExpenseLoader onError = new ExpenseLoader(expensePresenter, 5);
        expensePresenter.rxManager.subscribeCompletableWithHandlers(completable, onComplete, emptyAction, onError);
    }

    @Override
    public final void onFetchAttachmentsFinished(List attachments) {
        attachmentsEmptyView.setVisibility(attachments.isEmpty() ? View.VISIBLE : View.GONE);
        AttachmentsAdapter adapter = attachmentsAdapter;
        ArrayList items = adapter.items;
        items.clear();
        items.addAll(attachments);
        adapter.notifyDataSetChanged();
    }

    public void deleteAttachment(DocumentAttachment attachment) {
        // Removal mirrors the attach methods: spinner first, then removeAttachment, with the same
        // completion and error handlers.
        ExpensePresenter expensePresenter = presenter;
        expensePresenter.getViewState().showAttachmentsLoading(true);
        CompletableCreate completable = expensePresenter.attachmentsHelper.removeAttachment(attachment);
        ExpensePresenterAction onComplete = new ExpensePresenterAction(expensePresenter, 0);
        Action emptyAction = Functions.EMPTY_ACTION;
        ExpenseLoader onError = new ExpenseLoader(expensePresenter, 5);
        expensePresenter.rxManager.subscribeCompletableWithHandlers(completable, onComplete, emptyAction, onError);
    }

    @Override
    public final void showAttachmentsLoading(boolean val) {
        if (val) {
            loadingProgress.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.INVISIBLE);
            attachmentsRecycler.setVisibility(View.INVISIBLE);
        } else {
            loadingProgress.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
            attachmentsRecycler.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showAttachmentSafDialog(Expense expense) {
        DialogUtils.showFilePickerDialog(this, new ExpenseEditorCallback(this, 3));
    }

    @Override
    public void onAttachmentOpen(DocumentAttachment attachment) {
        String path = attachment.filePath;
        String mimeType = FileUtils.getMimeType(path);
        Intent viewIntent = GuiUtils.createViewFileIntent(FileUtils.getUriForFile(path), mimeType);
        CommonUtils.startActivitySafely(this, viewIntent);
    }

    @Override
    public final void onAttachmentRemove(DocumentAttachment attachment) {
        String title = dialogTitle;
        String message = attachmentDeleteMessage;
        DialogClickListener listener = new DialogClickListener(this, attachment, 7);
        DialogUtils.showNoticeDialog(this, title, message, listener);
    }
}

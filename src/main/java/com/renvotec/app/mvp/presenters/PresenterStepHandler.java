/*
 * Adapts many presenter callbacks into one class whose behaviour is chosen by a step number, with
 * target and payload cast to whatever each step expects. accept reacts to finished results, apply
 * turns one result into the next Single or Observable of a chain, and onComplete handles
 * completion for document and print-form presenters, while onBooleanResult and subscribe ignore
 * the step entirely. Several steps pass state between chain stages through an AtomicReference or
 * AtomicBoolean held in target or payload, written in one stage and read in a later one. A step
 * must be used with the method that lists it, or that method's default branch runs with casts
 * meant for another presenter.
 */
package com.renvotec.app.mvp.presenters;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.SetOptions;
import com.google.firebase.firestore.WriteBatch;
import com.renvotec.app.R;
import com.renvotec.app.data.auth.CloudAuthManager;
import com.renvotec.app.data.beans.BarcodeImagesPrintValueIdArrays;
import com.renvotec.app.data.beans.DocumentStockState;
import com.renvotec.app.data.beans.ExportAction;
import com.renvotec.app.data.beans.Optional;
import com.renvotec.app.data.beans.PrintSection;
import com.renvotec.app.data.beans.PrintValueId;
import com.renvotec.app.data.callbacks.BaseCallback;
import com.renvotec.app.data.callbacks.BooleanResultCallback;
import com.renvotec.app.data.callbacks.CallbackResult;
import com.renvotec.app.data.database.CloudDbHelper;
import com.renvotec.app.data.database.orm.tables.params.DocLineParams;
import com.renvotec.app.data.database.orm.tables.params.TovarListParams;
import com.renvotec.app.data.managers.ConnectionManager;
import com.renvotec.app.data.managers.PermissionManager;
import com.renvotec.app.data.models.BackupFile;
import com.renvotec.app.data.models.CloudExpense;
import com.renvotec.app.data.models.Document;
import com.renvotec.app.data.models.Expense;
import com.renvotec.app.data.models.ExpenseCategory;
import com.renvotec.app.data.models.PrintForm;
import com.renvotec.app.data.models.PrintValue;
import com.renvotec.app.data.models.Tovar;
import com.renvotec.app.data.models.TovarImage;
import com.renvotec.app.data.models.exports.FileWriteObject;
import com.renvotec.app.data.models.exports.FileWriteValue;
import com.renvotec.app.data.models.exports.impl.CloudDocumentInfoWriteObject;
import com.renvotec.app.data.models.firebase.Permission;
import com.renvotec.app.data.models.firebase.Profile;
import com.renvotec.app.data.providers.ModelProvider;
import com.renvotec.app.data.repos.CloudDocumentRepository;
import com.renvotec.app.data.repos.DocumentLinesRepository;
import com.renvotec.app.data.repos.TovarRepository;
import com.renvotec.app.data.repos.firebase.AccessRepository;
import com.renvotec.app.data.repos.firebase.CloudSingleSource;
import com.renvotec.app.data.repos.firebase.PermissionRepository;
import com.renvotec.app.data.repos.firebase.PermissionSingleSource;
import com.renvotec.app.data.repos.firebase.ProfileOperation;
import com.renvotec.app.data.repos.firebase.ProfileRepository;
import com.renvotec.app.data.repos.firebase.TransactionRepository;
import app.data.tasks.DocumentLinesQuery;
import app.data.tasks.CallbackDispatcher;
import app.data.tasks.TovarListQuery;
import com.renvotec.app.mvp.views.PrintFormView;
import app.tasks.TaskDispatcher;
import com.renvotec.app.utils.GuiUtils;
import com.renvotec.app.utils.ResUtils;
import com.valrarex.prefswrapper.typedprefs.StringPreference;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.operators.observable.ObservableFromIterable;
import io.reactivex.internal.operators.single.SingleCreate;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import com.renvotec.app.utils.outlines.DeleteDocumentsSource;

// Shared Rx callback for several presenters; step selects which handler runs
public final class PresenterStepHandler implements SingleOnSubscribe, Consumer, Function, BaseCallback, BooleanResultCallback {
    /**
     * Chooses the branch in accept, apply and onComplete; a number not listed in a method falls
     * into that method's default branch.
     */
    public final int step;
    /**
     * The presenter to update, except in step 3, where it is a String, and in steps 7, 21, 26 and
     * apply's default branch, where it is an atomic holder.
     */
    public final Object target;
    /**
     * Step-specific extra value, such as an id, a model to patch, a callback or a shared holder,
     * cast to its type only inside the branch that uses it.
     */
    public final Object payload;

    public PresenterStepHandler(int step, Object target, Object payload) {
        this.step = step;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Delivers a finished result; obj's type depends on the step, e.g. an Optional in step 1, a
     * Throwable in step 9 and a List in the default branch.
     */
    @Override
    public final void accept(Object obj) {
        switch (this.step) {
            case 1:
                Optional optional = (Optional) obj;
                AuthPresenter authPresenter = (AuthPresenter) this.target;
                authPresenter.loading = false;
                authPresenter.getViewState().closeProgress();
                authPresenter.loading = false;
                // The payload store user id is written to the selected-store-user preference
                // before sign-in is reported to the view.
                String storeUserId = (String) this.payload;
                Log.d("connection_name", "set connection = " + storeUserId);
                StringPreference.Builder builder = StringPreference.c("preference_selected_store_user_id");
                builder.b("");
                builder.a().e(storeUserId);
                // Only an owner connection records the signed-in email as owner email; for other
                // users the stored value is left as it was.
                if (ConnectionManager.isOwner()) {
                    String userEmail = CloudAuthManager.getUserEmail();
                    StringPreference.Builder ownerEmailBuilder = StringPreference.c("preferences_owner_email");
                    ownerEmailBuilder.b(null);
                    ownerEmailBuilder.a().e(userEmail);
                }
                authPresenter.getViewState().signInFinished();
                return;
            case 7:
                Boolean bool = (Boolean) obj;
                AtomicBoolean atomicBoolean = (AtomicBoolean) this.target;
                CallbackResult callbackResult = (CallbackResult) this.payload;
                // The flag is only read here; when it is set, a template-not-found toast is shown
                // and FALSE replaces whatever result came in before the callback gets it.
                if (atomicBoolean.get()) {
                    GuiUtils.showToastOrDefault(ResUtils.getString(R.string.template_not_found));
                    bool = Boolean.FALSE;
                }
                callbackResult.onResult(bool);
                return;
            case 8:
                ArrayList arrayList = (ArrayList) obj;
                CloudTovarPresenter cloudTovarPresenter = (CloudTovarPresenter) this.target;
                cloudTovarPresenter.getViewState().shareCloudTovarCard((String) this.payload, arrayList);
                cloudTovarPresenter.getViewState().closeUploadProgress();
                return;
            case 9:
                Throwable th = (Throwable) obj;
                CloudUserPresenter cloudUserPresenter = (CloudUserPresenter) this.target;
                // Loading is cleared before the callback runs, and only the localized message
                // survives in the RuntimeException, so the original cause and stack trace are not
                // passed on.
                cloudUserPresenter.loading = false;
                cloudUserPresenter.getViewState().closeProgress();
                ((CallbackResult) this.payload).onFailure(new RuntimeException(th.getLocalizedMessage()));
                return;
            case 12:
                Integer num = (Integer) obj;
                DocumentListPresenter documentListPresenter = (DocumentListPresenter) this.target;
                documentListPresenter.isLoading = false;
                // The document in the holder gets the new payment count before the view is told,
                // so both arguments to changeDocumentState agree.
                AtomicReference atomicReference = (AtomicReference) this.payload;
                ((Document) atomicReference.get()).paymentCount = num;
                documentListPresenter.getViewState().changeDocumentState(num, (Document) atomicReference.get());
                return;
            case 15:
                Integer num2 = (Integer) obj;
                DocumentPresenter documentPresenter = (DocumentPresenter) this.target;
                // Payment state picks the action: ordinal 0 with a positive count, or ordinal 2,
                // checks the document; ordinal 1, or ordinal 0 with a count of 0 or less, opens
                // payment editing with -1; any other ordinal does nothing. E.g. ordinal 0 and 3
                // payments checks, ordinal 0 and 0 payments edits.
                int ordinal = documentPresenter.document.getPaymentState().ordinal();
                Document document = (Document) this.payload;
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        if (ordinal != 2) {
                            return;
                        }
                        documentPresenter.checkDocument(document);
                        return;
                    }
                } else if (num2.intValue() > 0) {
                    documentPresenter.checkDocument(document);
                    return;
                }
                documentPresenter.getViewState().editPayments(-1);
                return;
            case 17:
                Uri uri = (Uri) obj;
                DocumentsInfoPresenter documentsInfoPresenter = (DocumentsInfoPresenter) this.target;
                documentsInfoPresenter.loading = false;
                // A null Uri means there is no export result to report; loading is cleared and
                // progress closed either way.
                if (uri != null) {
                    documentsInfoPresenter.getViewState().onExportCompleted((ExportAction) this.payload, uri);
                }
                documentsInfoPresenter.getViewState().closeProgress();
                return;
            case 18:
                Optional optional2 = (Optional) obj;
                ExpenseListPresenter expenseListPresenter = (ExpenseListPresenter) this.target;
                ExpenseCategory expenseCategory = (ExpenseCategory) optional2.value;
                Expense expense = (Expense) this.payload;
                // An empty Optional leaves the expense's category fields unchanged; the cast below
                // needs the payload to be a CloudExpense.
                if (expenseCategory != null) {
                    expense.categoryId = expenseCategory.categoryId;
                    expense.categoryName = expenseCategory.name;
                }
                expenseListPresenter.loading = false;
                expenseListPresenter.getViewState().addExpense((CloudExpense) expense);
                return;
            case 20:
                Boolean bool2 = (Boolean) obj;
                GalleryImagePresenter galleryImagePresenter = (GalleryImagePresenter) this.target;
                // The Boolean result is not read; the layout refresh and clearing of currentImage
                // happen whatever it is.
                galleryImagePresenter.updateGalleryLayout(true);
                galleryImagePresenter.currentImage = null;
                Log.d("DEBUG_TAG", "save tovar image " + ((String) this.payload));
                return;
            case 24:
                Boolean bool3 = (Boolean) obj;
                PrintFormPresenter printFormPresenter = (PrintFormPresenter) this.target;
                // The completion callback fires only on true, but the form's database state is
                // restored on both outcomes.
                if (bool3.booleanValue()) {
                    ((BaseCallback) this.payload).onComplete();
                }
                printFormPresenter.printForm.restoreDbState();
                return;
            default:
                // Default branch for any step not listed above: obj is the list to print with the
                // payload's print form, and progress closes before printDocuments is called.
                List list = (List) obj;
                PrintListPresenter printListPresenter = (PrintListPresenter) this.target;
                printListPresenter.loading = false;
                printListPresenter.getViewState().closeProgress();
                printListPresenter.getViewState().printDocuments((PrintForm) this.payload, list);
                return;
        }
    }

    /**
     * Maps one chain result to the next source, mostly a Single; step 26 returns an Observable,
     * and steps 3 and 11 return whatever their helper calls give back.
     */
    @Override
    public final Object apply(Object obj) {
        Single d;
        switch (this.step) {
            case 2:
                Boolean bool = (Boolean) obj;
                CloudBackupListPresenter cloudBackupListPresenter = (CloudBackupListPresenter) this.target;
                // True runs backup operation 5 on the payload file through the transaction
                // repository; false emits FALSE without touching it.
                if (bool.booleanValue()) {
                    TransactionRepository transactionRepository = cloudBackupListPresenter.transactionRepository;
                    d = new SingleCreate(new CloudSingleSource(transactionRepository, (BackupFile) this.payload, 5));
                } else {
                    d = Single.just(Boolean.FALSE);
                }
                return d;
            case 3:
                Boolean bool2 = (Boolean) obj;
                // The incoming Boolean is not read; the two strings in target and payload are the
                // arguments for the conversion.
                return CloudDbHelper.convertLocalDb((String) this.target, (String) this.payload);
            case 4:
                String documentIds = (String) obj;
                // The ids are saved in the payload holder before the query Single replaces them in
                // the chain, so later stages can still read them.
                CloudDocumentListPresenter cloudDocumentListPresenter = (CloudDocumentListPresenter) this.target;
                ((AtomicReference) this.payload).set(documentIds);
                CloudDocumentRepository cloudDocumentRepository = cloudDocumentListPresenter.cloudDocumentRepository;
                String userEmail = CloudAuthManager.getUserEmail();
                return new SingleCreate(new CallbackDispatcher(cloudDocumentRepository, documentIds, (Object) userEmail, 0));
            case 5:
                Integer num = (Integer) obj;
                CloudProfileListPresenter cloudProfileListPresenter = (CloudProfileListPresenter) this.target;
                // A positive count blocks the operation: the active-profile toast shows and FALSE
                // is emitted; zero or less runs profile operation 1 on the payload profile.
                if (num.intValue() > 0) {
                    GuiUtils.showToastOrDefault(ResUtils.getString(R.string.template_active_profile));
                    d = Single.just(Boolean.FALSE);
                } else {
                    ProfileRepository profileRepository = cloudProfileListPresenter.profileRepository;
                    Profile profile = (Profile) this.payload;
                    d = new SingleCreate(new ProfileOperation(profileRepository, profile, 1));
                }
                return d;
            case 6:
                Boolean bool3 = (Boolean) obj;
                // The incoming value is copied into the shared flag before branching, so later
                // stages can read it; true emits FALSE, false runs profile operation 2 on the
                // presenter's profile.
                CloudProfilePresenter cloudProfilePresenter = (CloudProfilePresenter) this.target;
                ((AtomicBoolean) this.payload).set(bool3.booleanValue());
                if (bool3.booleanValue()) {
                    d = Single.just(Boolean.FALSE);
                } else {
                    ProfileRepository profileRepository2 = cloudProfilePresenter.profileRepository;
                    d = new SingleCreate(new ProfileOperation(profileRepository2, cloudProfilePresenter.profile, 2));
                }
                return d;
            case 10:
                Boolean bool4 = (Boolean) obj;
                CloudUserPresenter cloudUserPresenter = (CloudUserPresenter) this.target;
                // Worked cases: a new-model permission with true sets the flag and emits FALSE; an
                // older-model permission with true goes through operation 2; false, in either
                // model, takes the last branch.
                boolean newModelFlag = cloudUserPresenter.permission.isNewModel() && bool4.booleanValue();
                AtomicBoolean atomicBoolean = (AtomicBoolean) this.payload;
                atomicBoolean.set(newModelFlag);
                if (atomicBoolean.get()) {
                    d = Single.just(Boolean.FALSE);
                } else if (bool4.booleanValue()) {
                    PermissionRepository permissionRepository = cloudUserPresenter.permissionRepository;
                    Permission permission = cloudUserPresenter.permission;
                    d = new SingleCreate(new PermissionSingleSource(permissionRepository, permission, 2));
                } else {
                    // Store a new permission and grant access to the target user in one batch
                    PermissionManager permissionManager = cloudUserPresenter.permissionManager;
                    Permission newPermission = cloudUserPresenter.permission;
                    String senderEmail = CloudAuthManager.getUserEmail();
                    String ownerId = CloudAuthManager.getUserId();
                    StringPreference.Builder storeBuilder = StringPreference.c("preference_selected_store");
                    storeBuilder.b("store_1");
                    // The store id comes from the selected-store preference, with store_1 as the
                    // default when none is saved.
                    String storeId = storeBuilder.a().d();
                    newPermission.setSenderEmail(senderEmail);
                    newPermission.setOwnerId(ownerId);
                    newPermission.setStoreId(storeId);
                    WriteBatch batch = FirebaseFirestore.getInstance().batch();
                    // document() with no path makes a reference with a freshly generated id, which
                    // is copied into the permission before the write is queued so the stored
                    // record holds its own id.
                    DocumentReference reference = permissionManager.permissionRepository.getPermissionsCollection().document();
                    newPermission.setStorageId(reference.getId());
                    // SetOptions.merge() writes the given fields into the document instead of
                    // replacing the whole document.
                    batch.set(reference, newPermission, SetOptions.merge());
                    String targetEmail = newPermission.getTargetEmail();
                    AccessRepository accessRepository = permissionManager.accessRepository;
                    // The batch is only assembled here; it is handed with the target email to the
                    // access repository task with mode 25, and this method commits nothing itself.
                    d = new SingleCreate(new CallbackDispatcher(accessRepository, batch, targetEmail, 25));
                }
                return d;
            case 11:
                Boolean bool5 = (Boolean) obj;
                ContrasListPresenter contrasListPresenter = (ContrasListPresenter) this.target;
                // Ignores the Boolean and writes only the first item of the contras repository to
                // the payload Uri.
                return ModelProvider.createFileWriter().writeObjectToFile((FileWriteObject) contrasListPresenter.contrasRepository.items.get(0), (Uri) this.payload);
            case 13:
                Boolean bool6 = (Boolean) obj;
                Document listDocument = ((DocumentListPresenter) this.target).documentRepository.document;
                // Ignores the Boolean and starts deletion with the presenter's current document,
                // the payload string and the flag true.
                return new SingleCreate(new DeleteDocumentsSource(listDocument, (String) this.payload, true));
            case 19:
                String str2 = (String) obj;
                // The string is saved in the shared holder before task 15 runs on the current
                // tovar, so later stages still have it.
                GalleryImagePresenter galleryImagePresenter = (GalleryImagePresenter) this.target;
                ((AtomicReference) this.payload).set(str2);
                TovarRepository repository = galleryImagePresenter.getRepository();
                Tovar currentTovar = galleryImagePresenter.getCurrentTovar();
                return new SingleCreate(new TaskDispatcher(15, repository, currentTovar));
            case 21:
                ((AtomicReference) this.target).set((String) obj);
                // Same pattern: the string is saved in the target holder, then the payload image's
                // deleteAsync result continues the chain.
                return ((TovarImage) this.payload).deleteAsync();
            case 25:
                ArrayList arrayList = (ArrayList) obj;
                PrintListPresenter printListPresenter = (PrintListPresenter) this.target;
                DocLineParams docLineParams = (DocLineParams) this.payload;
                // The column list is attached to the params object before it reaches
                // DocumentLinesQuery with mode 1.
                docLineParams.tovarCustomColumns = arrayList;
                DocumentLinesRepository documentLinesRepository = printListPresenter.documentLinesRepository;
                return new SingleCreate(new DocumentLinesQuery(documentLinesRepository, docLineParams, 1));
            case 26:
                ((AtomicReference) this.target).set((ArrayList) obj);
                List list = (List) this.payload;
                // A null payload list throws NullPointerException with the message source is null;
                // otherwise each element is emitted in list order.
                ObjectHelper.requireNonNull(list, "source is null");
                return new ObservableFromIterable(list);
            case 28:
                ArrayList arrayList2 = (ArrayList) obj;
                PrintListPresenter printListPresenter2 = (PrintListPresenter) this.target;
                TovarListParams tovarListParams = (TovarListParams) this.payload;
                // As in step 25, the columns go into the params first, then TovarListQuery runs
                // with mode 0.
                tovarListParams.tovarCustomColumns = arrayList2;
                TovarRepository tovarRepository = printListPresenter2.tovarRepository;
                return new SingleCreate(new TovarListQuery(tovarRepository, tovarListParams, 0));
            // Default branch for steps not listed above. The list goes into the target holder,
            // then the value id is matched by name() against the barcode image ids, first match
            // winning; e.g. a match at position 2 emits 2, while no match and a match at position
            // 0 both emit 0.
            default:
                ((AtomicReference) this.target).set((List) obj);
                PrintValueId printValueId = ((PrintValue) this.payload).valueId;
                // Index of the value id among the barcode image ids, 0 if it is not there
                int foundIndex = 0;
                int index = 0;
                while (true) {
                    if (index < BarcodeImagesPrintValueIdArrays.printValueIds.size()) {
                        if (printValueId.name().equals(BarcodeImagesPrintValueIdArrays.printValueIds.get(index).name())) {
                            foundIndex = index;
                            break;
                        } else {
                            index++;
                        }
                    } else {
                        break;
                    }
                }
                return Single.just(Integer.valueOf(foundIndex));
        }
    }

    /**
     * Ignores the step; true animates the document's current stock state, while false puts back
     * the payload stock state and shows it without animation.
     */
    @Override
    public final void onBooleanResult(boolean result) {
        DocumentPresenter documentPresenter = (DocumentPresenter) this.target;
        if (result) {
            documentPresenter.getViewState().animateDocStockStateChanged(documentPresenter.document.stockState);
            return;
        }
        documentPresenter.document.stockState = (DocumentStockState) this.payload;
        documentPresenter.getViewState().setDocumentStockState(documentPresenter.document.stockState);
    }

    /**
     * Branches on the step; the payload is a Bundle in step 14, a PrintSection in step 22 and a
     * PrintValue in the default branch.
     */
    @Override
    public final void onComplete() {
        int i = this.step;
        Object obj = this.payload;
        Object presenter = this.target;
        switch (i) {
            case 14:
                DocumentPresenter documentPresenter = (DocumentPresenter) presenter;
                // State is restored from the Bundle before the lines reload, so the reload runs
                // against the restored document.
                documentPresenter.document.restoreState((Bundle) obj);
                documentPresenter.loadDocLines(true, false, true, true, false, false);
                return;
            case 22:
                PrintFormPresenter printFormPresenter = (PrintFormPresenter) presenter;
                printFormPresenter.loading = false;
                // Step 22 passes -2 as the record id with the payload section, where the default
                // branch passes the print value's own record id and section.
                printFormPresenter.getViewState().editPrintValue(-2, printFormPresenter.printForm.formId, (PrintSection) obj);
                return;
            default:
                PrintFormPresenter printFormPresenter2 = (PrintFormPresenter) presenter;
                printFormPresenter2.loading = false;
                PrintFormView viewState = printFormPresenter2.getViewState();
                PrintValue printValue = (PrintValue) obj;
                viewState.editPrintValue(printValue.recordId, printFormPresenter2.printForm.formId, printValue.section);
                return;
        }
    }

    /**
     * Ignores the step; builds the export object for the payload documents on the subscribing
     * thread, then emits that same list.
     */
    @Override
    public final void subscribe(SingleEmitter singleEmitter) {
        DocumentsInfoPresenter documentsInfoPresenter = (DocumentsInfoPresenter) this.target;
        String title = documentsInfoPresenter.title;
        CloudDocumentInfoWriteObject cloudDocumentInfoWriteObject = new CloudDocumentInfoWriteObject();
        cloudDocumentInfoWriteObject.rows = new ArrayList<>();
        // The object starts with 11 value slots and the presenter's title as file name, and it is
        // stored on the presenter before its rows are filled.
        cloudDocumentInfoWriteObject.values = new FileWriteValue[11];
        cloudDocumentInfoWriteObject.fileName = title;
        documentsInfoPresenter.cloudDocumentInfoWriteObject = cloudDocumentInfoWriteObject;
        cloudDocumentInfoWriteObject.rows = new ArrayList<>();
        ArrayList arrayList = (ArrayList) this.payload;
        // One row per document, built from the document and its loadSummary(); an empty list gives
        // no rows and still succeeds.
        for (Document document : (ArrayList<Document>) arrayList) {
            cloudDocumentInfoWriteObject.rows.add(cloudDocumentInfoWriteObject.buildInfoValues(document, document.loadSummary()));
        }
        // The provider is set before onSuccess, so anything reacting to the emitted list already
        // finds it on the presenter.
        documentsInfoPresenter.fileObjectProvider = new DocumentsInfoHandler(documentsInfoPresenter, 1);
        singleEmitter.onSuccess(arrayList);
    }
}

/*
 * One object implements many callback interfaces, and each target is the single object b, cast by
 * whichever method the caller invokes. The mode in a picks the branch inside the methods that
 * switch on it. Methods that ignore a assume b is of the one type they cast to. The branches
 * forward UI events to views and activities, save choices to preferences, post EventBus events,
 * and run blocking cloud or file work inside SingleOnSubscribe.subscribe, which reports the
 * outcome to the emitter.
 */
package com.google.firebase.sessions;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.preference.Preference;

import app.listeners.ResultSuccessListener;

import com.github.wrdlbrnft.betterbarcodes.reader.BarcodeReader;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.firestore.AggregateSource;
import com.google.firebase.firestore.Query;
import com.google.firebase.storage.StorageReference;
import com.renvotec.app.R;
import com.renvotec.app.StockApp;
import com.renvotec.app.data.callbacks.BaseCallback;
import com.renvotec.app.data.callbacks.BooleanResultCallback;
import com.renvotec.app.data.callbacks.StringResultCallback;
import com.renvotec.app.data.managers.ConnectionManager;
import com.renvotec.app.data.managers.LogManager;
import com.renvotec.app.data.managers.RxManager;
import com.renvotec.app.data.managers.billing.domain.provider.impl.SupportInfoProviderImpl;
import com.renvotec.app.data.managers.WriteFileCompletable;
import com.renvotec.app.data.models.GroupStore;
import com.renvotec.app.data.models.firebase.PermissionAccess;
import com.renvotec.app.data.models.firebase.PrintAccess;
import com.renvotec.app.data.models.firebase.PrintFontFile;
import com.renvotec.app.data.models.print.impl.PdfBodyDataLinesRender;
import com.renvotec.app.data.models.print.impl.document.body.PdfDocumentBodyRender;
import com.renvotec.app.data.models.print.impl.tovar.body.PdfTovarBodyRender;
import com.renvotec.app.data.prefs.AppPrefs;
import com.renvotec.app.data.repos.customcolumns.CustomColumnBaseRepository;
import com.renvotec.app.data.repos.firebase.BaseOnlineRepository;
import com.renvotec.app.data.repos.firebase.CloudDataRepository;
import com.renvotec.app.data.repos.firebase.PrintFontOnlineRepository;
import com.renvotec.app.data.repos.firebase.TransactionRepository;
import com.renvotec.app.data.repos.firebase.ErrorForwardingListener;
import com.renvotec.app.events.ChangePrintFormAccessEvent;
import com.renvotec.app.events.ChangeStoreAccessEvent;
import com.renvotec.app.events.ui.SetGroupStoreVisibleEvent;
import com.renvotec.app.mvp.ActionHandler;
import com.renvotec.app.ui.activities.capture.CloudExternalCaptureActivity;
import com.renvotec.app.ui.activities.capture.CloudMLKitCaptureActivity;
import com.renvotec.app.ui.activities.capture.CloudVisionCaptureActivity;
import com.renvotec.app.ui.activities.capture.CloudZxingCaptureActivity;
import com.renvotec.app.ui.activities.capture.CloudZxingVerticalCaptureActivity;
import com.renvotec.app.ui.adapters.CloudPrintFormsAccessAdapter;
import com.renvotec.app.ui.components.prefs.MultilineCheckboxPreference;
import com.renvotec.app.ui.components.views.BarcodeEditView;
import com.renvotec.app.ui.components.views.CalcEditQuantityView;
import com.renvotec.app.ui.components.views.EditValueHandler;
import com.renvotec.app.ui.components.views.TouchableSwitch;
import com.renvotec.app.ui.components.views.customcolumns.CustomColumnBaseView;
import com.renvotec.app.utils.FileUtils;
import com.renvotec.app.utils.ResUtils;
import com.valrarex.prefswrapper.typedprefs.BooleanPreference;
import com.valrarex.prefswrapper.typedprefs.LongPreference;
import com.valrarex.scanbarcode.zxing.ZxingVerticalCaptureActivity;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.operators.completable.CompletableCreate;

import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Pair;
import kotlin.collections.MapsKt;

import org.greenrobot.eventbus.EventBus;

public final class MixedCallbackDispatcher implements PdfBodyDataLinesRender.CreateColumnListener, SingleOnSubscribe, BaseCallback, TouchableSwitch.OnChangeListener, Consumer, Preference.OnPreferenceClickListener, StringResultCallback, ActivityResultCallback, EditValueHandler.OnEditListener, BooleanResultCallback, BarcodeReader.Callback {
    public final int a;
    public final Object b;

    /**
     * The mode must match the interface the caller will invoke and the type of obj. A mismatch
     * surfaces as ClassCastException when the callback fires.
     */
    public MixedCallbackDispatcher(Object obj, int mode) {
        this.a = mode;
        this.b = obj;
    }

    /**
     * The value is written to the decimalQuantity preference before configureInput() runs on the
     * view.
     */
    @Override
    public void onStringResult(String str) {
        CalcEditQuantityView calcEditQuantityView = (CalcEditQuantityView) this.b;
        calcEditQuantityView.getClass();
        StockApp.getPrefsManager().decimalQuantity.setValue(str);
        calcEditQuantityView.configureInput();
    }

    /**
     * Mode 18 forwards the value as a string. Every other mode treats it as a Throwable and passes
     * its localized message, which may be null, to the ActionHandler.
     */
    @Override
    public void accept(Object obj) {
        switch (this.a) {
            case 18:
                ((StringResultCallback) this.b).onStringResult((String) obj);
                break;
            default:
                ((ActionHandler) this.b).handleAction(((Throwable) obj).getLocalizedMessage());
                break;
        }
    }

    /**
     * Modes 10 to 14 restart scanning in the matching capture activity. Any other mode regenerates
     * the barcode on a BarcodeEditView.
     */
    @Override
    public void onComplete() {
        switch (this.a) {
            case 10:
                ((CloudExternalCaptureActivity) this.b).restartScan();
                break;
            case 11:
                ((CloudMLKitCaptureActivity) this.b).restartScan();
                break;
            case 12:
                ((CloudVisionCaptureActivity) this.b).restartScan();
                break;
            case 13:
                ((CloudZxingCaptureActivity) this.b).restartScan();
                break;
            case 14:
                ((CloudZxingVerticalCaptureActivity) this.b).restartScan();
                break;
            default:
                ((BarcodeEditView) this.b).generateBarcode();
                break;
        }
    }

    /**
     * The edit text carries the store id in its tag and the name in its text. Both are also saved
     * as the selected move destination, so the choice survives outside this view.
     */
    @Override
    public void onValueEdited(int storeId, String storeName) {
        Integer tag = Integer.valueOf(storeId);
        EditText editText = (EditText) this.b;
        editText.setTag(tag);
        editText.setText(storeName);
        AppPrefs.getSelectedMoveDestStoreId().setValue(storeId);
        AppPrefs.getSelectedMoveDestStoreName().setValue(storeName);
    }

    /**
     * Mode 4 asks the document body render. Every other mode asks the tovar body render.
     */
    @Override
    public boolean canCreateColumn() {
        switch (this.a) {
            case 4:
                return PdfDocumentBodyRender.isRenderRunning((PdfDocumentBodyRender) this.b);
            default:
                return PdfTovarBodyRender.isPrintRunning((PdfTovarBodyRender) this.b);
        }
    }

    /**
     * Modes 15 to 17 announce the switch change on the default EventBus. Modes 16 and 17 first
     * update the model object, so subscribers receive it already changed. Any other mode stores
     * the state in an AtomicBoolean.
     */
    @Override
    public void onStateChanged(boolean z) {
        switch (this.a) {
            case 15:
                int formGroupType = CloudPrintFormsAccessAdapter.FORM_GROUP_TYPE_NONE;
                EventBus bus = EventBus.getDefault();
                ChangePrintFormAccessEvent changePrintFormAccessEvent = new ChangePrintFormAccessEvent();
                changePrintFormAccessEvent.printAccess = (PrintAccess) this.b;
                changePrintFormAccessEvent.enabled = z;
                bus.post(changePrintFormAccessEvent);
                break;
            case 16:
                PermissionAccess permissionAccess = (PermissionAccess) this.b;
                permissionAccess.setHasAccess(z);
                EventBus bus2 = EventBus.getDefault();
                ChangeStoreAccessEvent changeStoreAccessEvent = new ChangeStoreAccessEvent();
                changeStoreAccessEvent.permissionAccess = permissionAccess;
                changeStoreAccessEvent.enabled = z;
                bus2.post(changeStoreAccessEvent);
                break;
            case 17:
                GroupStore groupStore = (GroupStore) this.b;
                groupStore.flag = z;
                EventBus bus3 = EventBus.getDefault();
                SetGroupStoreVisibleEvent setGroupStoreVisibleEvent = new SetGroupStoreVisibleEvent();
                setGroupStoreVisibleEvent.groupStore = groupStore;
                bus3.post(setGroupStoreVisibleEvent);
                break;
            default:
                ((AtomicBoolean) this.b).set(z);
                break;
        }
    }

    @Override
    public void onBooleanResult(boolean z) {
        // 0 and 8 are View.VISIBLE and View.GONE. The same flag is saved under
        // preferences_show_extended_views, which defaults to false.
        int visibility = z ? 0 : 8;
        ((LinearLayout) this.b).setVisibility(visibility);
        BooleanPreference.Builder builder = BooleanPreference.builder("preferences_show_extended_views");
        builder.setDefaultValue(false);
        builder.build().setValue(z);
    }

    /**
     * Returning true marks the click as handled. A missing settings listener makes the click a
     * no-op.
     */
    @Override
    public boolean onPreferenceClick(Preference preference) {
        MultilineCheckboxPreference.CheckBoxSettingsClickListener checkBoxSettingsClickListener = ((MultilineCheckboxPreference) this.b).checkBoxSettingsClickListener;
        if (checkBoxSettingsClickListener != null) {
            checkBoxSettingsClickListener.onSettingsClick();
        }
        return true;
    }

    /**
     * Every branch checks isDisposed() before emitting, so a disposed subscriber receives nothing.
     */
    @Override
    public void subscribe(SingleEmitter singleEmitter) {
        switch (this.a) {
            case 6:
                // Mode 6 loads columns. On an exception with a live emitter, the error is emitted.
                // With a disposed emitter, control falls through to the dispose check below and
                // returns.
                CustomColumnBaseRepository customColumnBaseRepository = (CustomColumnBaseRepository) this.b;
                customColumnBaseRepository.getClass();
                ArrayList arrayList = new ArrayList();
                try {
                    arrayList = customColumnBaseRepository.loadColumns(singleEmitter);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (!singleEmitter.isDisposed()) {
                        singleEmitter.onError(e);
                        return;
                    }
                }
                if (singleEmitter.isDisposed()) {
                    return;
                }
                singleEmitter.onSuccess(arrayList);
                return;
            case 7:
                // Mode 7 blocks on the deleteUserStorage callable with the current user id and
                // emits true once it returns. Any failure, including one from Tasks.await, goes to
                // onError.
                CloudDataRepository cloudDataRepository = (CloudDataRepository) this.b;
                try {
                    cloudDataRepository.getClass();
                    Tasks.await(cloudDataRepository.getFunctions().getHttpsCallable("deleteUserStorage").call(MapsKt.mapOf(new Pair("userId", ConnectionManager.getInstance().userId))));
                    if (singleEmitter.isDisposed()) {
                        return;
                    }
                    singleEmitter.onSuccess(Boolean.TRUE);
                    return;
                } catch (Exception e2) {
                    if (singleEmitter.isDisposed()) {
                        return;
                    }
                    singleEmitter.onError(e2);
                    return;
                }
            case 8:
                // Mode 8 lists fonts. The first entry is the default font with an empty URL,
                // followed by one entry per file under fonts/ with its download URL. Any failure
                // discards the partial list and emits the error.
                PrintFontOnlineRepository printFontOnlineRepository = (PrintFontOnlineRepository) this.b;
                printFontOnlineRepository.getClass();
                ArrayList arrayList2 = new ArrayList();
                arrayList2.add(new PrintFontFile(ResUtils.getString(R.string.font_default), ""));
                StorageReference fontsReference = printFontOnlineRepository.storageRoot.child("fonts/");
                try {
                    for (StorageReference storageReference : Tasks.await(fontsReference.listAll()).getItems()) {
                        arrayList2.add(new PrintFontFile(storageReference.getName(), BaseOnlineRepository.fetchDownloadUrl(storageReference)));
                    }
                } catch (Exception e3) {
                    e3.printStackTrace();
                    if (!singleEmitter.isDisposed()) {
                        singleEmitter.onError(e3);
                    }
                    return;
                }
                if (singleEmitter.isDisposed()) {
                    return;
                }
                singleEmitter.onSuccess(arrayList2);
                return;
            case 9:
                // Mode 9 counts transactions on the server whose timeStamp is later than the last
                // executed one stored for this user. With the default of 0 the bound is the epoch,
                // so every later transaction counts. The listeners deliver the count or the error.
                Query query = ((TransactionRepository) this.b).getTransactionsCollection();
                LongPreference.Builder lastTransactionBuilder = LongPreference.builder("preferences_last_executed_transaction" + ConnectionManager.getUserId());
                lastTransactionBuilder.setDefaultValue(0L);
                long lastTimestamp = lastTransactionBuilder.build().getValue();
                query.whereGreaterThan("timeStamp", new Date(lastTimestamp)).count().get(AggregateSource.SERVER).addOnSuccessListener(new ResultSuccessListener(singleEmitter, 14)).addOnFailureListener(new ErrorForwardingListener(singleEmitter, 7));
                return;
            case 24:
                // Mode 24 treats b as a Throwable. It replaces crash.txt in the cache directory
                // with the stack trace, device info and app info, written through a completable.
                // It then emits a one-element list holding that path.
                String str = FileUtils.getCacheDir2() + "/crash.txt";
                FileUtils.deleteFile(str);
                SupportInfoProviderImpl supportInfoProvider = StockApp.getInstance().getAppComponent().getSupportInfoProvider();
                String str2 = Log.getStackTraceString((Throwable) this.b) + "\n" + supportInfoProvider.getDeviceInfo() + "\n" + supportInfoProvider.getAppInfo();
                RxManager rxManager = LogManager.rxManager;
                rxManager.subscribeCompletableDefault(new CompletableCreate(new WriteFileCompletable(str2, str)));
                ArrayList arrayList3 = new ArrayList();
                arrayList3.add(str);
                if (singleEmitter.isDisposed()) {
                    return;
                }
                singleEmitter.onSuccess(arrayList3);
                return;
            default:
                // Any other mode zips a directory into the Uri and emits the boolean that
                // zipDirectoryToUri returns. Exceptions go to onError.
                Uri uri = (Uri) this.b;
                boolean zipped;
                try {
                    zipped = FileUtils.zipDirectoryToUri(uri);
                } catch (Exception e4) {
                    e4.printStackTrace();
                    if (!singleEmitter.isDisposed()) {
                        singleEmitter.onError(e4);
                    }
                    return;
                }
                if (singleEmitter.isDisposed()) {
                    return;
                }
                singleEmitter.onSuccess(Boolean.valueOf(zipped));
                return;
        }
    }

    @Override
    public void onActivityResult(Object obj) {
        ActivityResult activityResult = (ActivityResult) obj;
        int defaultIndex = CustomColumnBaseView.DEFAULT_INDEX;
        CustomColumnBaseView customColumnBaseView = (CustomColumnBaseView) this.b;
        customColumnBaseView.getClass();
        Intent intent = activityResult.getData();
        if (activityResult.getResultCode() == -1 && intent != null) {
            int intExtra = intent.getIntExtra("SCAN_VIEW_ID_EXTRAS", -1);
            String stringExtra = intent.getStringExtra("BARCODE");
            View viewFindViewById = customColumnBaseView.findViewById(intExtra);
            if (viewFindViewById instanceof BarcodeEditView) {
                ((BarcodeEditView) viewFindViewById).setBarcode(stringExtra);
            }
        }
    }

    /**
     * Scanning stops before the result is handled, so the reader does not go on scanning while the
     * result is processed.
     */
    @Override
    public void onResult(String str) {
        ZxingVerticalCaptureActivity zxingVerticalCaptureActivity = (ZxingVerticalCaptureActivity) this.b;
        zxingVerticalCaptureActivity.barcodeReaderView.stopScanning();
        zxingVerticalCaptureActivity.handleResult(str);
    }
}

/*
 * Keeps the local stock database in step with a shared stream of transactions and saves new
 * transactions to Firestore. TransactionListener loads a batch and calls onTransactionsLoaded,
 * which runs it on an io thread through TransactionTask while the executing flag keeps a second
 * batch from starting. The per-transaction methods here apply one item and move the last-executed
 * marker in CloudAppPrefs. The enabled flag gates loading: enable, disable and the file-load
 * events toggle it, and startListening schedules the next load. Events from executors collect in
 * pendingEvents until sendPendingEvents posts them.
 */
package com.renvotec.app.data.managers;

import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.tasks.Tasks;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.WriteBatch;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageException;
import com.google.gson.Gson;
import com.renvotec.app.CloudStockApp;
import com.renvotec.app.R;
import com.renvotec.app.data.database.CloudDbHelper;
import com.renvotec.app.data.database.DbRecoverHelper;
import com.renvotec.app.data.database.StockDbHelper;
import com.renvotec.app.data.models.Connection;
import com.renvotec.app.data.models.firebase.FirebaseObject;
import com.renvotec.app.data.models.firebase.ImportBackupInfo;
import com.renvotec.app.data.models.firebase.LogObject;
import com.renvotec.app.data.models.firebase.LogType;
import com.renvotec.app.data.models.firebase.Transaction;
import com.renvotec.app.data.models.transactions.ExecutorProvider;
import com.renvotec.app.data.models.transactions.FailedTransaction;
import com.renvotec.app.data.models.transactions.OwnTransactionExecutor;
import com.renvotec.app.data.models.transactions.TransactionExecutor;
import com.renvotec.app.data.models.transactions.TransactionObjectsConverter;
import com.renvotec.app.data.models.transactions.TransactionWrapper;
import com.renvotec.app.data.prefs.CloudAppPrefs;
import com.renvotec.app.data.repos.firebase.BackupRepository;
import com.renvotec.app.data.repos.firebase.TransactionCompleteListener;
import com.renvotec.app.data.repos.firebase.TransactionFailureListener;
import com.renvotec.app.data.repos.firebase.TransactionRepository;
import com.renvotec.app.events.BaseEvent;
import com.renvotec.app.events.CLearAllTablesEvent;
import com.renvotec.app.events.ExecuteTransactionCountEvent;
import com.renvotec.app.events.ExecuteTransactionEvent;
import com.renvotec.app.events.ImportDatabaseEvent;
import com.renvotec.app.events.ui.StartLoadFileEvent;
import com.renvotec.app.events.ui.StopLoadFileEvent;
import com.renvotec.app.system.OperationLogger;
import com.renvotec.app.utils.CommonUtils;
import com.renvotec.app.utils.ConvertUtils;
import com.renvotec.app.utils.FileUtils;
import com.renvotec.app.utils.GuiUtils;
import com.renvotec.app.utils.ResUtils;
import com.renvotec.app.utils.StringUtils;
import com.valrarex.prefswrapper.typedprefs.BooleanPreference;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.operators.completable.CompletableCreate;
import io.reactivex.internal.operators.single.SingleCreate;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TransactionManager extends BaseManager implements TransactionListener.TransactionLoadListener, TransactionRepository.TransactionSaveListener {

    public final TransactionRepository transactionRepository;
    public final TransactionListener transactionListener;
    public final StockDbHelper stockDbHelper;
    public final BackupRepository backupRepository;

    /**
     * True while a batch run is in flight; set in onTransactionsLoaded and cleared here when that
     * run's subscription is disposed. disable waits on it and onStopLoadFileEvent checks it.
     */
    public boolean executing;
    /**
     * One fair permit, so at most one holder at a time, and waiting threads get it in arrival
     * order.
     */
    public final Semaphore writeSemaphore;
    /**
     * Transactions held back for later; savePendingWrappers saves them in list order and then
     * empties the list.
     */
    public final ArrayList<TransactionWrapper> pendingWrappers = new ArrayList<>();
    /**
     * Events queued by executed transactions, kept free of equal duplicates and posted by
     * sendPendingEvents.
     */
    public final ArrayList<BaseEvent> pendingEvents = new ArrayList<>();
    /**
     * When false, onTransactionsLoaded ignores loaded batches and startListening schedules
     * nothing.
     */
    public boolean enabled = true;

    public final CloudLogWriter logWriter;

    /**
     * Dependency injection runs before the final fields are assigned. The manager then registers
     * itself as the repository's save listener and as the listener's load target, so both call
     * back into this object.
     */
    public TransactionManager(TransactionRepository transactionRepository, TransactionListener transactionListener, StockDbHelper stockDbHelper, BackupRepository backupRepository) {
        disposables = new CompositeDisposable();
        logWriter = new CloudLogWriter();
        CloudStockApp.getCloudInstance().getCloudAppComponent().injectTransactionManager(this);
        this.transactionRepository = transactionRepository;
        transactionRepository.saveListener = this;
        this.backupRepository = backupRepository;
        this.stockDbHelper = stockDbHelper;
        writeSemaphore = new Semaphore(1, true);
        this.transactionListener = transactionListener;
        transactionListener.listener = this;
    }

    /**
     * An exception takes precedence and its message is appended to the sync error toast; a plain
     * false shows the bare error; success with no exception shows nothing.
     */
    @Override
    public void onSaveResult(boolean success, Exception exception) {
        Log.d("executesave_transaction", "transaction executed = " + success);
        if (exception != null) {
            Log.d("executesave_transaction", "transaction execute error: " + exception.getLocalizedMessage());
            GuiUtils.showToastOrDefault(ResUtils.getString(R.string.sync_error) + ": " + exception.getLocalizedMessage());
        } else if (!success) {
            GuiUtils.showToastOrDefault(ResUtils.getString(R.string.sync_error));
        }
    }

    @Override
    public void onTransactionsLoaded(ArrayList transactions) {
        // A batch that arrives while one runs, or while the manager is disabled, is dropped
        // without calling startListening.
        if (executing || !enabled) {
            return;
        }
        // An empty batch just schedules the next load.
        if (transactions.size() == 0) {
            startListening();
            return;
        }
        OperationLogger.logElapsed("start execute transaction");
        executing = true;
        // Events left over from the previous run are posted before this batch starts.
        sendPendingEvents();

        EventBus.getDefault().postSticky(new ExecuteTransactionCountEvent());

        // The work runs on an io thread and the two result handlers run on the main thread;
        // disposing the subscription clears executing.
        Disposable disposable = new SingleCreate<>(new TransactionTask(12, this, transactions))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnDispose(() -> executing = false)
                .subscribe(new TransactionTask(this, 2), new TransactionTask(this, 3));
        // Adding to a disposed CompositeDisposable would dispose the new subscription at once, so
        // a fresh container replaces it.
        if (disposables.isDisposed()) {
            disposables = new CompositeDisposable();
        }
        disposables.add(disposable);
    }

    public void savePendingWrappers() {
        for (TransactionWrapper wrapper : pendingWrappers) {
            saveTransaction(wrapper);
        }
        // Each save only starts an asynchronous commit, so the list is cleared before those
        // commits finish.
        pendingWrappers.clear();
    }

    /**
     * Clears every local table. Only when clearing succeeds does the marker move to this
     * transaction's time and a sticky CLearAllTablesEvent get posted; otherwise false is returned
     * and nothing else changes.
     */
    public boolean clearDatabase(Transaction transaction) {
        boolean result = stockDbHelper.clearAllTables();
        if (result) {
            Log.d("backup_test", "execute clear db transaction " + ConvertUtils.formatDateTimeMillisWithPrefix(new Date(transaction.getTimeStamp().getTime())));
            CloudAppPrefs.getLastExecutedTransaction().setValue(transaction.getTimeStamp().getTime());
            EventBus.getDefault().postSticky(new CLearAllTablesEvent());
        }
        return result;
    }

    public boolean executeTransaction(Transaction transaction) {
        // A transaction this device wrote (stamped with its device id) is already in the local
        // database, so an add is not applied twice: only an OwnTransactionExecutor runs for it
        // (isExecutable writes the server time stamp to the local row); any other only advances
        // the marker.
        boolean own = CloudAppPrefs.getDeviceId().getValue().equals(transaction.getDeviceId());
        FirebaseObject fireObject = TransactionObjectsConverter.convert(transaction);
        TransactionExecutor transactionExecutor = fireObject == null ? null : ExecutorProvider.createExecutor(fireObject, transaction);

        // The cases are as follows. A transaction with no convertible object skips straight to the
        // marker. A foreign transaction needs an executor whose checkByType passes. An own
        // transaction with an OwnTransactionExecutor needs isExecutable to pass. A failed check
        // returns false and leaves the marker where it was.
        if (fireObject != null && (!own || transactionExecutor instanceof OwnTransactionExecutor)) {
            if (transactionExecutor == null || !(own ? ((OwnTransactionExecutor) transactionExecutor).isExecutable() : transactionExecutor.checkByType())) {
                Log.d("run_execute_transaction", "transaction " + transaction.getObjectType() + " " + transaction.getTransactionType() + " failed");
                return false;
            } else {
                BaseEvent event = transactionExecutor.getEvent();
                // Equal events are queued only once, since contains compares with equals.
                if (event != null && !pendingEvents.contains(event)) {
                    pendingEvents.add(event);
                }
                Log.d("backup_test", "transaction " + transaction.getId() + " " + transactionExecutor.getClass().getSimpleName() + " " + transaction.getTransactionType() + " " + ConvertUtils.formatDateTimeMillisWithPrefix(new Date(transaction.getTimeStamp().getTime())) + " executed");
                // A successful execution resets the failed-transactions flag.
                CloudAppPrefs.getFailedTransactions().setValue(false);
            }
        }
        // Every true result, skipped items included, moves the marker to this transaction's time
        // in milliseconds.
        CloudAppPrefs.getLastExecutedTransaction().setValue(transaction.getTimeStamp().getTime());
        return true;
    }

    /**
     * Restores the local database from a backup named by an ImportBackupInfo transaction. Any
     * other object type returns true without touching the markers, and an empty database path
     * returns false.
     */
    public boolean importDatabaseBackup(Transaction transaction) {
        boolean result;
        boolean wasRestored = false;
        StockDbHelper dbHelper = stockDbHelper;
        FirebaseObject fireObject = TransactionObjectsConverter.convert(transaction);
        if (fireObject != null && (fireObject instanceof ImportBackupInfo))
        {
            ImportBackupInfo importInfo = (ImportBackupInfo) fireObject;

            try {
                String mDBPath = dbHelper.getFilePath();

                if (TextUtils.isEmpty(mDBPath)) {
                    return false;
                }

                // A backup URL, when given, locates the file directly; otherwise the backup name
                // is resolved under the current connection's user and store.
                boolean isUrlEmpty = TextUtils.isEmpty(importInfo.getBackupUrl());
                // the backup is restored only when it is present in the storage
                boolean backupExists;
                try {
                    if (!isUrlEmpty) {
                        backupExists = !TextUtils.isEmpty(Tasks.await(FirebaseStorage.getInstance().getReferenceFromUrl(importInfo.getBackupUrl()).getDownloadUrl()).toString());
                    } else {
                        Connection connection = ConnectionManager.getConnection();
                        backupExists = !TextUtils.isEmpty(Tasks.await(backupRepository.getBackupReference(connection.userId, connection.storeId, importInfo.getBackupName()).getDownloadUrl()).toString());
                    }
                } catch (ExecutionException | InterruptedException e) {
                    e.printStackTrace();
                    // Only a storage object-not-found error counts as a missing backup; any other
                    // failure is rethrown to the outer catch, which returns false.
                    if (!(e.getCause() instanceof StorageException) || ((StorageException) e.getCause()).getErrorCode() != StorageException.ERROR_OBJECT_NOT_FOUND) {
                        throw e;
                    }
                    backupExists = false;
                }
                if (backupExists) {
                    // The helper is closed before the file is overwritten, and the finally block
                    // reconnects it even when the restore throws.
                    dbHelper.close();
                    try {
                        if (!isUrlEmpty) {
                            wasRestored = BackupRepository.restoreBackup(mDBPath, FirebaseStorage.getInstance().getReferenceFromUrl(importInfo.getBackupUrl()));
                        } else {
                            Connection connection = ConnectionManager.getConnection();
                            wasRestored = BackupRepository.restoreBackup(mDBPath, backupRepository.getBackupReference(connection.userId, connection.storeId, importInfo.getBackupName()));
                        }
                        // When recoverDbIfNeeded reports true after a successful restore, the
                        // database is flagged as corrupted.
                        if (wasRestored && DbRecoverHelper.recoverDbIfNeeded(mDBPath)) {
                            dbHelper.flagDatabaseCorrupted();
                        }
                    } finally {
                        dbHelper.reconnect();
                    }
                    result = wasRestored;
                } else {
                    // A missing backup is not an error: both markers still advance, but no
                    // ImportDatabaseEvent is posted.
                    result = true;
                }
                // A failed restore returns false before either marker moves.
                if (!result && backupExists) {
                    return result;
                }
                CloudAppPrefs.getLastExecutedTransaction().setValue(transaction.getTimeStamp().getTime());
                CloudAppPrefs.getLastExecutedCachedTransaction().setValue(transaction.getTimeStamp().getTime());
                if (backupExists) {
                    EventBus.getDefault().postSticky(new ImportDatabaseEvent());
                }
            } catch (Exception e) {
                // Any exception, rethrown storage errors included, returns false and is recorded
                // both through FailedTransaction and as a cloud log entry.
                result = false;
                e.printStackTrace();
                FailedTransaction.logFailure(transaction, e);
                String message = "Execute import db transaction failed: " + StringUtils.exceptionToString(e);
                logWriter.writeLog(LogObject.getLog(message, LogType.executeTransactionError, transaction));
            }
        }
        else {
            result = true;
        }
        return result;
    }

    /**
     * Сохраняет транзакцию
     *
     * @param transactionWrapper объект для сохранения
     */
    public void saveTransaction(TransactionWrapper transactionWrapper) {
        TransactionRepository repository = transactionRepository;
        Log.d("executesave_transaction", "start save transaction");
        // The transaction document and its server time stamp go into one batch, so they commit
        // together.
        WriteBatch batch = repository.db.batch();
        Transaction transaction = transactionWrapper.getTransaction();
        DocumentReference reference = repository.getTransactionsCollection().document();
        // The id comes from the new document reference, so the stored document carries its own id.
        transaction.setId(reference.getId());
        batch.set(reference, transaction);
        // The time stamp set by the client is replaced with the server's clock when the batch
        // commits.
        batch.update(reference, "timeStamp", FieldValue.serverTimestamp());
        boolean invalidMainObject = transactionWrapper.isObjectAbsent();
        CloudLogWriter repositoryLogWriter = repository.logWriter;
        // The wrapper checks only write log entries; the batch is committed either way.
        if (invalidMainObject) {
            repositoryLogWriter.writeLog(LogObject.getLog("Invalid main object", LogType.saveTransactionError, transaction));
        }
        if (transactionWrapper.isObjectNull()) {
            repositoryLogWriter.writeLog(LogObject.getLog("Invalid nested objects", LogType.saveTransactionError, transaction));
        }
        Log.d("executesave_transaction", "batch commit");
        batch.commit().addOnCompleteListener(new TransactionCompleteListener(repository, 0))
                .addOnFailureListener(new TransactionFailureListener(repository, transaction));
        // When this preference is on (it is off by default), the transaction's object is also
        // written as JSON to transaction_log.txt in the storage directory through the log
        // manager's Rx helper.
        BooleanPreference.Builder builder = BooleanPreference.builder("preferences_write_transactions_to_file");
        builder.setDefaultValue(false);
        if (builder.build().getValue()) {
            String json = new Gson().toJson(transaction.getObject());
            String logPath = FileUtils.getStorageDir() + "/transaction_log.txt";
            RxManager rxManager = LogManager.rxManager;
            rxManager.subscribeCompletableDefault(new CompletableCreate(new WriteFileCompletable(json, logPath)));
        }
    }

    public void sendPendingEvents() {
        // The sticky ExecuteTransactionEvent goes out first, then each queued event in order.
        EventBus.getDefault().postSticky(new ExecuteTransactionEvent());
        // Posting iterates over a copy, so a subscriber that changes pendingEvents during post
        // does not break the loop.
        ArrayList<BaseEvent> pendingEventsCopy = new ArrayList<>(pendingEvents);
        for (BaseEvent pendingEvent : pendingEventsCopy) {
            Log.d("update_image", "send " + pendingEvent.getClass().getSimpleName() + " event");
            EventBus.getDefault().post(pendingEvent);
        }
        pendingEvents.clear();
    }

    /**
     * Registers with EventBus at most once so that the file-load events reach this object. It then
     * resets the failed-transactions flag, gives the device an id on first use and schedules a
     * load.
     */
    public void enable() {
        OperationLogger.logElapsed("enable transaction manager");
        enabled = true;
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        CloudAppPrefs.getFailedTransactions().setValue(false);

        if (TextUtils.isEmpty(CloudAppPrefs.getDeviceId().getValue())) {
            CloudAppPrefs.getDeviceId().setValue(CloudDbHelper.getCloudId());
        }

        Log.d("init_app", "device id = " + CloudAppPrefs.getDeviceId().getValue());

        startListening();
    }

    public void startListening() {
        if (!enabled) {
            return;
        }
        TransactionListener listener = transactionListener;
        // isLoading acts as a one-slot guard: only the caller that flips it from false to true
        // schedules a load, one second later, on the listener's scheduler.
        if (!listener.isLoading.compareAndSet(false, true)) {
            OperationLogger.logElapsed("Transaction listening already in progress");
        } else {
            listener.scheduler.schedule(listener::loadTransactions, 1000L, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Nothing runs until the returned Single is subscribed.
     */
    public SingleCreate createClearTransaction() {
        return new SingleCreate<>(new TransactionTask(this, 0));
    }

    /**
     * Stops loading and event delivery, then blocks the calling thread until the running batch
     * ends. It returns false when executing is still set after the wait, and the manager stays
     * disabled.
     */
    public boolean disable() {
        Log.d("run_execute_transaction", "stop transaction manager");
        OperationLogger.logElapsed("disable transaction manager");
        enabled = false;
        transactionListener.isLoading.set(false);
        transactionListener.stopListening();
        EventBus.getDefault().unregister(this);

        // waits for the running execution to finish
        int timeOutMillis = 10000 / 100;
        // The counter holds a number of polls, not milliseconds: 10000 / 100 gives 100 polls of
        // 100 ms each, about ten seconds in total.
        while(executing) {
            CommonUtils.sleepFor(100);
            --timeOutMillis;
            if (timeOutMillis <= 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Runs on the main thread; it stops new batches from being taken but does not cancel a running
     * one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStartLoadFileEvent(StartLoadFileEvent event) {
        Log.d("run_execute_transaction", "start load event");
        OperationLogger.logElapsed("disable transaction manager");
        enabled = false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStopLoadFileEvent(StopLoadFileEvent event) {
        // If a batch is executing when loading stops, the manager stays disabled and listening is
        // not restarted here.
        if (!executing) {
            Log.d("run_execute_transaction", "stop load event");
            OperationLogger.logElapsed("enable transaction manager");
            enabled = true;
            startListening();
        }
    }

    // Disables the manager once the running execution ends and emits whether that happened in time.
    public io.reactivex.Single<Boolean> createExecuteSingle() {
        return new SingleCreate<>(new TransactionTask(this, 1));
    }
}

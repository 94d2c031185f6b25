/*
 * Turns a deserialized firebase object into the executor that applies its transaction, and
 * attaches to that executor the cloud-side object it will write. createExecutor picks one branch
 * by the runtime type of the object. Most branches build the cloud object straight from the
 * firebase object. The others start from an empty cloud object with id 0, give it a fresh
 * CloudLogWriter, run the app component's injector on it, and copy the cloud id. They then fill
 * the local id from an integer query keyed on that cloud id. A null object, or a type with no
 * branch, returns null, so callers must check the result.
 */
package com.renvotec.app.data.models.transactions;

import com.renvotec.app.CloudStockApp;
import com.renvotec.app.data.database.orm.BaseTable;
import com.renvotec.app.data.database.orm.tables.CloudCustomColumnTable;
import com.renvotec.app.data.database.orm.tables.CloudDocLineTable;
import com.renvotec.app.data.database.orm.tables.CloudDocumentPaymentsTable;
import com.renvotec.app.data.database.orm.tables.CloudExpensesTable;
import com.renvotec.app.data.database.orm.tables.CloudMeasureTable;
import com.renvotec.app.data.database.orm.tables.CloudTagTable;
import com.renvotec.app.data.database.orm.tables.CloudTovarImageTable;
import com.renvotec.app.data.managers.CloudLogWriter;
import com.renvotec.app.data.managers.PriceManager;
import com.renvotec.app.data.models.CloudContragent;
import com.renvotec.app.data.models.CloudCustomColumn;
import com.renvotec.app.data.models.CloudDocument;
import com.renvotec.app.data.models.CloudDocumentLines;
import com.renvotec.app.data.models.CloudDocumentPayment;
import com.renvotec.app.data.models.CloudExpense;
import com.renvotec.app.data.models.CloudExpenseCategory;
import com.renvotec.app.data.models.CloudGroupStore;
import com.renvotec.app.data.models.CloudMeasure;
import com.renvotec.app.data.models.CloudStore;
import com.renvotec.app.data.models.CloudTag;
import com.renvotec.app.data.models.CloudTovar;
import com.renvotec.app.data.models.CloudTovarCustomColumn;
import com.renvotec.app.data.models.CloudTovarCustomListColumnValue;
import com.renvotec.app.data.models.CloudTovarGroup;
import com.renvotec.app.data.models.CloudTovarImage;
import com.renvotec.app.data.models.CloudTovarTag;
import com.renvotec.app.data.models.firebase.Contragent;
import com.renvotec.app.data.models.firebase.CustomColumn;
import com.renvotec.app.data.models.firebase.Document;
import com.renvotec.app.data.models.firebase.DocumentLines;
import com.renvotec.app.data.models.firebase.DocumentPayment;
import com.renvotec.app.data.models.firebase.Expense;
import com.renvotec.app.data.models.firebase.ExpenseCategory;
import com.renvotec.app.data.models.firebase.FirebaseObject;
import com.renvotec.app.data.models.firebase.GroupStore;
import com.renvotec.app.data.models.firebase.Measure;
import com.renvotec.app.data.models.firebase.Store;
import com.renvotec.app.data.models.firebase.Tag;
import com.renvotec.app.data.models.firebase.Tovar;
import com.renvotec.app.data.models.firebase.TovarCustomColumn;
import com.renvotec.app.data.models.firebase.TovarCustomColumnValue;
import com.renvotec.app.data.models.firebase.TovarCustomListColumnValue;
import com.renvotec.app.data.models.firebase.TovarGroup;
import com.renvotec.app.data.models.firebase.TovarImage;
import com.renvotec.app.data.models.firebase.TovarTag;
import com.renvotec.app.data.models.firebase.Transaction;
import com.renvotec.app.data.models.transactions.impl.executors.ContragentExecutor;
import com.renvotec.app.data.models.transactions.impl.executors.CustomColumnExecutor;
import com.renvotec.app.data.models.transactions.impl.executors.DocPaymentExecutor;
import com.renvotec.app.data.models.transactions.impl.executors.DocumentExecutor;
import com.renvotec.app.data.models.transactions.impl.executors.DocumentLinesExecutor;
import com.renvotec.app.data.models.transactions.impl.executors.ExpenseCategoryExecutor;
import com.renvotec.app.data.models.transactions.impl.executors.ExpenseExecutor;
import com.renvotec.app.data.models.transactions.impl.executors.GroupStoreExecutor;
import com.renvotec.app.data.models.transactions.impl.executors.MeasureExecutor;
import com.renvotec.app.data.models.transactions.impl.executors.StoreExecutor;
import com.renvotec.app.data.models.transactions.impl.executors.TagExecutor;
import com.renvotec.app.data.models.transactions.impl.executors.TovarCustomColumnExecutor;
import com.renvotec.app.data.models.transactions.impl.executors.TovarCustomColumnListValueExecutor;
import com.renvotec.app.data.models.transactions.impl.executors.TovarCustomColumnValueExecutor;
import com.renvotec.app.data.models.transactions.impl.executors.TovarExecutor;
import com.renvotec.app.data.models.transactions.impl.executors.TovarGroupExecutor;
import com.renvotec.app.data.models.transactions.impl.executors.TovarImageExecutor;
import com.renvotec.app.data.models.transactions.impl.executors.TovarTagExecutor;
import com.renvotec.app.utils.DbUtils;

import java.util.ArrayList;

public class ExecutorProvider {

    /**
     * Each branch is tested with instanceof in turn and the first match wins, so if one of these
     * types ever extends another, the order of the branches decides which executor is built. Null
     * fails every instanceof test and falls through to the null return. Attaching the cloud object
     * goes through setCloudObject, which also marks it as not local, so every branch that sets one
     * gets that flag.
     */
    public static TransactionExecutor createExecutor(FirebaseObject object, Transaction transaction) {

        TransactionExecutor executor = null;

        // Constructor pattern: the executor gets the firebase object and the transaction, and the
        // cloud object is built from the same firebase object.
        if (object instanceof Tovar) {
            Tovar tovar = (Tovar) object;
            executor = new TovarExecutor(tovar, transaction);
            executor.setCloudObject(new CloudTovar(tovar));
        } else if (object instanceof TovarGroup) {
            TovarGroup tovarGroup = (TovarGroup) object;
            executor = new TovarGroupExecutor(tovarGroup, transaction);
            executor.setCloudObject(new CloudTovarGroup(tovarGroup));
        } else if (object instanceof Contragent) {
            Contragent contragent = (Contragent) object;
            executor = new ContragentExecutor(contragent, transaction);
            executor.setCloudObject(new CloudContragent(contragent));
        } else if (object instanceof Expense) {
            Expense expense = (Expense) object;
            executor = new ExpenseExecutor(expense, transaction);
            // Manual pattern: the cloud object starts with id 0 and empty state, and its fields
            // are filled after construction. The log writer is set before injection and the ids
            // after it.
            CloudExpense cloudExpense = new CloudExpense(0);
            cloudExpense.logWriter = new CloudLogWriter();
            CloudStockApp.getCloudInstance().getCloudAppComponent().injectCloudExpense(cloudExpense);
            cloudExpense.cloudId = expense.getCloudId();
            // The local expense id is the integer read from the id column of the query that
            // CloudExpensesTable builds for this cloud id. The field that receives the local id
            // differs per type: expenseId here, then docLineId, columnId, id, recordId and
            // paymentId below.
            cloudExpense.expenseId = DbUtils.getIntValue(CloudExpensesTable.getIdSql(cloudExpense.cloudId), BaseTable.getIdColumn());
            executor.setCloudObject(cloudExpense);
        } else if (object instanceof Store) {
            Store store = (Store) object;
            executor = new StoreExecutor(store, transaction);
            executor.setCloudObject(new CloudStore(store));
        } else if (object instanceof Document) {
            Document document = (Document) object;
            executor = new DocumentExecutor(document, transaction);
            executor.setCloudObject(new CloudDocument(document));
        } else if (object instanceof DocumentLines) {
            DocumentLines docLine = (DocumentLines) object;
            executor = new DocumentLinesExecutor(docLine, transaction);
            // Document lines need more than the other manual branches. They get an empty
            // custom-column list, a blank CloudTovar and a new PriceManager, so that these fields
            // are not null when the executor later works on the line.
            CloudDocumentLines cloudDocumentLines = new CloudDocumentLines(0);
            cloudDocumentLines.customColumns = new ArrayList<>();
            cloudDocumentLines.logWriter = new CloudLogWriter();
            CloudStockApp.getCloudInstance().getCloudAppComponent().injectCloudDocumentLines(cloudDocumentLines);
            cloudDocumentLines.tovar = new CloudTovar();
            cloudDocumentLines.priceManager = new PriceManager();
            cloudDocumentLines.cloudId = docLine.getCloudId();
            // The local line id comes from the CloudDocLineTable query for this line's cloud id.
            cloudDocumentLines.docLineId = DbUtils.getIntValue(CloudDocLineTable.getIdSql(cloudDocumentLines.cloudId), BaseTable.getIdColumn());
            executor.setCloudObject(cloudDocumentLines);
        } else if (object instanceof CustomColumn) {
            CustomColumn customcolumn = (CustomColumn) object;
            executor = new CustomColumnExecutor(customcolumn, transaction);
            // Same manual pattern for a custom column; its local id goes into columnId.
            CloudCustomColumn cloudCustomColumn = new CloudCustomColumn(0);
            cloudCustomColumn.logWriter = new CloudLogWriter();
            CloudStockApp.getCloudInstance().getCloudAppComponent().injectCloudCustomColumn(cloudCustomColumn);
            cloudCustomColumn.cloudId = customcolumn.getCloudId();
            cloudCustomColumn.columnId = DbUtils.getIntValue(CloudCustomColumnTable.getIdSql(cloudCustomColumn.cloudId), BaseTable.getIdColumn());
            executor.setCloudObject(cloudCustomColumn);
        } else if (object instanceof TovarCustomColumn) {
            TovarCustomColumn tovarCustomColumn = (TovarCustomColumn) object;
            executor = new TovarCustomColumnExecutor(tovarCustomColumn, transaction);
            executor.setCloudObject(new CloudTovarCustomColumn(tovarCustomColumn));
        } else if (object instanceof TovarCustomColumnValue) {
            TovarCustomColumnValue tovarCustomColumnValue = (TovarCustomColumnValue) object;
            executor = new TovarCustomColumnValueExecutor(tovarCustomColumnValue, transaction);
        } else if (object instanceof TovarImage) {
            TovarImage tovarImage = (TovarImage) object;
            executor = new TovarImageExecutor(tovarImage, transaction);
            // Same manual pattern for an image. Its local id goes into the field named id, the
            // same name the Tag branch uses.
            CloudTovarImage cloudTovarImage = new CloudTovarImage(0);
            cloudTovarImage.logWriter = new CloudLogWriter();
            CloudStockApp.getCloudInstance().getCloudAppComponent().injectCloudTovarImage(cloudTovarImage);
            cloudTovarImage.cloudId = tovarImage.getCloudId();
            cloudTovarImage.id = DbUtils.getIntValue(CloudTovarImageTable.getIdSql(cloudTovarImage.cloudId), BaseTable.getIdColumn());
            executor.setCloudObject(cloudTovarImage);
        } else if (object instanceof GroupStore) {
            GroupStore groupstores = (GroupStore) object;
            executor = new GroupStoreExecutor(groupstores, transaction);
            executor.setCloudObject(new CloudGroupStore(groupstores));
        } else if (object instanceof ExpenseCategory) {
            ExpenseCategory expenserubrics = (ExpenseCategory) object;
            executor = new ExpenseCategoryExecutor(expenserubrics, transaction);
            executor.setCloudObject(new CloudExpenseCategory(expenserubrics));
        } else if (object instanceof Measure) {
            Measure measures = (Measure) object;
            executor = new MeasureExecutor(measures, transaction);
            // Same manual pattern for a measure; its local id goes into recordId.
            CloudMeasure cloudMeasure = new CloudMeasure(0);
            cloudMeasure.logWriter = new CloudLogWriter();
            CloudStockApp.getCloudInstance().getCloudAppComponent().injectCloudMeasure(cloudMeasure);
            cloudMeasure.cloudId = measures.getCloudId();
            cloudMeasure.recordId = DbUtils.getIntValue(CloudMeasureTable.getIdSql(cloudMeasure.cloudId), BaseTable.getIdColumn());
            executor.setCloudObject(cloudMeasure);
        } else if (object instanceof DocumentPayment) {
            DocumentPayment docPayment = (DocumentPayment) object;
            executor = new DocPaymentExecutor(docPayment, transaction);
            // Same manual pattern for a document payment; its local id goes into paymentId.
            CloudDocumentPayment cloudDocPayment = new CloudDocumentPayment(0);
            cloudDocPayment.logWriter = new CloudLogWriter();
            CloudStockApp.getCloudInstance().getCloudAppComponent().injectCloudDocumentPayment(cloudDocPayment);
            cloudDocPayment.cloudId = docPayment.getCloudId();
            cloudDocPayment.paymentId = DbUtils.getIntValue(CloudDocumentPaymentsTable.getIdSql(cloudDocPayment.cloudId), BaseTable.getIdColumn());
            executor.setCloudObject(cloudDocPayment);
        } else if (object instanceof Tag) {
            Tag tag = (Tag) object;
            executor = new TagExecutor(tag, transaction);
            // Same manual pattern for a tag, with the local id stored in id.
            CloudTag cloudTag = new CloudTag(0);
            cloudTag.logWriter = new CloudLogWriter();
            CloudStockApp.getCloudInstance().getCloudAppComponent().injectCloudTag(cloudTag);
            cloudTag.cloudId = tag.getCloudId();
            cloudTag.id = DbUtils.getIntValue(CloudTagTable.getIdSql(cloudTag.cloudId), BaseTable.getIdColumn());
            executor.setCloudObject(cloudTag);
        } else if (object instanceof TovarTag) {
            TovarTag tovarTag = (TovarTag) object;
            executor = new TovarTagExecutor(tovarTag, transaction);
            executor.setCloudObject(new CloudTovarTag(tovarTag));
        } else if (object instanceof TovarCustomListColumnValue) {
            TovarCustomListColumnValue columnValue = (TovarCustomListColumnValue) object;
            executor = new TovarCustomColumnListValueExecutor(columnValue, transaction);
            executor.setCloudObject(new CloudTovarCustomListColumnValue(columnValue));
        }

        // Null when no branch matched, for example when the object is null or of a type with no
        // branch here.
        return executor;
    }

}

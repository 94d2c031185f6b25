/*
 * Rebuilds the concrete firebase object carried loosely inside a Transaction. The payload is
 * serialized to a Gson JSON tree using its runtime class and then deserialized into the class
 * named by the transaction's objectType string. The result feeds ExecutorProvider.createExecutor.
 * ImportBackupInfo is mapped here but has no branch there, so for that type createExecutor returns
 * null.
 */
package com.renvotec.app.data.models.transactions;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.internal.bind.JsonTreeWriter;
import com.renvotec.app.data.models.firebase.Contragent;
import com.renvotec.app.data.models.firebase.CustomColumn;
import com.renvotec.app.data.models.firebase.Document;
import com.renvotec.app.data.models.firebase.DocumentLines;
import com.renvotec.app.data.models.firebase.DocumentPayment;
import com.renvotec.app.data.models.firebase.Expense;
import com.renvotec.app.data.models.firebase.ExpenseCategory;
import com.renvotec.app.data.models.firebase.FirebaseObject;
import com.renvotec.app.data.models.firebase.GroupStore;
import com.renvotec.app.data.models.firebase.ImportBackupInfo;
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

public class TransactionObjectsConverter {
    /**
     * One Gson instance is shared by every call; Gson instances are thread-safe, so concurrent
     * conversions can use it.
     */
    public static final Gson gson = new Gson();

    /**
     * Returns null for a null transaction, a null objectType or an objectType with no match, so
     * callers must check for null before making an executor.
     */
    public static FirebaseObject convert(Transaction transaction) {
        if (transaction == null) {
            return null;
        }

        if (transaction.getObjectType() == null) {
            return null;
        }

        FirebaseObject firebaseObject = null;

        Object object = transaction.getObject();
        JsonElement obj;
        // A null payload becomes JsonNull, and Gson reads JsonNull as null, so a known type with
        // no payload also yields null.
        if (object == null) {
            obj = JsonNull.INSTANCE;
        } else {
            // Serializing with the payload's runtime class instead of its declared type keeps
            // every field of the actual object in the tree. Keys in the tree that match fields of
            // the target class fill them, and Gson ignores the rest.
            JsonTreeWriter writer = new JsonTreeWriter();
            gson.toJson(object, object.getClass(), writer);
            obj = writer.get();
        }

        // Matching is exact and case-sensitive: "Tovar" maps to Tovar.class, but "tovar" matches
        // nothing and the method returns null.
        Class dataObjectClass = null;
        if (transaction.getObjectType().equals("Tovar")) {
            dataObjectClass = Tovar.class;
        } else if (transaction.getObjectType().equals("TovarGroup")) {
            dataObjectClass = TovarGroup.class;
        } else if (transaction.getObjectType().equals("Document")) {
            dataObjectClass = Document.class;
        } else if (transaction.getObjectType().equals("DocumentLines")) {
            dataObjectClass = DocumentLines.class;
        } else if (transaction.getObjectType().equals("Contragent")) {
            dataObjectClass = Contragent.class;
        } else if (transaction.getObjectType().equals("Expense")) {
            dataObjectClass = Expense.class;
        } else if (transaction.getObjectType().equals("Store")) {
            dataObjectClass = Store.class;
        } else if (transaction.getObjectType().equals("CustomColumn")) {
            dataObjectClass = CustomColumn.class;
        } else if (transaction.getObjectType().equals("ImportBackupInfo")) {
            dataObjectClass = ImportBackupInfo.class;
        } else if (transaction.getObjectType().equals("TovarImage")) {
            dataObjectClass = TovarImage.class;
        } else if (transaction.getObjectType().equals("GroupStore")) {
            dataObjectClass = GroupStore.class;
        } else if (transaction.getObjectType().equals("ExpenseCategory")) {
            dataObjectClass = ExpenseCategory.class;
        } else if (transaction.getObjectType().equals("TovarCustomColumn")) {
            dataObjectClass = TovarCustomColumn.class;
        } else if (transaction.getObjectType().equals("TovarCustomColumnValue")) {
            dataObjectClass = TovarCustomColumnValue.class;
        } else if (transaction.getObjectType().equals("Measure")) {
            dataObjectClass = Measure.class;
        } else if (transaction.getObjectType().equals("DocumentPayment")) {
            dataObjectClass = DocumentPayment.class;
        } else if (transaction.getObjectType().equals("Tag")) {
            dataObjectClass = Tag.class;
        } else if (transaction.getObjectType().equals("TovarTag")) {
            dataObjectClass = TovarTag.class;
        } else if (transaction.getObjectType().equals("TovarCustomListColumnValue")) {
            dataObjectClass = TovarCustomListColumnValue.class;
        }

        if (dataObjectClass == null) {
            return null;
        }

        // This cast is checked at runtime, so a mapped class that does not extend FirebaseObject
        // would throw ClassCastException here.
        firebaseObject = (FirebaseObject) gson.fromJson(obj, dataObjectClass);

        return firebaseObject;
    }
}

/*
 * Reads and writes subscription data in Firestore under subscriptions/<connection userId>, with
 * items keyed by product id and purchase records queried by sku. getSubscriptions answers
 * asynchronously through a callback. getPurchasedItems waits on the query and must run off the
 * main thread. saveSubscriptionItem writes and does not wait for or report the outcome.
 */
package com.renvotec.app.data.repos.firebase;

import android.text.TextUtils;

import com.google.android.gms.tasks.Tasks;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.renvotec.app.data.billing.SkuItem;
import com.renvotec.app.data.callbacks.CallbackResult;
import com.renvotec.app.data.managers.ConnectionManager;
import com.renvotec.app.data.models.firebase.PurchasedItem;
import com.renvotec.app.data.models.firebase.SubscriptionItem;

import java.util.ArrayList;
import java.util.List;

public class SubscriptionsRepository extends CloudBaseFirestoreRepository {

    public SubscriptionsRepository(FirebaseFirestore db) {
        super(db);
    }

    /** subscriptions/<owner id>/items: the owner's products, so shared users see what is bought. */
    private CollectionReference itemsCollection() {
        // The user id is read on every call, so switching connection changes the documents
        // targeted from then on.
        return db.collection("subscriptions").document(ConnectionManager.getConnection().userId).collection("items");
    }

    public void getSubscriptions(CallbackResult<List<SubscriptionItem>> callback) {
        itemsCollection().get()
                .addOnSuccessListener(snapshot -> callback.onResult(toObjects(snapshot, SubscriptionItem.class)))
                .addOnFailureListener(callback::onFailure);
    }

    /**
     * Blocking read of the purchase records of one product (one per pack bought); empty when they
     * cannot be read.
     */
    public List<PurchasedItem> getPurchasedItems(String sku) {
        try {
            return toObjects(Tasks.await(db.collection("subscriptions").document(ConnectionManager.getConnection().userId)
                    .collection("purchases").whereEqualTo("sku", sku).get()), PurchasedItem.class);
        } catch (Exception e) {
            // A failed read returns an empty list, which looks the same as a product with no
            // purchases.
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /** Stores both products of the item with their purchase state; products without id are skipped. */
    public void saveSubscriptionItem(com.renvotec.app.data.billing.SubscriptionItem item) {
        // Month comes first, then year. If both share an id, the year write lands on the same
        // document, and an item with only a month id writes a single document.
        for (SkuItem sku : new SkuItem[]{item.getMonthSku(), item.getYearSku()}) {
            if (TextUtils.isEmpty(sku.getId())) {
                continue;
            }
            SubscriptionItem data = new SubscriptionItem();
            data.setId(sku.getId());
            data.setName(item.getName());
            data.setDescription(item.getDescription());
            // Name, description and purchase state come from the item, and only id and price
            // differ per product.
            data.setPrice(sku.getPrice());
            data.setPurchased(item.isPurchased());
            // set replaces the whole document, and its Task is not observed, so write failures go
            // unreported.
            itemsCollection().document(sku.getId()).set(data);
        }
    }
}

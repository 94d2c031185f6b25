/*
 * Cloud version of the document list. It labels each document with its owner's user name, adding
 * the store name when no single store is selected. It hides the sum by the user's price
 * permissions and the prices preference, and shows a lock on documents the current user does not
 * own. The owner label and store column appear only when the show-owner preference is on.
 */
package com.renvotec.app.ui.adapters;

import android.view.View;
import android.widget.ImageView;

import com.renvotec.app.CloudStockApp;
import com.renvotec.app.data.models.CloudDocument;
import com.renvotec.app.data.models.Document;
import com.renvotec.app.data.prefs.AppPrefs;
import com.renvotec.app.data.prefs.CloudAppPrefs;
import com.renvotec.app.ui.viewholders.DocumentViewHolder;

public class CloudDocumentAdapter extends DocumentAdapter {
    @Override
    public final String getStoreName(Document document) {
        if (document instanceof CloudDocument
                && CloudAppPrefs.getShowDocumentListOwner().getValue()) {
            // A selected-store value other than -3 counts as one store being chosen, so the store
            // name would repeat on every row and is left out.
            boolean isStoreSelected = AppPrefs.getSelectedStore().getValue() != -3;
            CloudDocument cloudDocument = (CloudDocument) document;
            String name;
            if (isStoreSelected) {
                name = cloudDocument.permissionManager.getUserName(cloudDocument.owner);
            } else {
                // Example: store "Main" gives "Main | " followed by the owner's user name.
                name = document.storeName + " | " + cloudDocument.permissionManager.getUserName(cloudDocument.owner);
            }
            return name;
        }
        // Non-cloud documents, or any document while the owner preference is off, keep the plain
        // store name.
        return document.storeName;
    }

    @Override
    public final void onBindViewHolder(DocumentViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        Document document = (Document) documents.get(position);
        // A sum is shown only if the role allows that price type and the prices preference is on;
        // either one alone hides it.
        boolean incomeSumPermitted = CloudStockApp.getPermissionManager().permissions.canViewInPrice()
                                                && AppPrefs.getShowDocumentListPrices().getValue();
        boolean outSumPermitted = CloudStockApp.getPermissionManager().permissions.canViewOutPrice()
                                                && AppPrefs.getShowDocumentListPrices().getValue();

        if (!incomeSumPermitted && !outSumPermitted) {
            holder.tvDocSumma.setVisibility(View.GONE);
        }
        // Outgoing documents use the outgoing-price permission and the rest use the incoming one.
        holder.tvDocSumma.setVisibility(document.isOuterDoc()
                ? (outSumPermitted ? View.VISIBLE : View.GONE)
                : (incomeSumPermitted ? View.VISIBLE : View.GONE)
        );
        // This branch only turns the store view on; when the preference is off, the visibility the
        // base class set stays.
        if (CloudAppPrefs.getShowDocumentListOwner().getValue()) {
            holder.tvDocStore.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void updateLockIcon(ImageView ivDocLock, Document document) {
        // The base class decides first; the cloud rule applies only when it left the icon hidden.
        super.updateLockIcon(ivDocLock, document);
        if (ivDocLock.getVisibility() == View.GONE && document instanceof CloudDocument) {
            // Cloud documents owned by someone else show the lock even if the base class saw no
            // reason for it.
            ivDocLock.setVisibility(((CloudDocument) document).isOwnedByCurrentUser() ? View.GONE : View.VISIBLE);
        }
    }
}

/*
 * Cloud version of the documents summary list. It always labels each cloud document with its
 * owner's user name and always shows the store view, with no preference controlling either. It
 * shows or hides the sum by the user's incoming- or outgoing-price permission, depending on the
 * document's direction.
 */
package com.renvotec.app.ui.adapters;

import android.view.View;

import com.renvotec.app.CloudStockApp;
import com.renvotec.app.data.models.CloudDocument;
import com.renvotec.app.data.models.Document;
import com.renvotec.app.data.prefs.AppPrefs;
import com.renvotec.app.ui.viewholders.DocumentsInfoViewHolder;

public class CloudDocumentsInfoAdapter extends DocumentsInfoAdapter {

    @Override
    public final String getStoreName(Document document) {
        if (document instanceof CloudDocument) {
            // A selected-store value other than -3 means one store is chosen; the store name is
            // then left out and only the owner name remains.
            boolean isStoreSelected = AppPrefs.getSelectedStore().getValue() != -3;
            CloudDocument cloudDocument = (CloudDocument) document;
            String name;
            if (isStoreSelected) {
                name = cloudDocument.permissionManager.getUserName(cloudDocument.owner);
            } else {
                // With no single store chosen the label reads store name, " | ", then the owner's
                // user name.
                name = document.storeName + " | " + cloudDocument.permissionManager.getUserName(cloudDocument.owner);
            }
            return name;
        }
        return document.storeName;
    }

    @Override
    public final void onBindViewHolder(DocumentsInfoViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Shown on every row here, even after the base bind, because the owner label is always
        // filled for cloud documents.
        holder.tvDocStore.setVisibility(View.VISIBLE);
        Document document = (Document) documents.get(position);
        boolean incomeSumPermitted = CloudStockApp.getPermissionManager().permissions.canViewInPrice();
        boolean outSumPermitted = CloudStockApp.getPermissionManager().permissions.canViewOutPrice();

        if (!incomeSumPermitted && !outSumPermitted) {
            holder.tvDocSumma.setVisibility(View.GONE);
        }
        // Outgoing documents follow the outgoing-price permission and others the incoming one; the
        // prices preference plays no part in this list.
        holder.tvDocSumma.setVisibility(
                document.isOuterDoc()
                        ? (outSumPermitted ? View.VISIBLE : View.GONE)
                        : (incomeSumPermitted ? View.VISIBLE : View.GONE)
        );
    }
}

/*
 * Exports products for the cloud variant. The parent fills price columns and their headers only
 * for the owner or for a user with the matching incoming or outgoing price permission. A product's
 * export name is taken from its photo's storage reference. Every override is final, so subclasses
 * cannot bypass these checks.
 */
package com.renvotec.app.data.models.exports.impl;

import com.google.firebase.storage.FirebaseStorage;
import com.renvotec.app.CloudStockApp;
import com.renvotec.app.data.managers.ImageManager;
import com.renvotec.app.data.models.Tovar;
import com.renvotec.app.data.models.exports.FileWriteValue;

public class CloudTovarWriteObject extends TovarWriteObject {
    @Override
    public final void fillPriceInHeader(FileWriteValue[] values) {
        if(CloudStockApp.getPermissionManager().isOwner() ||
            CloudStockApp.getPermissionManager().permissions.canViewInPrice())
            super.fillPriceInHeader(values);
    }

    @Override
    public final void fillPriceInValue(FileWriteValue[] values, Tovar tovar) {
        if(CloudStockApp.getPermissionManager().isOwner() ||
            CloudStockApp.getPermissionManager().permissions.canViewInPrice())
            super.fillPriceInValue(values, tovar);
    }

    @Override
    public final void fillPriceOutHeader(FileWriteValue[] values) {
        if(CloudStockApp.getPermissionManager().isOwner() ||
            CloudStockApp.getPermissionManager().permissions.canViewOutPrice())
            super.fillPriceOutHeader(values);
    }

    @Override
    public final void fillPriceOutValue(FileWriteValue[] values, Tovar tovar) {
        if(CloudStockApp.getPermissionManager().isOwner() ||
            CloudStockApp.getPermissionManager().permissions.canViewOutPrice())
            super.fillPriceOutValue(values, tovar);
    }

    /**
     * Resolves photoPath through FirebaseStorage and returns the reference's last path segment as
     * the name. Any exception, such as a null or non-storage URL, is printed and yields an empty
     * string.
     */
    @Override
    public final String getTovarExportName(Tovar tovar) {
        new ImageManager();
        String imageUrl = tovar.photoPath;
        String fileName;
        try {
            fileName = FirebaseStorage.getInstance().getReferenceFromUrl(imageUrl).getName();
        } catch (Exception e) {
            e.printStackTrace();
            fileName = "";
        }
        return fileName;
    }

    /**
     * The group id goes to the parent constructor unchanged.
     */
    public CloudTovarWriteObject(int groupId) {
        super(groupId);
    }
}

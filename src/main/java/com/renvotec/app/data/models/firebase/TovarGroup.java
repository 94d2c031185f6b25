/*
 * Holds the cloud-side form of a product group built from a CloudTovarGroup. Plain fields are
 * copied, the local group and parent ids are kept, and the photo path is read through getPhoto.
 * When the source has a parent group object, the constructor converts that too. The result
 * therefore carries a chain of TovarGroup copies up to the first ancestor that has no parent
 * object.
 */
package com.renvotec.app.data.models.firebase;

import android.graphics.Color;

import com.renvotec.app.data.models.CloudTovarGroup;

public class TovarGroup extends FirebaseObject {
    private String name;
    private String barcode;
    private String imagePath;
    /**
     * This is copied from the source's parentId whether or not a parent object is attached, so it
     * can be set while parentGroup stays null.
     */
    private int parentLocalId;
    private TovarGroup parentGroup;

    private String selectedIds;
    private String moveGroupId;
    private double minQuantity;
    /**
     * The defaults of true here and white for color apply only to the no-argument constructor; the
     * converting constructor overwrites both from the source.
     */
    private boolean forAllStores = true;
    private String minQuantityStoreId;
    private int color = Color.WHITE;

    public TovarGroup() {

    }

    public TovarGroup(CloudTovarGroup cloudTovarGroup) {
        this.cloudId = cloudTovarGroup.cloudId;
        this.barcode = cloudTovarGroup.barcode;
        this.name = cloudTovarGroup.name;
        // imagePath takes whatever getPhoto returns rather than reading a field directly.
        this.imagePath = cloudTovarGroup.getPhoto();
        this.selectedIds = cloudTovarGroup.selectedIds;
        this.moveGroupId = cloudTovarGroup.moveGroupId;
        this.minQuantity = cloudTovarGroup.minQuantity;
        this.forAllStores = cloudTovarGroup.forAllStores;
        this.minQuantityStoreId = cloudTovarGroup.minQuantityStoreId;
        this.color = cloudTovarGroup.color;
        this.localId = cloudTovarGroup.groupId;
        this.parentLocalId = cloudTovarGroup.parentId;
        this.setHadEmptyId(cloudTovarGroup.isHadEmptyId());
        if (cloudTovarGroup.parentGroup != null) {
            // This is a recursive call: each ancestor goes through this same constructor, so a
            // chain of three groups yields three nested TovarGroup objects, each keeping its own
            // parentLocalId.
            this.setParentGroup(new TovarGroup(cloudTovarGroup.parentGroup));
        }
    }

    public String getBarcode() {
        return barcode;
    }

    public int getColor() {
        return color;
    }

    public String getImagePath() {
        return imagePath;
    }

    public double getMinQuantity() {
        return minQuantity;
    }

    public String getMinQuantityStoreId() {
        return minQuantityStoreId;
    }

    public String getMoveGroupId() {
        return moveGroupId;
    }

    public String getName() {
        return name;
    }

    public TovarGroup getParentGroup() {
        return parentGroup;
    }

    public int getParentLocalId() {
        return parentLocalId;
    }

    public String getSelectedIds() {
        return selectedIds;
    }

    public boolean isForAllStores() {
        return forAllStores;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setForAllStores(boolean forAllStores) {
        this.forAllStores = forAllStores;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setMinQuantity(double minQuantity) {
        this.minQuantity = minQuantity;
    }

    public void setMinQuantityStoreId(String minQuantityStoreId) {
        this.minQuantityStoreId = minQuantityStoreId;
    }

    public void setMoveGroupId(String moveGroupId) {
        this.moveGroupId = moveGroupId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParentGroup(TovarGroup parentGroup) {
        this.parentGroup = parentGroup;
    }

    public void setParentLocalId(int parentLocalId) {
        this.parentLocalId = parentLocalId;
    }

    public void setSelectedIds(String selectedIds) {
        this.selectedIds = selectedIds;
    }
}

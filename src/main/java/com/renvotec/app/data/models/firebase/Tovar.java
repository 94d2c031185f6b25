/*
 * Holds a product in the shape stored in the cloud database, built empty for filling or copied
 * field by field from a local CloudTovar. The copy also fills the inherited cloudId and localId
 * and carries the empty-id flag. When the product has a group, the copy nests a converted
 * TovarGroup. Prices and quantities go across as doubles, with no rounding or range check.
 */
package com.renvotec.app.data.models.firebase;

import com.renvotec.app.data.models.CloudTovar;

/**
 * Cloud form of a product, with its group when it is loaded. selectedIds and moveGroupId carry a
 * move of several products to another group.
 */
public class Tovar extends FirebaseObject {
    private String barcode;
    private String name;
    private String imagePath;
    private String description;
    private double minQuantity;
    private double priceIn;
    private double priceOut;
    /**
     * selectedIds is one string, not a list, and any separator inside it is left to the code that
     * reads it.
     */
    private String selectedIds;
    private String moveGroupId;
    /**
     * These ids are strings, so this store id and moveGroupId are copied without any lookup or
     * conversion.
     */
    private String minQuantityStoreId;
    private String measure;
    /**
     * The group stays null unless the source product had one or setTovarGroup is called.
     */
    private TovarGroup tovarGroup;

    public Tovar() {
        super();
    }

    public Tovar(CloudTovar tovar) {
        super();
        cloudId = tovar.cloudId;
        localId = tovar.tovarId;
        barcode = tovar.barcode;
        name = tovar.name;
        // the image is stored by file name, as getPhotoName() gives it
        imagePath = tovar.getPhotoName();
        description = tovar.description;
        minQuantity = tovar.minQuantity;
        priceIn = tovar.priceIn;
        priceOut = tovar.priceOut;
        selectedIds = tovar.selectedIds;
        moveGroupId = tovar.moveGroupId;
        minQuantityStoreId = tovar.minQuantityStoreId;
        measure = tovar.measure;
        setHadEmptyId(tovar.isHadEmptyId());
        // The conversion goes down one level: the nested group is turned into its own cloud form.
        if (tovar.tovarGroup != null) {
            tovarGroup = new TovarGroup(tovar.tovarGroup);
        }
    }

    public String getBarcode() {
        return barcode;
    }

    public String getName() {
        return name;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getDescription() {
        return description;
    }

    public double getMinQuantity() {
        return minQuantity;
    }

    public double getPriceIn() {
        return priceIn;
    }

    public double getPriceOut() {
        return priceOut;
    }

    public String getSelectedIds() {
        return selectedIds;
    }

    public String getMoveGroupId() {
        return moveGroupId;
    }

    public String getMinQuantityStoreId() {
        return minQuantityStoreId;
    }

    public String getMeasure() {
        return measure;
    }

    public TovarGroup getTovarGroup() {
        return tovarGroup;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * setImagePath stores whatever it is given, unlike the copy constructor, which takes the value
     * from getPhotoName().
     */
    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setMinQuantity(double minQuantity) {
        this.minQuantity = minQuantity;
    }

    public void setPriceIn(double priceIn) {
        this.priceIn = priceIn;
    }

    public void setPriceOut(double priceOut) {
        this.priceOut = priceOut;
    }

    public void setSelectedIds(String selectedIds) {
        this.selectedIds = selectedIds;
    }

    public void setMoveGroupId(String moveGroupId) {
        this.moveGroupId = moveGroupId;
    }

    public void setMinQuantityStoreId(String minQuantityStoreId) {
        this.minQuantityStoreId = minQuantityStoreId;
    }

    public void setMeasure(String measure) {
        this.measure = measure;
    }

    public void setTovarGroup(TovarGroup tovarGroup) {
        this.tovarGroup = tovarGroup;
    }
}

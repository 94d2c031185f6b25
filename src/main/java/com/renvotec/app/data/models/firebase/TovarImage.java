/*
 * Cloud-side form of a product image. It copies from a CloudTovarImage the file path (through
 * getFilePath), the image's local id and the owning product's local id.
 */
package com.renvotec.app.data.models.firebase;

import com.renvotec.app.data.models.CloudTovarImage;

public class TovarImage extends FirebaseObject {
    private String filePath;
    private int tovarLocalId;
    /**
     * The converting constructor never sets this, so it stays null until setCloudTovarId is
     * called.
     */
    private String cloudTovarId;

    public TovarImage() {

    }

    public TovarImage(CloudTovarImage cloudTovarImage) {
        this.cloudId = cloudTovarImage.cloudId;
        this.filePath = cloudTovarImage.getFilePath();
        this.localId = cloudTovarImage.id;
        this.tovarLocalId = cloudTovarImage.tovarId;
        // The empty-id flag is carried over next to the ids, as in the other converted models.
        this.setHadEmptyId(cloudTovarImage.isHadEmptyId());
    }

    public String getCloudTovarId() {
        return cloudTovarId;
    }

    public String getFilePath() {
        return filePath;
    }

    public int getTovarLocalId() {
        return tovarLocalId;
    }

    public void setCloudTovarId(String cloudTovarId) {
        this.cloudTovarId = cloudTovarId;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setTovarLocalId(int tovarLocalId) {
        this.tovarLocalId = tovarLocalId;
    }
}

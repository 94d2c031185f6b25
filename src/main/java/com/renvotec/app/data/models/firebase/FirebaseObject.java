/*
 * Base for the cloud-sync models: a string cloud id, an integer local id, and a hadEmptyId flag
 * that the subclasses copy from their cloud sources.
 */
package com.renvotec.app.data.models.firebase;

public class FirebaseObject {

    protected String cloudId;

    protected int localId;
    /**
     * False unless a subclass constructor or a caller sets it.
     */
    private boolean hadEmptyId = false;

    public String getCloudId() {
        return cloudId;
    }

    public int getLocalId() {
        return localId;
    }

    public void setCloudId(String cloudId) {
        this.cloudId = cloudId;
    }

    public void setLocalId(int localId) {
        this.localId = localId;
    }

    public void setHadEmptyId(boolean hadEmptyId) {
        this.hadEmptyId = hadEmptyId;
    }

    public boolean isHadEmptyId() {
        return hadEmptyId;
    }
}

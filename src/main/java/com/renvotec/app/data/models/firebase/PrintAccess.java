/*
 * Firestore record that grants or denies one profile the use of one named print form through the
 * hasAccess flag.
 */
package com.renvotec.app.data.models.firebase;

import com.google.firebase.firestore.Exclude;

public class PrintAccess {
    public static final String  FIELD_DOCUMENT_TYPE = "documentType";
    public static final String  FIELD_PROFILE_ID = "profileId";
    public static final String  FIELD_NAME = "formName";

    private String id;
    private String profileId;
    private String formName;

    private boolean hasAccess;

    @Exclude
    private int documentType;

    public PrintAccess() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProfileId() {
        return profileId;
    }

    public void setProfileId(String profileId) {
        this.profileId = profileId;
    }

    /**
     * Named isHasAccess, so Firestore's bean mapping reads it as the property hasAccess, which
     * matches the field and its setter.
     */
    public boolean isHasAccess() {
        return hasAccess;
    }

    public void setHasAccess(boolean hasAccess) {
        this.hasAccess = hasAccess;
    }

    public String getFormName() {
        return formName;
    }

    public void setFormName(String formName) {
        this.formName = formName;
    }

    public int getDocumentType() {
        return documentType;
    }

    public void setDocumentType(int documentType) {
        this.documentType = documentType;
    }
}

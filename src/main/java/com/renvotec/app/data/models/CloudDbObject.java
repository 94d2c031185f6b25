/*
 * Contract for models that can be filled from a Firebase object and marked as not local.
 */
package com.renvotec.app.data.models;

import com.renvotec.app.data.models.firebase.FirebaseObject;

public interface CloudDbObject<T extends FirebaseObject> {
    void updateFromFirebase(FirebaseObject firebaseObject);

    void setNotLocalObject();
}

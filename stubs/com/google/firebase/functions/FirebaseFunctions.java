// Stands in for firebase-functions: the app's server functions cannot be had here.
package com.google.firebase.functions;

public class FirebaseFunctions {
    private static final FirebaseFunctions INSTANCE = new FirebaseFunctions();

    private FirebaseFunctions() {
    }

    public static FirebaseFunctions getInstance() {
        return INSTANCE;
    }

    public HttpsCallableReference getHttpsCallable(String name) {
        return new HttpsCallableReference(name);
    }
}

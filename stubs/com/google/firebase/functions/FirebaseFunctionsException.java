// Stands in for firebase-functions: error of a function call.
package com.google.firebase.functions;

import com.google.firebase.FirebaseException;

public class FirebaseFunctionsException extends FirebaseException {
    public enum Code {
        UNAVAILABLE
    }

    private final Code code;

    public FirebaseFunctionsException(String message, Code code, Object details) {
        super(message);
        this.code = code;
    }

    public Code getCode() {
        return code;
    }
}

// Stands in for firebase-functions: a named server function; every call fails as no server is available.
package com.google.firebase.functions;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public class HttpsCallableReference {
    private final String name;

    HttpsCallableReference(String name) {
        this.name = name;
    }

    public Task<HttpsCallableResult> call(Object data) {
        TaskCompletionSource<HttpsCallableResult> source = new TaskCompletionSource<>();
        source.setException(new FirebaseFunctionsException("No server is available to run the function " + name + ".",
                FirebaseFunctionsException.Code.UNAVAILABLE, null));
        return source.getTask();
    }
}

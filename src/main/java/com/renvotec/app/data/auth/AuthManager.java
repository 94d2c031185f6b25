/*
 * Base for sign-in managers: a signingIn flag and a success or failure listener interface.
 */
package com.renvotec.app.data.auth;

public abstract class AuthManager {

    public boolean signingIn;

    public interface SignInListener {
        void onSuccessSignIn();

        void onFailureSignIn();
    }
}

// Stands in for firebase-auth: a sign-in credential from an identity provider.
package com.google.firebase.auth;

public class AuthCredential {
    AuthCredential() {
    }
}

/*
 * Holds a single hasPassword flag and has no behaviour of its own.
 */
package com.renvotec.app.data.managers;

public class PasswordManager {

   public boolean hasPassword;
}

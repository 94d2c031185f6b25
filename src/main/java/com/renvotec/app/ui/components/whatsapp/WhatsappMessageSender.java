/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.renvotec.app.ui.components.whatsapp;

public class WhatsappMessageSender {
}

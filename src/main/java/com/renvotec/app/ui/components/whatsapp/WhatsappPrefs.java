/*
 * A single static method returns an IntegerPreference built by chaining calls on the name
 * whatsapp_options_value and the int 0.
 */
package com.renvotec.app.ui.components.whatsapp;

import com.valrarex.prefswrapper.typedprefs.IntegerPreference;

public class WhatsappPrefs {
    public static IntegerPreference getWhatsappOptionsPref() {
        return IntegerPreference.c("whatsapp_options_value").b(0).a();
    }
}

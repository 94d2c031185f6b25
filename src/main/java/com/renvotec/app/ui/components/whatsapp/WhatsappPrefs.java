package com.renvotec.app.ui.components.whatsapp;

import com.google.protobuf.a_2;
import com.valrarex.prefswrapper.typedprefs.IntegerPreference;

public class WhatsappPrefs {
    /**
     * Integer preference stored under the key "whatsapp_options_value".
     */
    public static IntegerPreference getWhatsappOptionsPref() {
        return a_2.d(0, "whatsapp_options_value");
    }
}

/*
 * Kinds of edit field, each mapped by getInputType to a fixed integer input type.
 */
package com.renvotec.app.data.beans;

public enum EditItemType {
    None,
    Name,
    NameNoSuggestions,
    Email,
    Long,
    Phone,
    Postal,
    Multiline,
    Password,
    Date;

    // values are android.text.InputType flag combinations
    public int getInputType() {
        // None and Postal have no case of their own, so both fall to the default value.
        switch (this) {
            case Multiline:
                return 147457;
            case Name:
                return 8193;
            case NameNoSuggestions:
                return 532625;
            case Email:
                return 33;
            case Long:
                return 8194;
            case Phone:
                return 3;
            case Password:
                return 4226;
            case Date:
                return 4;
            default:
                return 16385;
        }
    }
}

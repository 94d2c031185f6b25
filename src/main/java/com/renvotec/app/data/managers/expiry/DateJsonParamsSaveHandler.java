/*
 * Date variant of JsonParamsSaveHandler that keeps the TovarCustomColumn it was built for. It
 * declares no other behaviour.
 */
package com.renvotec.app.data.managers.expiry;

import com.renvotec.app.data.models.customcolumns.TovarCustomColumn;

public class DateJsonParamsSaveHandler implements JsonParamsSaveHandler
{
    public final TovarCustomColumn tovarCustomColumn;

    public DateJsonParamsSaveHandler(TovarCustomColumn tovarCustomColumn) {
        this.tovarCustomColumn = tovarCustomColumn;
    }
}

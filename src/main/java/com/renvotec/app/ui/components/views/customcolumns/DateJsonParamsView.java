package com.renvotec.app.ui.components.views.customcolumns;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.widget.ImageViewCompat;

import com.renvotec.app.data.beans.CustomColumnType;
import com.renvotec.app.data.models.customcolumns.params.DateJsonParams;
import com.renvotec.app.data.models.customcolumns.params.JsonParams;
import com.renvotec.app.data.models.customcolumns.params.JsonParamsFactory;
import com.renvotec.app.ui.components.views.SettingItemView;
import com.renvotec.app.utils.ConvertUtils;

import java.util.Locale;

/**
 * Expiry settings of a date column (DateJsonParams): whether to warn about goods expiring within
 * a number of days, the colour that marks them, and whether, at which hour and with which text to
 * notify. The editor inflates view_date_json_params into it and assigns the items:
 * monthItem is the warning switch (showTime), dayItem the number of days (dateOrder), infoImage
 * the colour (firstDay), yearItem the notification switch (useSeparator), defaultDateItem the
 * hour (maxLength) and formatItem the text (format). Values show as the items' titles.
 */
public class DateJsonParamsView extends LinearLayout {

    public static final int DEFAULT_INDEX = 0;

    /**
     * Set to -1 (none) by the editor.
     */
    public int dateFormatIndex;
    public int timeFormatIndex;

    public SettingItemView formatItem;
    public SettingItemView monthItem;
    public SettingItemView yearItem;
    public SettingItemView dayItem;
    public SettingItemView defaultDateItem;
    /**
     * Holds the items shown only while the warning is on.
     */
    public ViewGroup optionsLayout;
    public ImageView infoImage;

    public int hour;
    /**
     * -1 means no colour.
     */
    public int color = -1;

    public DateJsonParamsView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    /**
     * Shows the params (defaults when there are none) and wires the items. Call after the items
     * are assigned.
     */
    public void setJsonParams(JsonParams jsonParams) {
        DateJsonParams params = jsonParams instanceof DateJsonParams ? (DateJsonParams) jsonParams
                : JsonParamsFactory.createDateParams(CustomColumnType.ctDate);
        monthItem.setBoolean(params.showTime);
        dayItem.setText(String.valueOf(params.dateOrder));
        color = params.firstDay;
        yearItem.setBoolean(params.useSeparator);
        hour = params.maxLength;
        formatItem.setText(params.format);
        updateColorPreview();
        updateTimeText();

        monthItem.setOnCheckedChangeListener(new DateJsonCheckedListener(this, 0));
        yearItem.setOnCheckedChangeListener(new DateJsonCheckedListener(this, 1));
        // the dialogs start from what the items show now
        dayItem.setOnClickListener(v -> new DateParamsClickListener(this, getJsonParams(), 1).onClick(v));
        formatItem.setOnClickListener(v -> new DateParamsClickListener(this, getJsonParams(), 0).onClick(v));
        defaultDateItem.setOnClickListener(new DateJsonClickListener(this, 0));
        infoImage.setOnClickListener(new DateJsonClickListener(this, 1));
        updateVisibility();
    }

    public DateJsonParams getJsonParams() {
        DateJsonParams params = new DateJsonParams();
        params.showTime = monthItem.getBoolean();
        params.dateOrder = ConvertUtils.toInteger(dayItem.getText());
        params.firstDay = color;
        params.useSeparator = yearItem.getBoolean();
        params.maxLength = hour;
        params.format = formatItem.getText();
        return params;
    }

    public void updateVisibility() {
        optionsLayout.setVisibility(monthItem.getBoolean() ? VISIBLE : GONE);
        int notifyVisibility = yearItem.getBoolean() ? VISIBLE : GONE;
        defaultDateItem.setVisibility(notifyVisibility);
        formatItem.setVisibility(notifyVisibility);
    }

    public void updateColorPreview() {
        ImageViewCompat.setImageTintList(infoImage, color == -1 ? null : ColorStateList.valueOf(color));
    }

    public void updateTimeText() {
        defaultDateItem.setText(String.format(Locale.US, "%02d:00", hour));
    }
}

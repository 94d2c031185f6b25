/*
 * Edit panel for print text formatting, with a bold toggle, three alignment buttons that behave as
 * a radio group, and a font size field. Each button's checked state is a Boolean in its tag,
 * written by setButtonChecked and read back by the getters and by the bold click handler. Because
 * of this, the setters must run before any getter or click. Click listeners are attached only
 * outside the layout editor preview.
 */
package com.renvotec.app.ui.components.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.renvotec.app.R;
import com.renvotec.app.data.beans.PrintTextAlignment;
import com.renvotec.app.utils.ColorUtils;
import com.renvotec.app.utils.ConvertUtils;

public class TextFormattingView extends LinearLayout {
    public final ImageButton boldButton;
    public final ImageButton alignLeftButton;
    public final ImageButton alignCenterButton;
    public final ImageButton alignRightButton;
    public final EditText fontSizeEdit;

    public TextFormattingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        View container = inflate(getContext(), R.layout.view_text_formatting, null);
        addView(container);

        boldButton = findViewById(R.id.buttonBold);
        alignLeftButton = findViewById(R.id.buttonPrintTextAlignLeft);
        alignCenterButton = findViewById(R.id.buttonPrintTextAlignCenter);
        alignRightButton = findViewById(R.id.buttonPrintTextAlignRight);
        fontSizeEdit = findViewById(R.id.editPrintTextFontSize);

        if (!isInEditMode()) {
            boldButton.setOnClickListener(new TextFormattingClickListener(this, 0));

            alignLeftButton.setOnClickListener(new TextFormattingClickListener(this, 1));
            alignCenterButton.setOnClickListener(new TextFormattingClickListener(this, 2));
            alignRightButton.setOnClickListener(new TextFormattingClickListener(this, 3));
        }
    }

    public int getFontSize() {
        return ConvertUtils.parseIntSafe(fontSizeEdit.getText().toString());
    }

    /**
     * Checks left, then center, then right, and returns the first checked one. With none checked
     * it falls back to center. Each tag must be a Boolean, or the cast fails.
     */
    public PrintTextAlignment getPrintTextAlignment() {
        boolean isLeft = (boolean)alignLeftButton.getTag();
        if (isLeft) {
            return PrintTextAlignment.taLeft;
        }

        boolean isCenter = (boolean)alignCenterButton.getTag();
        if (isCenter) {
            return PrintTextAlignment.taCenter;
        }

        boolean isRight = (boolean)alignRightButton.getTag();
        if (isRight) {
            return PrintTextAlignment.taRight;
        }

        return PrintTextAlignment.taCenter;
    }

    public boolean getTextBold() {
        return (boolean) boldButton.getTag();
    }

    public void setFontSize(int fontSize) {
        // Writes the decimal text, which getFontSize parses back through
        // ConvertUtils.parseIntSafe.
        fontSizeEdit.setText(String.valueOf(fontSize));
    }

    /**
     * All three are unchecked before one is checked, so at most one alignment is ever checked. For
     * example, taRight leaves left and center with a false tag and right with true.
     */
    public void setPrintTextAlign(PrintTextAlignment printTextAlignment) {
        setButtonChecked(alignLeftButton, false);
        setButtonChecked(alignCenterButton, false);
        setButtonChecked(alignRightButton, false);

        ImageButton buttonToCheck;
        switch (printTextAlignment) {
            case taLeft:
                buttonToCheck = alignLeftButton;
                break;
            case taCenter:
                buttonToCheck = alignCenterButton;
                break;
            case taRight:
                buttonToCheck = alignRightButton;
                break;
            // Any other alignment value leaves all three unchecked, so getPrintTextAlignment then
            // returns center.
            default:
                return;
        }

        setButtonChecked(buttonToCheck, true);

    }

    /**
     * The parameter is a Boolean, so a null argument throws when it is unboxed for
     * setButtonChecked.
     */
    public void setTextBold(Boolean isBold) {
        setButtonChecked(boldButton, isBold);
    }

    // The checked state is kept in the button's tag
    public static void setButtonChecked(ImageButton button, boolean checked) {
        // Checked buttons use the theme's buttonPressable resource, and unchecked ones use a
        // transparent rectangle.
        button.setBackgroundResource(checked  ? ColorUtils.resolveThemeResourceId(R.attr.buttonPressable) : R.drawable.transparent_rectangle);
        button.setTag(checked);
    }

    /**
     * Hiding only changes visibility; the bold tag, and so getTextBold, keep their value.
     */
    public void showBoldFont(boolean show) {
        boldButton.setVisibility(show ? VISIBLE : GONE);
    }

    public void showFontSize(boolean show) {
        fontSizeEdit.setVisibility(show ? VISIBLE : GONE);
    }
}

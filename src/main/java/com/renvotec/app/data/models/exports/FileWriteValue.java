/*
 * A mutable cell value for export: text plus flags for numeric, highlighted, underlined, wrapped
 * and visible display. Values are made through newBuilder(). Its inner Builder writes straight
 * into one instance and returns that same instance from build(), so it is a fluent setter layer
 * and makes no copy. Flags default to false except visible, which defaults to true and has no
 * builder setter.
 */
package com.renvotec.app.data.models.exports;

/**
 * Значение для записи в файл
 *
 * Данные помещаются в ячейки, в ней же и сохраняются параметры отображения
 */

public class FileWriteValue {
    public String text;
    public boolean numeric = false;
    public boolean highlighted = false;
    public boolean underlined = false;
    public boolean wrapText = false; // перенос текста
    public boolean visible = true; // видимость текста

    /**
     * Always returns false for this class.
     */
    public boolean isFixed() {
        return false;
    }

    public String getText() {
        return text;
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    public boolean isNumeric() {
        return numeric;
    }

    public boolean isUnderlined() { return underlined; }

    public boolean isWrapText() { return wrapText; }

    public static Builder newBuilder(){
        // Builder is an inner class and needs an enclosing instance, so each call creates a fresh
        // value for the builder to fill.
        return new FileWriteValue().new Builder();
    }

    public void setText(String text) {
        this.text = text;
    }

    public class Builder {
        /**
         * Bound to the enclosing instance, so every setter changes the object that build()
         * returns, and setters called after build() still change that built value.
         */
        private final FileWriteValue value = FileWriteValue.this;

        public Builder setText(String text) {
            value.setText(text);
            return this;
        }

        public Builder setNumeric(boolean numeric) {
            value.numeric = numeric;
            return this;
        }

        public Builder setHighlighted(boolean highlighted) {
            value.highlighted = highlighted;
            return this;
        }

        public Builder setWrapText(boolean wrapText) {
            value.wrapText = wrapText;
            return this;
        }

        public Builder setUnderlined(boolean underlined) {
            value.underlined = underlined;
            return this;
        }

        public FileWriteValue build(){
            return value;
        }
    }
}

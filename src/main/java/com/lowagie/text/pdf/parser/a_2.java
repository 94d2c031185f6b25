package com.lowagie.text.pdf.parser;

import android.app.Notification;
import android.os.LocaleList;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Locale;
import java.util.Optional;
import java.util.StringJoiner;
import java.util.function.Function;

public abstract class a_2 {
    public static void B() {
    }

    public static void t() {
    }

    public static StringJoiner z() {
        return new StringJoiner(", ", "CsvRow[", "]");
    }

    public static StringJoiner q(String prefix) {
        return new StringJoiner(", ", prefix, "]");
    }

    public static StringJoiner p() {
        return new StringJoiner(", ", "CsvReader[", "]");
    }

    public static Notification.DecoratedMediaCustomViewStyle a() {
        return new Notification.DecoratedMediaCustomViewStyle();
    }

    public static LocaleList c(Locale[] locales) {
        return new LocaleList(locales);
    }

    public static void y(Function function, Boolean condition) {
        function.apply(condition);
    }

    public static StringJoiner r(StringJoiner joiner) {
        return joiner.add("header=null");
    }

    public static StringJoiner D(StringJoiner joiner) {
        return joiner.add("fieldSeparator=\u0000");
    }

    public static StringJoiner A(StringJoiner joiner) {
        return joiner.add("csvReader=null");
    }

    public static StringJoiner C() {
        return new StringJoiner(", ", "NamedCsvReader[", "]");
    }

    public static UncheckedIOException d(IOException cause) {
        return new UncheckedIOException("IOException when reading first record", cause);
    }

    public static Object f(Optional optionalValue) {
        return optionalValue.orElse("");
    }

    public static UncheckedIOException e(String message, IOException cause) {
        return new UncheckedIOException(message, cause);
    }

    public static Locale h(LocaleList localeList) {
        return localeList.get(0);
    }
}

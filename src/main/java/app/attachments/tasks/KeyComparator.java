package app.attachments.tasks;

import com.google.firebase.crashlytics.internal.persistence.CrashlyticsReportPersistence;
import com.google.firebase.firestore.core.FieldFilter;
import com.google.firebase.firestore.model.DocumentKey;
import com.google.firebase.firestore.model.FieldIndex;
import com.google.firebase.firestore.model.MutableDocument;
import com.google.firebase.firestore.model.TargetIndexMatcher;
import com.google.firebase.firestore.util.AsyncQueue;
import com.google.firebase.firestore.util.Util;
import com.lowagie.text.pdf.events.IndexEvents;
import com.renvotec.app.data.models.DocumentAttachment;

import java.io.File;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

import moxy.MvpDelegate;
import moxy.presenter.PresenterField;

import okhttp3.CipherSuite;

import org.apache.commons.codec.language.bm.Rule;

// Shared comparator; the kind selects which type of values is compared.
public final class KeyComparator implements Comparator {
    /**
     * Each kind expects both arguments to be of that kind's type. Other types fail with
     * ClassCastException.
     */
    public final int kind;

    public KeyComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object first, Object second) {
        switch (this.kind) {
            case 0:
                // Names are compared ignoring letter case, so names differing only in case tie.
                return ((DocumentAttachment) first).fileName.compareToIgnoreCase(((DocumentAttachment) second).fileName);
            case 1:
                return ((String) first).compareTo((String) second);
            case 2:
                // Length decides first, so a shorter array always sorts before a longer one.
                // Equal-length arrays compare byte by byte as signed values. For example, {1,2} vs
                // {1,5} gives -3.
                byte[] bytes = (byte[]) first;
                byte[] otherBytes = (byte[]) second;
                if (bytes.length != otherBytes.length) {
                    return bytes.length - otherBytes.length;
                }
                for (int index = 0; index < bytes.length; index++) {
                    byte value = bytes[index];
                    byte otherValue = otherBytes[index];
                    if (value != otherValue) {
                        return value - otherValue;
                    }
                }
                return 0;
            case 4:
                return ((DocumentKey) first).compareTo((DocumentKey) second);
            case 5:
                return FieldIndex.a((FieldIndex) first, (FieldIndex) second);
            case 6:
                return FieldIndex.IndexOffset.a((MutableDocument) first, (MutableDocument) second);
            case 7:
                return TargetIndexMatcher.a((FieldFilter) first, (FieldFilter) second);
            case 8:
                return AsyncQueue.a((AsyncQueue.DelayedTask) first, (AsyncQueue.DelayedTask) second);
            case 9:
                return Util.a((Comparable) first, (Comparable) second);
            case 10:
                return ((Comparable) first).compareTo((Comparable) second);
            case 11:
                return IndexEvents.a((IndexEvents.Entry) first, (IndexEvents.Entry) second);
            case 12:
                // If either map lacks a "simpleName" string, the two maps compare as equal.
                HashMap map = (HashMap) first;
                HashMap otherMap = (HashMap) second;
                String name = (String) map.get("simpleName");
                String otherName = (String) otherMap.get("simpleName");
                return (name == null || otherName == null) ? 0 : name.compareTo(otherName);
            case 13:
                Map.Entry entry = (Map.Entry) first;
                Map.Entry entry2 = (Map.Entry) second;
                // Entries are ordered by their Integer values, ascending. Keys are ignored, so
                // equal values tie.
                return ((Integer) entry.getValue()).compareTo((Integer) entry2.getValue());
            case 14:
                return MvpDelegate.a((PresenterField) first, (PresenterField) second);
            case 15:
                // Cipher suite names are compared from the fifth character on.
                String suite = (String) first;
                String otherSuite = (String) second;
                KeyComparator nameOrder = CipherSuite.b;
                int minLength = Math.min(suite.length(), otherSuite.length());
                // Characters at indexes 0 to 3 are never compared. Names shorter than five
                // characters are ordered by length alone.
                for (int index = 4; index < minLength; index++) {
                    char ch = suite.charAt(index);
                    char otherCh = otherSuite.charAt(index);
                    if (ch != otherCh) {
                        return ch < otherCh ? -1 : 1;
                    }
                }
                // When the compared part matches, the shorter name sorts first.
                int length = suite.length();
                int length2 = otherSuite.length();
                return length == length2 ? 0 : length < length2 ? -1 : 1;
            case 16:
                Rule.Phoneme phoneme = (Rule.Phoneme) first;
                Rule.Phoneme phoneme2 = (Rule.Phoneme) second;
                int phonemeLength = phoneme.a.length();
                int otherPhonemeLength = phoneme2.a.length();
                // This compares characters in order. If one text is a prefix of the other, the
                // longer one sorts after. For example, "ab" vs "abc" gives -1.
                for (int index = 0; index < phonemeLength; index++) {
                    if (index >= otherPhonemeLength) {
                        return 1;
                    }
                    int diff = phoneme.a.charAt(index) - phoneme2.a.charAt(index);
                    if (diff != 0) {
                        return diff;
                    }
                }
                return phonemeLength >= otherPhonemeLength ? 0 : -1;
            case 17:
                return CrashlyticsReportPersistence.d((File) first, (File) second);
            default:
                return CrashlyticsReportPersistence.c((File) first, (File) second);
        }
    }
}

/*
 * Orders values of one type chosen by kind, so one class can back several sorts: attachments by
 * file name ignoring case, strings, byte arrays, Comparables, maps by their simpleName entry, or
 * map entries by Integer value.
 */
package app.attachments.tasks;

import com.renvotec.app.data.models.DocumentAttachment;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

// Shared comparator; the kind selects which type of values is compared.
public final class KeyComparator implements Comparator {
    public final int kind;

    public KeyComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object first, Object second) {
        switch (this.kind) {
            case 0:
                return ((DocumentAttachment) first).fileName.compareToIgnoreCase(((DocumentAttachment) second).fileName);
            case 1:
                return ((String) first).compareTo((String) second);
            case 2:
                byte[] bytes = (byte[]) first;
                byte[] otherBytes = (byte[]) second;
                // Shorter arrays sort first, and only arrays of equal length are compared byte by
                // byte; for example, {1,2} against {1,2,3} returns 2-3 = -1.
                if (bytes.length != otherBytes.length) {
                    return bytes.length - otherBytes.length;
                }
                for (int index = 0; index < bytes.length; index++) {
                    byte value = bytes[index];
                    byte otherValue = otherBytes[index];
                    if (value != otherValue) {
                        // Bytes are signed, so {5} against {-3} gives 5-(-3) = 8, and 5 sorts
                        // after -3.
                        return value - otherValue;
                    }
                }
                return 0;
            case 10:
                return ((Comparable) first).compareTo((Comparable) second);
            case 12:
                HashMap map = (HashMap) first;
                HashMap otherMap = (HashMap) second;
                String name = (String) map.get("simpleName");
                String otherName = (String) otherMap.get("simpleName");
                // A missing or null simpleName in either map makes the pair compare as equal
                // instead of throwing.
                return (name == null || otherName == null) ? 0 : name.compareTo(otherName);
            // Every kind not listed above treats both arguments as map entries with Integer
            // values, sorted ascending.
            default:
                Map.Entry entry = (Map.Entry) first;
                Map.Entry entry2 = (Map.Entry) second;
                return ((Integer) entry.getValue()).compareTo((Integer) entry2.getValue());
        }
    }
}

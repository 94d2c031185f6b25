/*
 * Static helpers that assemble strings with StringBuilder, build TableColumn objects for reports,
 * map a value onto a scaled range, and write a debug log line. No method keeps shared state.
 * Methods that take a caller's StringBuilder change it in place, and several of them return its
 * whole content afterwards, not only the text they appended.
 */
package app.text;

import android.util.Log;

import com.renvotec.app.data.beans.ReportColumnType;
import com.renvotec.app.data.database.orm.TableColumn;
import com.renvotec.app.utils.CommonUtils;

import java.util.ArrayList;

public abstract class TextHelper {

    public static void appendField(StringBuilder sb, String leading, String beforeColumn, String quantityColumn, String afterColumn) {
        sb.append(leading);
        sb.append(beforeColumn);
        // Only the quantity column passes through CommonUtils.roundPriceColumn; the other three
        // strings are appended unchanged.
        sb.append(CommonUtils.roundPriceColumn(quantityColumn));
        sb.append(afterColumn);
    }

    public static double scaleOffset(double v, double min, double span, double offset) {
        // Shifts by min, scales by span, then adds offset: v=5, min=2, span=3, offset=1 gives
        // (5-2)*3+1 = 10.
        return (v - min) * span + offset;
    }

    /**
     * Same formula in float arithmetic, picked by overload resolution when all four arguments are
     * float.
     */
    public static float scaleOffset(float v, float min, float span, float offset) {
        return (v - min) * span + offset;
    }

    public static StringBuilder startBuilder(String s) {
        // Appending to an empty builder turns a null s into the text null, whereas the String
        // constructor used in buildThree throws NullPointerException for a null a.
        return new StringBuilder().append(s);
    }

    public static StringBuilder startBuilderPair(String a, String b) {
        return new StringBuilder().append(a).append(b);
    }

    public static StringBuilder buildThree(String a, String b, String c) {
        return new StringBuilder(a).append(b).append(c);
    }

    // Adds the finished column to the list and starts a new builder for the next one.
    public static TableColumn.Builder addColumnChain(TableColumn.Builder b, ReportColumnType t, int w, ArrayList list, String name) {
        // The current column is finished and added before the new builder is made; the returned
        // builder carries only the name, so type and width must be set again before it is built.
        list.add(b.setReportColumnType(t).setWidth(w).build());
        return TableColumn.newBuilder().setName(name);
    }

    public static String concat(String a, String b) {
        return new StringBuilder(a).append(b).toString();
    }

    public static TableColumn newColumn(String name) {
        return TableColumn.newBuilder().setName(name).build();
    }

    public static Object getFromEnd(int offsetFromEnd, ArrayList list) {
        // Counts from the end starting at 1: offset 1 returns the last element, while offset 0 or
        // an offset above the size throws IndexOutOfBoundsException.
        return list.get(list.size() - offsetFromEnd);
    }

    public static void addColumn(TableColumn.Builder b, ReportColumnType t, int w, ArrayList list) {
        list.add(b.setReportColumnType(t).setWidth(w).build());
    }

    public static String substringTrimmed(int trimEnd, int from, String s) {
        // Keeps characters from index from up to trimEnd characters before the end: "abcdef" with
        // from 1 and trimEnd 2 gives "bcd".
        return s.substring(from, s.length() - trimEnd);
    }

    public static String concatInt(int num, String prefix) {
        // The prefix comes first even though it is the second parameter: concatInt(7, "id") gives
        // "id7".
        return new StringBuilder(prefix).append(num).toString();
    }

    public static String concatIntWith(int num, String mid, String suffix) {
        return new StringBuilder(mid).append(num).append(suffix).toString();
    }

    public static TableColumn newColumnInTable(String name, String table) {
        return TableColumn.newBuilder().setName(name).setTable(table).build();
    }

    public static String concatThree(String a, String b, String c) {
        return new StringBuilder(a).append(b).append(c).toString();
    }

    public static void appendAll(StringBuilder sb, String a, String b, String c, String d) {
        sb.append(a);
        sb.append(b);
        sb.append(c);
        sb.append(d);
    }

    public static String appendHex(int value, StringBuilder sb, String suffix) {
        // Negative values print as two's complement, so -1 appends ffffffff, and 255 appends ff
        // with no 0x prefix.
        sb.append(Integer.toHexString(value));
        sb.append(suffix);
        return sb.toString();
    }

    public static String concatLong(long num, String prefix) {
        return new StringBuilder(prefix).append(num).toString();
    }

    public static String concatMixed(String a, int b, String c, int d, String e) {
        return new StringBuilder(a).append(b).append(c).append(d).append(e).toString();
    }

    public static void appendThree(StringBuilder sb, String a, String b, String c) {
        sb.append(a);
        sb.append(b);
        sb.append(c);
    }

    public static String plus(String a, String b) {
        // Plain concatenation, so a null a or b becomes the text null instead of throwing.
        return a + b;
    }

    public static String plusThree(String a, String b, String c) {
        return a + b + c;
    }

    public static String appendIntChar(StringBuilder sb, int num, char ch) {
        sb.append(num);
        sb.append(ch);
        // Returns everything in sb, including text that was there before this call.
        return sb.toString();
    }

    public static String appendIntString(StringBuilder sb, int num, String s) {
        sb.append(num);
        sb.append(s);
        return sb.toString();
    }

    public static String appendLongString(StringBuilder sb, long num, String s) {
        sb.append(num);
        sb.append(s);
        return sb.toString();
    }

    public static String appendTwo(StringBuilder sb, String a, String b) {
        sb.append(a);
        sb.append(b);
        return sb.toString();
    }

    public static StringBuilder buildIntString(int num, String mid, String suffix) {
        return new StringBuilder(mid).append(num).append(suffix);
    }

    public static StringBuilder buildLongString(long num, String mid, String suffix) {
        return new StringBuilder(mid).append(num).append(suffix);
    }

    public static void logDebug(String prefix, String msg, String tag) {
        // The tag is the last parameter; the logged message is prefix followed by msg.
        Log.d(tag, new StringBuilder(prefix).append(msg).toString());
    }
}

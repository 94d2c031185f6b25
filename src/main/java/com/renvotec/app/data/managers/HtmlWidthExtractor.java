/*
 * Measures the rendered pixel widths of the first-row cells of a local HTML table in a WebView and
 * converts them to whole percentages. extractWidths loads the file, and once the page finishes, a
 * script reports the widths as JSON to a bridge object. The bridge parses and normalizes them and
 * hands the result to the stored callback.
 */
package com.renvotec.app.data.managers;

import android.net.Uri;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;

public class HtmlWidthExtractor {

    public interface Callback {
        void onWidthsReady(int[] widths);
        void onFailed();
    }

    /**
     * Shared with the bridge; a later extractWidths call replaces it, so any pending result goes
     * to the newest callback.
     */
    public Callback callback;

    public final void extractWidths(Uri htmlUri, WebView webView, Callback callback) {
        this.callback = callback;

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        // The script calls back through the name "WidthCallback", so this must match the name used
        // in the JavaScript string below.
        webView.addJavascriptInterface(new WidthCallbackInterface(), "WidthCallback");

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                String js =
                        "var widths = [];" +
                                "var table = document.querySelector('table');" +
                                "if (table) {" +
                                "  var rows = table.rows;" +
                                "  if (rows.length > 0) {" +
                                "    var cells = rows[0].cells;" +
                                "    for (var i = 0; i < cells.length; i++) {" +
                                "      widths.push(cells[i].offsetWidth);" +
                                "    }" +
                                "  }" +
                                "}" +
                                "WidthCallback.onWidthsExtracted(JSON.stringify(widths));";

                webView.evaluateJavascript(js, null);
            }
        });

        // Only the path of the Uri is used, so it must name a file on local storage.
        webView.loadUrl("file://" + htmlUri.getPath());
    }

    public class WidthCallbackInterface {

        /**
         * Invoked from JavaScript on a WebView background thread, not the UI thread, so the
         * callback runs there too; malformed JSON ends in onFailed.
         */
        @JavascriptInterface
        public void onWidthsExtracted(String json) {
            try {
                JSONArray array = new JSONArray(json);
                int[] widths = new int[array.length()];
                for (int i = 0; i < array.length(); i++) {
                    widths[i] = array.getInt(i);
                }
                widths = normalizeWidths(widths);
                callback.onWidthsReady(widths);
            } catch (Exception e) {
                e.printStackTrace();
                callback.onFailed();
            }
        }

        /**
         * Rounds each share to a whole percent, then spends the rounding error one point at a time
         * in the comparator's order. For widths 100, 100, 100 each raw share is 33.33, rounding
         * gives 33 each, and the sum of 99 leaves diff 1. The first sorted index that can still
         * rise then reaches 34. Each index changes at most once in the single pass. An empty array
         * comes back empty; all-zero widths give NaN shares that round to 0 and stay 0.
         */
        public static int[] normalizeWidths(int[] widths) {
            float total = 0;
            for (int w : widths) total += w;

            int[] intPercents = new int[widths.length];
            float[] rawPercents = new float[widths.length];
            int sum = 0;

            for (int i = 0; i < widths.length; i++) {
                rawPercents[i] = (widths[i] / total) * 100;
                intPercents[i] = Math.round(rawPercents[i]);
                sum += intPercents[i];
            }

            int diff = 100 - sum;
            ArrayList<Integer> indexes = new ArrayList<>();
            for (int i = 0; i < widths.length; i++) {
                indexes.add(i);
            }

            Collections.sort(indexes, new DeviationIndexComparator(rawPercents, intPercents));

            for (int i : indexes) {
                if (diff == 0) break;
                if (diff > 0 && intPercents[i] < Math.ceil(rawPercents[i])) {
                    intPercents[i]++;
                    diff--;
                } else if (diff < 0 && intPercents[i] > 0) {
                    intPercents[i]--;
                    diff++;
                }
            }

            return intPercents;
        }
    }

}

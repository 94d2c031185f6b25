// Stands in for ShowTipsView's ShowTipsBuilder (net.frederico.showtipsview, JitPack only): holds the tip view to set up.
package net.frederico.showtipsview;

import android.app.Activity;

public class ShowTipsBuilder {
    /** The tip view being built. */
    public final ShowTipsView a;

    public ShowTipsBuilder(Activity activity) {
        a = new ShowTipsView(activity);
    }
}

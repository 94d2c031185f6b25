/*
 * An RxJava Action whose integer id, fixed at construction, picks what run() does: ids 0 and 1
 * change no state, and every other id builds a BooleanPreference for one fixed key and passes it
 * false.
 */
package app.callbacks;

import com.renvotec.app.CloudStockApp;
import com.valrarex.prefswrapper.typedprefs.BooleanPreference;

import io.reactivex.functions.Action;

public final class StartupTask implements Action {
    public final int caseId;

    public StartupTask(int i) {
        this.caseId = i;
    }

    private final void noop() {}

    @Override
    public final void run() {
        // Any id other than 0 and 1 reaches the default branch, so both 2 and -5 write false to
        // the preference.
        switch (this.caseId) {
            case 0:
                CloudStockApp cloudStockApp = CloudStockApp.appInstance;
                break;
            case 1:
                break;
            default:
                // Reset the "apply default profile export access" flag
                BooleanPreference.Builder builder = BooleanPreference.c("preferences_should_apply_default_profile_export_access");
                builder.b(false);
                builder.a().e(false);
                return;
        }
    }
}

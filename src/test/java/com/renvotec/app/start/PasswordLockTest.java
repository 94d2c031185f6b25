/*
 * Signs in to the main menu, stores the preferences that turn the password lock on, and sends the
 * menu to the background and back, expecting PasswordActivity. A wrong password leaves the lock
 * open with a toast, while the right one finishes it and starts the cloud menu. With no
 * fingerprint enrolled, turning fingerprint on and cancelling enrolment leaves both the preference
 * and its switch off.
 */
package com.renvotec.app.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import androidx.biometric.BiometricManager;

import com.renvotec.app.R;
import com.renvotec.app.data.prefs.AppPrefs;
import com.renvotec.app.ui.activities.CloudMenuActivity;
import com.renvotec.app.ui.activities.PasswordActivity;
import com.renvotec.app.utils.SecurityUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowToast;

/** The password lock on return from the background. */
@RunWith(RobolectricTestRunner.class)
public class PasswordLockTest {

    /**
     * Holds the activity controllers and the click, follow and answer steps for the whole test.
     */
    private final StartApp host = new StartApp();

    @Test
    public void passwordLockRefusesAWrongPasswordAndLetsTheRightOneOn() throws Exception {
        Activity menu = StartPathTest.toMainMenu(host);
        // What the common settings screen stores when the user turns the password on.
        AppPrefs.getUseAuthorization().setValue(true);
        AppPrefs.getCheckPasswordInterval().e(0);
        // The stored value is the encrypted form of 1234, which the right-password step types
        // later.
        AppPrefs.getPassword().setValue(SecurityUtils.encrypt(menu, "1234"));

        // The app goes to the background, then comes back.
        host.controllers.get(menu).pause().stop();
        // Polls every 50 ms, for up to five seconds, until d() on the show-password preference
        // returns true; only then does the menu start again.
        long end = System.currentTimeMillis() + 5000;
        while (!AppPrefs.getShowPasswordActivity().d() && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        host.controllers.get(menu).start();
        // follow opens the activity that the restarted menu started.
        Activity lock = host.follow(menu);
        assertTrue(lock instanceof PasswordActivity);

        EditText password = lock.findViewById(R.id.password_edit);
        password.setText("0000");
        lock.findViewById(R.id.password_ok_button).performClick();
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        assertEquals(lock.getString(R.string.password_wrong), toast.getText().toString());
        // The lock stays open after the wrong attempt.
        assertFalse(lock.isFinishing());

        password.setText("1234");
        lock.findViewById(R.id.password_ok_button).performClick();
        assertTrue(lock.isFinishing());
        // The cloud main menu opens again.
        assertEquals(CloudMenuActivity.class.getName(), shadowOf(lock).getNextStartedActivity().getComponent().getClassName());

        // Fingerprint switched on in Settings > General with none enrolled: back from the enrolment screen without one, it stays off.
        ((ShadowBiometricManager) Shadow.extract(menu.getSystemService(android.hardware.biometrics.BiometricManager.class)))
                .setAuthenticatorType(BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED);
        // follow(lock) gives the screen the lock started, from which Settings and then General are
        // clicked.
        Activity common = host.click(host.click(host.follow(lock), "Settings"), "General");
        host.click(common, "Use fingerprint");
        assertEquals("android.settings.FINGERPRINT_ENROLL", host.asked.intent.getAction());
        // Cancels the enrolment request, which was recorded as the last request made to another
        // app.
        common = host.answer(Activity.RESULT_CANCELED, null);
        assertFalse(AppPrefs.getUseFingerprint().getValue());
        assertFalse(((android.widget.Checkable) StartApp.find(StartApp.root(common), "Use fingerprint").findViewById(R.id.switchWidget)).isChecked());
    }
}

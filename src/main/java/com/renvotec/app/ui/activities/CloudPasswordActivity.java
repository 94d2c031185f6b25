/*
 * Sends the password screen on to the cloud menu: showMainActivity sets the show-password
 * preference to false, starts CloudMenuActivity and finishes itself, so Back does not come back
 * here.
 */
package com.renvotec.app.ui.activities;

import android.content.Intent;
import android.util.Log;

import com.renvotec.app.data.prefs.AppPrefs;

public class CloudPasswordActivity extends PasswordActivity {

    @Override
    public final void showMainActivity() {
        Log.d("boi_auth", "cloud showMainActivity");

        AppPrefs.getShowPasswordActivity().setValue(false);
        final Intent intent = new Intent(this, CloudMenuActivity.class);
        startActivity(intent);
        finish();
    }
}

/*
 * Failure callback for Google Play tasks whose mode picks the reaction: mode 0 only writes the
 * message to Logcat, and any other mode shows it in a toast.
 */
package com.renvotec.app.data.managers;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;
import com.renvotec.app.utils.GuiUtils;

public final class FailureHandler implements OnFailureListener {

	public FailureHandler(int mode) {
		this.mode = mode;
	}

	@Override
	public final void onFailure(Exception exception) {
		switch (this.mode) {
			case 0:{
				Log.d("log_fail", "save log failed: " + exception.getLocalizedMessage());
				return;
			}
			default:
				GuiUtils.showToastOrDefault(exception.getLocalizedMessage());
		}
	}

	public final int mode;
}

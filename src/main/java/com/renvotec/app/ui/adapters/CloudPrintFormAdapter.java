/*
 * Cloud version of the print-forms list. It shows the options control only to full-access users,
 * and shows each form's last report update time when one has been stored for that document type
 * and form name.
 */
package com.renvotec.app.ui.adapters;

import android.view.View;

import androidx.annotation.NonNull;

import com.renvotec.app.CloudStockApp;
import com.renvotec.app.R;
import com.renvotec.app.data.models.PrintForm;
import com.renvotec.app.data.prefs.CloudAppPrefs;
import com.renvotec.app.ui.viewholders.PrintFormViewHolder;
import com.renvotec.app.utils.ConvertUtils;
import com.renvotec.app.utils.ResUtils;

import java.util.Date;

public class CloudPrintFormAdapter extends PrintFormAdapter {

	@Override
	public final void onBindViewHolder(@NonNull PrintFormViewHolder holder, int position) {
		super.onBindViewHolder(holder, position);

		PrintForm item = forms.get(position);

		String formName = item.getName();
		// The time is looked up per document type and form name, so the same form name under two
		// types keeps two separate times.
		long updateTime = CloudAppPrefs.getReportLastUpdateTime(item.docType, formName).getValue();
		holder.tvOptions.setVisibility(CloudStockApp.getPermissionManager().hasFullAccess() ? View.VISIBLE : View.GONE);
		// A zero or negative time hides the description; the text below is still set, but stays
		// hidden in that case.
		holder.tvFormDescription.setVisibility(updateTime > 0 ? View.VISIBLE : View.GONE);
		String updateText = ResUtils.getString(R.string.title_last_update) + " " + ConvertUtils.formatDateTimeWithSeconds(new Date(updateTime));
		holder.tvFormDescription.setText(updateText);
	}
}

/*
 * Binds a list of contragents into RecyclerView rows and forwards row taps, long presses and the
 * options button to the ContrasClickListener given to the constructor. The list is kept by
 * reference and read by position, so the caller must notify the adapter after changing it. Each
 * bind decides which optional texts to show from preference flags and the contragent's own fields.
 * It also colors hidden entries differently and swaps the hide icon.
 */
package com.renvotec.app.ui.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renvotec.app.R;
import com.renvotec.app.StockApp;
import com.renvotec.app.data.models.Contragent;
import com.renvotec.app.data.prefs.AppPrefs;
import com.renvotec.app.ui.viewholders.ContrasListViewHolder;
import com.renvotec.app.utils.ColorUtils;
import com.renvotec.app.utils.ConvertUtils;
import com.renvotec.app.utils.RtlUtils;

import java.util.ArrayList;
import com.valrarex.prefswrapper.typedprefs.BooleanPreference;

public class ContrasListAdapter extends RecyclerView.Adapter<ContrasListViewHolder> {
    public final LayoutInflater inflater;
    /**
     * Raw list: onBindViewHolder casts each element to Contragent, so an element of any other type
     * throws ClassCastException when its row is bound.
     */
    public ArrayList contragents;

    public final ContrasClickListener clickListener;

    /**
     * Callbacks receive the bound Contragent itself rather than its position, and onOptionsClick
     * also receives the options button view.
     */
    public interface ContrasClickListener {
        void onContragentClick(Contragent contragent);

        void onContragentLongClick(Contragent contragent);

        void onOptionsClick(View v, Contragent contragent);
    }

    public ContrasListAdapter(Context context, ArrayList contragents, ContrasClickListener clickListener) {
        this.contragents = contragents;
        this.inflater = LayoutInflater.from(context);
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public final ContrasListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.contras_list_item, parent, false);
        return new ContrasListViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(@NonNull ContrasListViewHolder contrasHolder, int position) {
        Contragent contragent = (Contragent) contragents.get(position);
        TextView tvContrasName = contrasHolder.tvContrasName;

        TextView tvContrasDesc = contrasHolder.tvContrasDesc;
        TextView tvContrasInfo = contrasHolder.tvContrasInfo;
        TextView tvPendingSum = contrasHolder.tvPendingSum;
        View btnOptions = contrasHolder.tvOptions;
        ImageView btnHideContras = contrasHolder.btnHideContras;

        RtlUtils.applyTextDirection(tvContrasName);

        // Each optional line needs both its preference flag for the named key and a non-empty
        // value on the contragent, so an enabled column with a blank field stays hidden.
        boolean useEmail = BooleanPreference.c("preferences_show_contras_email_column").b(false).a().d() && !TextUtils.isEmpty(contragent.email);
        boolean useAddress = BooleanPreference.c("preferences_show_contras_address_column").b(false).a().d() && !TextUtils.isEmpty(contragent.address);
        boolean usePhone = BooleanPreference.c("preferences_show_contras_phone_column").b(false).a().d() && !TextUtils.isEmpty(contragent.phone);
        // The pending sum needs both the global prices switch and the pending column preference;
        // the check for a zero amount comes later, at the visibility step.
        boolean usePendingSum = StockApp.getPrefsManager().pricesEnabled.getValue() && AppPrefs.getShowContrasPendingColumn().getValue();
        boolean useComment = BooleanPreference.c("preferences_show_contras_remark_column").b(false).a().d() && !TextUtils.isEmpty(contragent.remark);

        boolean useInfo = useAddress || useEmail || usePhone;

        // Holds a theme attribute id, not a color; ColorUtils.getThemeColor resolves it when the
        // name color is set.
        int textColor = contragent.hidden ? R.attr.tovarInactiveColor : R.attr.newGeneralTextColor;

        // Puts a newline only between parts that are present, so there is never a leading or
        // trailing newline; with address and phone on and email off, the result is the address, a
        // newline, then the phone.
        String infoText = (useAddress ? contragent.address : "") +
                (useEmail ? ((useAddress ? "\n" : "") + contragent.email) : "") +
                (usePhone ? (((useAddress || useEmail) ? "\n" : "") + contragent.phone) : "");
        double sum = contragent.amount;

        tvContrasName.setText(contragent.name);
        tvContrasDesc.setText(contragent.remark);
        // Visibility is set in both directions on every bind because holders are recycled and
        // would otherwise keep the state of an earlier row.
        tvContrasDesc.setVisibility(useComment ? View.VISIBLE : View.GONE);
        // The lambda captures this bind's contragent; rebinding a recycled holder replaces the
        // listener, so a tap reports the entry currently shown.
        btnOptions.setOnClickListener((View v) -> clickListener.onOptionsClick(btnOptions, contragent));
        tvContrasName.setTextColor(ColorUtils.getThemeColor(textColor));
        tvContrasInfo.setVisibility(useInfo ? View.VISIBLE : View.GONE);
        tvContrasInfo.setText(infoText);
        // A zero amount hides the sum even when the column is enabled, but the text is still set,
        // so the view always holds the current value.
        tvPendingSum.setVisibility(usePendingSum && sum != 0 ? View.VISIBLE : View.GONE);
        tvPendingSum.setText(ConvertUtils.formatCurrency(sum));
        btnHideContras.setImageResource(contragent.hidden ? R.drawable.ic_unhide_16 : R.drawable.ic_hide_16);
        contrasHolder.rowFG.setOnClickListener(view -> clickListener.onContragentClick(contragent));
        // Returning true consumes the long press, so the click listener does not also fire for it.
        contrasHolder.rowFG.setOnLongClickListener(view -> {
            clickListener.onContragentLongClick(contragent);
            return true;
        });
    }

    @Override
    public final int getItemCount() {
        return contragents.size();
    }
}

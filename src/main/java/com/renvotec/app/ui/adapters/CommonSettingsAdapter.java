/*
 * Renders a mixed list of Setting objects, each supplying its own layout, and routes clicks to a
 * Callback. getItemViewType returns the position, so onCreateViewHolder can inflate the layout of
 * the setting at that index. Binding sets title and description first; only settings with a
 * firebaseSetting or of type EXPAND_PANEL go on to have color and switch rows bound and to be
 * enabled or dimmed by isShown.
 */
package com.renvotec.app.ui.adapters;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renvotec.app.R;
import com.renvotec.app.data.models.settings.ColorSetting;
import com.renvotec.app.data.models.settings.Setting;
import com.renvotec.app.data.models.settings.SettingType;
import com.renvotec.app.data.models.settings.SwitchSetting;

import java.util.List;

public class CommonSettingsAdapter extends RecyclerView.Adapter<CommonSettingsAdapter.ViewHolder> {
    public List settings;
    public Callback callback;

    public class ViewHolder extends RecyclerView.ViewHolder {
        public View rowView;
        public TextView titleView;
        public TextView descriptionView;

        public ViewHolder(View v) {
            super(v);
        }
    }

    @Override
    public final int getItemViewType(int position) {
        return position;
    }

    @NonNull
    @Override
    public final CommonSettingsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType equals the position, so this picks the layout of the setting at that index.
        View v = LayoutInflater.from(parent.getContext()).inflate(((Setting) settings.get(viewType)).getLayoutId(), parent, false);
        ViewHolder holder = new ViewHolder(v);
        // Each lookup yields null when the inflated layout has no view with that id.
        holder.rowView = v.findViewById(R.id.rowView);
        holder.titleView = v.findViewById(R.id.tv_setting_title);
        holder.descriptionView = v.findViewById(R.id.tv_setting_description);
        return holder;
    }

    @Override
    public final void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Setting setting = (Setting) settings.get(position);
        if(holder.titleView != null) {
            // The title shows only when the setting is editable and its title is not empty.
            holder.titleView.setVisibility(setting.isEditable() && !TextUtils.isEmpty(setting.title) ? View.VISIBLE : View.GONE);
        }

        if(setting.isEditable()) {
            holder.titleView.setText(setting.title);
        }
        
        if(setting.hasDescription()) {
            holder.descriptionView.setText(setting.description);
        }

        // Settings with no firebaseSetting stop here after title and description, unless they are
        // an expand panel.
        if(setting.firebaseSetting == null && setting.getType() != SettingType.EXPAND_PANEL) {
            return;
        }

        // Color settings are bound before the shown/hidden branch, so they bind whether or not the
        // setting is shown.
        if(setting instanceof ColorSetting) {
            setting.bindView(holder.rowView);
        }

        if(setting.isTogglable()) {
            // The divider line is visible only for togglable settings that are editable.
            if(setting.editable) {
                holder.itemView.findViewById(R.id.settings_horizontal_line).setVisibility(View.VISIBLE);
            } else {
                holder.itemView.findViewById(R.id.settings_horizontal_line).setVisibility(View.GONE);
            }
        }

        if(setting.isShown()) {
            // A shown setting is fully opaque, interactive rows click through to the callback, and
            // switches are bound, enabled and wired to the same callback.
            holder.itemView.setAlpha(1);
            if(setting.isInteractive()) {
                holder.rowView.setOnClickListener(v -> callback.onSettingClick(setting, v));
            }

            if(setting instanceof SwitchSetting) {
                setting.bindView(holder.rowView);
                holder.rowView.findViewById(R.id.switch_setting).setOnClickListener(v -> callback.onSettingClick(setting, v));
                holder.rowView.findViewById(R.id.switch_setting).setEnabled(true);
            }
        } else {
            // A hidden setting is dimmed to half opacity, its listeners are cleared so a reused
            // row sends no clicks, and its switch is bound but disabled.
            holder.itemView.setAlpha((float) 0.5);
            if(setting.isInteractive()) {
                holder.rowView.setOnClickListener(null);
            }

            if(setting instanceof SwitchSetting) {
                setting.bindView(holder.rowView);
                holder.rowView.findViewById(R.id.switch_setting).setOnClickListener(null);
                holder.rowView.findViewById(R.id.switch_setting).setEnabled(false);
            }
        }

    }

    @Override
    public final int getItemCount() {
        return settings.size();
    }


    public interface Callback {
        void onSettingClick(Setting setting, View view);
    }
}

/*
 * Builds a column of switches, one per tovar custom column, each turning that column's visibility
 * preference on or off. The constructor loads the columns through the injected repository as a
 * Single. TovarColumnsLoader, acting as consumer, then passes them, with a new vertical container,
 * to fillVisibilitySwitches. That method adds the switches to the container and the container to
 * this view. In the layout editor the view stays empty.
 */
package com.renvotec.app.ui.components.views.customcolumns;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;

import com.renvotec.app.R;
import com.renvotec.app.StockApp;
import com.renvotec.app.data.managers.RxManager;
import com.renvotec.app.data.models.customcolumns.TovarCustomColumn;
import com.renvotec.app.data.prefs.TovarCustomColumnPreference;
import com.renvotec.app.data.repos.customcolumns.TovarCustomColumnRepository;
import com.renvotec.app.utils.ColorUtils;
import com.renvotec.app.utils.ResUtils;

import java.util.ArrayList;

import javax.inject.Inject;

public class TovarCustomColumnsVisibilitySettingsView extends LinearLayout {
    @Inject
    public TovarCustomColumnRepository repository;

    public TovarCustomColumnsVisibilitySettingsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        RxManager rxManager = new RxManager();

        // Returns before injection, so in edit mode repository stays null and nothing is loaded.
        if (this.isInEditMode())
            return;

        StockApp.getInstance().getAppComponent().injectTovarCustomColumnsVisibilitySettingsView(this);

        LinearLayout categoryLayout = new LinearLayout(getContext());
        categoryLayout.setOrientation(LinearLayout.VERTICAL);
        categoryLayout.setLayoutParams(getContainerParams());
        // The loader is built with this view and the container, and its accept casts them back to
        // call fillVisibilitySwitches.
        rxManager.subscribeSingle(repository.createColumnsSingle(), new TovarColumnsLoader(this, categoryLayout));
    }

    /**
     * Each switch starts from the stored visibility and writes changes back through
     * SwitchCheckListener with type 4. Its label is the show_prefix string, a space, then the
     * column name. The container is added to the view only after all the switches.
     */
    public static void fillVisibilitySwitches(TovarCustomColumnsVisibilitySettingsView view, LinearLayout columnLayout,
                                              ArrayList<TovarCustomColumn> model) {
        ArrayList<TovarCustomColumnPreference> visibilityPrefs = new ArrayList<>();
        // One preference per column, built from its id and name, in the order the columns arrive.
        for (TovarCustomColumn column : model) {
            visibilityPrefs.add(new TovarCustomColumnPreference(column.columnId, column.columnName));
        }

        for (TovarCustomColumnPreference prefs : visibilityPrefs) {
            SwitchCompat switchView = new SwitchCompat(view.getContext(), null);
            switchView.setChecked(prefs.getVisiblePreference().getValue());
            switchView.setOnCheckedChangeListener(new SwitchListeners.SwitchCheckListener(prefs, 4));
            switchView.setTextColor(ColorUtils.getThemeColor(R.attr.textPrimaryColor));
            String columnName = ResUtils.getString(R.string.show_prefix).concat(" ").concat(prefs.columnName);
            switchView.setText(columnName);
            switchView.setLayoutParams(view.getItemsParams());
            columnLayout.addView(switchView);
        }
        view.addView(columnLayout);
    }

    /**
     * Full width, with the same side margin on left and right and none above or below.
     */
    private LayoutParams getContainerParams() {
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(ResUtils.getDimensionPixelSize(R.dimen.custom_column_container_margin), 0,
                ResUtils.getDimensionPixelSize(R.dimen.custom_column_container_margin), 0);
        return layoutParams;
    }

    /**
     * Full width, with a bottom margin only, to space the switches apart.
     */
    private LayoutParams getItemsParams() {
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, 0, ResUtils.getDimensionPixelSize(R.dimen.custom_column_switch_margin));
        return layoutParams;
    }
}

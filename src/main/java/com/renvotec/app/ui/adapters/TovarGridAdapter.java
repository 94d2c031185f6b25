/*
 * Binds a list of Tovar records into square grid cells for an AdapterView. It keeps its own
 * untyped list in tovars instead of ArrayAdapter's storage, and getItem, getCount, clear and
 * getView all read that field. Callers must assign context, which getView casts to Activity, along
 * with inflater and tovars after construction, because the constructor only passes its arguments
 * to ArrayAdapter. getView reuses TovarGridViewHolder tags, rereads display preferences from
 * StockApp's prefs manager and AppPrefs on every bind, and attaches listener objects built for
 * each position. ProgressTovar entries render as a progress indicator and are left out of
 * selection results.
 */
package com.renvotec.app.ui.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.renvotec.app.R;
import com.renvotec.app.StockApp;
import com.renvotec.app.data.models.ProgressTovar;
import com.renvotec.app.data.models.Tovar;
import com.renvotec.app.data.prefs.AppPrefs;
import com.renvotec.app.ui.components.helpers.ExpiryItemWarningHelper;
import com.renvotec.app.ui.components.views.customcolumns.CustomColumnsListView;
import com.renvotec.app.ui.viewholders.TovarGridViewHolder;
import com.renvotec.app.utils.ColorUtils;
import com.renvotec.app.utils.ConvertUtils;
import com.renvotec.app.utils.FileUtils;
import com.renvotec.app.utils.GuiUtils;
import com.renvotec.app.utils.ImageUtils;
import com.renvotec.app.utils.ResUtils;
import com.renvotec.app.utils.helpers.TovarListSettingsHelper;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;

public class TovarGridAdapter extends ArrayAdapter<Tovar> {

    public Context context;
    /**
     * Raw list expected to hold Tovar objects; every read casts to Tovar, so any other element
     * type fails with ClassCastException when bound or selected.
     */
    public ArrayList tovars;
    public LayoutInflater inflater;

    public boolean selectMode;
    public boolean readOnly;
    public boolean keyboardLocked;
    public boolean showPrices;
    public boolean showDescriptions;

    public Drawable defaultDrawable;
    public Drawable groupDrawable;
    public GridClickListener gridClickListener;
    public static final int MODE_NONE = 0;

    /**
     * Position-based callbacks a caller can hold in gridClickListener.
     */
    public interface GridClickListener
    {
        void onItemClick(int pos);
        void onItemLongClick(final int pos);
    }

    public TovarGridAdapter(Context context, int textViewResourceId) {
        super(context, textViewResourceId);
    }

    /**
     * Returns null for a position at or past the end; a negative position still reaches
     * ArrayList.get and throws.
     */
    @Override
    public final Tovar getItem(int position) {
        if (tovars.size() > position){
            return ((Tovar)tovars.get(position));
        }else
            return null;
    }

    /**
     * Joins the ids of selected, non-progress items with commas and no trailing separator, e.g.
     * selected ids 4 and 9 give "4,9". An empty list shows a toast and returns "". A non-empty
     * list with nothing selected returns "" with no toast.
     */
    public final String getSelectedIds() {
        StringBuilder ids = new StringBuilder();
        if (tovars.size() > 0){
            String separator = "";
            for (Tovar tovar : (ArrayList<Tovar>)tovars) {
                if(!isProgressTovar(tovar) && tovar.selected) {
                    ids.append(separator);
                    ids.append(String.valueOf(tovar.tovarId));
                    separator = ",";
                }
            }
        }else {
            GuiUtils.showToastResource(R.string.message_list_is_empty, Toast.LENGTH_LONG);
        }
        return ids.toString();
    }
    /**
     * Same filter as getSelectedIds but returns the objects themselves, in list order; an empty or
     * unselected list gives an empty list without a toast.
     */
    public final ArrayList<Tovar> getSelectedTovars(){
        ArrayList<Tovar> selectedTovars = new ArrayList<>();
        for (Tovar tovar : (ArrayList<Tovar>)tovars) {
            if(!isProgressTovar(tovar) && tovar.selected) {
                selectedTovars.add(tovar);
            }
        }
        return selectedTovars;
    }

    /**
     * Replaces the list rather than emptying it, so anyone still holding the old list keeps its
     * contents; ArrayAdapter's own storage is not touched.
     */
    @Override
    public final void clear() {
        tovars = new ArrayList<>();
        notifyDataSetChanged();
    }

    public void loadImage(String photoName, ImageView ivImage, Drawable errorDrawable, int size){
        if (ivImage == null) return;

        // The directory string and photo name are concatenated directly, so no separator is added
        // between them.
        File imageFile = new File(FileUtils.getImagesDir() + photoName + ".png");
        // Decodes to a size-by-size square and shows errorDrawable both while loading and on
        // failure, so a missing file leaves the fallback in place.
        Glide.with(context)
                .load(imageFile)
                .override(size, size)
                .placeholder(errorDrawable)
                .error(errorDrawable)
                .dontAnimate()
                .into(ivImage);

    }

    @Override
    public final int getCount() {
        return tovars.size();
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        Tovar tovar = (Tovar) tovars.get(position);
        TovarGridViewHolder holder;
        boolean isProgressTovar = isProgressTovar(tovar);

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.grid_item, parent, false);
            holder = new TovarGridViewHolder(convertView);
            convertView.setTag(holder);
        }  else {
            holder = (TovarGridViewHolder) convertView.getTag();
        }

        // Recycled views may still carry the expiry highlight from a previous item, and only the
        // group branch below sets it again, so it is reset first.
        holder.colorOverlay.setBackgroundColor(Color.TRANSPARENT);

        final int padding = ResUtils.getDimensionPixelSize(R.dimen.item_padding_small);
        int gridImageWidthHeight = GuiUtils.calculateGridItemWidth((Activity) context);
        // The image box is the grid cell width minus padding on both sides, by the full cell width
        // in height; e.g. a 300px cell with 8px padding gives 284x300.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(gridImageWidthHeight - padding * 2, gridImageWidthHeight);
        holder.rlGridImage.setLayoutParams(layoutParams);

        ImageView ivTovarItemImage = holder.ivTovarItemImage;
        TextView tvTovarName = holder.tvTovarName;
        TextView tvTovarQuant = holder.tvTovarQuant;
        TextView tvTovarMEasure = holder.tvMeasure;
        TextView tvTovarBarcode = holder.tvBarcode;

        TextView tvTovarPriceIn = holder.tvTovarPriceIn;
        tvTovarPriceIn.setTextColor(StockApp.getPrefsManager().innerDocColors.getListener.getIntValue());
        TextView tvTovarPriceOut = holder.tvTovarPriceOut;
        TextView tvDot = holder.tvDot;
        tvTovarPriceOut.setTextColor(StockApp.getPrefsManager().outerDocColors.getListener.getIntValue());
        CircleImageView ivGroupIndicator = holder.ivGroupIndicator;
        TextView tvTovarDescr = holder.tvDescription;
        TextView tvTovarMinQuantity = holder.tvMinQuantity;
        View llTovarMinQuantity = holder.llMinQuantity;
        EditText edtMinQuantity = holder.edtMinQuantity;
        CustomColumnsListView customColumnsListView = holder.customColumnsListView;
        holder.ivTovarBarcode.setVisibility(View.GONE);

        tvTovarName.setText(tovar.name);
        CheckBox cbTovSelect = holder.cbTovSelect;
        // Tags the checkbox with the item id so the id is available wherever the checkbox itself
        // is passed.
        cbTovSelect.setTag(tovar.tovarId);

        String sQuant = ConvertUtils.formatAmount(tovar.quantity, true);
        String sMeasure = tovar.mode == 0 ? "" : tovar.getMeasureText();

        tvTovarQuant.setText(sQuant);
        // Quantity turns the minimum-quantity colour when stock is below the minimum, e.g. min 5
        // and quantity 3; equal values keep the theme colour.
        tvTovarQuant.setTextColor(tovar.minQuantity > tovar.quantity ? StockApp.getPrefsManager().minQuantityColor.getListener.getIntValue() : ColorUtils.getThemeColor(R.attr.quantityTextColor));

        tvTovarMEasure.setVisibility(AppPrefs.getShowMeasureColumn().getValue() ? View.VISIBLE : View.GONE);
        tvTovarMEasure.setText(sMeasure);

        tvTovarPriceIn.setText(ConvertUtils.formatCurrency(tovar.priceIn));
        tvTovarPriceOut.setText(ConvertUtils.formatCurrency(tovar.priceOut));
        tvTovarBarcode.setText(tovar.barcode);

        tvTovarDescr.setVisibility(AppPrefs.getUseDescriptionColumn().getValue() && AppPrefs.getShowDescriptionColumn().getValue()
                        && !TextUtils.isEmpty(tovar.description)
                ? View.VISIBLE
                : View.GONE);

        // Mode 0 keeps the checkbox's space in select mode (INVISIBLE) without showing it and
        // clears the description; group items get a selectable checkbox unless read-only. Other
        // items change neither the checkbox nor the description here, so recycled state can
        // remain.
        if (tovar.mode == 0) {
            cbTovSelect.setVisibility(selectMode ? View.INVISIBLE : View.GONE);
            tvTovarDescr.setText(null);
        } else if(tovar.isGroupItem()){
            cbTovSelect.setVisibility(selectMode && !readOnly ? View.VISIBLE : View.GONE);
            tvTovarDescr.setText(tovar.description);
            ExpiryItemWarningHelper.highlightExpiringItems(holder.colorOverlay, tovar.customColumnValues);
        }

        llTovarMinQuantity.setVisibility(StockApp.getPrefsManager().showMinQuantityColumn.getListener.getBooleanValue() ? View.VISIBLE : View.GONE);
        edtMinQuantity.setText(ConvertUtils.formatAmount(tovar.minQuantity, false));
        // New listeners are attached on every bind so they capture the current tovar and position
        // instead of those of a recycled view's earlier item.
        edtMinQuantity.setOnFocusChangeListener(new MinQuantityFocusListener(tovar, edtMinQuantity, position));
        edtMinQuantity.setOnEditorActionListener(new MinQuantityEditorActionListener(tovar, edtMinQuantity, position, 0));

        // fonts: size depends on orientation, font size setting and tablet layout
        boolean isTablet = ResUtils.getBoolean(R.bool.is_tablet);
        // Default of 11sp holds for setting 0 and for any value outside 0 to 3.
        int textSize = 11;

        int orientation = context.getResources().getConfiguration().orientation;
        int fontSize = StockApp.getPrefsManager().tovarListType.getListener.getIntValue();
        // Portrait grows faster than landscape: setting 2 gives 14sp on a phone and 18sp on a
        // tablet in portrait, and 13sp and 17sp in landscape.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            switch (fontSize) {
                case 0: break;
                case 1: textSize = isTablet ? 15 : 11; break;
                case 2: textSize = isTablet ? 18 : 14; break;
                case 3: textSize = isTablet ? 21 : 17; break;
            }
        } else {
            switch (fontSize) {
                case 0: break;
                case 1: textSize = isTablet ? 15 : 11; break;
                case 2: textSize = isTablet ? 17 : 13; break;
                case 3: textSize = isTablet ? 19 : 15; break;
            }
        }

        tvTovarBarcode.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        tvTovarQuant.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        tvTovarMEasure.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        tvTovarPriceIn.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        tvTovarPriceOut.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        tvDot.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        tvTovarName.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        tvTovarDescr.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        tvTovarMinQuantity.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        edtMinQuantity.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);

        // Only disables; nothing in this method enables the field again when the flag is false.
        if (keyboardLocked) {
            GuiUtils.setViewEnabled(edtMinQuantity, false);
        }

        Drawable positionLayer;
        // Mode 0 uses the default drawable unless position is set. Its low 24 bits then become an
        // opaque RGB tint for a circle, e.g. position 255 formats to "#0000FF". Mode 1 uses
        // groupDrawable, any other mode none.
        if(tovar.mode == 0){
            positionLayer = defaultDrawable;
            if (tovar.position != -1) {
                if (tovar.position != -1) {
                    String hexColor = String.format("#%06X", (0xFFFFFF & tovar.position));
                    int color = Color.parseColor(hexColor);
                    Drawable circleDrawable = ContextCompat.getDrawable(context, R.drawable.circle);
                    if (circleDrawable != null) {
                        ImageUtils.tintDrawable(circleDrawable, color);
                        positionLayer = circleDrawable;
                    }
                }
            }
        }else if(tovar.mode == 1) {
            positionLayer = groupDrawable;
        } else {
            positionLayer = null;
        }

        // Hidden first so a recycled cell never keeps the indicator; only mode 0 items with a
        // photo file show it, over the photo.
        ivGroupIndicator.setVisibility(View.GONE);
        if (tovar.mode == 0) {
            customColumnsListView.setVisibility(View.GONE);
            if(tovar.hasPhotoFile()){
                ivGroupIndicator.setImageDrawable(positionLayer);
                ivGroupIndicator.setVisibility(View.VISIBLE);
                ivGroupIndicator.bringToFront();
            }
        } else {
            customColumnsListView.setVisibility(View.VISIBLE);
            customColumnsListView.setShowBarcodeImage(false);
            customColumnsListView.setTextSize(textSize);
            customColumnsListView.setCustomColumnsViews(tovar.customColumnValues);
        }

        // The barcode row needs both the column preference and the show preference, plus a
        // non-empty barcode.
        if (StockApp.getPrefsManager().useBarcodeColumn.getListener.getBooleanValue() && AppPrefs.getShowBarcodeColumn().getValue()) {
            holder.llTovarBarcode.setVisibility(TextUtils.isEmpty(tovar.barcode) ? View.GONE : View.VISIBLE);
        } else {
            holder.llTovarBarcode.setVisibility(View.GONE);
        }

        // positionLayer is the image's fallback, so items without a photo show the tint circle,
        // the group drawable or nothing.
        loadImage(tovar.getPhotoName(), ivTovarItemImage, positionLayer, gridImageWidthHeight);
        convertView.setOnClickListener(new StoreSelectClickListener(this, tovar, cbTovSelect, position));
        convertView.setOnLongClickListener(new TovarGridLongClickListener(this, position));

        // Cost price follows compact list mode and sale price detailed mode; the dot separator
        // appears only when both are visible.
        boolean showCostPrice = TovarListSettingsHelper.isCompactListMode();
        boolean showSalePrice = TovarListSettingsHelper.isDetailedListMode();

        tvTovarPriceIn.setVisibility(showCostPrice ? View.VISIBLE : View.GONE);
        tvTovarPriceOut.setVisibility(showSalePrice ? View.VISIBLE : View.GONE);
        tvDot.setVisibility(showCostPrice && showSalePrice ? View.VISIBLE : View.GONE);
        // The click listener writes the checkbox state back into the item so selection survives
        // recycling; setChecked does not fire a click listener, so restoring the state does not
        // loop.
        if (!readOnly) {
            cbTovSelect.setOnClickListener(v -> tovar.selected = ((CheckBox) v).isChecked());
            cbTovSelect.setChecked(tovar.selected);
        }

        // Subclass hook that runs after all standard binding, before the data or progress views
        // are switched.
        onBindHolder(holder);

        // Progress rows hide the data block and show the spinner; the fields above are still bound
        // for them.
        holder.llData.setVisibility(isProgressTovar ? View.GONE : View.VISIBLE);
        holder.pkProgress.setVisibility(isProgressTovar ? View.VISIBLE : View.GONE);

        return convertView;
    }

    public void onBindHolder(TovarGridViewHolder holder) {}

    /**
     * ProgressTovar entries are the placeholder rows; the selection getters skip them and getView
     * shows a progress indicator for them.
     */
    public static boolean isProgressTovar(Tovar tovar){
        return tovar instanceof ProgressTovar;
    }

    /**
     * Set while a page is loading (a placeholder row is shown), and while the next page should
     * replace the rows and toggle the selection of all groups.
     */
    public boolean loading;
    public boolean selectAll;
}

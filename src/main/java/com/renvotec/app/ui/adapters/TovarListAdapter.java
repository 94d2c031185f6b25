/*
 * Shows a paged list of Tovar rows in a RecyclerView. A trailing ProgressTovar serves as a loading
 * placeholder, and each item's selected flag drives the checked-row highlight. addItems appends
 * each page, or replaces the list when isRefreshing is set, and then resets both isLoading and
 * isRefreshing. onBindViewHolder reads the global preferences on every bind to decide which
 * columns show. It wires row taps, long presses and image taps to shared listener objects that
 * lead back to clickListener. getSelectedNames and getSelectedTovars read the selection back and
 * skip placeholders.
 */
package com.renvotec.app.ui.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.renvotec.app.R;
import com.renvotec.app.StockApp;
import com.renvotec.app.data.models.ProgressTovar;
import com.renvotec.app.data.models.Tovar;
import com.renvotec.app.data.prefs.AppPrefs;
import com.renvotec.app.ui.components.helpers.ExpiryItemWarningHelper;
import com.renvotec.app.ui.components.views.customcolumns.CustomColumnsListView;
import com.renvotec.app.ui.viewholders.TovarListViewHolder;
import com.renvotec.app.utils.ColorUtils;
import com.renvotec.app.utils.ConvertUtils;
import com.renvotec.app.utils.FileUtils;
import com.renvotec.app.utils.GuiUtils;
import com.renvotec.app.utils.ImageUtils;
import com.renvotec.app.utils.RtlUtils;
import com.renvotec.app.utils.helpers.TovarListSettingsHelper;

import app.listeners.ClickDispatcher;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import com.valrarex.prefswrapper.typedprefs.BooleanPreference;

public class TovarListAdapter extends RecyclerView.Adapter<TovarListViewHolder> {

    /**
     * Backing list, which may end with one ProgressTovar placeholder. A refresh with a non-empty
     * page assigns a new list instead of clearing this one, so a reference held to the old list
     * stops seeing updates.
     */
    public ArrayList<Tovar> items = new ArrayList<>();
    public final TovarClickListener clickListener;
    public final LayoutInflater inflater;
    public final Context context;
    public boolean showGroupIcons;
    /**
     * When true, ItemLongClickListener ignores long presses on rows whose isGroupItem() returns
     * true.
     */
    public boolean selectionMode = false;
    /**
     * Enables the label line above the name. onBindViewHolder hides it again for rows whose
     * isGroupItem() is false, so it only appears when isGroupItem() is true and the label is
     * non-empty.
     */
    public boolean showPath;
    /**
     * When set, every bound row's min-quantity field is disabled.
     */
    public boolean readOnly;
    public boolean isLoading = false;
    /**
     * Makes the next addItems call replace the rows instead of appending to them. addItems resets
     * it to false.
     */
    public boolean isRefreshing = false;

    public final Drawable groupDrawable;
    public final Drawable itemDrawable;

    /**
     * Every selection and callback path checks this before treating an item as a real row. It
     * returns false for null, because instanceof does.
     */
    public static boolean isProgressTovar(Tovar tovar) {
        return tovar instanceof ProgressTovar;
    }

    /**
     * Example with isRefreshing set and items [A selected, B, placeholder]. The placeholder is
     * removed and allSelected becomes true. The list is replaced by the new page, with each new
     * item deselected. Every new item whose isGroupItem() is true then gets selected set to false,
     * the negation of allSelected.
     */
    public final void addItems(List<Tovar> items) {
        // Drop the trailing loading placeholder before appending the next page
        if (this.items.size() > 0) {
            // Only the last position can hold the placeholder, so only it is checked. The removal
            // is paired with notifyItemRemoved to keep the RecyclerView in step with the list.
            int lastItemPosition = this.items.size() - 1;
            if (isProgressTovar(this.items.size() > lastItemPosition ? this.items.get(lastItemPosition) : null)) {
                this.items.remove(lastItemPosition);
                notifyItemRemoved(lastItemPosition);
            }
        }
        isLoading = false;
        boolean allSelected = false;
        // allSelected becomes true if at least one real row was selected before the refresh.
        if (isRefreshing) {
            for (Tovar tovar : this.items) {
                if (!isProgressTovar(tovar) && tovar.selected) {
                    allSelected = true;
                    break;
                }
            }
            // An empty refresh page leaves the current rows in place rather than clearing the
            // list.
            if (items.size() > 0) {
                this.items = new ArrayList<>();
                notifyDataSetChanged();
            }
        }

        // Each incoming item is deselected and reported as a single insertion. During a refresh,
        // the full notifyDataSetChanged below covers these as well.
        for (Tovar tovar : items) {
            tovar.selected = false;
            this.items.add(tovar);
            notifyItemInserted(this.items.size() - 1);
        }

        // After a refresh, every row whose isGroupItem() is true gets selected set to the opposite
        // of allSelected. That is true if nothing was selected before and false otherwise. Other
        // rows are left as they are.
        if (isRefreshing) {
            for (Tovar tovar : this.items) {
                if (!isProgressTovar(tovar) && tovar.isGroupItem()) {
                    tovar.selected = !allSelected;
                }
            }
            notifyDataSetChanged();
        }
        isRefreshing = false;
        Log.d("tovar_offset", "tovars count = " + this.items.size());
    }

    /**
     * Joins the tovarId values of selected real rows with commas, for example "5,9", whatever the
     * name suggests. If nothing is selected the result is an empty string. An empty list
     * additionally shows a warning toast.
     */
    @NonNull
    public final String getSelectedNames() {
        StringBuilder sb = new StringBuilder();
        if (items.size() > 0) {
            // comma starts empty and becomes "," after the first id is appended, so the result has
            // no leading or trailing separator.
            String comma = "";
            for (Tovar tovar : items) {
                if (!isProgressTovar(tovar) && tovar.selected) {
                    sb.append(comma);
                    sb.append(tovar.tovarId);
                    comma = ",";
                }
            }
        } else {
            GuiUtils.showToastResource(R.string.msgErrorEmptyListWarn, 1);
        }
        return sb.toString();
    }

    /**
     * Collects the selected real rows, in list order, into a new list.
     */
    public final ArrayList<Tovar> getSelectedTovars() {
        ArrayList<Tovar> selectedTovars = new ArrayList<>();
        for (Tovar tovar : items) {
            if (!isProgressTovar(tovar) && tovar.selected) {
                selectedTovars.add(tovar);
            }
        }
        return selectedTovars;
    }

    @Override
    @NonNull
    public final TovarListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // All rows, placeholder included, share one layout. onBindViewHolder switches between the
        // spinner and the row content instead of using view types.
        View view = inflater.inflate(R.layout.tovar_list_item, parent, false);
        return new TovarListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TovarListViewHolder holder, int position) {
        Tovar tovar = items.get(position);
        boolean isProgressTovar = isProgressTovar(tovar);
        // Images show only when both the image-column preference and the show-image setting are
        // on. Both are read on every bind, so a change applies at the next rebind.
        boolean showImages = StockApp.getPrefsManager().useImageColumn.getListener.getBooleanValue() && AppPrefs.getShowTovarImage().getValue();
        boolean showTags = BooleanPreference.c("preferences_tovar_list_show_tags").b(true).a().d();

        CircleImageView ivTovarItemImage = holder.ivTovarItemImage;
        CircleImageView ivGroupIndicator = holder.ivGroupIndicator;
        TextView tvTovarName = holder.tvTovarName;
        TextView tvPath = holder.tvPath;
        TextView tvTovarQuant = holder.tvTovarQuant;
        TextView tvMeasure = holder.tvMeasure;
        TextView tvBarcode = holder.tvBarcode;
        TextView tvDescription = holder.tvDescription;
        TextView mTvPriceIn = holder.tvTovarPriceIn;
        mTvPriceIn.setTextColor(StockApp.getPrefsManager().innerDocColors.getListener.getIntValue());
        TextView mTvPriceOut = holder.tvTovarPriceOut;
        mTvPriceOut.setTextColor(StockApp.getPrefsManager().outerDocColors.getListener.getIntValue());
        View llTovarBarcode = holder.llTovarBarcode;
        View tvMinQuantity = holder.tvMinQuantity;
        EditText edtMinQuantity = holder.edtMinQuantity;
        CustomColumnsListView customColumnsListView = holder.customColumnsListView;

        RtlUtils.applyTextDirection(tvTovarName, tvDescription);

        String label = tovar.label;
        if (showPath && !TextUtils.isEmpty(label)) {
            tvPath.setVisibility(View.VISIBLE);
            tvPath.setText(label);
        } else {
            tvPath.setVisibility(View.GONE);
        }

        tvTovarName.setText(tovar.name);

        holder.setTovarId(tovar.tovarId);
        tvTovarQuant.setFocusable(false);
        tvTovarQuant.setFocusableInTouchMode(false);
        String tovQuant = ConvertUtils.formatAmount(tovar.quantity, true);
        // The unit text is blank when mode is 0. Mode also picks the icon further down.
        String measStr = tovar.mode == 0 ? "" : tovar.getMeasureText();

        tvTovarQuant.setVisibility(View.VISIBLE);
        tvTovarQuant.setText(tovQuant);
        tvMeasure.setVisibility(AppPrefs.getShowMeasureColumn().getValue() ? View.VISIBLE : View.GONE);
        tvMeasure.setText(measStr);

        mTvPriceIn.setText(ConvertUtils.formatCurrency(tovar.priceIn));
        mTvPriceIn.setFocusable(false);
        mTvPriceIn.setFocusableInTouchMode(false);

        mTvPriceOut.setText(ConvertUtils.formatCurrency(tovar.priceOut));
        mTvPriceOut.setFocusable(false);
        mTvPriceOut.setFocusableInTouchMode(false);

        tvBarcode.setText(tovar.barcode);
        llTovarBarcode.setVisibility(StockApp.getPrefsManager().useBarcodeColumn.getListener.getBooleanValue() && AppPrefs.getShowBarcodeColumn().getValue() && !TextUtils.isEmpty(tovar.barcode) ? View.VISIBLE : View.GONE);
        int minQuantVisibility = StockApp.getPrefsManager().showMinQuantityColumn.getListener.getBooleanValue() ? View.VISIBLE : View.GONE;
        tvMinQuantity.setVisibility(minQuantVisibility);
        edtMinQuantity.setVisibility(minQuantVisibility);
        edtMinQuantity.setText(ConvertUtils.formatAmount(tovar.minQuantity, false));
        // New focus and editor-action listeners are attached on each bind, replacing those from
        // the holder's previous item. Edits therefore go to the tovar and position currently
        // bound.
        edtMinQuantity.setOnFocusChangeListener(new TovarListFocusListener(this, tovar, edtMinQuantity, position));
        edtMinQuantity.setOnEditorActionListener(new MinQuantityEditorActionListener(tovar, edtMinQuantity, position, 1));
        if (readOnly) {
            GuiUtils.setViewEnabled(edtMinQuantity, false);
        }
        // Uses the warning color only when minQuantity is strictly greater than quantity. For
        // example, min 5 with quantity 5 keeps the normal text color.
        tvTovarQuant.setTextColor(tovar.minQuantity > tovar.quantity ? StockApp.getPrefsManager().minQuantityColor.getListener.getIntValue() : ColorUtils.getThemeColor(R.attr.textPrimaryColor));

        Drawable groupIconToLoad = null;
        // Mode 0 uses the item icon, tinted when a color is stored, and mode 1 uses the group
        // icon. Any other mode leaves the icon null, so Glide gets no placeholder.
        if (tovar.mode == 0) {
            int color = tovar.position;

            // position holds a packed color, with -1 meaning none. The alpha byte is masked off
            // and the rest formatted as six hex digits, so 0xFF33AA00 becomes "#33AA00".
            // parseColor then returns it as an opaque color.
            if (color != -1 && color != -1) {
                String strColor = String.format("#%06X", 0xFFFFFF & color);
                int parsedColor = Color.parseColor(strColor);
                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.ic_item_white_24dp);
                if (drawable != null) {
                    ImageUtils.tintDrawable(drawable, parsedColor);
                    groupIconToLoad = drawable;
                } else {
                    groupIconToLoad = itemDrawable;
                }
            } else {
                groupIconToLoad = itemDrawable;
            }
        } else if (tovar.mode == 1) {
            groupIconToLoad = groupDrawable;
        }

        // The thumbnail file takes priority. The chosen icon serves both as the placeholder while
        // loading and as the fallback when the file is missing or fails to load.
        loadThumbnail(tovar.getPhotoName(), ivTovarItemImage, groupIconToLoad);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.llData.getLayoutParams();

        // The overlay and indicator are reset on each bind because holders are recycled.
        // ExpiryItemWarningHelper may recolor the overlay later in this same bind.
        holder.colorOverlay.setBackgroundColor(Color.TRANSPARENT);

        ivGroupIndicator.setVisibility(View.GONE);

        // Rows whose isGroupItem() is false get a compact form: no custom columns, info buttons,
        // path, description or tags, and the image area always shown. When such a row has a photo
        // file, the mode icon is layered over it as a small indicator.
        if (!tovar.isGroupItem()) {
            customColumnsListView.setVisibility(View.GONE);
            holder.btnTovarInfo.setVisibility(View.GONE);
            holder.btnDocumentsInfo.setVisibility(View.GONE);
            tvPath.setVisibility(View.GONE);
            tvDescription.setVisibility(View.GONE);
            if (tovar.hasPhotoFile()) {
                ivGroupIndicator.setImageDrawable(groupIconToLoad);
                ivGroupIndicator.setVisibility(View.VISIBLE);
                ivGroupIndicator.bringToFront();
            }
            holder.llTovImage.setVisibility(View.VISIBLE);
            params.setMarginStart(ConvertUtils.scaleToDensity(0));
            holder.tagsView.setVisibility(View.GONE);
        } else {
            customColumnsListView.setVisibility(View.VISIBLE);
            customColumnsListView.setCustomColumnsViews(tovar.customColumnValues);
            holder.btnTovarInfo.setVisibility(View.VISIBLE);
            holder.btnDocumentsInfo.setVisibility(View.VISIBLE);
            tvTovarName.setFocusable(false);
            tvTovarName.setFocusableInTouchMode(false);
            tvBarcode.setFocusable(false);
            tvBarcode.setFocusableInTouchMode(false);
            tvDescription.setVisibility((AppPrefs.getShowDescriptionColumn().getValue() && AppPrefs.getUseDescriptionColumn().getValue() && !TextUtils.isEmpty(tovar.description)) ? View.VISIBLE : View.GONE);
            tvDescription.setText(tovar.description);
            holder.llTovImage.setVisibility(showImages ? View.VISIBLE : View.GONE);
            // When the image area is hidden, the content is indented by 15 density-scaled units.
            // Otherwise it gets no indent.
            params.setMarginStart(showImages ? ConvertUtils.scaleToDensity(0) : ConvertUtils.scaleToDensity(15));
            holder.tagsView.setTags(tovar.extraValues);
            holder.tagsView.setVisibility(showTags ? View.VISIBLE : View.GONE);
            ExpiryItemWarningHelper.highlightExpiringItems(holder.colorOverlay, tovar.customColumnValues);
        }

        // Compact mode shows priceIn and detailed mode shows priceOut. The dot separator appears
        // only when both checks are true at once.
        boolean showPriceIn = TovarListSettingsHelper.isCompactListMode();
        boolean showPriceOut = TovarListSettingsHelper.isDetailedListMode();

        mTvPriceIn.setVisibility(showPriceIn ? View.VISIBLE : View.GONE);
        mTvPriceOut.setVisibility(showPriceOut ? View.VISIBLE : View.GONE);
        holder.tvDot.setVisibility(showPriceIn && showPriceOut ? View.VISIBLE : View.GONE);

        holder.setSelected(tovar.selected);
        // The background follows the holder's selected state, which was just set from
        // tovar.selected.
        holder.rowFG.setBackgroundColor(ColorUtils.getThemeColor(holder.isSelected() ? R.attr.colorItemChecked : R.attr.homeListColorBackground));
        // A placeholder row hides both row layers and shows only the progress spinner.
        holder.rowFG.setVisibility(isProgressTovar ? View.GONE : View.VISIBLE);
        holder.rowBG.setVisibility(isProgressTovar ? View.GONE : View.VISIBLE);
        holder.pkProgress.setVisibility(isProgressTovar ? View.VISIBLE : View.GONE);
        // The listeners are rebuilt on every bind so they refer to the tovar now bound. The
        // long-press listener uses id 10, which routes to onTovarLongClick. The tap and image
        // listeners are built the same way with their own ids.
        holder.rowFG.setOnClickListener(new ItemActionClickListener(this, tovar, holder, 6));
        holder.rowFG.setOnLongClickListener(new ItemLongClickListener(this, tovar, 10));
        holder.llTovImage.setOnClickListener(new ClickDispatcher(19, this, tovar));
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    /**
     * Does nothing when the view is null. Otherwise it loads the file named images dir plus photo
     * name plus "thumb.png", and shows the result without a transition animation.
     */
    public void loadThumbnail(String imgPath, ImageView ivTovarPhoto, Drawable groupIcon) {
        if (ivTovarPhoto != null) {
            File imgFile = new File(FileUtils.getImagesDir() + imgPath + "thumb.png");
            RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(imgFile)
                    .placeholder(groupIcon)
                    .error(groupIcon);

            requestBuilder.dontAnimate().into(ivTovarPhoto);
        }
    }

    /**
     * Both icons are loaded once with the context's theme and reused for every row. The list
     * starts empty and not in selection mode.
     */
    public TovarListAdapter(Context context, TovarClickListener editMode) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        clickListener = editMode;
        itemDrawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_item_white_24dp, context.getTheme());
        groupDrawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_group_photo, context.getTheme());
    }

    /**
     * ItemLongClickListener case 10 calls onTovarLongClick. It does so only for real rows, and not
     * for rows whose isGroupItem() is true while selectionMode is on.
     */
    public interface TovarClickListener {
        void onTovarClick(Tovar tovar);
        void onTovarLongClick(Tovar tovar);
        void onTovarSelect(Tovar tovar);
    }
}

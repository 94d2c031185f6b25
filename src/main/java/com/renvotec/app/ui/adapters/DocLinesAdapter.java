/*
 * Renders document lines as rows showing docNumber, label, path, comment, custom columns,
 * quantity, prices, modification time and a thumbnail, with most parts switched by preferences. A
 * line that is a ProgressDocumentLines is drawn only as a progress indicator. The caller supplies
 * lines and, optionally, document. When that document is an inventory document, a line whose
 * amount differs from its quantity gets the alert text color. Row taps and long presses go to the
 * DocLineClickListener, and a tap on the image area goes there as an edit request.
 */
package com.renvotec.app.ui.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.renvotec.app.R;
import com.renvotec.app.StockApp;
import com.renvotec.app.data.models.Document;
import com.renvotec.app.data.models.DocumentLines;
import com.renvotec.app.data.models.ProgressDocumentLines;
import com.renvotec.app.data.prefs.AppPrefs;
import com.renvotec.app.ui.components.views.customcolumns.CustomColumnsListView;
import com.renvotec.app.ui.viewholders.DocLinesViewHolder;
import com.renvotec.app.utils.ColorUtils;
import com.renvotec.app.utils.ConvertUtils;
import com.renvotec.app.utils.FileUtils;
import com.renvotec.app.utils.RtlUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import com.valrarex.prefswrapper.typedprefs.BooleanPreference;

public class DocLinesAdapter extends RecyclerView.Adapter<DocLinesViewHolder> {

    public ArrayList<DocumentLines> lines = new ArrayList<>();
    public final LayoutInflater inflater;
    public boolean selectable = false;
    public boolean showImages = false;
    public final DocLineClickListener clickListener;
    public final Drawable placeholderDrawable;
    public final Context context;
    public Document document;
    /**
     * Text colors of the quantity view, taken from the most recently created holder; bind uses
     * them to undo the alert color when a recycled row no longer needs it.
     */
    private ColorStateList defaultQuantColors;
    public interface DocLineClickListener {
        void onLineClick(DocumentLines line);
        void onLineEdit(DocumentLines line);
        void onLineLongClick(DocumentLines line);
    }

    public DocLinesAdapter(Context context, DocLineClickListener clickListener) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.clickListener = clickListener;
        placeholderDrawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.nophoto, context.getTheme());
    }

    @NonNull
    @Override
    public final DocLinesViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.doc_lines_item, parent, false);
        DocLinesViewHolder holder = new DocLinesViewHolder(view);
        defaultQuantColors = holder.tovDocQuant.getTextColors();
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull DocLinesViewHolder holder, int position) {
        DocumentLines line = lines.get(position);

        // A null document counts as not an inventory document, so no mismatch coloring happens
        // until the caller sets one.
        boolean inventoryDoc = document != null && document.isInventoryDoc();
        boolean isProgress = line instanceof ProgressDocumentLines;
        // The image column needs both the global image switch and the show-image preference.
        boolean useTovarImage = StockApp.getPrefsManager().useImageColumn.getListener.getBooleanValue() && AppPrefs.getShowTovarImage().getValue();

        TextView tvDocTovName = holder.tvDocTovName;
        TextView tvDocTovBarcode = holder.tvDocTovBarcode;
        TextView tovDocQuant = holder.tovDocQuant;
        TextView tvTovarDocPrice = holder.tvTovarDocPrice;
        TextView tvTovarDocSumma = holder.tvTovarDocSumma;
        View llPrices = holder.llTovarDocPrice;
        View llTovarBarcode = holder.llTovarBarcode;
        TextView tvDescription = holder.tvDescription;
        CircleImageView ivDocTovarItemImage = holder.ivDocTovarItemImage;
        TextView tvPath = holder.tvPath;
        TextView tvModifiedTime = holder.tvModifiedTime;
        CustomColumnsListView customColumnsListView = holder.customColumnsListView;
        CustomColumnsListView llCustomColumns = holder.llCustomColumns;

        RtlUtils.applyTextDirection(tvDocTovName, tvDescription);
        // rowVersion is read as epoch milliseconds for the Date. Any value that is not above zero
        // hides the view, and exactly 0 also clears the text.
        boolean useModifiedTime = AppPrefs.getShowDocumentModifiedDate().getValue() && line.rowVersion > 0;
        tvModifiedTime.setVisibility(useModifiedTime ? View.VISIBLE : View.GONE);
        tvModifiedTime.setText(line.rowVersion == 0 ? "" : ConvertUtils.formatDateTime(new Date(line.rowVersion)));

        tvDocTovName.setFocusable(false);
        tvDocTovName.setFocusableInTouchMode(false);
        tvDocTovBarcode.setFocusable(false);
        tvDocTovBarcode.setFocusableInTouchMode(false);

        tvDocTovName.setText(line.docNumber);
        tvDocTovBarcode.setText(line.label);
        String path = line.description;
        // The path shows only when its preference is on and the description is not empty; both
        // branches set visibility because holders are recycled.
        if (BooleanPreference.c("preferences_show_document_tovar_path").b(false).a().d() && !TextUtils.isEmpty(path)) {
            tvPath.setVisibility(View.VISIBLE);
            tvPath.setText(path);
        } else {
            tvPath.setVisibility(View.GONE);
        }
        llTovarBarcode.setVisibility(StockApp.getPrefsManager().useBarcodeColumn.getListener.getBooleanValue() && AppPrefs.getShowBarcodeColumn().getValue()
                && !TextUtils.isEmpty(line.label)? View.VISIBLE : View.GONE);

        boolean showComment = AppPrefs.getUseDescriptionColumn().getValue()
                && AppPrefs.getShowDescriptionColumn().getValue()
                && !TextUtils.isEmpty(line.comment);
        tvDescription.setVisibility(showComment ? View.VISIBLE : View.GONE);
        tvDescription.setText(line.comment);
        // Progress rows skip the custom columns, and their quantity text below is left empty, so
        // line.tovar is never read for them.
        if (!isProgress) {
            customColumnsListView.setCustomColumnsViews(line.tovar.customColumnValues);
            llCustomColumns.setCustomColumnsViews(line.customColumns);
        }

        tovDocQuant.setFocusable(false);
        tovDocQuant.setFocusableInTouchMode(false);
        tovDocQuant.setVisibility(View.VISIBLE);

        // For normal lines the quantity text is the formatted quantity followed by
        // line.tovar.getMeasureText().
        String amount = isProgress ? "" : ConvertUtils.formatAmount(line.quantity, true) + line.tovar.getMeasureText();
        llPrices.setVisibility(AppPrefs.getShowDocumentPrices().getValue() ? View.VISIBLE : View.GONE);
        tovDocQuant.setText(amount);
        tvTovarDocPrice.setText(ConvertUtils.formatCurrency(line.price));
        tvTovarDocSumma.setText(ConvertUtils.formatCurrency(line.priceAlt));

        // -99 means no amount is set
        if (line.amount != -99) {
            // With an amount set, the text becomes the formatted amount, the arrow, and then the
            // quantity string built above. For a progress line that quantity part is empty.
            tovDocQuant.setText(ConvertUtils.formatAmount(line.amount, true).concat(" ⇒ ").concat(amount));
        }

        // Double.compare checks exact values, so any difference marks the line. Otherwise the
        // captured default colors are restored, because a recycled view may still carry the alert
        // color.
        if (inventoryDoc && Double.compare(line.quantity, line.amount) != 0) {
            tovDocQuant.setTextColor(ColorUtils.getThemeColor(R.attr.alertCriticalTextColor));
        } else if (defaultQuantColors != null) {
            tovDocQuant.setTextColor(defaultQuantColors);
        }

        // The thumbnail is loaded even when the image column is hidden; only its container's
        // visibility depends on useTovarImage.
        loadThumbnail(line.photoName, ivDocTovarItemImage, placeholderDrawable);

        holder.llDocTovImage.setVisibility(useTovarImage ? View.VISIBLE : View.GONE);

        // Progress rows hide both the foreground and the background layers and show only the
        // progress view.
        holder.rowFG.setVisibility(isProgress ? View.GONE : View.VISIBLE);
        holder.rowBG.setVisibility(isProgress ? View.GONE : View.VISIBLE);
        holder.pkProgress.setVisibility(isProgress ? View.VISIBLE : View.GONE);

        holder.rowFG.setOnClickListener(v -> clickListener.onLineClick(line));
        holder.rowFG.setOnLongClickListener(v -> {
            clickListener.onLineLongClick(line);
            return true;
        });

        // A tap on the image area calls onLineEdit rather than onLineClick.
        holder.llDocTovImage.setOnClickListener(v -> clickListener.onLineEdit(line));
    }

    /**
     * Appends photoName and "thumb.png" to the images directory with no separator added here, then
     * loads that file with Glide. The given placeholder shows while the file loads, the adapter's
     * own placeholder shows if loading fails, and dontAnimate turns off Glide's transition.
     */
    public void loadThumbnail(String photoName, ImageView imageView, Drawable placeholderDrawable) {
        // A null view ends the call before any file path is built or load is started.
        if (imageView == null){
            return;
        }

        File file = new File(FileUtils.getImagesDir() + photoName + "thumb.png");
        Glide.with(context)
                .load(file)
                .placeholder(placeholderDrawable)
                .error(this.placeholderDrawable)
                .dontAnimate().into(imageView);
    }

    @Override
    public final int getItemCount() {
        return lines.size();
    }
}

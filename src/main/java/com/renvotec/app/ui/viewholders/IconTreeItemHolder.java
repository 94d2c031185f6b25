/*
 * Builds the view of one node in a group tree from an IconTreeItem and changes its arrow when the
 * node opens or closes. createNodeView inflates a fresh row on each call and styles it from the
 * node's selection and children and from the item's hidden flag, text and color. toggle then swaps
 * the arrow glyph. The arrowIcon field is the state these two methods share, so toggle works only
 * after createNodeView has run, and it acts on the row built last.
 */
package com.renvotec.app.ui.viewholders;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.github.johnkil.print.PrintView;
import com.renvotec.app.R;
import com.renvotec.app.StockApp;
import com.renvotec.app.utils.ColorUtils;
import com.renvotec.app.utils.ImageUtils;
import com.renvotec.app.utils.ResUtils;
import com.unnamed.b.atv.model.TreeNode;

public class IconTreeItemHolder extends TreeNode.BaseNodeViewHolder<IconTreeItemHolder.IconTreeItem> {

    private PrintView arrowIcon;

    public IconTreeItemHolder(Context context) {
        super(context);
    }

    @Override
    public View createNodeView(TreeNode node, IconTreeItem value) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        final View view = inflater.inflate(R.layout.item_group_tree, null, false);
        TextView tvValue = (TextView) view.findViewById(R.id.group_name);
        RelativeLayout rowFG = (RelativeLayout)view.findViewById(R.id.rlGroupRow);
        arrowIcon = (PrintView) view.findViewById(R.id.arrow_icon);
        PrintView iconView = (PrintView) view.findViewById(R.id.icon);

        // INVISIBLE rather than GONE keeps the arrow's space on rows without children.
        arrowIcon.setVisibility(node.getChildren().size() > 0 ? View.VISIBLE : View.INVISIBLE);
        // Bold marks a selected node, but a hidden item stays at normal weight even when selected.
        tvValue.setTypeface(null, node.isSelected() && !value.isHidden() ? Typeface.BOLD : Typeface.NORMAL);

        // Hidden items use the theme's secondary text color; all others use the primary one.
        tvValue.setTextColor(ColorUtils.getThemeColor(value.isHidden() ?
                R.attr.text_secondary_color :
                R.attr.text_primary_color));
        rowFG.setBackgroundResource(ColorUtils.resolveThemeResourceId(
                node.isSelected() ? R.attr.selectable_item_background : R.attr.list_item_background_attr));
        tvValue.setText(value.getText());
        if (value.isShowIcon()) {
            iconView.setIconText(context.getResources().getString(R.string.ic_folder_open));
            iconView.setVisibility(View.VISIBLE);
        } else {
            iconView.setIconText(null);
            iconView.setVisibility(View.GONE);
        }
        Drawable icon = ContextCompat.getDrawable(StockApp.getInstance(), R.drawable.ic_document_info);
        if (icon != null) {
            // A color of -1 means none was given and falls back to the red resource. Otherwise the
            // alpha byte is dropped and the rest is parsed as an opaque color: 0x80336699 becomes
            // "#336699", which parses to 0xFF336699.
            int iconColor = value.getIconColor() != -1 ? Color.parseColor(String.format("#%06X", 0xFFFFFF & value.getIconColor())) : ResUtils.getColor(R.color.bg_red);
            ImageUtils.tintDrawable(icon, iconColor);
            iconView.setImageDrawable(icon);
        }
        return view;
    }

    /**
     * Uses the arrow of the last row built by createNodeView. When active is true it shows the
     * down chevron, otherwise the right chevron.
     */
    @Override
    public void toggle(boolean active) {
        arrowIcon.setIconText(context.getResources().getString(active ? R.string.ic_chevron_down : R.string.ic_chevron_right));
    }

    /**
     * Value carried by each tree node. iconColor defaults to -1, which createNodeView reads as the
     * default red tint.
     */
    public static class IconTreeItem {
        private int id;
        private String text;
        private boolean showIcon;
        private boolean hidden;
        private int iconColor = -1;

        /**
         * Leaves hidden false and iconColor at -1, so such items render in the primary text color
         * with the red icon tint.
         */
        public IconTreeItem(int id, String text, boolean showIcon) {
            this.id = id;
            this.text = text;
            this.showIcon = showIcon;
        }

        public IconTreeItem(int id, String text, boolean showIcon, boolean isHidden, int iconColor) {
            this.id = id;
            this.text = text;
            this.showIcon = showIcon;
            hidden = isHidden;
            this.iconColor = iconColor;
        }

        public int getId() {
            return id;
        }

        public String getText() {
            return text;
        }

        public boolean isShowIcon() {
            return showIcon;
        }

        public boolean isHidden() {
            return hidden;
        }

        public int getIconColor() {
            return iconColor;
        }
    }
}

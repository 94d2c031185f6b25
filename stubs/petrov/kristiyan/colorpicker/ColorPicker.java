// Stands in for kristiyanP's ColorPicker (petrov.kristiyan.colorpicker, JitPack only): a dialog listing colour swatches.
package petrov.kristiyan.colorpicker;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class ColorPicker {
    /** Called once a swatch is tapped (the dialog then closes), or when the dialog is cancelled. */
    public interface OnFastChooseColorListener {
        void setOnFastChooseColorListener(int position, int color);

        void onCancel();
    }

    /** An extra button of the dialog. */
    public interface OnButtonListener {
        void a();
    }

    private static final int[] DEFAULT_COLORS = {0xFFF44336, 0xFFE91E63, 0xFF9C27B0, 0xFF673AB7, 0xFF3F51B5,
            0xFF2196F3, 0xFF03A9F4, 0xFF00BCD4, 0xFF009688, 0xFF4CAF50, 0xFF8BC34A, 0xFFCDDC39, 0xFFFFEB3B,
            0xFFFFC107, 0xFFFF9800};
    private static final int COLUMNS = 5;

    private final Activity activity;
    private final List<String> buttonTexts = new ArrayList<>();
    private final List<OnButtonListener> buttonListeners = new ArrayList<>();
    private int[] colors = DEFAULT_COLORS;
    private int selectedColor;
    private String title;
    private OnFastChooseColorListener listener;
    private AlertDialog dialog;

    public ColorPicker(Activity activity) {
        this.activity = activity;
    }

    public ColorPicker setColors(int... colors) {
        this.colors = colors;
        return this;
    }

    /** The colour shown as selected. */
    public ColorPicker setDefaultColorButton(int color) {
        selectedColor = color;
        return this;
    }

    public ColorPicker setTitle(String title) {
        this.title = title;
        return this;
    }

    public ColorPicker setOnFastChooseColorListener(OnFastChooseColorListener listener) {
        this.listener = listener;
        return this;
    }

    public ColorPicker addListenerButton(String text, OnButtonListener buttonListener) {
        buttonTexts.add(text);
        buttonListeners.add(buttonListener);
        return this;
    }

    /** Shows the dialog. */
    public void c() {
        float dp = activity.getResources().getDisplayMetrics().density;
        int size = (int) (48 * dp);
        int margin = (int) (6 * dp);
        GridLayout grid = new GridLayout(activity);
        grid.setColumnCount(COLUMNS);
        for (int i = 0; i < colors.length; i++) {
            final int position = i;
            final int color = colors[i];
            View swatch = new View(activity);
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(color);
            if (color == selectedColor) {
                circle.setStroke((int) (3 * dp), 0xFF000000);
            }
            swatch.setBackground(circle);
            swatch.setContentDescription(String.format("#%06X", color & 0xFFFFFF));
            swatch.setOnClickListener(v -> {
                selectedColor = color;
                b();
                if (listener != null) {
                    listener.setOnFastChooseColorListener(position, color);
                }
            });
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = size;
            params.height = size;
            params.setMargins(margin, margin, margin, margin);
            grid.addView(swatch, params);
        }
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(margin * 3, margin * 3, margin * 3, margin);
        content.addView(grid);
        if (!buttonTexts.isEmpty()) {
            LinearLayout buttons = new LinearLayout(activity);
            for (int i = 0; i < buttonTexts.size(); i++) {
                Button button = new Button(activity);
                button.setText(buttonTexts.get(i));
                OnButtonListener buttonListener = buttonListeners.get(i);
                button.setOnClickListener(v -> buttonListener.a());
                buttons.addView(button);
            }
            content.addView(buttons);
        }
        dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setView(content)
                .setOnCancelListener(d -> {
                    if (listener != null) {
                        listener.onCancel();
                    }
                })
                .create();
        dialog.show();
    }

    /** Closes the dialog. */
    public void b() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}

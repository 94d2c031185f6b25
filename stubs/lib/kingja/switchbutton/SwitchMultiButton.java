// Stands in for kingja's SwitchMultiButton (lib.kingja.switchbutton, JitPack only): a segmented selector of text tabs.
package lib.kingja.switchbutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class SwitchMultiButton extends View {

    public interface OnSwitchListener {
        /** The tab at position was chosen. */
        void a(int position);
    }

    /** Tab texts, from the layout's switchTabs string array. */
    public String[] a = {"L", "R"};
    /** Told when a tab is chosen. */
    public OnSwitchListener o;
    /** The selected tab. */
    public int u;

    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int selectedColor = 0xFFEB7B00;
    private final float density;

    public SwitchMultiButton(Context context) {
        this(context, null);
    }

    /**
     * Only the switchTabs attribute is read here. The library also takes the selected colour,
     * stroke width, corner radius, text size and starting tab from the layout, but this stub
     * ignores them and draws with fixed colours and sizes.
     */
    public SwitchMultiButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                if ("switchTabs".equals(attrs.getAttributeName(i))) {
                    int arrayId = attrs.getAttributeResourceValue(i, 0);
                    if (arrayId != 0) {
                        a = context.getResources().getStringArray(arrayId);
                    }
                }
            }
        }
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(density);
        strokePaint.setColor(selectedColor);
        fillPaint.setColor(selectedColor);
        textPaint.setTextSize(14 * density * getResources().getConfiguration().fontScale);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public int getSelectedTab() {
        return u;
    }

    public SwitchMultiButton setOnSwitchListener(OnSwitchListener listener) {
        o = listener;
        return this;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (textPaint.getTextSize() + 20 * density);
        int width = (int) (a.length * 80 * density);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = density / 2;
        float radius = 3 * density;
        float tabWidth = (float) getWidth() / a.length;
        canvas.drawRoundRect(new RectF(half, half, getWidth() - half, getHeight() - half), radius, radius, strokePaint);
        canvas.drawRect(u * tabWidth, 0, (u + 1) * tabWidth, getHeight(), fillPaint);
        float baseline = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2;
        for (int i = 0; i < a.length; i++) {
            if (i > 0) {
                canvas.drawLine(i * tabWidth, 0, i * tabWidth, getHeight(), strokePaint);
            }
            textPaint.setColor(i == u ? Color.WHITE : selectedColor);
            canvas.drawText(a[i], (i + 0.5f) * tabWidth, baseline, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int tab = (int) (event.getX() / ((float) getWidth() / a.length));
            u = Math.max(0, Math.min(a.length - 1, tab));
            invalidate();
            if (o != null) {
                o.a(u);
            }
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}

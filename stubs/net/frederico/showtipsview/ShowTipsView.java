// Stands in for ShowTipsView (net.frederico.showtipsview, JitPack only): a dimmed overlay with a clear circle over the target
// view, a title, a description and a button; a click anywhere closes it.
package net.frederico.showtipsview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ShowTipsView extends RelativeLayout {
    /** With f set: the circle centre relative to the target's top left corner. */
    public Point a;
    /** Circle radius; 0 takes half the target's width. */
    public int b;
    /** Set when the caller gives the circle centre (a) and radius (b) itself. */
    public boolean f;
    /** The view the tip points at. */
    public View r;

    private String title;
    private String description;
    private String buttonText = "OK";
    private int titleColor = Color.WHITE;
    private int descriptionColor = Color.WHITE;
    private int backgroundColor = Color.BLACK;
    private int backgroundAlpha = 220;
    private int circleColor;
    private int buttonColor = Color.WHITE;
    private int delay;
    private RelativeLayout.LayoutParams buttonLayoutParams;
    private ShowTipsViewInterface callback;

    private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Point centre;
    private int radius;

    public ShowTipsView(Context context) {
        super(context);
        setWillNotDraw(false);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
        setOnClickListener(v -> close());
    }

    public void setTarget(View target) {
        r = target;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public void setTitle_color(int color) {
        titleColor = color;
    }

    public void setDescription_color(int color) {
        descriptionColor = color;
    }

    public void setBackground_color(int color) {
        backgroundColor = color;
    }

    /** 0 (clear) to 255 (opaque). */
    public void setBackground_alpha(int alpha) {
        backgroundAlpha = alpha;
    }

    public void setCircleColor(int color) {
        circleColor = color;
    }

    public void setButtonColor(int color) {
        buttonColor = color;
    }

    public void setButtonLayoutParams(RelativeLayout.LayoutParams params) {
        buttonLayoutParams = params;
    }

    /** Milliseconds before the tip appears. */
    public void setDelay(int delay) {
        this.delay = delay;
    }

    public void setRadius(int radius) {
        b = radius;
    }

    public void setCallback(ShowTipsViewInterface callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        b(activity);
    }

    /** Shows the tip over the activity's window once the delay has passed. */
    public void b(Activity activity) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (activity.isFinishing()) {
                return;
            }
            ((ViewGroup) activity.getWindow().getDecorView()).addView(this,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (getHeight() == 0) {
                        return;
                    }
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    place();
                }
            });
        }, delay);
    }

    private void place() {
        int[] location = new int[2];
        int[] own = new int[2];
        r.getLocationInWindow(location);
        getLocationInWindow(own);
        int x = location[0] - own[0];
        int y = location[1] - own[1];
        if (f) {
            centre = new Point(x + a.x, y + a.y);
        } else {
            centre = new Point(x + r.getWidth() / 2, y + r.getHeight() / 2);
        }
        radius = b > 0 ? b : r.getWidth() / 2;
        addTexts();
        invalidate();
    }

    private void addTexts() {
        removeAllViews();
        float dp = getResources().getDisplayMetrics().density;
        int side = (int) (24 * dp);
        RelativeLayout texts = new RelativeLayout(getContext());
        LayoutParams textsParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        if (centre.y < getHeight() / 2) {
            texts.setPadding(side, centre.y + radius + side / 2, side, 0);
        } else {
            textsParams.addRule(ALIGN_PARENT_BOTTOM);
            texts.setPadding(side, 0, side, getHeight() - centre.y + radius + side / 2);
        }
        TextView titleView = new TextView(getContext());
        titleView.setId(98764);
        titleView.setText(title);
        titleView.setTextColor(titleColor);
        titleView.setTextSize(22);
        texts.addView(titleView);
        TextView descriptionView = new TextView(getContext());
        descriptionView.setId(98765);
        descriptionView.setText(description);
        descriptionView.setTextColor(descriptionColor);
        descriptionView.setTextSize(16);
        LayoutParams descriptionParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        descriptionParams.addRule(BELOW, 98764);
        texts.addView(descriptionView, descriptionParams);
        Button button = new Button(getContext());
        button.setText(buttonText);
        button.setTextColor(buttonColor);
        button.setBackgroundColor(Color.TRANSPARENT);
        button.setOnClickListener(v -> close());
        LayoutParams buttonParams = buttonLayoutParams;
        if (buttonParams == null) {
            buttonParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            buttonParams.addRule(BELOW, 98765);
            buttonParams.addRule(ALIGN_PARENT_RIGHT);
        }
        texts.addView(button, buttonParams);
        addView(texts, textsParams);
    }

    private void close() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent == null) {
            return;
        }
        parent.removeView(this);
        if (callback != null) {
            callback.showTooltip();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        canvas.drawColor(Color.argb(backgroundAlpha, Color.red(backgroundColor), Color.green(backgroundColor),
                Color.blue(backgroundColor)));
        if (centre != null) {
            canvas.drawCircle(centre.x, centre.y, radius, clearPaint);
        }
        canvas.restoreToCount(layer);
        if (centre != null && circleColor != 0) {
            circlePaint.setColor(circleColor);
            canvas.drawCircle(centre.x, centre.y, radius, circlePaint);
        }
    }
}

// Stands in for android-image-cropper's CropImageView (com.theartofdev.edmodo.cropper, JCenter only): shows an image
// with a crop window that is moved by dragging inside it and resized by dragging its corners.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

/**
 * Only the four corners resize the window, while the library's view also lets each edge be
 * dragged; there is no aspect ratio or rotation here, both of which the library offers.
 */
public class CropImageView extends View {

    public enum Guidelines {
        OFF,
        ON_TOUCH,
        ON
    }

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint guidePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shadePaint = new Paint();
    private final float touchRadius;
    private Bitmap bitmap;
    private Guidelines guidelines = Guidelines.ON_TOUCH;
    /** The crop window in bitmap pixels. */
    private final RectF crop = new RectF();
    /** Bitmap to view. */
    private final Matrix matrix = new Matrix();
    private int dragCorner = -1;
    private boolean moving;
    private float lastX;
    private float lastY;

    public CropImageView(Context context) {
        super(context);
        float dp = context.getResources().getDisplayMetrics().density;
        touchRadius = 24 * dp;
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * dp);
        borderPaint.setColor(Color.WHITE);
        guidePaint.setStrokeWidth(dp);
        guidePaint.setColor(0xAAFFFFFF);
        shadePaint.setColor(0x99000000);
    }

    /** Shows the image with the whole of it in the crop window. */
    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        crop.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        requestLayout();
        invalidate();
    }

    public void setGuidelines(Guidelines guidelines) {
        this.guidelines = guidelines;
        invalidate();
    }

    /** The crop window in the image's pixels. */
    public Rect getCropRect() {
        Rect rect = new Rect();
        crop.round(rect);
        rect.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        return rect;
    }

    /** The part of the image inside the crop window. */
    public Bitmap getCroppedImage() {
        Rect rect = getCropRect();
        return Bitmap.createBitmap(bitmap, rect.left, rect.top, Math.max(1, rect.width()), Math.max(1, rect.height()));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        invalidate();
    }

    private void updateMatrix() {
        matrix.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null || getWidth() == 0) {
            return;
        }
        updateMatrix();
        canvas.drawBitmap(bitmap, matrix, null);
        RectF image = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF window = new RectF(crop);
        matrix.mapRect(image);
        matrix.mapRect(window);
        canvas.drawRect(image.left, image.top, image.right, window.top, shadePaint);
        canvas.drawRect(image.left, window.bottom, image.right, image.bottom, shadePaint);
        canvas.drawRect(image.left, window.top, window.left, window.bottom, shadePaint);
        canvas.drawRect(window.right, window.top, image.right, window.bottom, shadePaint);
        canvas.drawRect(window, borderPaint);
        boolean touching = dragCorner >= 0 || moving;
        if (guidelines == Guidelines.ON || guidelines == Guidelines.ON_TOUCH && touching) {
            for (int i = 1; i < 3; i++) {
                float x = window.left + window.width() * i / 3;
                float y = window.top + window.height() * i / 3;
                canvas.drawLine(x, window.top, x, window.bottom, guidePaint);
                canvas.drawLine(window.left, y, window.right, y, guidePaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                RectF window = new RectF(crop);
                matrix.mapRect(window);
                float[][] corners = {{window.left, window.top}, {window.right, window.top},
                        {window.left, window.bottom}, {window.right, window.bottom}};
                dragCorner = -1;
                for (int i = 0; i < 4; i++) {
                    if (Math.hypot(x - corners[i][0], y - corners[i][1]) <= touchRadius) {
                        dragCorner = i;
                    }
                }
                moving = dragCorner < 0 && window.contains(x, y);
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                float scale = matrix.mapRadius(1);
                float dx = (x - lastX) / scale;
                float dy = (y - lastY) / scale;
                lastX = x;
                lastY = y;
                drag(dx, dy);
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragCorner = -1;
                moving = false;
                invalidate();
                return true;
            default:
                return true;
        }
    }

    private void drag(float dx, float dy) {
        float w = bitmap.getWidth();
        float h = bitmap.getHeight();
        // The window cannot shrink below a tenth of the image's shorter side here, while the
        // library takes its minimum window and result sizes from its options instead.
        float min = Math.min(w, h) / 10;
        if (moving) {
            dx = Math.max(-crop.left, Math.min(w - crop.right, dx));
            dy = Math.max(-crop.top, Math.min(h - crop.bottom, dy));
            crop.offset(dx, dy);
            return;
        }
        if (dragCorner == 0 || dragCorner == 2) {
            crop.left = Math.max(0, Math.min(crop.right - min, crop.left + dx));
        }
        if (dragCorner == 1 || dragCorner == 3) {
            crop.right = Math.min(w, Math.max(crop.left + min, crop.right + dx));
        }
        if (dragCorner == 0 || dragCorner == 1) {
            crop.top = Math.max(0, Math.min(crop.bottom - min, crop.top + dy));
        }
        if (dragCorner == 2 || dragCorner == 3) {
            crop.bottom = Math.min(h, Math.max(crop.top + min, crop.bottom + dy));
        }
    }
}

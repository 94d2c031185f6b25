/*
 * Copies each animator tick into one field of CameraReticleAnimator, chosen by mode, and asks for
 * an overlay redraw with postInvalidate, which may be called from any thread. Modes 0 and 1 both
 * write alpha, for fading in and fading out. Mode 2 writes progress, and any other mode writes
 * scale.
 */
package com.valrarex.scanbarcode.vision.camera;

import android.animation.ValueAnimator;

public final class ReticleAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final GraphicOverlay overlay;
    public final CameraReticleAnimator animator;

    public final int mode;

    public ReticleAnimatorUpdateListener(CameraReticleAnimator animator, GraphicOverlay overlay, int mode) {
        this.mode = mode;
        this.animator = animator;
        this.overlay = overlay;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.mode) {
            case 0:
                CameraReticleAnimator cameraReticleAnimator = this.animator;
                // The cast expects a float animator; an int animator's value would throw
                // ClassCastException here.
                cameraReticleAnimator.alpha = (Float) valueAnimator.getAnimatedValue();
                this.overlay.postInvalidate();
                return;
            case 1:
                this.animator.alpha = (Float) valueAnimator.getAnimatedValue();
                this.overlay.postInvalidate();
                return;
            case 2:
                this.animator.progress = (Float) valueAnimator.getAnimatedValue();
                this.overlay.postInvalidate();
                return;
            default:
                this.animator.scale = (Float) valueAnimator.getAnimatedValue();
                this.overlay.postInvalidate();
                return;
        }
    }
}

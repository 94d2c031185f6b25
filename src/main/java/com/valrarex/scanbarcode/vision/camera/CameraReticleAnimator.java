/*
 * Animates three drawing values over a 2500 ms cycle by running five value animators together in
 * one set. Each tick writes alpha, progress or scale on this object and asks the overlay to
 * redraw, so drawing code reads these public fields. Alpha rises over 0–333 ms and falls over
 * 667–1167 ms. Progress grows and scale shrinks over 333–1166 ms on an easing curve, and an idle
 * animator holds the set until 2500 ms.
 */
package com.valrarex.scanbarcode.vision.camera;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

public class CameraReticleAnimator {

    public final AnimatorSet animatorSet;
    /**
     * Initial values are hidden, with no progress and full size, before any animator ticks.
     */
    public float alpha = 0.0f;
    public float progress = 0.0f;
    public float scale = 1.0f;

    public CameraReticleAnimator(GraphicOverlay graphicOverlay) {
        ValueAnimator fadeInAnimator = ValueAnimator.ofFloat(0.0f, 1.0f).setDuration(333L);
        fadeInAnimator.addUpdateListener(new ReticleAnimatorUpdateListener(this, graphicOverlay, 0));

        ValueAnimator fadeOutAnimator = ValueAnimator.ofFloat(1.0f, 0.0f).setDuration(500L);
        fadeOutAnimator.setStartDelay(667L);
        fadeOutAnimator.addUpdateListener(new ReticleAnimatorUpdateListener(this, graphicOverlay, 1));

        ValueAnimator progressInAnimator = ValueAnimator.ofFloat(0.0f, 1.0f).setDuration(833L);
        progressInAnimator.setStartDelay(333L);
        progressInAnimator.setInterpolator(new FastOutSlowInInterpolator());
        progressInAnimator.addUpdateListener(new ReticleAnimatorUpdateListener(this, graphicOverlay, 2));

        // Shrinks to half size in the same window as the progress animator.
        ValueAnimator scaleOutAnimator = ValueAnimator.ofFloat(1.0f, 0.5f).setDuration(833L);
        scaleOutAnimator.setStartDelay(333L);
        scaleOutAnimator.setInterpolator(new FastOutSlowInInterpolator());
        scaleOutAnimator.addUpdateListener(new ReticleAnimatorUpdateListener(this, graphicOverlay, 3));

        // Keeps the set running for a pause at the end of the cycle
        ValueAnimator idleAnimator = ValueAnimator.ofInt(0, 0).setDuration(1333L);
        // Its delay plus duration, 1167 + 1333 = 2500 ms, sets the length of the whole set.
        idleAnimator.setStartDelay(1167L);

        AnimatorSet animatorSet = new AnimatorSet();
        this.animatorSet = animatorSet;
        // No animator in the set starts on its own; a caller must start animatorSet.
        animatorSet.playTogether(fadeInAnimator, fadeOutAnimator, progressInAnimator, scaleOutAnimator, idleAnimator);
    }
}

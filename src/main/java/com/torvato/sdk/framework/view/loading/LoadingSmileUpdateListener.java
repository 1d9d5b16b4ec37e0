/*
 * Maps animator progress onto the LoadingSmile's angle and halfDone flag, then redraws it.
 */
package com.torvato.sdk.framework.view.loading;

import android.animation.ValueAnimator;

class LoadingSmileUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final LoadingSmile smile;

    LoadingSmileUpdateListener(LoadingSmile smile) {
        this.smile = smile;
    }

    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Float values, or this cast fails.
        smile.progress = (float) animation.getAnimatedValue();
        // At a progress of 0.25 the angle is 180. From 0.5 onward the angle holds at 720 and
        // halfDone is true.
        if (smile.progress < 0.5) {
            smile.halfDone = false;
            smile.angle = 720 * smile.progress;
        } else {
            smile.angle = 720;
            smile.halfDone = true;
        }
        smile.invalidate();
    }
}

/*
 * Holds a LoadingSmile and overrides the end, repeat and start callbacks of
 * AnimatorListenerAdapter, each passing straight through to the adapter's default.
 */
package com.torvato.sdk.framework.view.loading;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class LoadingSmileAnimatorListener extends AnimatorListenerAdapter {
    final LoadingSmile smile;

    LoadingSmileAnimatorListener(LoadingSmile smile) {
        this.smile = smile;
    }

    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
    }

    public void onAnimationRepeat(Animator animation) {
        super.onAnimationRepeat(animation);
    }

    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
    }
}

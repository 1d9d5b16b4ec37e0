/*
 * Hides FloatManager's outer ring once its shrink animation ends.
 */
package com.torvato.sdk.app.floatwindow;

import android.view.View;
import android.view.animation.Animation;

class HideAnimationListener implements Animation.AnimationListener {
    final FloatManager manager;
    HideAnimationListener(FloatManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // INVISIBLE rather than GONE keeps the ring's space, so the button's size does not change;
        // the ring stays hidden until another call makes it visible.
        manager.outIcon.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}

/*
 * Copies each animated offset into the controller and posts the controller's offset updater to its
 * handler. The int cast needs an int-valued animator.
 */
package app.loading.indicator;

import android.animation.ValueAnimator;

class OffsetUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final IndicatorController controller;

    OffsetUpdateListener(IndicatorController controller) {
        this.controller = controller;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        controller.animatedOffset = (int) animation.getAnimatedValue();
        controller.handler.post(controller.offsetUpdater);
    }
}

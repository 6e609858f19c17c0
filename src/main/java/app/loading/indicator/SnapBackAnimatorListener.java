package app.loading.indicator;

import android.animation.Animator;

class SnapBackAnimatorListener implements Animator.AnimatorListener {

    final IndicatorController controller;

    SnapBackAnimatorListener(IndicatorController controller) {
        this.controller = controller;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    /**
     * End and cancel do the same work. They limit offset.x to maxOffset, reset the position and
     * clear the long press. They then stop the spinner with flipping set and start
     * idleTimer again.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        if (Math.abs(controller.offset.x) < 0)
            controller.offset.x = 0;
        else if (Math.abs(controller.offset.x) > controller.maxOffset) {
            controller.offset.x = controller.maxOffset;
        }

        controller.resetPosition();
        controller.longPressed = false;
        controller.spinner.animate(false, 0, true);
        controller.idleTimer.start();
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        if (Math.abs(controller.offset.x) < 0)
            controller.offset.x = 0;
        else if (Math.abs(controller.offset.x) > controller.maxOffset) {
            controller.offset.x = controller.maxOffset;
        }

        controller.resetPosition();
        controller.longPressed = false;
        controller.spinner.animate(false, 0, true);
        controller.idleTimer.start();
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}

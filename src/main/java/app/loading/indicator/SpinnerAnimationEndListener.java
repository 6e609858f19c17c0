/*
 * Clears the spinner's animating and flipping flags when its animation ends, so the next draw
 * shows the discs again. Start, cancel and repeat do nothing, so a cancel leaves both flags set.
 */
package app.loading.indicator;

import android.animation.Animator;

class SpinnerAnimationEndListener
        implements Animator.AnimatorListener {

    final SpinnerView spinner;

    SpinnerAnimationEndListener(SpinnerView spinner) {
        this.spinner = spinner;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        spinner.animating = false;
        spinner.flipping = false;
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}

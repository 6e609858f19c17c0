/*
 * Feeds each animated float into the spinner's scale and redraws it; SpinnerView.onDraw turns
 * scale into a rotation of scale times 60 degrees.
 */
package app.loading.indicator;

import android.animation.ValueAnimator;

class SpinnerUpdateListener
        implements ValueAnimator.AnimatorUpdateListener {

    final SpinnerView spinner;

    SpinnerUpdateListener(SpinnerView spinner) {
        this.spinner = spinner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        spinner.scale = (float) animation.getAnimatedValue();
        spinner.invalidate();
    }
}

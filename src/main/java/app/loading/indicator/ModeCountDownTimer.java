/*
 * When the countdown ends, unless a long press is in progress, moves the controller's spinner to
 * side state 1 if mode is 0, or to state 2 for any other mode, with the background shown.
 */
package app.loading.indicator;

import android.os.CountDownTimer;

class ModeCountDownTimer extends CountDownTimer {

    final IndicatorController controller;

    ModeCountDownTimer(IndicatorController controller, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.controller = controller;
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }

    @Override
    public void onFinish() {
        if (!controller.longPressed)
            if (controller.mode == 0) {
                controller.spinner.setState(1);
                controller.spinner.showBackground = true;
                // invalidate() schedules a redraw so the new state appears on screen.
                controller.spinner.invalidate();
            } else {
                controller.spinner.setState(2);
                controller.spinner.showBackground = true;
                controller.spinner.invalidate();
            }
    }
}

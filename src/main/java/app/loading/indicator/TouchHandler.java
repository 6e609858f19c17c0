/*
 * Forwards the view's touch events to IndicatorController's static handlers according to their
 * action.
 */
package app.loading.indicator;

import android.view.MotionEvent;
import android.view.View;

class TouchHandler implements View.OnTouchListener {

    final IndicatorController controller;

    TouchHandler(IndicatorController controller) {
        this.controller = controller;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                IndicatorController.onTouchDown(controller, event);
                break;
            // With no break, an up event runs the up handler and then the cancel handler.
            case MotionEvent.ACTION_UP:
                IndicatorController.onTouchUp(controller);
            case MotionEvent.ACTION_CANCEL:
                IndicatorController.onTouchCancel(controller);
                break;
            case MotionEvent.ACTION_MOVE:
                IndicatorController.onTouchMove(controller, event);
                break;
        }

        // Returning true consumes every event, including the down event, so later moves and the up
        // keep coming to this listener.
        return true;
    }
}

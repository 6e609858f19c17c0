/*
 * Runnable that marks the controller as long-pressed and then calls its long-press handler, in
 * that order.
 */
package app.loading.indicator;

class DelayedStartTask implements Runnable {

    final IndicatorController controller;

    DelayedStartTask(IndicatorController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.longPressed = true;

        IndicatorController.onLongPress(controller);
    }
}

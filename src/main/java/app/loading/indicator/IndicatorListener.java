/*
 * FloatViewManager implements this and opens the user centre on each tap.
 */
package app.loading.indicator;

/**
 * What the floating button reports: a tap that was neither a drag nor a long press.
 */
public interface IndicatorListener {
    void onClick();
}

/*
 * Fluent setters collect the image, size, listener and activity, and each returns the builder so
 * calls can be chained. The first show() passes the builder to a new IndicatorController, and
 * later calls reuse that same controller. dismiss() and hide() forward to it and do nothing before
 * the first show().
 */
package app.loading.indicator;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

public final class IndicatorBuilder {

    int size;
    IndicatorListener listener;
    Bitmap image;
    Context context;
    private IndicatorController controller;

    public IndicatorBuilder setImage(Bitmap res) {
        this.image = res;
        return this;
    }

    public IndicatorBuilder setActivity(Activity activity) {
        this.context = activity;
        return this;
    }

    public IndicatorBuilder setSize(int size) {
        this.size = size;
        return this;
    }

    public IndicatorBuilder setListener(IndicatorListener listener) {
        this.listener = listener;
        return this;
    }

    public void show() {
        if (controller == null)
            controller = new IndicatorController(this);

        controller.show();
    }

    public void dismiss() {
        if (controller != null)
            controller.dismiss();
    }

    public void hide() {
        if (controller != null)
            controller.hide();
    }
}

/*
 * Keeps one floating-button manager per activity in a static field and builds its IndicatorBuilder
 * lazily. It passes itself as the listener, so taps come back to onClick.
 */
package app.loading.indicator;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.util.TypedValue;

import app.agreement.LoadingWebDialog;
import cn.evmevex.commsdk.core.entity.SdkLoginInfo;
import cn.evmevex.commsdk.core.utils.ResourceUtil;

/**
 * The floating button of the game's activity. It is built on the first show, hidden at logout
 * until the next login shows it again, and removed when the game's activity is destroyed. A tap
 * opens the user centre.
 */
public class FloatViewManager implements IndicatorListener {
    private static FloatViewManager instance;

    private final Activity activity;
    private IndicatorBuilder indicator;

    private FloatViewManager(Activity activity) {
        this.activity = activity;
    }

    public static FloatViewManager getInstance(Activity activity) {
        // A call with another activity replaces the instance, and the new one starts with no
        // indicator, so its first show builds a fresh button.
        if (instance == null || instance.activity != activity) {
            instance = new FloatViewManager(activity);
        }
        return instance;
    }

    public void show() {
        if (indicator == null) {
            // This is 50 dp in pixels for this screen, for example 150 px at a density of 3.
            int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, activity.getResources().getDisplayMetrics());
            indicator = new IndicatorBuilder()
                    .setActivity(activity)
                    .setImage(BitmapFactory.decodeResource(activity.getResources(), ResourceUtil.getMipmapId(activity, "yyxx_ui_float_icon")))
                    .setSize(size)
                    .setListener(this);
        }
        indicator.show();
    }

    public void logout() {
        if (indicator != null) {
            indicator.hide();
        }
    }

    public void destroy() {
        if (indicator != null) {
            indicator.dismiss();
        }
        // Cleared so that the next getInstance builds a new manager, even for the same activity.
        instance = null;
    }

    /**
     * Reads user_center at tap time, so the page is whatever the latest login filled in; after
     * SdkLoginInfo.reset it is null.
     */
    @Override
    public void onClick() {
        //用户中心
        new LoadingWebDialog(activity, ResourceUtil.getStyleId(activity, "yyxx_ui_half_black_dialog"),
                SdkLoginInfo.getInstance().user_center).show();
    }
}

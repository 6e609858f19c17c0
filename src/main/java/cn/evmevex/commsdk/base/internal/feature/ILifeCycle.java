/*
 * Each method mirrors the Activity callback of the same name, taking the game activity first and
 * then that callback's own arguments, so the host can forward them one to one.
 */
package cn.evmevex.commsdk.base.internal.feature;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * The game's activity lifecycle, forwarded to the SDK.
 */
public interface ILifeCycle {
    void onCreate(Activity activity, Bundle bundle);

    void onStart(Activity activity);

    void onResume(Activity activity);

    void onRestart(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void onWindowFocusChanged(Activity activity, boolean hasFocus);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onNewIntent(Activity activity, Intent intent);

    void onConfigurationChanged(Activity activity, Configuration configuration);
}

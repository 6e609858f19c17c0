/*
 * Two Application-level hooks; the example game calls initApplication before initialize.
 */
package cn.evmevex.commsdk.base.internal.feature;

import android.app.Application;
import android.content.Context;

public interface IApplication {
    void attachBaseContext(Application application, Context base);

    void initApplication(Application application);
}

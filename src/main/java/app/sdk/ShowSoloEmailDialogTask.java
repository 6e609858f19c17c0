/*
 * Runnable posted to the UI thread by onLoginSuccess. It opens the user-center dialog in the
 * half-black style for the session's solo email; the feature argument is ignored.
 */
package app.sdk;

import cn.evmevex.commsdk.core.entity.SdkLoginInfo;
import cn.evmevex.commsdk.core.utils.ResourceUtil;

import app.agreement.UserCenterDialog;

class ShowSoloEmailDialogTask implements Runnable {

    ShowSoloEmailDialogTask(SdkFeatureImpl feature) {
    }

    @Override
    public void run() {
        //solo邮箱
        new UserCenterDialog(SdkFeatureImpl.activity, ResourceUtil.getStyleId(SdkFeatureImpl.activity,
                "yyxx_ui_half_black_dialog"), SdkLoginInfo.getInstance().solo_email).show();
    }
}

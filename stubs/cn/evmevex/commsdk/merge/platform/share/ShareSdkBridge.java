package cn.evmevex.commsdk.merge.platform.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.evmevex.commsdk.base.entity.ShareSdkInfo;
import cn.evmevex.commsdk.base.internal.ICallback;
import cn.evmevex.commsdk.base.utils.Logger;

/**
 * Stand-in for the share module, which can't be had here; share.ShareManager finds it by this
 * name. It hands the share to Android's own ACTION_SEND chooser and answers the game's callback
 * when that activity returns: 1 when it reports RESULT_OK, else -1.
 */
public class ShareSdkBridge {
    static final int REQUEST_SHARE = 0x5a5a;

    private ICallback pending;

    public ShareSdkBridge(Context context) {
    }

    public void shareSdkInit(Activity activity) {
        Logger.i("share stand-in ready");
    }

    public void shareToSdk(Activity activity, ShareSdkInfo shareSdkInfo, ICallback callback) {
        pending = callback;
        Intent send = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, shareSdkInfo.title)
                .putExtra(Intent.EXTRA_TEXT, shareSdkInfo.content);
        activity.startActivityForResult(Intent.createChooser(send, shareSdkInfo.title), REQUEST_SHARE);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_SHARE || pending == null) {
            return;
        }
        ICallback callback = pending;
        pending = null;
        if (resultCode == Activity.RESULT_OK) {
            callback.onResult(1, "分享成功");
        } else {
            callback.onResult(-1, "分享取消");
        }
    }
}

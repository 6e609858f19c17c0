/*
 * Serves as the base for the login screens. In onViewCreated it wires an optional btn_kefu button
 * and, when the host is the login activity, keeps that activity in loginActivity so subclasses can
 * switch fragments through it. Subclasses call super in onViewCreated and onClick, so each of them
 * gets this btn_kefu handling.
 */
package account.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;

import app.agreement.WebDialog;
import app.sdk.SdkFeatureImpl;
import cn.evmevex.commsdk.core.utils.ResourceUtil;
import cn.evmevex.commsdk.merge.platform.view.YYXXLoginActivity;

public class BaseLoginFragment extends Fragment implements View.OnClickListener{

    private ImageButton kefuButton; // 客服按钮

    // 登录页面类
    public YYXXLoginActivity loginActivity;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 处理客服
        kefuButton = view.findViewById(ResourceUtil.getId(getActivity(), "btn_kefu"));
        // A layout may lack the button; then nothing is wired.
        if (kefuButton!=null) {

            kefuButton.setOnClickListener(this);


            if (!SdkFeatureImpl.initBean.isShowKf) {

                kefuButton.setVisibility(View.GONE);
            }


        }

        // With any other host activity, loginActivity stays null.
        if (getActivity() instanceof YYXXLoginActivity) {

            loginActivity = (YYXXLoginActivity)getActivity();
        }

    }


    @Override
    public void onClick(View v) {

        if(v.getId() == ResourceUtil.getId(getActivity(), "btn_kefu")){

            // 客服中心
            if (!TextUtils.isEmpty(SdkFeatureImpl.initBean.service_center)) {

                // No dialog opens when service_center is null or empty, because TextUtils.isEmpty
                // is true for both.
                WebDialog webDialog = new WebDialog(getActivity(), ResourceUtil.getStyleId(getActivity(), "yyxx_ui_base_dialog"), SdkFeatureImpl.initBean.service_center);
                webDialog.show();
            }
        }
    }
}

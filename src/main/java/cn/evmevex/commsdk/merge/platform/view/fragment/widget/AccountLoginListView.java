/*
 * Compound row view for one saved account. It inflates its layout into itself and exposes the
 * icon, type text, account text and two buttons as public fields. Every constructor runs
 * initViews, so the fields are set once construction ends. Only the delete button gets a listener
 * here.
 */
package cn.evmevex.commsdk.merge.platform.view.fragment.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evmevex.commsdk.core.utils.ResourceUtil;

public class AccountLoginListView  extends RelativeLayout {
    public ImageView iconView;
    public TextView accountTypeText;
    public TextView accountText;
    public Button commonUseButton;
    public Button deleteButton;

    /**
     * This class never sets these; they stay null unless callers assign them.
     */
    public String loginToken;
    public String password;

    public AccountLoginListView(Context context)
    {
        super(context);
        initViews(context);
    }

    public AccountLoginListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public AccountLoginListView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initViews(context);
    }

    //初始化视图
    void initViews(Context context){
        LayoutInflater inflater = LayoutInflater.from(context);
        // Passing this as the root attaches the inflated children to this layout. The lookups
        // below therefore search this row, and a later removeAllViews clears them.
        View loginListView = inflater.inflate(ResourceUtil.getLayoutId(context, "yyxx_ui_login_list"), this);
        iconView = loginListView.findViewById(ResourceUtil.getId(context, "iv_account_icon"));
        accountTypeText = loginListView.findViewById(ResourceUtil.getId(context, "tv_account_type"));
        accountText = loginListView.findViewById(ResourceUtil.getId(context, "tv_account"));
        commonUseButton = loginListView.findViewById(ResourceUtil.getId(context, "btn_common_use"));
        deleteButton = loginListView.findViewById(ResourceUtil.getId(context, "btn_delete"));
        deleteButton.setOnClickListener(new AccountDeleteListener(this, context));
    }

}

/*
 * Backs a list view with the caller's session list, inflating rows once and reusing them through a
 * ViewHolder tag. Each row shows a user name and a delete button whose UserRemoveListener removes
 * that entry from the stored sessions and from this list. The list is held, not copied, so caller
 * changes appear after notifyDataSetChanged.
 */
package user.history;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.evmevex.commsdk.core.utils.ResourceUtil;
import cn.evmevex.commsdk.merge.user.UserSession;

import java.util.ArrayList;

/**
 * Lists sessions by user name.
 */
public class UserSessionAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater = null;
    public ArrayList<UserSession> sessions;

    public UserSessionAdapter(Context context, ArrayList<UserSession> data) {
        this.context = context;
        this.sessions = data;
        inflater = LayoutInflater.from(context);
    }
    @Override
    public int getCount() {
        return sessions.size();
    }
    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the session; getItem(2) is the Integer 2.
        return position;
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder; // 定义这个类的对象
        if (convertView == null) {
            // Inflating with the parent but without attaching gives the row the parent's layout
            // params and leaves attaching to the list view.
            convertView = inflater.inflate(
                    ResourceUtil.getLayoutId(context, "yyxx_ui_user_list_item"),
                    parent,
                    false
            );
            holder = new ViewHolder();
            holder.historyAccount = convertView.findViewById(ResourceUtil.getId(context, "history_account"));
            holder.deleteButton = convertView.findViewById(ResourceUtil.getId(context, "item_close"));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The listener is bound on every call, so a recycled row removes the position it now shows.
        holder.deleteButton.setOnClickListener(new UserRemoveListener(this, position));
        holder.historyAccount.setText(sessions.get(position).uname);
        return convertView;
    }

}

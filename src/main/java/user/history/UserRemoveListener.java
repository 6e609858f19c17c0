package user.history;

import android.view.View;

import cn.evmevex.commsdk.merge.user.UserSessionManager;

/**
 * Removes the stored session for the row at position. The position is fixed when the listener is
 * created.
 */
class UserRemoveListener implements View.OnClickListener {
    final UserSessionAdapter adapter;

    UserRemoveListener(UserSessionAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    final int position;

    @Override
    public void onClick(View v) {
        // The stored session, the adapter's entry and so the shown row are removed.
        UserSessionManager.getInstance().removeSession(adapter.sessions.get(position).uname);
        adapter.sessions.remove(position);
        adapter.notifyDataSetChanged();
    }
}

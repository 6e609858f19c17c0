package account.ui;

import android.view.View;
import android.widget.AdapterView;

class AccountItemClickListener implements AdapterView.OnItemClickListener {
    final AccountLoginFragment fragment;

    AccountItemClickListener(AccountLoginFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Fills both fields from the tapped history entry and keeps its login token for the next login
     * request, then folds the list. The position indexes the adapter's sessions list.
     */
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // 账号下拉选项
        this.fragment.accountEdit.setText(fragment.accountAdapter.sessions.get(position).uname);
        this.fragment.pwdEdit.setText(fragment.accountAdapter.sessions.get(position).password);
        this.fragment.loginToken = fragment.accountAdapter.sessions.get(position).login_token;
        fragment.collapseList();
    }
}

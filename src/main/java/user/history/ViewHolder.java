package user.history;

import android.widget.TextView;

/**
 * Holds the text view of a history row. It is stored as the row's tag so recycled rows skip the
 * lookup.
 */
class ViewHolder
{
    TextView historyAccount;
}

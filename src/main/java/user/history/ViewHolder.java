package user.history;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the text view and delete button of a history row. It is stored as the row's tag so
 * recycled rows skip the lookup.
 */
class ViewHolder
{
    TextView historyAccount;
    ImageView deleteButton;
}

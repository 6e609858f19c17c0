/*
 * Shared Dialog base for the web dialogs; the context and theme pass straight through to Dialog.
 */
package app.agreement;

import android.app.Dialog;
import android.content.Context;

public class BaseWebDialog extends Dialog {

    public BaseWebDialog(Context context, int theme) {super(context, theme);}

   
}

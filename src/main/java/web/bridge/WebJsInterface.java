/*
 * Bridge object exposed to pages; it stores nothing from the dialog.
 */
package web.bridge;

import app.agreement.BaseWebDialog;

public class WebJsInterface {

    public WebJsInterface(BaseWebDialog dialog) {
    }

}

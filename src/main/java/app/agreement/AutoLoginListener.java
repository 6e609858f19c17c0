/*
 * Receives the auto-login result from AutoLoginCallback.
 */
package app.agreement;

public interface AutoLoginListener {
    void onConfirm();

    void onCancel();
}

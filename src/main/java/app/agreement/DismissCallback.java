/*
 * Called by WebDialog after its dismiss has run.
 */
package app.agreement;

public interface DismissCallback {
    void onDismissed();
}

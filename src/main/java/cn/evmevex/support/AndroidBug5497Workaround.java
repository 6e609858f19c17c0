/*
 * Registers a global-layout listener on the activity's content view. Whenever the visible window
 * height changes, it sets the content's layout height to that visible height or back to
 * MATCH_PARENT. assistActivity is the only entry, and the view tree keeps the listener, so the
 * caller keeps no reference.
 */
package cn.evmevex.support;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * A full-screen activity is not resized for the soft keyboard, which then covers the inputs. This
 * shrinks the content to the visible part of the window while the keyboard shows.
 */
public class AndroidBug5497Workaround implements ViewTreeObserver.OnGlobalLayoutListener {
    private final View content;
    private final ViewGroup.LayoutParams contentParams;
    private int lastVisibleHeight;

    public static void assistActivity(Activity activity) {
        new AndroidBug5497Workaround(activity);
    }

    private AndroidBug5497Workaround(Activity activity) {
        FrameLayout frame = activity.findViewById(android.R.id.content);
        // The first child of android.R.id.content is the activity's own layout; its params object
        // is changed in place below.
        content = frame.getChildAt(0);
        contentParams = content.getLayoutParams();
        content.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        content.getWindowVisibleDisplayFrame(visible);
        int visibleHeight = visible.bottom - visible.top;
        // Skipping unchanged heights stops requestLayout from re-triggering this listener in a
        // loop.
        if (visibleHeight != lastVisibleHeight) {
            int fullHeight = content.getRootView().getHeight();
            // More than a quarter of the screen hidden means the keyboard is up.
            if (fullHeight - visibleHeight > fullHeight / 4) {
                // Example: root 2000 px, visible 1200 px; 800 px hidden exceeds 500, so the height
                // becomes 1200.
                contentParams.height = visibleHeight;
            } else {
                contentParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            content.requestLayout();
            lastVisibleHeight = visibleHeight;
        }
    }
}

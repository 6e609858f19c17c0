/*
 * Base activity that shows one fragment at a time in containerId, hides the soft keyboard when a
 * touch lands outside the focused text field, and re-applies immersive fullscreen on resume.
 * switchFragment hides the previous fragment instead of removing it, so fragments stay in the
 * FragmentManager and are shown again by tag. containerId starts at 0, so a subclass sets it
 * before the first switch adds a fragment.
 */
package ui.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.LinkedList;

public class BaseFragmentActivity extends FragmentActivity {
    //这个栈用来存放放到FragmentManager中的Fragment的TAG
    protected LinkedList fragmentStack = new LinkedList();
    //当前在内容部件中显示的Fragment的TAG
    protected String currentTag = "";
    //内容部件的资源id
    protected int containerId = 0;
    public void switchFragment(Fragment newFragment, String tag, Bundle bundle) {
        if (fragmentStack == null) {
            return;
        }
        //1.记录当前fragment 的tag
        if (fragmentStack.contains(tag)) {
            if (fragmentStack.size() > 1) {
                if (!fragmentStack.getLast().equals(tag)) {
                    fragmentStack.removeLast();
                }
            }
        } else {
            fragmentStack.add(tag);
        }
        if (bundle != null) {
            newFragment.setArguments(bundle);
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment lastFragment = getSupportFragmentManager().findFragmentByTag(currentTag);
        // Switching to the current tag skips the hide. onPause and onResume are called by hand
        // here, next to the transaction's hide and show.
        if (lastFragment != null && !tag.equals(currentTag)) {
            lastFragment.onPause();
            transaction.hide(lastFragment);
        }
        Fragment existingFragment = getSupportFragmentManager().findFragmentByTag(tag);
        // An existing fragment with this tag is reused and shown, and newFragment with its
        // arguments is then discarded.
        if (existingFragment == null) {
            transaction.add(containerId, newFragment, tag);
        } else {
            existingFragment.onResume();
            transaction.show(existingFragment);
        }
        currentTag = tag;
        // Commits even after state is saved, so the change can be lost if the activity is
        // recreated.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked for keyboard hiding before normal dispatch; other actions go
        // to the window first, then to onTouchEvent.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            boolean shouldHideKeyboard = false;
            if (v instanceof EditText) {
                int[] leftTop = { 0, 0 };
                v.getLocationInWindow(leftTop);
                int left = leftTop[0];
                int top = leftTop[1];
                int bottom = top + v.getHeight();
                int right = left + v.getWidth();
                // The field's window position is compared with the event's x and y, and the edges
                // count as outside. For a field at left 100 with width 200, x 150 keeps the
                // keyboard and x 300 hides it.
                if (ev.getX() > left && ev.getX() < right && ev.getY() > top && ev.getY() < bottom) {
                    // 点击的是输入框区域，保留点击EditText的事件
                    shouldHideKeyboard = false;
                } else {
                    shouldHideKeyboard = true;
                }
            }
            if (shouldHideKeyboard) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    @Override
    protected void onResume() {
        super.onResume();
        final int uiOptions = getWindow().getDecorView().getSystemUiVisibility();
        // True when SYSTEM_UI_FLAG_IMMERSIVE_STICKY is already set. Only then are the flags left
        // unchanged.
        final boolean isImmersiveModeEnabled = ((uiOptions | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY) == uiOptions);
        if (!isImmersiveModeEnabled) {
            int newUiOptions = uiOptions;
            // Each flag is added only from the API level that defines it; from API 18 on, all
            // three are set.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                newUiOptions |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            }
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                newUiOptions |= View.SYSTEM_UI_FLAG_FULLSCREEN;
            }
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
                newUiOptions |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            }
            getWindow().getDecorView().setSystemUiVisibility(newUiOptions);
        }
    }
}

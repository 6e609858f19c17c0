/*
 * Owns the floating button's window through WindowManager and keeps its position in offset, which
 * params copies for the window. The static touch methods share state in order: down records the
 * start and arms the long-press task, move drags once past the touch slop, up decides on a tap,
 * and cancel slides the button to an edge and sets mode. The handler runs everything on the main
 * looper.
 */
package app.loading.indicator;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import app.agreement.ExitDialogBuilder;
import cn.evmevex.commsdk.core.utils.ResourceUtil;

/**
 * The floating button: a SpinnerView in a small window over the activity. It follows a drag,
 * slides to the nearer side edge when let go, and half-hides against that edge after a while
 * idle. A tap goes to the builder's listener; a long press asks whether to hide it.
 */
class IndicatorController {
    //闲置多久后贴边半隐藏
    private static final long IDLE_MILLIS = 3000;

    final IndicatorBuilder builder;
    final Handler handler = new Handler(Looper.getMainLooper());
    final SpinnerView spinner;
    //窗口位置
    final Point offset = new Point();
    /**
     * The rightmost x that keeps the whole button on screen; for example, a 1080 px wide screen
     * and a 150 px button give 930.
     */
    int maxOffset;
    int animatedOffset;
    boolean longPressed;
    //贴边：0 左，1 右
    int mode;
    /**
     * IDLE_MILLIS is both the total and the interval; show starts the timer, and a touch down or
     * hide cancels it.
     */
    final ModeCountDownTimer idleTimer = new ModeCountDownTimer(this, IDLE_MILLIS, IDLE_MILLIS);
    /**
     * When posted to handler it runs on the main thread, copying animatedOffset into offset.x and
     * moving the window there.
     */
    final Runnable offsetUpdater = new Runnable() {
        @Override
        public void run() {
            offset.x = animatedOffset;
            resetPosition();
        }
    };

    private final WindowManager windowManager;
    private final WindowManager.LayoutParams params;
    private final DelayedStartTask longPressTask = new DelayedStartTask(this);
    private final int touchSlop;
    private final Point downOffset = new Point();
    private float downX, downY;
    private boolean moved;
    private boolean added;

    IndicatorController(IndicatorBuilder builder) {
        this.builder = builder;
        Context context = builder.context;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        spinner = new SpinnerView(context, builder.image);
        spinner.setOnTouchListener(new TouchHandler(this));
        params = new WindowManager.LayoutParams(builder.size, builder.size, WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        // With LEFT|TOP gravity, params.x and params.y count from the screen's top-left corner, so
        // offset is a plain pixel position.
        params.gravity = Gravity.LEFT | Gravity.TOP;
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        maxOffset = metrics.widthPixels - builder.size;
        // The button starts against the left edge a third of the way down, for example at y 780 on
        // a 2340 px tall screen.
        offset.set(0, metrics.heightPixels / 3);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    void show() {
        if (!added) {
            // The view is added only once. added turns true before resetPosition, so the position
            // is pushed to the window instead of only stored in params.
            windowManager.addView(spinner, params);
            added = true;
            resetPosition();
        }
        spinner.setVisibility(View.VISIBLE);
        idleTimer.start();
    }

    void hide() {
        idleTimer.cancel();
        // Removing the pending long press keeps the hide dialog from opening for a button that is
        // gone.
        handler.removeCallbacks(longPressTask);
        spinner.setVisibility(View.GONE);
    }

    void dismiss() {
        hide();
        if (added) {
            windowManager.removeView(spinner);
            added = false;
        }
    }

    /**
     * Moves the window to offset.
     */
    void resetPosition() {
        params.x = offset.x;
        params.y = offset.y;
        // params always take the new position, so a window added later opens there.
        if (added) {
            windowManager.updateViewLayout(spinner, params);
        }
    }

    static void onTouchDown(IndicatorController controller, MotionEvent event) {
        controller.idleTimer.cancel();
        controller.longPressed = false;
        controller.moved = false;
        controller.downX = event.getRawX();
        controller.downY = event.getRawY();
        // Moves are measured from this raw point and this offset, so the button keeps the spot
        // where it was grabbed under the finger.
        controller.downOffset.set(controller.offset.x, controller.offset.y);
        // 从贴边处完整显示
        controller.spinner.setState(0);
        // The task runs after the system long-press timeout unless a move past the slop or the end
        // of the touch removes it first.
        controller.handler.postDelayed(controller.longPressTask, ViewConfiguration.getLongPressTimeout());
    }

    static void onTouchMove(IndicatorController controller, MotionEvent event) {
        float dx = event.getRawX() - controller.downX;
        float dy = event.getRawY() - controller.downY;
        // The slop applies only until the first real move. With a 16 px slop, a move of 10,10
        // (14.1 px) is ignored, while 12,12 (17 px) starts the drag, and every later move follows.
        if (!controller.moved && Math.hypot(dx, dy) < controller.touchSlop) {
            return;
        }
        controller.moved = true;
        controller.handler.removeCallbacks(controller.longPressTask);
        // Neither axis is limited here; the slide in onTouchCancel brings x back to an edge, and y
        // stays where the button was dropped.
        controller.offset.set(controller.downOffset.x + (int) dx, controller.downOffset.y + (int) dy);
        controller.resetPosition();
    }

    static void onTouchUp(IndicatorController controller) {
        controller.handler.removeCallbacks(controller.longPressTask);
        // A tap is a touch that neither moved past the slop nor lasted into the long press;
        // longPressed is reset at every down.
        if (!controller.moved && !controller.longPressed) {
            controller.builder.listener.onClick();
        }
    }

    /**
     * Ends every touch: the button slides to the nearer side edge.
     */
    static void onTouchCancel(IndicatorController controller) {
        controller.handler.removeCallbacks(controller.longPressTask);
        // The integer half of maxOffset picks the side: with 930, an x of 400 slides left to 0 and
        // an x of 500 slides right to 930.
        controller.mode = controller.offset.x < controller.maxOffset / 2 ? 0 : 1;
        ValueAnimator slide = ValueAnimator.ofInt(controller.offset.x, controller.mode == 0 ? 0 : controller.maxOffset);
        slide.setDuration(200);
        slide.addUpdateListener(new OffsetUpdateListener(controller));
        slide.addListener(new SnapBackAnimatorListener(controller));
        slide.start();
    }

    static void onLongPress(IndicatorController controller) {
        Context context = controller.builder.context;
        ExitDialogBuilder dialogBuilder = new ExitDialogBuilder(context)
                .setConfirmListener(new ConfirmClickListener(controller))
                .setCancelListener(new DismissClickListener(controller));
        dialogBuilder.build().show();
        dialogBuilder.setMessage(context.getString(ResourceUtil.getStringId(context, "yyxx_ui_hide_float_tip")));
    }
}

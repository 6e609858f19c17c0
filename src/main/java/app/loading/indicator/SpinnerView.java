/*
 * Custom view that draws a round indicator: an optional background disc, an inner disc and a
 * centred bitmap. An int state picks the pose: 0 is centred, while 1 and 2 shift the drawing half
 * a width left or right at half alpha. animate() starts a one-second float animator whose values
 * reach scale through SpinnerUpdateListener, and SpinnerAnimationEndListener clears animating and
 * flipping when it ends. While animating in state 0, the discs are hidden and the bitmap spins or
 * flips.
 */
package app.loading.indicator;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class SpinnerView extends View {

    /**
     * Driven from 0 up to 12 and back to 0 by the animator; onDraw rotates by scale times 60
     * degrees.
     */
    float scale = 1f;
    private Bitmap icon;
    private Paint paint;
    private Paint backgroundPaint;
    /**
     * Field initializers run after super(context), so dpToPx can already read the display density
     * here.
     */
    private final int outerRadius = dpToPx(25);
    private final int innerRadius = dpToPx(20);
    private final int dotRadius = dpToPx(6);
    private final int smallDotRadius = dpToPx(3);
    private final int dotOffset = dpToPx(10);
    /**
     * While true, onDraw skips both discs and, in state 0, applies the spin or flip transform.
     */
    boolean animating = false;
    /**
     * Flip progress; rotateX uses progress times 720 degrees, so 0.5 gives one full turn.
     */
    private float progress;
    private ValueAnimator animator;
    private LinearInterpolator interpolator = new LinearInterpolator();
    public boolean showBackground = true;
    private Camera camera;
    private boolean showDot = false;
    private int state = 0;
    private int lastState = 0;
    private Matrix matrix;
    boolean flipping;

    private int ringColor = 0x99000000;

    public SpinnerView(Context context, Bitmap icon) {
        super(context);

        this.icon = icon;

        initPaints();
    }

    private void initPaints() {
        paint = new Paint();
        paint.setAntiAlias(true);
        // Text size is 10 sp, rounded to the nearest pixel.
        paint.setTextSize((int) (10 * getContext().getResources().getDisplayMetrics().scaledDensity + 0.5f));
        paint.setStyle(Paint.Style.FILL);

        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setColor(ringColor);

        camera = new Camera();
        matrix = new Matrix();
    }

    /**
     * Rounds to the nearest pixel: 25 dp at density 2.0 gives 25*2+0.5 = 50.5, which the cast
     * truncates to 50.
     */
    private int dpToPx(float dp) {
        // Get the screen's density scale
        final float scale = getContext().getResources().getDisplayMetrics().density;
        // Convert the dps to pixels, based on density scale
        return (int) (dp * scale + 0.5f);
    }

    // Only reached with a null label, so it always fails.
    private float measureText(String textToDraw, Paint paint) {
        new Rect();
        throw null;
    }

    public int getState() {
        return state;
    }

    /**
     * Any non-zero state forces the background on, and clearing animating lets the discs draw
     * again on the next frame.
     */
    public void setState(int state) {
        this.state = state;
        animating = false;

        if (state != 0) {
            showBackground = true;
        }

        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Overrides the parent's result with a fixed square of twice outerRadius, for example 100
        // px when outerRadius is 50 px.
        setMeasuredDimension(outerRadius * 2, outerRadius * 2);
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);

        final float centerX = getWidth() / 2, centerY = getHeight() / 2;

        // Both saves are matched either right away, in state 0 after a side state, or at the end
        // of the method.
        canvas.save();
        camera.save();

        // Alpha resets to opaque on each frame, so only the side states draw translucent.
        setAlpha(1);
        if (state == 0) {
            if (lastState != 0) {
                canvas.restore();
                camera.restore();
            }

            if (animating) {
                if (flipping) {
                    camera.save();

                    camera.rotateX(progress * 720);
                    camera.getMatrix(matrix);

                    // The two translations move the pivot of the camera rotation to the view
                    // centre; without them it would turn about the top-left corner.
                    matrix.preTranslate(-getWidth() / 2, -getHeight() / 2);
                    matrix.postTranslate(getWidth() / 2, getHeight() / 2);
                    canvas.concat(matrix);

                    camera.restore();
                } else {
                    // Spin path: scale 6 gives 360 degrees and scale 12 gives 720, so one animator
                    // run turns the bitmap forward twice and then back to 0.
                    canvas.rotate(scale * 60, getWidth() / 2, getHeight() / 2);
                }
            }
        } else if (state == 1) {
            // Side state 1 shifts the whole drawing left by half the view width; state 2 below
            // shifts it right.
            canvas.translate(-getWidth() * 0.5f, 0);
            canvas.rotate(0, getWidth() / 2, getHeight() / 2);
            setAlpha(0.5f);
        } else if (state == 2) {
            canvas.translate(getWidth() * 0.5f, 0);
            canvas.rotate(0, getWidth() / 2, getHeight() / 2);
            setAlpha(0.5f);
        }

        canvas.save();

        if (!animating) {
            // With the background shown, the inner disc uses 0x99ffffff over the outer disc;
            // otherwise it is solid white.
            if (showBackground) {
                backgroundPaint.setColor(ringColor);
                canvas.drawCircle(centerX, centerY, outerRadius, backgroundPaint);
                paint.setColor(0x99ffffff);
            } else {
                paint.setColor(Color.WHITE);
            }

            canvas.drawCircle(centerX, centerY, innerRadius, paint);
        }

        canvas.restore();

        // Resetting to white keeps the bitmap from being drawn with the disc color's alpha.
        paint.setColor(Color.WHITE);

        int left = (int) (centerX - (icon.getWidth() / 2));
        int top = (int) (centerY - (icon.getHeight() / 2));
        canvas.drawBitmap(icon, left, top, paint);

        String dot = null;
        if (!TextUtils.isEmpty(dot)) {
            int radius = showDot ? dotRadius : smallDotRadius;

            paint.setColor(Color.RED);

            if (state == 1) {
                canvas.drawCircle(centerX + dotOffset, centerY - dotOffset, radius, paint);

                if (showDot) {
                    paint.setColor(Color.WHITE);
                    canvas.drawText(dot, centerX + dotOffset - paint.measureText(dot) / 2,
                            centerY - dotOffset + measureText(dot, paint) / 2, paint);
                }
            } else if (state == 2) {
                canvas.drawCircle(centerX - dotOffset, centerY - dotOffset, radius, paint);

                if (showDot) {
                    paint.setColor(Color.WHITE);
                    canvas.drawText(dot, centerX - dotOffset - paint.measureText(dot) / 2,
                            centerY - dotOffset + measureText(dot, paint) / 2, paint);
                }
            } else if (lastState == 1) {
                canvas.drawCircle(centerX + dotOffset, centerY - dotOffset, radius, paint);

                if (showDot) {
                    paint.setColor(Color.WHITE);
                    canvas.drawText(dot, centerX + dotOffset - paint.measureText(dot) / 2,
                            centerY - dotOffset + measureText(dot, paint) / 2, paint);
                }
            } else if (lastState == 2) {
                canvas.drawCircle(centerX - dotOffset, centerY - dotOffset, radius, paint);

                if (showDot) {
                    paint.setColor(Color.WHITE);
                    canvas.drawText(dot, centerX - dotOffset - paint.measureText(dot) / 2,
                            centerY - dotOffset + measureText(dot, paint) / 2, paint);
                }
            }
        }

        // A return to state 0 from a side state already restored the saves made at the top.
        if (state != 0 || lastState == 0) {
            canvas.restore();
            camera.restore();
        }

        // Recorded after drawing, so the next frame can detect a return to state 0 from a side
        // state.
        lastState = state;
    }

    /**
     * refresh sets animating; dy replaces progress only when it is positive and different, so
     * passing 0 keeps the last flip progress.
     */
    public void animate(boolean refresh, float dy, boolean flipping) {
        this.animating = refresh;
        this.flipping = flipping;

        if (dy > 0 && dy != progress) {
            progress = dy;
        }

        // A new animator starts only in state 0 and only if none is running, so repeated calls
        // during a run do not restart it.
        if (refresh && state == 0) {
            if (animator != null && animator.isRunning())
                return;

            // The keyframes 0, 6, 12 and 0 are evenly spaced over 1000 ms with a linear
            // interpolator, so scale climbs for about two thirds of a second and falls in the last
            // third.
            animator = ValueAnimator.ofFloat(0, 6f, 12f, 0);
            animator.setInterpolator(interpolator);
            animator.addUpdateListener(new SpinnerUpdateListener(this));
            animator.addListener(new SpinnerAnimationEndListener(this));
            animator.setDuration(1000);
            animator.start();
        }
    }
}

/*
 * Stand-in for the SlidingMenu library (no registry serves it; not rebuilt): a menu view lies
 * behind the content view, and the content slides aside to show it, by toggle or by a drag.
 */
package com.slidingmenu.lib;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

    /** The side the menu lies on. */
    public static final int LEFT = 0;
    public static final int RIGHT = 1;

    /** Where a drag on the content may start to slide it: its edge, anywhere, or nowhere. */
    public static final int TOUCHMODE_MARGIN = 0;
    public static final int TOUCHMODE_FULLSCREEN = 1;
    public static final int TOUCHMODE_NONE = 2;

    /** Told when the menu starts to open. */
    public interface OnOpenListener {
        void onOpen();
    }

    /** Told when the menu is fully open. */
    public interface OnOpenedListener {
        void onOpened();
    }

    /** Told when the content is fully back in place. */
    public interface OnClosedListener {
        void onClosed();
    }

    /**
     * A fixed 250 ms for every slide. The library's slide takes longer over a longer distance and
     * less time after a quick fling.
     */
    private static final int DURATION = 250;

    private final FrameLayout behind;
    private final View shadow;
    private final FrameLayout above;
    private final int touchSlop;
    private final int margin;

    private int mode = LEFT;
    private int touchModeAbove = TOUCHMODE_MARGIN;
    private int behindWidth;
    private boolean slidingEnabled = true;
    private boolean fadeEnabled = true;
    private float scrollScale = 0.33f;

    /** 0 shows the content, 1 the whole menu. */
    private float openness;
    private boolean menuShowing;
    private ValueAnimator animator;

    private OnOpenListener openListener;
    private OnOpenedListener openedListener;
    private OnClosedListener closedListener;

    private float downX;
    private float downY;
    private float downOpenness;
    private boolean dragging;

    public SlidingMenu(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        margin = (int) (48 * density);
        behind = new FrameLayout(context);
        addView(behind, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        shadow = new View(context);
        shadow.setVisibility(View.GONE);
        addView(shadow, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT));
        above = new FrameLayout(context);
        addView(above, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setContent(View view) {
        above.removeAllViews();
        above.addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setMenu(View view) {
        behind.removeAllViews();
        behind.addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setMode(int mode) {
        this.mode = mode;
        layoutBehind();
    }

    /** Width of the menu, which is also how far the content slides. */
    public void setBehindWidth(int width) {
        behindWidth = width;
        layoutBehind();
    }

    public void setShadowDrawable(int resId) {
        shadow.setBackgroundResource(resId);
        shadow.setVisibility(View.VISIBLE);
    }

    /** A shadow 10dp wide at the content's edge. */
    public void useDefaultShadowWidth() {
        shadow.getLayoutParams().width = (int) (10 * getResources().getDisplayMetrics().density);
        shadow.requestLayout();
    }

    /** Whether the menu grows lighter as it opens. */
    public void setFadeEnabled(boolean enabled) {
        fadeEnabled = enabled;
        apply();
    }

    /** How far the menu moves along with the content: 0 keeps it still, 1 moves it as far. */
    public void setBehindScrollScale(float scale) {
        scrollScale = scale;
        apply();
    }

    public void setTouchModeAbove(int mode) {
        touchModeAbove = mode;
    }

    /** Whether a drag may slide the content; toggle, showMenu and showContent always work. */
    public void setSlidingEnabled(boolean enabled) {
        slidingEnabled = enabled;
    }

    public void setOnOpenListener(OnOpenListener listener) {
        openListener = listener;
    }

    public void setOnOpenedListener(OnOpenedListener listener) {
        openedListener = listener;
    }

    public void setOnClosedListener(OnClosedListener listener) {
        closedListener = listener;
    }

    public boolean isMenuShowing() {
        return menuShowing;
    }

    public void toggle() {
        if (menuShowing) {
            showContent();
        } else {
            showMenu();
        }
    }

    public void showMenu() {
        // A drag has already told the listener when it began.
        if (!menuShowing && !dragging && openListener != null) {
            openListener.onOpen();
        }
        slideTo(1f);
    }

    public void showContent() {
        slideTo(0f);
    }

    private int width() {
        return behindWidth > 0 ? behindWidth : (int) (getWidth() * 0.8f);
    }

    private void layoutBehind() {
        LayoutParams lp = (LayoutParams) behind.getLayoutParams();
        lp.width = behindWidth > 0 ? behindWidth : ViewGroup.LayoutParams.MATCH_PARENT;
        lp.gravity = mode == RIGHT ? Gravity.RIGHT : Gravity.LEFT;
        behind.setLayoutParams(lp);
        ((LayoutParams) shadow.getLayoutParams()).gravity = lp.gravity;
        apply();
    }

    private void slideTo(float target) {
        if (animator != null) {
            animator.cancel();
        }
        menuShowing = target > 0f;
        if (getWidth() == 0 || openness == target) {
            openness = target;
            apply();
            settled();
            return;
        }
        animator = ValueAnimator.ofFloat(openness, target);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                openness = (Float) animation.getAnimatedValue();
                apply();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled) {
                    settled();
                }
            }
        });
        animator.start();
    }

    private void settled() {
        // The menu takes touches only while it shows; the content, while it does not.
        behind.setVisibility(openness > 0f ? View.VISIBLE : View.INVISIBLE);
        if (menuShowing && openedListener != null) {
            openedListener.onOpened();
        } else if (!menuShowing && closedListener != null) {
            closedListener.onClosed();
        }
    }

    private void apply() {
        float sign = mode == RIGHT ? -1f : 1f;
        float x = sign * openness * width();
        above.setTranslationX(x);
        int shadowWidth = shadow.getLayoutParams().width;
        shadow.setTranslationX(mode == RIGHT ? x + getWidth() : x - shadowWidth);
        behind.setTranslationX(-sign * (1f - openness) * width() * scrollScale);
        // The menu's alpha runs from 0.3 when shut to 1 when open. The library instead darkens the
        // menu under a black layer that lifts as it opens.
        behind.setAlpha(fadeEnabled ? 0.3f + 0.7f * openness : 1f);
        if (openness > 0f) {
            behind.setVisibility(View.VISIBLE);
        }
    }

    /** Where the content's near edge is now. */
    private float contentEdge() {
        return mode == RIGHT ? getWidth() - openness * width() : openness * width();
    }

    private boolean onContent(float x) {
        return mode == RIGHT ? x < contentEdge() : x > contentEdge();
    }

    private boolean mayDrag(float x) {
        if (menuShowing) {
            return onContent(x);
        }
        if (!slidingEnabled || touchModeAbove == TOUCHMODE_NONE) {
            return false;
        }
        return touchModeAbove == TOUCHMODE_FULLSCREEN
                || (mode == RIGHT ? x > getWidth() - margin : x < margin);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                downOpenness = openness;
                dragging = false;
                // While the menu shows, a touch on the content belongs to the menu: it closes it.
                return menuShowing && onContent(downX);
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - downX;
                float dy = event.getY() - downY;
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy) && mayDrag(downX)) {
                    dragging = true;
                    if (!menuShowing && openListener != null) {
                        openListener.onOpen();
                    }
                }
                return dragging;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - downX;
                if (!dragging && Math.abs(dx) > touchSlop && mayDrag(downX)) {
                    dragging = true;
                }
                if (dragging) {
                    float sign = mode == RIGHT ? -1f : 1f;
                    openness = Math.max(0f, Math.min(1f, downOpenness + sign * dx / width()));
                    apply();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    // Only where the content lies decides, not how fast it was flung. The library
                    // also opens or closes on a quick fling.
                    if (openness > 0.5f) {
                        showMenu();
                    } else {
                        showContent();
                    }
                    dragging = false;
                } else if (menuShowing) {
                    showContent();
                }
                return true;
            default:
                return true;
        }
    }
}

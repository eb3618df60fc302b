package com.baidu.wallet.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.wallet.core.utils.ResUtils;

/**
 * Wraps a scrolling view between a refresh bar above and a load-more bar below, both hidden by
 * negative padding. Pulling the view down past its top (or up past its end) shows the bar; let go
 * beyond the bar's height, it stays shown and the listener is asked to refresh (or load more) until
 * onRefreshComplete.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
    /**
     * States in pull order. updateBar maps RESET and PULL to the same label.
     */
    private static final int STATE_RESET = 0;
    private static final int STATE_PULL = 1;
    private static final int STATE_RELEASE = 2;
    private static final int STATE_REFRESHING = 3;
    /**
     * Label names per state (pull, release, refreshing), for pulling down and for pulling up.
     */
    private static final String[][] LABELS = {
            {"bd_wallet_refresh_pull_down", "bd_wallet_refresh_release", "bd_wallet_refresh_loading"},
            {"wallet_base_refresh_pull_up", "wallet_base_refresh_release_more", "wallet_base_loading"}};
    private final T refreshableView;
    private final View headerView;
    private final View footerView;
    private final int touchSlop;
    private final int headerHeight;
    private final int footerHeight;
    private int state = STATE_RESET;
    private boolean pullingDown = true;
    private boolean dragging = false;
    private float initialY;
    private OnRefreshListener refreshListener;

    public interface OnRefreshListener {
        void onPullDownToRefresh(PullToRefreshBase<?> pullToRefreshBase);

        void onPullUpToRefresh(PullToRefreshBase<?> pullToRefreshBase);
    }

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setOrientation(LinearLayout.VERTICAL);
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        LayoutInflater inflater = LayoutInflater.from(context);
        // Both bars are inflated against this layout but not attached, so their layout params come
        // from their own layouts.
        this.headerView = inflater.inflate(ResUtils.layout(context, "wallet_base_refresh_bar"), this, false);
        this.footerView = inflater.inflate(ResUtils.layout(context, "wallet_base_load_more"), this, false);
        this.refreshableView = createRefreshableView(context, attributeSet);
        addView(this.headerView);
        addView(this.refreshableView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
        addView(this.footerView);
        // Both bars have a fixed height in their layouts.
        this.headerHeight = this.headerView.getLayoutParams().height;
        this.footerHeight = this.footerView.getLayoutParams().height;
        // Negative padding of each bar's height pushes the header above the top edge and the
        // footer below the bottom. Scrolling by a bar's height reveals it. With an 80 px header,
        // scrollTo(0, -80) shows it whole.
        setPadding(0, -this.headerHeight, 0, -this.footerHeight);
        // Gives the header its pull-down label before the first touch.
        updateBar();
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attributeSet);

    /**
     * True when the view shows its very top, so a further pull down means refresh.
     */
    protected abstract boolean isReadyForPullDown();

    /**
     * True when the view shows its very end, so a further pull up means load more.
     */
    protected abstract boolean isReadyForPullUp();

    public final T getRefreshableView() {
        return this.refreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.refreshListener = onRefreshListener;
    }

    public boolean isRefreshing() {
        return this.state == STATE_REFRESHING;
    }

    public void onRefreshComplete() {
        // This resets whichever bar was last pulled and scrolls both out of sight.
        setState(STATE_RESET);
        scrollTo(0, 0);
    }

    private void setState(int newState) {
        this.state = newState;
        updateBar();
    }

    private void updateBar() {
        View bar = this.pullingDown ? this.headerView : this.footerView;
        TextView label = (TextView) bar.findViewById(ResUtils.id(getContext(), "title"));
        // The label index is max(state, PULL) - 1. RESET and PULL give 0, RELEASE gives 1,
        // REFRESHING gives 2.
        label.setText(ResUtils.string(getContext(), LABELS[this.pullingDown ? 0 : 1][Math.max(this.state, STATE_PULL) - 1]));
        bar.findViewById(ResUtils.id(getContext(), "refresh_progress")).setVisibility(this.state == STATE_REFRESHING ? View.VISIBLE : View.GONE);
    }

    /**
     * Starts a pull once the finger moved past the touch slop towards an edge the view has
     * reached.
     */
    private void checkStartDrag(float y) {
        float dy = y - this.initialY;
        // Moves within the slop never start a pull, so taps and small jitters still reach the
        // child.
        if (Math.abs(dy) > this.touchSlop) {
            if (dy > 0 && isReadyForPullDown()) {
                this.dragging = true;
                this.pullingDown = true;
            } else if (dy < 0 && isReadyForPullUp()) {
                this.dragging = true;
                this.pullingDown = false;
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        // While refreshing, touches are neither stolen nor handled, so the child scrolls normally.
        if (this.state == STATE_REFRESHING) {
            return false;
        }
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            this.initialY = motionEvent.getY();
            this.dragging = false;
        } else if (motionEvent.getAction() == MotionEvent.ACTION_MOVE && !this.dragging) {
            checkStartDrag(motionEvent.getY());
        }
        // Once a pull starts, the rest of the gesture is taken from the child and comes to
        // onTouchEvent.
        return this.dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        if (this.state == STATE_REFRESHING) {
            return false;
        }
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Reached when no child took the touch, as over an empty list.
                this.initialY = motionEvent.getY();
                // Claiming the touch only at an edge lets the following moves start a pull.
                return isReadyForPullDown() || isReadyForPullUp();
            case MotionEvent.ACTION_MOVE:
                if (!this.dragging) {
                    checkStartDrag(motionEvent.getY());
                }
                if (this.dragging) {
                    // Half the finger's travel, so the bar follows with some resistance.
                    int distance = Math.round((this.initialY - motionEvent.getY()) / 2);
                    // This clamps to the pull's own direction, so reversing past the start point
                    // never scrolls the other bar into view.
                    int scroll = this.pullingDown ? Math.min(distance, 0) : Math.max(distance, 0);
                    scrollTo(0, scroll);
                    int barHeight = this.pullingDown ? this.headerHeight : this.footerHeight;
                    int newState = Math.abs(scroll) >= barHeight ? STATE_RELEASE : STATE_PULL;
                    // Labels are only looked up again when the state actually changes.
                    if (newState != this.state) {
                        setState(newState);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (this.dragging) {
                    this.dragging = false;
                    if (this.state == STATE_RELEASE) {
                        setState(STATE_REFRESHING);
                        // The bar is held fully shown while the listener works. It hides again
                        // only through onRefreshComplete.
                        scrollTo(0, this.pullingDown ? -this.headerHeight : this.footerHeight);
                        if (this.refreshListener != null) {
                            if (this.pullingDown) {
                                this.refreshListener.onPullDownToRefresh(this);
                            } else {
                                this.refreshListener.onPullUpToRefresh(this);
                            }
                        }
                    } else {
                        // Let go before the release point, so the bar springs back with no
                        // refresh.
                        onRefreshComplete();
                    }
                }
                return true;
            default:
                return false;
        }
    }
}

/*
 * Draws one circle per page of the bound ViewPager, in a row or a column, plus a filled circle on
 * the current page. setViewPager registers this view as the pager's page-change listener.
 * onPageScrolled and onPageSelected turn the pager's positions into real indexes and store them in
 * currentPage, snapPage and pageOffset, then invalidate; onDraw and onMeasure read that state. For
 * a BannerViewPagerAdapter, positions are unwrapped with the same 672 offset the adapter uses, so
 * there is one dot per real item rather than per virtual page. In snap mode the selected circle
 * jumps between settled pages; otherwise it slides with the scroll offset.
 */
package com.baidu.umoney.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Parcelable;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewConfigurationCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.baidu.umoney.R;

public class CirclePageIndicator extends View implements PageIndicator {

    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener pageListener;
    /**
     * The real index of the page at the left of the current scroll.
     */
    private int currentPage;
    private int snapPage;//吸附点位置
    /**
     * The fraction, from 0 up to 1, that the pager has scrolled past currentPage.
     */
    private float pageOffset;
    /**
     * The last ViewPager scroll state; onPageSelected consults it.
     */
    private int scrollState;
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);;
    private int orientation;
    private boolean centered;
    private float radius;
    private boolean snapEnabled;

    /**
     * -1 marks no recorded x and no active pointer.
     */
    private float lastMotionX = -1.0F;
    private int activePointerId = -1;
    /**
     * The scaled paging slop that horizontal movement must exceed before a drag starts.
     */
    private int touchSlop;
    private boolean isDragging;
    /**
     * Starts true, and no method here changes it, so onTouchEvent returns false after the super
     * call.
     */
    private boolean touchDisabled = true;

    public CirclePageIndicator (Context context) {
        this(context, null);
    }

    public CirclePageIndicator (Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.vpiCirclePageIndicatorStyle);
    }

    public CirclePageIndicator (Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // In the layout editor the resource reads are skipped, so the paints keep their defaults
        // and radius stays 0.
        if (isInEditMode()) {
            return;
        }else{
            Resources resources = getResources();
            int defaultPageColor = resources.getColor(R.color.default_circle_indicator_page_color);
            int defaultFillColor = resources
                .getColor(R.color.default_circle_indicator_fill_color);
            int defaultOrientation = resources
                .getInteger(R.integer.default_circle_indicator_orientation);
            int defaultStrokeColor = resources
                .getColor(R.color.default_circle_indicator_stroke_color);
            float defaultStrokeWidth = resources
                .getDimension(R.dimen.default_circle_indicator_stroke_width);
            float defaultRadius = resources
                .getDimension(R.dimen.default_circle_indicator_radius);
            boolean defaultCentered = resources
                .getBoolean(R.bool.default_circle_indicator_centered);
            boolean defaultSnap = resources.getBoolean(R.bool.default_circle_indicator_snap);

            TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.CirclePageIndicator, defStyle, 0);
            // Each value falls back to the resource default read above.
            centered = typedArray.getBoolean(R.styleable.CirclePageIndicator_centered,
                defaultCentered);
            orientation = typedArray.getInt(R.styleable.CirclePageIndicator_android_orientation,
                defaultOrientation);

            fillPaint.setStyle(Paint.Style.FILL);
            fillPaint.setColor(typedArray.getColor(R.styleable.CirclePageIndicator_pageColor,
                defaultPageColor));

            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setColor(typedArray.getColor(R.styleable.CirclePageIndicator_strokeColor,
                defaultStrokeColor));
            // A stroke width of 1 makes onDraw shrink the fill radius by 0.5 and draw the outline
            // ring.
            strokePaint.setStrokeWidth(1);

            selectedPaint.setStyle(Paint.Style.FILL);
            // The fillColor attribute colours the selected circle, while pageColor colours the
            // unselected ones.
            selectedPaint.setColor(typedArray.getColor(
                R.styleable.CirclePageIndicator_fillColor, defaultFillColor));

            radius = typedArray.getDimension(R.styleable.CirclePageIndicator_radius,
                defaultRadius);

            snapEnabled = typedArray.getBoolean(R.styleable.CirclePageIndicator_snap,
                defaultSnap);

            typedArray.recycle();
            ViewConfiguration viewConfiguration = ViewConfiguration.get(context);
            // The paging slop, rather than the plain touch slop, decides when a drag begins.
            touchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(viewConfiguration);

            return;
        }
    }

    /**
     * Returns the spec size for EXACTLY or when no pager is bound. Otherwise the width is count
     * circles of diameter 2r whose centres sit 4r apart, which spans 4rc - 2r, plus padding and 1
     * for rounding. For example, 3 pages with radius 5 and no padding give 60 - 10 + 1 = 51.
     */
    private int measureWidth (int measureSpec) {
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        if ((mode == MeasureSpec.EXACTLY) || (this.viewPager == null)) {
            return size;
        }else{
            float circleRadius = this.radius;
            int pageCount = getPageCount();
            int result = (int) (4 * pageCount * circleRadius + (getPaddingLeft() + getPaddingRight()) - 2.0F * circleRadius + 1.0F);
            if (mode == MeasureSpec.AT_MOST) {
                result = Math.min(result, size);
            }
            return result;
        }
    }

    /**
     * Requires a bound pager that has an adapter. For a banner adapter it returns the real item
     * count, not the 1800 virtual pages.
     */
    private int getPageCount () {

        int pageCount;
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter instanceof BannerViewPagerAdapter) {
            pageCount = ((BannerViewPagerAdapter) adapter).getRealCount();
        } else {
            pageCount = adapter.getCount();
        }
        return pageCount;
    }

    /**
     * Mirrors the adapter's mapping; positions from other adapters pass through unchanged. For
     * example, position 671 with 3 items gives -1 % 3 = -1, which wraps to 2. The realCount > 0
     * guard avoids division by zero.
     */
    private int toRealPosition (int position) {
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter instanceof BannerViewPagerAdapter) {
            int realCount = getPageCount();
            position = (position - 672);
            if (realCount > 0) {
                position = position % realCount;
            }

            while (position < 0) {
                position = position + realCount;
            }
        }
        return position;
    }

    /**
     * The cross size is one circle diameter plus padding plus 1; radius 5 with no padding gives
     * 11.
     */
    private int measureHeight (int measureSpec) {
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        if (mode == MeasureSpec.EXACTLY) {
            return size;
        }else{
            int result = (int) (2.0F * this.radius + getPaddingTop() + getPaddingBottom() + 1.0F);
            if (mode == MeasureSpec.AT_MOST) {
                result = Math.min(result, size);
            }
            return result;
        }
    }

    /**
     * Nothing in this class turns snapping off again.
     */
    public final void enableSnap () {
        this.snapEnabled = true;
        invalidate();
    }

    /**
     * Sets both fields so that snap and non-snap drawing agree. It does not move the pager.
     */
    public final void setCurrentPage (int page) {
        if (this.viewPager == null) {
            throw new IllegalStateException("ViewPager has not been bound.");
        }else{
            this.currentPage = page;
            this.snapPage = page;
            invalidate();
        }
    }

    /**
     * Rebinding the same pager is a no-op. The old pager's listener is cleared before the new
     * adapter is checked, so a failed bind still detaches the old one.
     */
    public final void setViewPager (ViewPager pager) {
        if (viewPager == pager) {
            return;
        }else{
            if (this.viewPager != null) {
                this.viewPager.setOnPageChangeListener(null);
            }
            if (pager.getAdapter() == null) {
                throw new IllegalStateException("ViewPager does not have adapter instance.");
            }else{
                viewPager = pager;
                viewPager.setOnPageChangeListener(this);
                invalidate();
            }
        }

    }

    public final void invalidateIndicator () {
        invalidate();
    }

    protected void onDraw (Canvas canvas) {
        super.onDraw(canvas);
        if (viewPager == null) {
            return;
        }
        int count = getPageCount();
        if (count == 0) {
            return;
        }
        // An index past the end, for example after the item count shrinks, is clamped to the last
        // page. setCurrentPage invalidates, so the next draw paints the corrected state.
        if (currentPage >= count) {
            setCurrentPage(count - 1);
            return;
        }
        int longSize;
        int paddingStart;
        int paddingEnd;
        int paddingCross;
        float dX;
        float dY;
        // orientation 0 lays the circles out horizontally, otherwise vertically
        if (orientation == 0) {
            longSize = getWidth();
            paddingStart = getPaddingLeft();
            paddingEnd = getPaddingRight();
            paddingCross = getPaddingTop();
        } else {
            longSize = getHeight();
            paddingStart = getPaddingTop();
            paddingEnd = getPaddingBottom();
            paddingCross = getPaddingLeft();
        }
        // Centres sit four radii apart, which leaves a gap of two radii between circles.
        float spacing = radius * 4.0F;
        float shortOffset = radius + paddingCross;
        float longOffset = paddingStart + radius;

        if (centered) {
            // Shifts the row by half the free space. With width 300, no padding, 3 pages and
            // radius 5, this adds 150 - 30 + 5 = 125, so the centres sit at 130, 150 and 170.
            longOffset += (longSize - paddingStart - paddingEnd) / 2.0F - count * spacing / 2.0F + radius;
        }

        float pageFillRadius = radius;

        // With radius 5 and stroke 1, the fill radius becomes 4.5, so the ring drawn at the full
        // radius outlines it.
        if (strokePaint.getStrokeWidth() > 0) {
            pageFillRadius -= strokePaint.getStrokeWidth() / 2.0F;
        }

        for (int i = 0; i < count; ++i) {
            float drawLong = i * spacing + longOffset;
            if (orientation == 0) {
                dX = drawLong;
                dY = shortOffset;
            } else {
                dX = shortOffset;
                dY = drawLong;
            }

            // A fully transparent page colour skips the fill draw.
            if (fillPaint.getAlpha() > 0) {
                canvas.drawCircle(dX, dY, pageFillRadius, fillPaint);
            }

            // The ring is drawn only when the fill was shrunk, that is, when the stroke width is
            // positive.
            if (pageFillRadius != radius) {
                canvas.drawCircle(dX, dY, radius, strokePaint);
            }
        }

        // Without snapping, the offset adds the scroll fraction. For example, currentPage 1 with
        // pageOffset 0.5 and radius 5 gives 1.5 × 20 = 30 past the first centre.
        float selectedOffset = (snapEnabled ? snapPage : currentPage) * spacing;

        if (!snapEnabled) {
            selectedOffset += pageOffset * spacing;
        }

        if (orientation == 0) {
            dX = longOffset + selectedOffset;
            dY = shortOffset;
        } else {
            dX = shortOffset;
            dY = longOffset + selectedOffset;
        }
        canvas.drawCircle(dX, dY, radius, selectedPaint);
    }

    protected void onMeasure (int widthMeasureSpec, int heightMeasureSpec) {
        // Vertical layout swaps the roles: the width gets the cross size and the height gets the
        // long size.
        if (this.orientation == 0) {
            setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
            return;
        }else{
            setMeasuredDimension(measureHeight(widthMeasureSpec), measureWidth(heightMeasureSpec));
        }
    }

    public void onPageScrollStateChanged (int state) {
        // Stored so onPageSelected can tell a user-driven scroll from a jump.
        scrollState = state;
        if (this.pageListener != null) {
            this.pageListener.onPageScrollStateChanged(state);
        }
    }

    public void onPageScrolled (int position, float positionOffset, int positionOffsetPixels) {
        // The pager reports its virtual left page. Converting it keeps the dot on the right real
        // item.
        position = toRealPosition(position);
        currentPage = position;
        pageOffset = positionOffset;
        invalidate();
        if (pageListener != null) {
            pageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    public void onPageSelected (int position) {
        // The selection is applied at once only when snapping or idle, as with setCurrentItem
        // while no scroll is running. During a drag, currentPage follows onPageScrolled instead.
        if (((snapEnabled) || (scrollState == ViewPager.SCROLL_STATE_IDLE))) {
            position = toRealPosition(position);
            currentPage = position;
            snapPage = position;
            invalidate();
        }
        if (this.pageListener != null) {
            pageListener.onPageSelected(currentPage);
        }
    }

    public void onRestoreInstanceState (Parcelable state) {
        // The cast assumes the state came from onSaveInstanceState below. One saved value restores
        // both the current and the snap page.
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        this.currentPage = savedState.currentPage;
        this.snapPage = savedState.currentPage;
        requestLayout();
    }

    public Parcelable onSaveInstanceState () {
        Parcelable superState = super.onSaveInstanceState();
        SavedState savedState = new SavedState(superState);
        // Only currentPage is saved; the scroll offset and state are rebuilt from later pager
        // callbacks.
        savedState.currentPage = this.currentPage;
        return savedState;
    }

    public boolean onTouchEvent (MotionEvent event) {
        if (super.onTouchEvent(event)) {
            return true;
        }
        // Returning false lets the touch go on to other views.
        if ((this.viewPager == null) || (getPageCount() == 0) || touchDisabled) {
            return false;
        }
        int action = event.getAction();
        switch (action & MotionEvent.ACTION_MASK) {
            default:
                break;
            case MotionEvent.ACTION_DOWN:
                activePointerId = MotionEventCompat.getPointerId(event, 0);
                lastMotionX = event.getX();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                if (isDragging) {
                    // Do nothing
                } else {
                    int count = viewPager.getAdapter().getCount();
                    int width = getWidth();
                    float halfWidth = width / 2.0f;
                    float sixthWidth = width / 6.0f;
                    // The centre band has no effect. With width 300, x below 100 moves to the
                    // previous page and x above 200 moves to the next one.
                    if ((currentPage > 0) && (event.getX() < halfWidth - sixthWidth)) {
                        viewPager.setCurrentItem(currentPage - 1);
                        break;
                    } else if ((currentPage < count - 1)
                            && (event.getX() > halfWidth + sixthWidth)) {
                        viewPager.setCurrentItem(currentPage + 1);
                        break;
                    }
                }

                isDragging = false;
                activePointerId = -1;
                // A fake drag started during MOVE must be ended here, or the pager stays in
                // fake-drag mode.
                if (viewPager.isFakeDragging()) {
                    viewPager.endFakeDrag();
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                final int activePointerIndex = MotionEventCompat
                    .findPointerIndex(event, activePointerId);
                final float x = MotionEventCompat.getX(event, activePointerIndex);
                final float deltaX = x - lastMotionX;
                if (!isDragging) {
                    // Since lastMotionX is updated only while dragging, the slop is measured from
                    // the down point.
                    if (Math.abs(deltaX) > touchSlop) {
                        isDragging = true;
                    }
                }
                if (isDragging) {
                    // Scroll to follow the motion event
                    lastMotionX = x;
                    // Starts a fake drag on the first qualifying move and feeds each later delta
                    // into it, so the pager follows the finger.
                    if (viewPager.isFakeDragging() || viewPager.beginFakeDrag()) {
                        viewPager.fakeDragBy(deltaX);
                    }
                }
                break;
            }
            case MotionEventCompat.ACTION_POINTER_DOWN: {
                final int index = MotionEventCompat.getActionIndex(event);
                final float x = MotionEventCompat.getX(event, index);
                // The newest pointer takes over, and its x resets the baseline so the next delta
                // does not jump.
                lastMotionX = x;
                activePointerId = MotionEventCompat.getPointerId(event, index);
                break;
            }
            case MotionEventCompat.ACTION_POINTER_UP:
                final int pointerIndex = MotionEventCompat.getActionIndex(event);
                final int pointerId = MotionEventCompat.getPointerId(event, pointerIndex);
                if (pointerId == activePointerId) {
                    // This was our active pointer going up. Choose a new
                    // active pointer and adjust accordingly.
                    final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    activePointerId = MotionEventCompat
                        .getPointerId(event, newPointerIndex);
                }
                // Re-reads x for whichever pointer is now active so the next move delta starts
                // from it.
                lastMotionX = MotionEventCompat.getX(event,
                    MotionEventCompat.findPointerIndex(event, activePointerId));
                break;
        }
        return true;
    }
}

/*
 * Vertical layout of a header, a sticky navigation bar and a ListView, where the layout itself
 * scrolls by up to the header's height before the list scrolls. onInterceptTouchEvent takes drags
 * while the header is partly visible, or when it is fully out, the list is at its top and the
 * finger moves down; onTouchEvent moves the layout and, once the header is out while dragging up,
 * replays the move as a DOWN so the list continues. dispatchTouchEvent does the reverse hand-off.
 * scrollTo clamps every drag and fling to 0..headerHeight and keeps headerScrolledOut current.
 */
package com.qz.qian.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.OverScroller;
import android.widget.ScrollView;

import com.qz.qian.R;
import com.qz.qian.utils.Logger;
import com.zhy.autolayout.AutoLinearLayout;

public class StickyNavLayout extends AutoLinearLayout {
    private View headerView;
    private View stickyNavView;

    private ViewGroup scrollableView; //可以滚动的view
    private ListView listView;

    /**
     * Shared by dispatch, intercept and touch handling, so each dy is measured from whichever of
     * them last updated it.
     */
    private float lastY;
    private boolean isDragging;
    /**
     * Maximum scroll of the layout; 0 until onSizeChanged runs, so until then every scroll clamps
     * to 0.
     */
    private int headerHeight;
    /**
     * Distance in pixels the finger must move before a move counts as a drag.
     */
    private int touchSlop;
    /**
     * Fling velocity bounds in pixels per second, from the device's ViewConfiguration.
     */
    private int maxFlingVelocity;
    private int minFlingVelocity;
    private boolean headerScrolledOut = false; //头部是否已滑出
    /**
     * Set when the list's touch is cancelled for a pull-down and cleared only when onTouchEvent
     * hands the gesture back to the list, so the cancel and replay happen once per hand-off.
     */
    private boolean cancelDispatched = false; //是否分发取消事件
    /**
     * Runs flings; computeScroll reads its position each frame.
     */
    private OverScroller scroller;
    /**
     * Created on demand and recycled at the end of each gesture.
     */
    private VelocityTracker velocityTracker;

    public StickyNavLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        scroller = new OverScroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        maxFlingVelocity = ViewConfiguration.get(context).getScaledMaximumFlingVelocity();
        minFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        headerView = findViewById(R.id.u6TopicDetailTitle);
        stickyNavView = findViewById(R.id.u6TopicDetailTabs);
        // The list id must resolve to a ListView or inflation fails with a RuntimeException.
        View view = findViewById(R.id.u6TopicDetailListView);
        if (view instanceof ListView) {
            listView = (ListView) view;
        } else {
            throw new RuntimeException("id_stickynavlayout_viewpager show used by ListView !");
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Example: a 1000 px layout with a 100 px nav bar gives a 900 px list, so once the header
        // is scrolled out, nav bar and list fill the layout exactly.
        listView.getLayoutParams().height = getMeasuredHeight() - stickyNavView.getMeasuredHeight();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Taken from the header's measured height each time the layout's size changes.
        headerHeight = headerView.getMeasuredHeight();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        float y = event.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Baseline for the MOVE check below, recorded before children see the DOWN.
                lastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = y - lastY;
                // Sets scrollableView to the list.
                getCurrentScrollView();

                if (scrollableView instanceof ScrollView) {
                    if (scrollableView.getScrollY() == 0 && headerScrolledOut  && dy > 0 && !cancelDispatched) {
                        cancelDispatched = true;
                        // The current event is rewritten as CANCEL and dispatched, ending the
                        // child's touch; a copy replayed as DOWN restarts dispatch, so
                        // onInterceptTouchEvent can claim the following moves.
                        event.setAction(MotionEvent.ACTION_CANCEL);
                        MotionEvent cancelEvent = MotionEvent.obtain(event);
                        dispatchTouchEvent(event);
                        cancelEvent.setAction(MotionEvent.ACTION_DOWN);
                        return dispatchTouchEvent(cancelEvent);
                    }
                } else if (scrollableView instanceof ListView) {
                    ListView temp = (ListView) scrollableView;
                    // The list counts as at its top only when item 0 is first visible and its
                    // view's top is 0; otherwise c is null and the check fails.
                    View c = temp.getFirstVisiblePosition() == 0 ? temp.getChildAt(0) : null;
                    // Header out, list at top, finger moving down and not yet handed off: the
                    // gesture is taken back from the list as above.
                    if (!cancelDispatched && c != null && c.getTop() == 0 && headerScrolledOut  && dy > 0) {
                        cancelDispatched = true;
                        event.setAction(MotionEvent.ACTION_CANCEL);
                        MotionEvent cancelEvent = MotionEvent.obtain(event);
                        dispatchTouchEvent(event);
                        cancelEvent.setAction(MotionEvent.ACTION_DOWN);
                        return dispatchTouchEvent(cancelEvent);
                    }
                }
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        float y = event.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = y - lastY;
                getCurrentScrollView();
                // Nothing is intercepted until the finger has moved more than touchSlop from
                // lastY.
                if (Math.abs(dy) > touchSlop) {
                    isDragging = true;
                    if(scrollableView instanceof ScrollView) {
                        if (!headerScrolledOut || (scrollableView.getScrollY() == 0 && headerScrolledOut    && dy > 0)) {
                            initVelocityTracker();
                            velocityTracker.addMovement(event);
                            lastY = y;
                            return true;
                        }
                    }else if(scrollableView instanceof ListView){
                        ListView temp = (ListView) scrollableView;
                        View c = temp.getFirstVisiblePosition() == 0 ? temp.getChildAt(0) : null;
                        // Intercepts while the header is still partly shown, in either direction,
                        // or when it is out, the list is at its top and the finger moves down;
                        // otherwise the list keeps the move.
                        if (!headerScrolledOut || (c != null && c.getTop() == 0 && headerScrolledOut    && dy > 0)) {
                            initVelocityTracker();
                            velocityTracker.addMovement(event);
                            // Resetting lastY makes onTouchEvent's first dy start from this move,
                            // not from the DOWN.
                            lastY = y;
                            return true;
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Ending a gesture clears the drag and releases the tracker.
                isDragging = false;
                recycleVelocityTracker();
                break;
        }
        return super.onInterceptTouchEvent(event);
    }

    private void getCurrentScrollView() {
        scrollableView = listView;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        initVelocityTracker();
        // Every event, DOWN included, feeds the tracker so UP can compute a fling velocity.
        velocityTracker.addMovement(event);
        final int action = event.getAction();
        float y = event.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // A new touch stops a running fling; returning true keeps the rest of the gesture
                // coming here.
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                lastY = y;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = y - lastY;
                Logger.logInfo("TAG", "dy = " + dy + " , y = " + y + " , mLastY = " + lastY);
                if (!isDragging && Math.abs(dy) > touchSlop) {
                    isDragging = true;
                }
                if (isDragging) {
                    // A finger moving up (dy < 0) raises scrollY; scrollTo clamps the result.
                    scrollBy(0, (int) (-dy));
                    // At full scroll while still dragging up, the move is replayed as a DOWN so
                    // the list starts its own touch sequence and scrolls on; clearing
                    // cancelDispatched allows a later pull-down hand-off.
                    if (getScrollY() == headerHeight && dy < 0) {
                        event.setAction(MotionEvent.ACTION_DOWN);
                        dispatchTouchEvent(event);
                        cancelDispatched = false;
                    }
                }
                lastY = y;
                break;
            case MotionEvent.ACTION_CANCEL:
                isDragging = false;
                recycleVelocityTracker();
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                break;
            case MotionEvent.ACTION_UP:
                isDragging = false;
                // Velocity in pixels per second, capped at maxFlingVelocity; an upward swipe of
                // 2000 px/s reads as -2000, so fling(2000) scrolls toward headerHeight.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                int velocityY = (int) velocityTracker.getYVelocity();
                if (Math.abs(velocityY) > minFlingVelocity) {
                    fling(-velocityY);
                }
                recycleVelocityTracker();
                break;
        }
        return super.onTouchEvent(event);
    }

    public void fling(int velocityY) {
        // Starts at the current scroll with Y bounded to 0..headerHeight; invalidate leads to
        // computeScroll.
        scroller.fling(0, getScrollY(), 0, velocityY, 0, 0,0, headerHeight);
        invalidate();
    }


    @Override
    public void scrollTo(int x, int y) {
        // With headerHeight 300, scrollBy(0, 50) from 280 asks for 330 and lands on 300, marking
        // the header scrolled out; negative targets become 0.
        if (y < 0) {
            y = 0;
        }
        if (y > headerHeight) {
            y = headerHeight;
        }
        if (y != getScrollY()) {
            super.scrollTo(x, y);
        }
        // Recomputed even when no scroll happened, so the flag matches the final position.
        headerScrolledOut = (getScrollY() == headerHeight);
    }

    @Override
    public void computeScroll() {
        // Each frame of a fling moves the layout to the scroller's Y through the clamping scrollTo
        // and asks for another frame until the fling ends.
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            invalidate();
        }
    }

    private void initVelocityTracker() {
        // recycleVelocityTracker nulls the field, so the next gesture gets a fresh tracker.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
    }

    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }
}

/*
 * A ListView that draws a copy of the current section's header over the top of the list. Its own
 * scroll listener forwards to any listener the caller set and then calls updatePinned.
 * updatePinned finds the nearest header at or above the first visible row, builds and lays out a
 * separate view for it from the adapter, and works out how far the next header pushes it up.
 * dispatchDraw paints that view after the rows, and a data observer drops it on any change.
 * dispatchTouchEvent holds back a down on the pinned header so that a tap becomes performItemClick
 * while a drag still scrolls the list.
 */
package com.qz.qian.widgets;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView whose section headers stay pinned at the top while their section scrolls; the next
 * header pushes the pinned one out. The adapter tells the headers by implementing HeaderChecker;
 * with any other adapter this is a plain ListView. A tap on the pinned header clicks that item.
 */
public class PinnedSectionListView extends ListView {
    /**
     * The listener set by callers; the list's real listener stays scrollListener, which forwards
     * every callback to this one.
     */
    private OnScrollListener delegateScrollListener;
    private View pinnedView;
    /**
     * Adapter position of the pinned header, not counting list header views; -1 when nothing is
     * pinned.
     */
    private int pinnedPosition = -1;
    /**
     * Zero or negative: how far the pinned view is pushed above the top padding.
     */
    private int pinnedOffset;
    private final int touchSlop;
    /**
     * Copy of a down that landed on the pinned header, held until the gesture is decided; non-null
     * only during such a gesture.
     */
    private MotionEvent pinnedDownEvent;
    /**
     * Kept so the observer can be unregistered from the previous adapter.
     */
    private ListAdapter observedAdapter;

    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            // The cached pinned view may show stale data, so it is dropped and rebuilt on the next
            // onScroll.
            clearPinned();
        }

        @Override
        public void onInvalidated() {
            clearPinned();
        }
    };

    private final OnScrollListener scrollListener = new OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (delegateScrollListener != null) {
                delegateScrollListener.onScrollStateChanged(view, scrollState);
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (delegateScrollListener != null) {
                delegateScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
            updatePinned(firstVisibleItem, visibleItemCount);
        }
    };

    public PinnedSectionListView(Context context) {
        this(context, null);
    }

    public PinnedSectionListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public PinnedSectionListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // super is used because this class's setOnScrollListener only stores a delegate.
        super.setOnScrollListener(scrollListener);
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        delegateScrollListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (observedAdapter != null) {
            // The observer moves from the old adapter to the new one, so only the current adapter
            // is watched.
            observedAdapter.unregisterDataSetObserver(dataObserver);
        }
        observedAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
        clearPinned();
        super.setAdapter(adapter);
    }

    private ListAdapter getSectionAdapter() {
        ListAdapter adapter = getAdapter();
        // Headers added with addHeaderView wrap the adapter, so the inner adapter is the one
        // checked for HeaderChecker.
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        return adapter instanceof HeaderChecker ? adapter : null;
    }

    private void clearPinned() {
        pinnedView = null;
        pinnedPosition = -1;
        pinnedOffset = 0;
        invalidate();
    }

    void updatePinned(int firstVisibleItem, int visibleItemCount) {
        ListAdapter adapter = getSectionAdapter();
        int headers = getHeaderViewsCount();
        // Converts the list position to an adapter position; while list header views are at the
        // top, first is negative and nothing is pinned.
        int first = firstVisibleItem - headers;
        if (adapter == null || first < 0 || first >= adapter.getCount() || getChildCount() == 0) {
            clearPinned();
            return;
        }
        HeaderChecker checker = (HeaderChecker) adapter;
        int section = -1;
        // Walks back to the nearest header at or above the first visible row; rows before any
        // header leave section at -1.
        for (int p = first; p >= 0; p--) {
            if (checker.isHeader(p)) {
                section = p;
                break;
            }
        }
        // No section yet, or the section's own header is still fully in place.
        if (section < 0 || (section == first && getChildAt(0).getTop() >= getPaddingTop())) {
            clearPinned();
            return;
        }
        // A new view is made only when the section changes; it is built without a convertView and
        // is never attached to the list.
        if (section != pinnedPosition || pinnedView == null) {
            pinnedView = adapter.getView(section, null, this);
            int width = getWidth() - getPaddingLeft() - getPaddingRight();
            // Measured at exactly the list's content width and whatever height it asks for, then
            // laid out at the origin; dispatchDraw translates it into place.
            pinnedView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            pinnedView.layout(0, 0, pinnedView.getMeasuredWidth(), pinnedView.getMeasuredHeight());
            pinnedPosition = section;
        }
        // The next visible header pushes the pinned one up.
        pinnedOffset = 0;
        // Example: a 40 px pinned header under zero top padding, with the next header's top at 25,
        // gives an offset of 25 - 40 = -15, so the pinned one is drawn 15 px higher.
        int pinnedBottom = getPaddingTop() + pinnedView.getHeight();
        // Starts at 1 because child 0 is the first visible row; only the first header after it is
        // considered.
        for (int i = 1; i < visibleItemCount; i++) {
            int p = first + i;
            if (p >= adapter.getCount()) {
                break;
            }
            if (checker.isHeader(p)) {
                // Child i is the row at firstVisibleItem + i, since the children are the visible
                // rows in order.
                View child = getChildAt(i);
                if (child != null && child.getTop() < pinnedBottom) {
                    pinnedOffset = child.getTop() - pinnedBottom;
                }
                break;
            }
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawn after the rows so the pinned header covers them.
        super.dispatchDraw(canvas);
        if (pinnedView != null) {
            int save = canvas.save();
            canvas.translate(getPaddingLeft(), getPaddingTop() + pinnedOffset);
            // Clipped to its own bounds so its drawing does not spill over the rows.
            canvas.clipRect(0, 0, pinnedView.getWidth(), pinnedView.getHeight());
            pinnedView.draw(canvas);
            canvas.restoreToCount(save);
        }
    }

    private boolean isInPinned(float x, float y) {
        if (pinnedView == null) {
            return false;
        }
        float top = getPaddingTop() + pinnedOffset;
        // Hit test in list coordinates against where dispatchDraw placed the view, including the
        // push-up offset.
        return y >= top && y <= top + pinnedView.getHeight()
                && x >= getPaddingLeft() && x <= getPaddingLeft() + pinnedView.getWidth();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN && pinnedDownEvent == null && isInPinned(ev.getX(), ev.getY())) {
            // Held back until it is clear whether this is a tap on the pinned header or a scroll.
            pinnedDownEvent = MotionEvent.obtain(ev);
            // The down is consumed, so the row underneath is not pressed yet.
            return true;
        }
        if (pinnedDownEvent != null) {
            // Vertical movement past the touch slop makes it a scroll: the held down is replayed
            // to the list first and then the move, so the drag starts from the original point.
            if (action == MotionEvent.ACTION_MOVE
                    && Math.abs(ev.getY() - pinnedDownEvent.getY()) > touchSlop) {
                MotionEvent down = pinnedDownEvent;
                pinnedDownEvent = null;
                super.dispatchTouchEvent(down);
                // The copy made by MotionEvent.obtain is recycled once it has been replayed.
                down.recycle();
                return super.dispatchTouchEvent(ev);
            }
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                // A click needs the up inside the pinned header; a cancel, or an up outside it,
                // ends the gesture with no click.
                boolean tap = action == MotionEvent.ACTION_UP && isInPinned(ev.getX(), ev.getY());
                pinnedDownEvent.recycle();
                pinnedDownEvent = null;
                if (tap && pinnedView != null) {
                    // performItemClick takes a list position, so the header view count is added
                    // back: pinned position 3 with one list header clicks position 4.
                    int position = pinnedPosition + getHeaderViewsCount();
                    performItemClick(pinnedView, position, getAdapter().getItemId(position));
                }
            }
            // While the down is held, moves within the slop and every other event are swallowed.
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }
}

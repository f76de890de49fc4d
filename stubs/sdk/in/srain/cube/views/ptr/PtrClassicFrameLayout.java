// Stand-in for the app's pull-to-refresh PtrClassicFrameLayout: a fork of ultra-ptr with
// load-more, which the served ultra-ptr 1.0.11 lacks. It keeps 1.0.11's PtrClassicFrameLayout
// (classic header, last-update time) on the served PtrFrameLayout and PtrClassicDefaultHeader, and
// adds the load-more members the app calls: when the content list is scrolled to its last item a
// footer shows and the OnLoadMoreListener is called.
package in.srain.cube.views.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;

import in.srain.cube.views.ptr.loadmore.OnLoadMoreListener;

public class PtrClassicFrameLayout extends PtrFrameLayout {
    /**
     * Items per page the app's list requests ask for; a shorter page is the last one.
     */
    private static final int PAGE_SIZE = 20;

    private PtrClassicDefaultHeader mPtrClassicHeader;

    private OnLoadMoreListener onLoadMoreListener;
    private boolean loadMoreEnable;
    private boolean hasMore = true;
    private boolean loadingMore;
    private TextView footerView;
    private ViewTreeObserver.OnPreDrawListener scrollWatcher;

    public PtrClassicFrameLayout(Context context) {
        super(context);
        initViews();
    }

    public PtrClassicFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public PtrClassicFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        mPtrClassicHeader = new PtrClassicDefaultHeader(getContext());
        setHeaderView(mPtrClassicHeader);
        addPtrUIHandler(mPtrClassicHeader);
    }

    /**
     * This is the only last-update setter offered; ultra-ptr's PtrClassicFrameLayout also has
     * setLastUpdateTimeKey and getHeader, which this stub lacks.
     */
    public void setLastUpdateTimeRelateObject(Object object) {
        if (mPtrClassicHeader != null) {
            mPtrClassicHeader.setLastUpdateTimeRelateObject(object);
        }
    }

    // ------------------------------------------------------------------ load more

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
    }

    /**
     * Turns load-more on or off; while on, a footer under the content list shows its state.
     */
    public void setLoadMoreEnable(boolean enable) {
        loadMoreEnable = enable;
        if (enable) {
            attachFooter();
        }
        updateFooter();
    }

    /**
     * Ends a load-more round; hasMore false means there is no further page.
     */
    public void loadMoreComplete(boolean hasMore) {
        loadingMore = false;
        this.hasMore = hasMore;
        updateFooter();
    }

    /**
     * Tells how many items the page just loaded holds and whether it was the last page. An empty
     * result hides the footer; a last or short page ends load-more with "no more" shown.
     */
    public void onPageLoaded(int pageItemCount, boolean lastPage) {
        loadingMore = false;
        hasMore = !lastPage && pageItemCount >= PAGE_SIZE;
        updateFooter();
        if (footerView != null && pageItemCount <= 0) {
            footerView.setVisibility(View.GONE);
        }
    }

    private AbsListView getListContent() {
        View content = getContentView();
        return content instanceof AbsListView ? (AbsListView) content : null;
    }

    private void attachFooter() {
        final AbsListView list = getListContent();
        if (list == null || footerView != null) {
            return;
        }
        footerView = new TextView(getContext());
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        footerView.setPadding(padding, padding, padding, padding);
        footerView.setGravity(Gravity.CENTER);
        footerView.setTextColor(0xFF999999);
        footerView.setTextSize(13);
        footerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        if (list instanceof ListView) {
            ((ListView) list).addFooterView(footerView, null, false);
        }
        // Checked before each frame, so both scrolling and new data reaching the end are seen.
        scrollWatcher = new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (isAtListEnd(list)) {
                    startLoadMore();
                }
                return true;
            }
        };
        if (getWindowToken() != null) {
            list.getViewTreeObserver().addOnPreDrawListener(scrollWatcher);
        }
    }

    private boolean isAtListEnd(AbsListView list) {
        Adapter adapter = list.getAdapter();
        if (adapter == null || list.getChildCount() == 0) {
            return false;
        }
        int count = adapter.getCount();
        int headerFooter = list instanceof ListView
                ? ((ListView) list).getHeaderViewsCount() + ((ListView) list).getFooterViewsCount() : 0;
        return count > headerFooter && list.getLastVisiblePosition() >= count - 1;
    }

    private void startLoadMore() {
        if (!loadMoreEnable || !hasMore || loadingMore || isRefreshing() || onLoadMoreListener == null) {
            return;
        }
        loadingMore = true;
        updateFooter();
        onLoadMoreListener.loadMore();
    }

    private void updateFooter() {
        if (footerView == null) {
            return;
        }
        footerView.setVisibility(loadMoreEnable ? View.VISIBLE : View.GONE);
        if (loadingMore) {
            footerView.setText("正在加载…");
        } else if (hasMore) {
            footerView.setText("上拉或点击加载更多");
        } else {
            footerView.setText("没有更多了");
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        AbsListView list = getListContent();
        if (list != null && scrollWatcher != null) {
            list.getViewTreeObserver().addOnPreDrawListener(scrollWatcher);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        AbsListView list = getListContent();
        if (list != null && scrollWatcher != null && list.getViewTreeObserver().isAlive()) {
            list.getViewTreeObserver().removeOnPreDrawListener(scrollWatcher);
        }
        super.onDetachedFromWindow();
    }
}

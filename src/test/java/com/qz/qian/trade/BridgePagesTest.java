package com.qz.qian.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import android.support.v4.view.ViewPager;

import com.qz.qian.R;
import com.qz.qian.activity.ProductDetailWebViewActivity;
import com.qz.qian.activity.ProductTenderRecordListActivity;
import com.qz.qian.activity.ShowDetailImageViewActivity;

import org.junit.Test;

import backend.BackendState;

/** Jobs 4 and 5: the screens the detail page opens through the bridge: who invested, and the product pictures. */
public class BridgePagesTest extends TradeTestBase {

    /**
     * Depth-first search that checks the root itself first and returns the first view of the given
     * type in child order, or null when the tree holds none. The records screen's ListView is
     * reached this way, without an id.
     */
    static <V extends View> V find(View root, Class<V> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                V v = find(((ViewGroup) root).getChildAt(i), type);
                if (v != null) return v;
            }
        }
        return null;
    }

    /**
     * Builds the row at the given position afresh, with no recycled view, and reads its user name,
     * so it also works for rows that are not on screen.
     */
    static String name(ListView list, int position) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.tender_record_listview_user_name)).getText().toString();
    }

    /** trade/tenderRecord, 20 a page, newest first; the footer loads the next page. */
    @Test
    public void whoInvestedPagedWithLoadMore() {
        synchronized (server) {
            BackendState st = server.state();
            // Twenty-five tenders for product 1002, where a larger i is more recent. So i = 24,
            // phone 13700001024, is the newest and shows first as 137****1024, and i = 0 comes
            // last.
            for (int i = 0; i < 25; i++) {
                BackendState.Tender t = new BackendState.Tender();
                t.id = "90" + i;
                t.phone = "1370000" + (1000 + i);
                t.productId = 1002;
                t.money = 1000 + i;
                t.at = st.now() - (25 - i) * 60000L;
                st.tenders.add(t);
            }
        }
        ProductDetailWebViewActivity detail = ProductDetailTest.detail("1002").get();
        bridge((WebView) detail.findViewById(R.id.productdetail_webview),
                "qian://openNativePage?type=investRecord&data=" + Uri.encode("{\"proId\":\"1002\"}"));
        ProductTenderRecordListActivity records = follow(detail, ProductTenderRecordListActivity.class);
        ListView list = find(records.getWindow().getDecorView(), ListView.class);
        // The adapter count includes the footer, so the wait checks for at least 20 rather than an
        // exact count.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 20);
        HeaderViewListAdapter adapter = (HeaderViewListAdapter) list.getAdapter();
        // The wrapped adapter holds only the rows: one page of 20 out of the 25 tenders.
        assertEquals(20, adapter.getWrappedAdapter().getCount());
        assertEquals("137****1024", name(list, 0));
        assertEquals(View.VISIBLE, records.findViewById(R.id.field_linearLayout).getVisibility());

        // a failed load-more keeps the rows and their header, and the next one asks for the same page
        BackendState.Product p;
        synchronized (server) {
            p = server.state().product(1002);
            // Removing the product makes the next page request fail with the server's message,
            // while the rows already loaded stay in place.
            server.state().products.remove(p);
        }
        // The last adapter position is the load-more footer.
        adapter.getView(adapter.getCount() - 1, null, list).performClick();
        waitFor(() -> "产品不存在".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, records.findViewById(R.id.field_linearLayout).getVisibility());
        synchronized (server) {
            server.state().products.add(p);
        }
        // With the product back, the footer tries again. Reaching 25 rows with the oldest tender
        // at row 24 shows that page two was fetched with nothing skipped or doubled.
        adapter.getView(adapter.getCount() - 1, null, list).performClick();
        waitFor(() -> adapter.getWrappedAdapter().getCount() == 25);
        assertEquals("137****1000", name(list, 24));
    }

    /** seePicture: the pictures from the page, starting at the current one; swiping moves the counter. */
    @Test
    public void productPicturesSwipe() {
        String a = server.fileUrl("banner-1.png"), b = server.fileUrl("banner-2.png"), c = server.fileUrl("banner-3.png");
        ProductDetailWebViewActivity detail = ProductDetailTest.detail("1002").get();
        // current is b, the second of the three comma-joined URLs in all, so the viewer opens at
        // index 1.
        String data = "{\"current\":\"" + b + "\",\"all\":\"" + a + "," + b + "," + c + "\"}";
        String js = bridge((WebView) detail.findViewById(R.id.productdetail_webview),
                "qian://openNativePage?type=seePicture&data=" + Uri.encode(data) + "&success=ok");
        // The reply calls back into the page under the name given as success, here ok.
        assertTrue(js, js.startsWith("javascript:Hybrid[\"ok\"]"));
        ShowDetailImageViewActivity pictures = follow(detail, ShowDetailImageViewActivity.class);
        ViewPager pager = pictures.findViewById(R.id.pager);
        assertEquals(1, pager.getCurrentItem());
        // The counter is 1-based, so index 1 of 3 reads 2/3.
        assertEquals("2/3", text(pictures, R.id.pageNumber));
        // Waits for the picture to finish loading, so the page is settled before the swipe.
        waitFor(() -> pager.findViewById(R.id.pagere_image_detail_loading).getVisibility() == View.GONE);

        pager.setCurrentItem(2);
        assertEquals("3/3", text(pictures, R.id.pageNumber));
        tap(pictures, R.id.close);
        assertTrue(pictures.isFinishing());
    }
}

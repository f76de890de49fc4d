/*
 * Checks the product list tab's paging, section rows and clicks against a server list grown to 25
 * products. The adapter wraps a notice header, so list positions are adapter positions plus one.
 * Rows are either products (dataType 1) or section labels. Reaching the end of the list asks for
 * the next page, and after a failed request a later scroll to the end asks again.
 */
package com.qz.qian.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.qz.qian.R;
import com.qz.qian.activity.MainTabActivity;
import com.qz.qian.fragment.ProductListFragment;

import org.junit.Test;

import backend.BackendState;

/** The product list tab, paged, with section rows, the notice header and the detail page. */
public class ProductListTabTest extends StartTestBase {

    @Test
    public void listPagesWithSectionsAndOpensDetail() {
        // 25 products: a page of 20 and one of 5; the last 17 share a label across the pages
        synchronized (server) {
            BackendState st = server.state();
            st.update.latestVersionCode = 1;
            for (int i = 1; i <= 17; i++) {
                // The Gson round trip makes each copy a separate object, so changing its id and
                // name leaves product 1003 and the other copies unchanged. The ids run from 2001
                // to 2017.
                BackendState.Product p = new com.google.gson.Gson().fromJson(new com.google.gson.Gson().toJson(st.product(1003)), BackendState.Product.class);
                p.id = 2000 + i;
                p.name = "钱生钱-周周盈" + i + "期";
                st.products.add(p);
            }
        }
        MainTabActivity a = mainTab();
        a.findViewById(R.id.tab_productlist_container).performClick();
        View tab = fragment(a, ProductListFragment.class).getView();
        ListView list = tab.findViewById(R.id.activity_activity_center_listView);
        waitFor(() -> list.getHeaderViewsCount() > 0);
        ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        String shown = shown(tab);
        assertTrue(shown, shown.contains("[钱生钱-季季红1期今日开售]"));
        // 20 products and the rows that start the sections 精选理财, 转让专区 and 精选理财 again
        assertEquals(23, rows.getCount());
        assertEquals("钱生钱-月月盈2期", title(rows, 2));
        // the next page, again after a failed try
        offline(true);
        list.setSelection(rows.getCount());
        later(100);
        offline(false);
        list.setSelection(0);
        later(100);
        list.setSelection(rows.getCount());
        later(100);
        waitFor(() -> rows.getCount() == 28);
        assertEquals("钱生钱-周周盈13期", title(rows, 23));

        // the notice header row is no product: it opens nothing
        list.performItemClick(null, 0, 0);
        assertNull(nextStarted(a));
        // Position 0 is the header, so list position 3 is adapter row 2, which is product 1002.
        list.performItemClick(null, 1 + 2, 0);
        assertEquals(".activity.ProductDetailWebViewActivity 1002", describe(nextStarted(a)));
        tab.findViewById(R.id.notice_content_textview).performClick();
        assertTrue(describe(nextStarted(a)).contains("returnUrl=productNotice"));
    }

    static String title(ListAdapter rows, int i) {
        com.qz.qian.http.bean.ProductListItemViewDataBean row = (com.qz.qian.http.bean.ProductListItemViewDataBean) rows.getItem(i);
        // A product row's title is its product's name; any other row gives its section label.
        return row.getDataType() == 1 ? row.getProductDataBean().getName() : row.getTagTitle();
    }
}

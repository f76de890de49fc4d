/*
 * Checks the product detail screen: its web page URL and sign, the buy bar text and where a tap on
 * it leads for each kind of user, and the presale countdown. detail() builds and sets up the
 * activity for a borrowId and returns once the buy bar has text, which marks the product fetch as
 * done. bar() reads that text. Tests sign in or change backend state first, so the bar reflects
 * that state when the detail loads.
 */
package com.qz.qian.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.qz.qian.R;
import com.qz.qian.activity.LoginActivity;
import com.qz.qian.activity.PasswordActivity;
import com.qz.qian.activity.ProductConfirmActivity;
import com.qz.qian.activity.ProductDetailWebViewActivity;
import com.qz.qian.activity.RealNameActivity;
import com.qz.qian.http.bean.BorrowBaseBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;

/** The product detail page, its buy bar and buy routing, the presale countdown. */
public class ProductDetailTest extends TradeTestBase {

    /**
     * Returns the controller rather than the activity so tests can pause and resume the screen.
     */
    static ActivityController<ProductDetailWebViewActivity> detail(String borrowId) {
        Intent intent = new Intent(context(), ProductDetailWebViewActivity.class).putExtra("borrowId", borrowId);
        ActivityController<ProductDetailWebViewActivity> c = Robolectric.buildActivity(ProductDetailWebViewActivity.class, intent).setup();
        // The bar stays empty until the detail reply arrives, so waiting on it avoids reading a
        // half-built screen.
        waitFor(() -> !bar(c.get()).isEmpty());
        return c;
    }

    static String bar(ProductDetailWebViewActivity a) {
        return text(a, R.id.productdetail_gotobuy_text);
    }

    /** The page URL carries the base params and a sign the server accepts; buying asks for login, then confirms. */
    @Test
    public void detailPageAndBuyBar() {
        ActivityController<ProductDetailWebViewActivity> c = detail("1002");
        ProductDetailWebViewActivity a = c.get();
        WebView web = a.findViewById(R.id.productdetail_webview);
        Uri url = Uri.parse(shadowOf(web).getLastLoadedUrl());
        // The page URL begins with the server's forward page and the product id, and the remaining
        // query follows.
        assertTrue(url.toString().startsWith(server.baseUrl() + "forward.html?returnUrl=borrowDetail&borrowId=1002&"));
        Map<String, String> params = new LinkedHashMap<>();
        // A LinkedHashMap keeps the query order, and the whole map is handed to server.sign, whose
        // result must equal the sign in the URL.
        for (String name : url.getQueryParameterNames()) params.put(name, url.getQueryParameter(name));
        assertEquals("true", params.get("native_view"));
        assertEquals("android", params.get("systemType"));
        assertTrue(params.containsKey("version") && params.containsKey("versionCode") && params.containsKey("oauthToken"));
        assertEquals(server.sign(params), params.get("sign"));

        // Not signed in: the bar asks the user to register, and a tap opens LoginActivity.
        assertEquals("立即注册", bar(a));
        tap(a, R.id.productdetail_gotobuy_layout);
        started(a, LoginActivity.class);

        String token = signIn(PHONE);
        // Signing in puts the new token into the web view's cookie for the page URL.
        assertTrue(CookieManager.getInstance().getCookie(url.toString()).contains("oauthToken=" + token));
        // A pause and resume makes the screen reread the user, so the bar switches to the invest
        // text.
        c.pause().resume();
        assertEquals("立即投资", bar(a));
        tap(a, R.id.productdetail_gotobuy_layout);
        // The confirm page receives the product as the parcelable "productDataBean".
        BorrowBaseBean product = started(a, ProductConfirmActivity.class).getParcelableExtra("productDataBean");
        assertEquals(1002, product.getId());
    }

    /** Routing by the user's state: real name first, then the pay password; the new-hand product only for new hands. */
    @Test
    public void buyRoutesByUserState() {
        // This user has no real name, so the bar and the tap lead to RealNameActivity first.
        signIn("13900139000");
        ProductDetailWebViewActivity a = detail("1002").get();
        assertEquals("立即实名认证", bar(a));
        tap(a, R.id.productdetail_gotobuy_layout);
        started(a, RealNameActivity.class);

        signIn(PHONE);
        // Product 1001 is the new-hand product; PHONE has invested before, so the tap only shows a
        // toast.
        a = detail("1001").get();
        tap(a, R.id.productdetail_gotobuy_layout);
        assertEquals("新手标仅限未投资过的新用户投资", ShadowToast.getTextOfLatestToast());

        synchronized (server) {
            // Without a pay password the tap opens PasswordActivity with type SET_PAY_PWD; signIn
            // runs again so the app reloads the user.
            server.state().user(PHONE).payPassword = null;
        }
        signIn(PHONE);
        a = detail("1002").get();
        tap(a, R.id.productdetail_gotobuy_layout);
        assertEquals("SET_PAY_PWD", String.valueOf(started(a, PasswordActivity.class).getSerializableExtra("type")));
    }

    /** A presale product shows its start and counts down; at the start the detail is fetched again and is on sale. */
    @Test
    public void presaleCountdown() {
        signIn(PHONE);
        ProductDetailWebViewActivity a = detail("1003").get();
        // Before the sale the bar shows a time, so it holds a ':'; the buy layout has no click
        // listener yet.
        assertTrue(bar(a), bar(a).contains(":"));
        assertTrue(!a.findViewById(R.id.productdetail_gotobuy_layout).hasOnClickListeners());

        synchronized (server) {
            // The server clock and the main looper are both moved on 31 minutes, so the app's
            // countdown ends and the server agrees the sale has started.
            server.state().clockOffset = 31 * 60000;
        }
        idleFor(31 * 60000);
        waitFor(() -> "立即投资".equals(bar(a)));
        // Once on sale the calculator button is shown as well.
        assertEquals(View.VISIBLE, a.findViewById(R.id.productdetail_calculator_button).getVisibility());
    }
}

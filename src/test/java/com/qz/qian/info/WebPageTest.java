package com.qz.qian.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.qz.qian.R;
import com.qz.qian.activity.LoginActivity;
import com.qz.qian.activity.MainTabActivity;
import com.qz.qian.activity.WebBannerNeedAccessTokenActivity;
import com.qz.qian.activity.WebViewActivity;
import com.qz.qian.dialog.ShareDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/** The web pages (base params, sign, token cookies, title, share, back, the qian:// bridge). */
public class WebPageTest extends InfoTestBase {

    /**
     * The query suffix the app appends to every page URL. Tests compare whole URLs, so adding or
     * reordering a parameter breaks the exact matches here and in the login-return check.
     */
    private static final String BASE_PARAMS = "native_view=true&version=1.0&versionCode=1&systemType=android&share=1";

    @Test
    public void menuPageWithBaseParamsCookiesTitleAndShare() throws Exception {
        String token = signIn(PHONE);
        MainTabActivity tabs = open(MainTabActivity.class);
        tabs.findViewById(R.id.tab_more_container).performClick();
        tabs.findViewById(R.id.more_help_center_layout).performClick();
        WebViewActivity page = follow(tabs, WebViewActivity.class);
        WebView web = (WebView) page.findViewById(R.id.activity_webview);
        // Robolectric's WebView records loads instead of rendering them, so the last loaded URL is
        // the only evidence of what the activity asked for.
        String url = shadowOf(web).getLastLoadedUrl();
        assertEquals(server.baseUrl() + "forward.html?returnUrl=helpCenter&" + BASE_PARAMS, url);
        // the login wrote the token and user cookies for the stand-in's pages
        String cookies = CookieManager.getInstance().getCookie(url);
        assertTrue(cookies, cookies.contains("oauthToken=" + token) && cookies.contains("cookie.name.user=" + PHONE));

        // the title shows; the share button is off until the page turns it on
        TextView title = (TextView) page.findViewById(R.id.pop_menu_title_text);
        View share = page.findViewById(R.id.pop_menu_second_button);
        assertEquals("帮助中心", title.getText().toString());
        assertEquals(View.VISIBLE, title.getVisibility());
        assertEquals(View.GONE, share.getVisibility());
        // The client is called directly, as the WebView would call it; the test ignores its return
        // value and checks only the effects on views and later loads.
        WebViewClient client = shadowOf(web).getWebViewClient();
        // state=1 turns sharing on; the dotted success name page.shown becomes the
        // Hybrid["page"]["shown"] callback checked below.
        client.shouldOverrideUrlLoading(web, "qian://switch?type=share&state=1&success=page.shown");
        assertEquals(View.VISIBLE, share.getVisibility());
        assertEquals(View.VISIBLE, title.getVisibility());
        // The callback is posted rather than loaded at once, so the javascript: URL appears only
        // after the queue has run.
        later(0);
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("javascript:Hybrid[\"page\"][\"shown\"]({\"devices\""));

        // the page's share data goes to the share dialog
        client.shouldOverrideUrlLoading(web, "qian://getParam?type=share&data="
                + enc("{\"title\":\"帮助\",\"link\":\"" + url + "\",\"desc\":\"常见问题\",\"imgUrl\":\"" + server.fileUrl("icon-1.png") + "\"}"));
        page.findViewById(R.id.pop_menu_second_button_layout).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);
        assertEquals("帮助", page.shareBean.title);

        // a link in the page is loaded with the base params and a fresh sign the stand-in accepts
        client.shouldOverrideUrlLoading(web, server.baseUrl() + "forward.html?returnUrl=borrowDetail&borrowId=1001&sign=old");
        Map<String, String> params = query(shadowOf(web).getLastLoadedUrl());
        assertEquals("1001", params.get("borrowId"));
        assertEquals(server.sign(params), params.get("sign"));

        // back closes the page
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }

    @Test
    public void bannerPageCarriesTheTokenAndSharesItself() {
        String token = signIn(PHONE);
        MainTabActivity tabs = open(MainTabActivity.class);
        tabs.findViewById(R.id.tab_more_container).performClick();
        tabs.findViewById(R.id.more_bank_community_layout).performClick();
        WebBannerNeedAccessTokenActivity page = follow(tabs, WebBannerNeedAccessTokenActivity.class);
        WebView web = (WebView) page.findViewById(R.id.activity_webview);
        // Unlike the help page, this page also carries the token as a query parameter after the
        // base params.
        assertEquals(server.baseUrl() + "bbs_index.html?" + BASE_PARAMS + "&oauthToken=" + token, shadowOf(web).getLastLoadedUrl());
        assertEquals("钱社区", ((TextView) page.findViewById(R.id.pop_menu_title_text)).getText().toString());
        // the hidden share button does nothing; once the page turns it on, it shares the page
        View share = page.findViewById(R.id.pop_menu_second_button_layout);
        // The latest dialog is remembered so that a click which opens nothing leaves that same
        // instance in place, even one shown earlier.
        Dialog before = ShadowDialog.getLatestDialog();
        share.performClick();
        assertSame(before, ShadowDialog.getLatestDialog());
        // No success callback is given here; the switch alone enables the button.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "qian://switch?type=share&state=1");
        share.performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);
    }

    /** The bridge as the product page tests it (trade.WebBridgeTest) is not repeated here; these are the plain page's own paths. */
    @Test
    public void untitledPageLoginFromThePageAndShareFromJs() {
        signIn(PHONE);
        ActivityController<WebViewActivity> controller = Robolectric.buildActivity(WebViewActivity.class,
                new Intent(context(), WebViewActivity.class).putExtra("web_url", server.baseUrl() + "forward.html?returnUrl=activity"));
        WebViewActivity page = controller.setup().get();
        WebView web = (WebView) page.findViewById(R.id.activity_webview);
        WebViewClient client = shadowOf(web).getWebViewClient();

        // no title given: the page's own title is shown once it has loaded
        client.onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        assertEquals(web.getTitle(), ((TextView) page.findViewById(R.id.pop_menu_title_text)).getText().toString());

        // getShare with an image opens the share dialog
        client.shouldOverrideUrlLoading(web, "qian://getShare?title=" + enc("春节活动") + "&imgUrl=" + enc(server.fileUrl("activity.png")));
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);

        // openNativePage login: the login screen, then on return the page loads its url again
        String back = server.baseUrl() + "forward.html?returnUrl=inviteFriend";
        client.shouldOverrideUrlLoading(web, "qian://openNativePage?type=login&url=" + enc(back));
        assertEquals(LoginActivity.class.getName(), nextStarted(page).getComponent().getClassName());
        // Stopping and restarting the activity stands for coming back from the login screen. The
        // reload happens on that return, and & is used because the return URL already has a query.
        controller.pause().stop().restart().start().resume();
        assertEquals(back + "&" + BASE_PARAMS, shadowOf(web).getLastLoadedUrl());
    }

    /**
     * UTF-8 encoding keeps the Chinese text and the JSON intact as query values. UTF-8 is always
     * supported, so the AssertionError only wraps the checked exception.
     */
    private static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Splits a query into name to value pairs in their order in the URL. A repeated name keeps its
     * first value, because getQueryParameter returns the first match.
     */
    private static Map<String, String> query(String url) {
        Map<String, String> params = new LinkedHashMap<>();
        Uri uri = Uri.parse(url);
        for (String name : uri.getQueryParameterNames()) params.put(name, uri.getQueryParameter(name));
        return params;
    }
}

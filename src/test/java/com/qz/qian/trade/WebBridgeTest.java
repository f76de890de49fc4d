package com.qz.qian.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.qz.qian.R;
import com.qz.qian.activity.ProductDetailWebViewActivity;
import com.qz.qian.activity.ProductTenderRecordListActivity;
import com.qz.qian.activity.WebViewActivity;
import com.qz.qian.dialog.ShareDialog;
import com.qz.qian.utils.ShareHelper;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.share.BaseRequest;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** The qian:// bridge of the product detail page (BaseWebActivity) and sharing the page. */
public class WebBridgeTest extends TradeTestBase {

    /**
     * A reply has the form javascript:Hybrid[...](json). The text between the first '(' and the
     * closing last character is parsed, and its "data" object is returned as a string.
     */
    static String data(String js) throws Exception {
        return new JSONObject(js.substring(js.indexOf('(') + 1, js.length() - 1)).optJSONObject("data").toString();
    }

    @Test
    public void bridgeActionsAndReplies() throws Exception {
        String token = signIn(PHONE);
        ActivityController<ProductDetailWebViewActivity> c = ProductDetailTest.detail("1002");
        ProductDetailWebViewActivity a = c.get();
        WebView web = a.findViewById(R.id.productdetail_webview);

        // The success name app.ok becomes the call Hybrid["app"]["ok"] in the reply, and the
        // device type comes first in its JSON.
        String js = bridge(web, "qian://info?user=true&facility=true&protocol=true&success=app.ok");
        assertTrue(js, js.startsWith("javascript:Hybrid[\"app\"][\"ok\"]({\"devices\":{\"type\":\"android\""));
        JSONObject info = new JSONObject(data(js));
        // The user part of the info reply carries the token from signIn.
        assertEquals(token, info.getJSONObject("user").getString("token"));
        assertTrue(info.getJSONObject("protocol").getJSONArray("api").toString().contains("openNativePage"));

        // Without a url, openWebPage answers through the error callback "bad", with an error in
        // its data.
        js = bridge(web, "qian://openWebPage?title=help&success=ok&error=bad");
        assertTrue(js, js.startsWith("javascript:Hybrid[\"bad\"]") && data(js).contains("error"));
        String page = server.baseUrl() + "forward.html?returnUrl=helpCenter";
        // The url is encoded so its own query survives inside the bridge URL; it reaches
        // WebViewActivity as "web_url".
        js = bridge(web, "qian://openWebPage?url=" + Uri.encode(page) + "&title=help&success=ok");
        assertTrue(js, js.startsWith("javascript:Hybrid[\"ok\"]"));
        assertEquals(page, started(a, WebViewActivity.class).getStringExtra("web_url"));

        // The proId in the JSON data reaches the tender record screen as "borrowId"; an empty
        // proId is answered through the error callback.
        js = bridge(web, "qian://openNativePage?type=investRecord&data=" + Uri.encode("{\"proId\":\"1002\"}") + "&success=ok");
        assertTrue(js, js.startsWith("javascript:Hybrid[\"ok\"]"));
        assertEquals("1002", started(a, ProductTenderRecordListActivity.class).getStringExtra("borrowId"));
        js = bridge(web, "qian://openNativePage?type=productDetail&data=" + Uri.encode("{\"proId\":\"\"}") + "&error=bad");
        assertTrue(js, js.startsWith("javascript:Hybrid[\"bad\"]"));

        View share = a.findViewById(R.id.pop_menu_second_button);
        // The switch action hides the share button with state 0 and shows it with state 1.
        bridge(web, "qian://switch?type=share&state=0");
        assertEquals(View.GONE, share.getVisibility());
        bridge(web, "qian://switch?type=share&state=1");
        assertEquals(View.VISIBLE, share.getVisibility());

        // A registered back callback runs when the screen resumes, as a call with no arguments;
        // the short idle lets the posted call run.
        bridge(web, "qian://notify?type=backCallback&callback=page.back&success=ok");
        c.pause().resume();
        idleFor(10);
        assertEquals("javascript:Hybrid[\"page\"][\"back\"]()", shadowOf(web).getLastLoadedUrl());

        js = bridge(web, "qian://history?go=-1&success=ok");
        assertTrue(js, js.startsWith("javascript:Hybrid[\"ok\"]"));
        assertTrue(a.isFinishing());

        // a link without parameters
        ProductDetailWebViewActivity b = ProductDetailTest.detail("1002").get();
        bridge(b.findViewById(R.id.productdetail_webview), "qian://history");
        assertTrue(b.isFinishing());
    }

    static void set(Object target, String field, Object value) throws Exception {
        // The field is always looked up on ShareHelper, whatever object is passed as the target.
        Field f = ShareHelper.class.getDeclaredField(field);
        f.setAccessible(true);
        f.set(target, value);
    }

    /** The page's share data (getParam) goes out with the share button to WeChat, Moments, QQ and Weibo; getShare needs an image. */
    @Test
    public void pageShareToEachChannel() throws Exception {
        // Filled in tap order: WeChat friend request, Moments request, QQ bundle, Weibo media
        // object.
        List<Object> sent = new ArrayList<>();
        ShareHelper helper = ShareHelper.getInstance(context());
        set(helper, "wxApi", (IWXAPI) req -> sent.add(req));
        set(helper, "qqApi", new Tencent() {
            @Override
            public void shareToQQ(android.app.Activity activity, Bundle params, IUiListener listener) {
                sent.add(params);
            }
        });
        set(helper, "weiboApi", new IWeiboShareAPI() {
            public boolean registerApp() {
                return true;
            }

            public boolean sendRequest(android.app.Activity activity, BaseRequest request) {
                // Only the media object of the Weibo message is kept, and true is returned as the
                // send result.
                return sent.add(((SendMessageToWeiboRequest) request).message.mediaObject);
            }
        });

        ProductDetailWebViewActivity a = ProductDetailTest.detail("1002").get();
        WebView web = a.findViewById(R.id.productdetail_webview);
        // getShare without an image is refused through the error callback, and no share dialog
        // opens.
        String js = bridge(web, "qian://getShare?title=t&link=l&error=bad");
        assertTrue(js, js.startsWith("javascript:Hybrid[\"bad\"]"));
        assertFalse(ShadowDialog.getLatestDialog() instanceof ShareDialog);

        // The image is served by the test server, so the app can fetch it and build the WeChat and
        // Weibo thumbnails.
        String image = server.fileUrl("banner-1.png");
        String shareData = "{\"title\":\"月月盈\",\"link\":\"http://s.example/p/1002\",\"desc\":\"年化8.5%\",\"imgUrl\":\"" + image + "\"}";
        // getParam stores the page's share data; the share button later sends it out.
        bridge(web, "qian://getParam?type=share&data=" + Uri.encode(shareData) + "&success=ok");
        for (int channel : new int[] {R.id.share_weixin, R.id.share_pengyouquan, R.id.share_qq, R.id.share_weibo}) {
            int n = sent.size();
            // Each round opens a new share dialog and picks one channel, then waits until its stub
            // has recorded the request.
            tap(a, R.id.pop_menu_second_button_layout);
            ShareDialog dialog = (ShareDialog) ShadowDialog.getLatestDialog();
            dialog.findViewById(channel).performClick();
            waitFor(() -> sent.size() > n);
        }
        SendMessageToWX.Req friend = (SendMessageToWX.Req) sent.get(0), moments = (SendMessageToWX.Req) sent.get(1);
        // The two WeChat requests differ only in scene: chat session for the friend, timeline for
        // Moments.
        assertEquals(SendMessageToWX.Req.WXSceneSession, friend.scene);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, moments.scene);
        assertEquals("月月盈", moments.message.title);
        assertEquals("年化8.5%", moments.message.description);
        assertEquals("http://s.example/p/1002", ((WXWebpageObject) moments.message.mediaObject).webpageUrl);
        assertNotNull(moments.message.thumbData);
        Bundle qq = (Bundle) sent.get(2);
        // The four QQ fields are joined with '|' so one assertion checks them all.
        assertEquals("月月盈|http://s.example/p/1002|年化8.5%|" + image, qq.getString("title") + "|" + qq.getString("targetUrl")
                + "|" + qq.getString("summary") + "|" + qq.getString("imageUrl"));
        WebpageObject weibo = (WebpageObject) sent.get(3);
        assertEquals("月月盈|http://s.example/p/1002|年化8.5%", weibo.title + "|" + weibo.actionUrl + "|" + weibo.description);
        assertNotNull(weibo.thumbData);
    }
}

/*
 * Shares a link with a title, summary and thumbnail to QQ, Weibo, a WeChat chat or WeChat Moments,
 * chosen by the codes 0 to 3. Each public share method calls dispatchShare, which gets a thumbnail
 * (the bundled default icon, or an image loaded from imageUrl through ImageLoadCallback) and then
 * calls prepareAndShare. prepareAndShare fills in missing text and routes the request to the
 * sender for that platform. QQ requests are posted to mainHandler and run by ShareRunnable; WeChat
 * requests are compressed if needed and sent through wxHandler, which calls sendWxRequest. Results
 * come back through onResp, onResponse and TencentShareListener, which only record success flags.
 */
package com.qz.qian.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ImageView;

import com.qz.qian.R;
import com.qz.qian.activity.BaseActivity;
import com.qz.qian.net.ImageLoader;
import com.qz.qian.prefs.AppLinks;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.constant.WBConstants;
import com.sina.weibo.sdk.utils.Utility;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class ShareHelper implements IWeiboHandler.Response, IWXAPIEventHandler
{

	/**
	 * Static and reassigned on every construction; a Handler built without a Looper binds to the
	 * constructing thread's Looper, so QQ shares run on that thread.
	 */
	private static Handler mainHandler;

	private static ShareHelper instance;

	private IWeiboShareAPI weiboApi = null;

	private IWXAPI wxApi;

	Context context;

	/**
	 * Thumbnail limit in kilobytes. compressAndSendWx multiplies it by 1024, so 32 gives 32768
	 * bytes; it is public and can be changed before a share.
	 */
	public static float imageSizeLimitKb = 32;

	Tencent qqApi;

	IUiListener qqListener;

	/**
	 * These flags are set by the platform callbacks: true after a reported success, and false
	 * after a cancel or failure.
	 */
	boolean qqShareSuccess;

	private boolean weiboShareSuccess;

	private boolean wxShareSuccess;

	private ShareCallback shareCallback;

	private Thread workerThread = null;

	public ShareHelper(Context context)
	{
		// Keeps the application context, so the shared instance holds no Activity reference.
		this.context = context.getApplicationContext();
		qqListener = new TencentShareListener(this);
		mainHandler = new Handler();
		initSdks();
	}

	/**
	 * Only the first caller's context is used; later calls return the existing instance whatever
	 * context they pass.
	 */
	public static ShareHelper getInstance(Context context)
	{
		if ( instance == null )
		{
			synchronized ( ShareHelper.class )
			{
				if ( instance == null )
				{
					instance = new ShareHelper(context);
				}
			}
		}
		return instance;
	}

	public void shareToQq(final BaseActivity activity,
			final ShareContent shareContent, ShareCallback callback)
	{
		dispatchShare(activity, 0, shareContent,
				callback);
	}

	public void shareToWeibo(final BaseActivity activity,
			final ShareContent shareContent, final ShareCallback callback)
	{
		dispatchShare(activity, 1, shareContent,
				callback);
	}

	/**
     * 
     * @param activity 回调的activity
     * @param shareContent 分享内容
     * @param callback 分享回调
     */
	public void shareToWeixin(final BaseActivity activity,
			ShareContent shareContent, final ShareCallback callback)
	{

		dispatchShare(activity, 2, shareContent,
				callback);

	}

	public void shareToWeixinSpace(final BaseActivity activity,
			final ShareContent shareContent, final ShareCallback callback)
	{

		dispatchShare(activity, 3, shareContent,
				callback);
	}

	/**
	 * Stores the callback, then takes one of two paths. With no imageUrl, the default icon is
	 * decoded and the share runs at once. Otherwise a loading indicator is shown, and the share
	 * continues in ImageLoadCallback once the image loads or fails. QQ shares also take this
	 * loading path, even though shareQQ sends the URL rather than the bitmap.
	 */
	public void dispatchShare(final BaseActivity activity, final int shareType,
			final ShareContent shareContent, final ShareCallback callback)
	{
		this.shareCallback = callback;
		if ( TextUtils.isEmpty(shareContent.imageUrl) )
		{
			shareContent.setBitmap(BitmapFactory.decodeResource(
					context.getResources(), R.drawable.acp_share_default_icon));
			prepareAndShare((Activity)activity, shareType, shareContent,
					callback);
		}
		else
		{
			// This ImageView only serves as the display target that ImageLoader requires; it is
			// not added to any layout here.
			ImageView imageView = new ImageView(context);
			activity.showLoading();
			ImageLoader
					.getInstance(context)
					.display(
							imageView,
							shareContent.imageUrl,
							new ImageLoadCallback(this, shareContent,
									activity, shareType, callback));
		}

	}

	/**
	 * Changes shareContent in place: an empty title, target URL or summary gets a default, then
	 * type picks the sender. Example: type 3 with an empty summary and a content type of 0 gets
	 * the WeChat summary text and goes to sendToMoments.
	 */
	void prepareAndShare(final Activity activity, final int type,
			final ShareContent shareContent, final ShareCallback sc)
	{
		if ( TextUtils.isEmpty(shareContent.title) )
		{
			shareContent.title = CommonUtils.getStringResource(context, R.string.share_title);
		}
		if ( TextUtils.isEmpty(shareContent.getTargetUrl()) )
		{
			shareContent.setTargetUrl(AppLinks.storeUrl);
		}
		// The default summary is chosen by shareContent's own type field, not by the type
		// argument: 2 selects the moments text, 1 the QQ text, and any other value the WeChat
		// text.
		if ( TextUtils.isEmpty(shareContent.summary) )
		{
			if ( shareContent.getType() == 2 )
			{
				
				shareContent.setSummary(CommonUtils.getStringResource(context, R.string.share_summary_moments));
			}
			else if ( shareContent.type == 1 )
			{
				shareContent.setSummary(CommonUtils.getStringResource(context, R.string.share_summary_qq));
			}
			else
			{
				shareContent.setSummary(CommonUtils.getStringResource(context, R.string.share_summary_wechat));
			}
		}

		// Codes are 0 QQ, 1 Weibo, 2 WeChat chat and 3 WeChat Moments; any other value sends
		// nothing.
		switch ( type )
		{
			case 0:
				shareQQ(activity, shareContent.getTitle(), shareContent.getTargetUrl(),
								shareContent.getSummary(), shareContent.getImageUrl());
				break;
			case 1:
				shareWeibo(activity, shareContent.getTitle(), shareContent.getTargetUrl(),
						shareContent.getSummary(), shareContent.getBitmap());
				break;

			case 2:
				sendToWechat(shareContent.getTitle(), shareContent.getTargetUrl(),
						shareContent.getSummary(), shareContent.getBitmap());
				break;

			case 3:
				sendToMoments(shareContent.getTitle(), shareContent.getTargetUrl(),
						shareContent.getSummary(), shareContent.getBitmap());
				break;
			default:
				break;
		}
	}

	/**
     * 初始化各分享sdk
     */
	private void initSdks()
	{
		initWxApi();
		initWeiboApi();
		initQqApi();
	}

	private void initWxApi()
	{
		wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID", true);//用于和微信交互
	}

	private void initWeiboApi()
	{
		weiboApi = WeiboShareSDK.createWeiboAPI(context, "YOUR_WEIBO_APP_KEY");//获取微博分享的api
		// The app is registered right after the API is created, before any sendRequest.
		weiboApi.registerApp();
	}

	private void initQqApi()
	{
		qqApi = Tencent.createInstance("YOUR_QQ_APP_ID", context);

	}

	/**
     * 微信分享-好友
     */
	private boolean sendToWechat(String title, String url, String summary,
			Bitmap thumb)
	{
		return sendWxShare(title, url, summary, thumb,
				2);
	}

	/**
     * 微信分享-朋友圈
     */
	private boolean sendToMoments(String title, String url, String summary,
			Bitmap thumb)
	{
		return sendWxShare(title, url, summary, thumb,
				3);
	}

	/**
	 * Returns true in every case; the actual send happens later, when wxHandler handles the
	 * message.
	 */
	private boolean sendWxShare(String title, String url, String summary,
			Bitmap thumb, int type)
	{
		compressAndSendWx(title, url, summary, thumb, type);

		return true;

	}

	/**
	 * Packs the fields under the bundle keys title, targetUrl, summary and imageUrl, then posts
	 * the call to mainHandler, so shareToQQ runs on that handler's thread rather than the
	 * caller's.
	 */
	private void shareQQ(Activity activity, String title, String url,
			String desc, String imageUrl)
	{
		Bundle bundle = new Bundle();
		bundle.putString("title", title);
		bundle.putString("targetUrl", url);
		bundle.putString("summary", desc);
		bundle.putString("imageUrl", imageUrl);

		mainHandler.post(new ShareRunnable(this, activity, bundle));

	}

	private void shareWeibo(Activity activity, String title, String url,
			String desc, Bitmap image)
	{
		if ( weiboApi != null )
		{
			//创建微博分享消息对象
			WeiboMessage weiboMessage = new WeiboMessage();
			WebpageObject mediaObject = buildWeiboObject(image, title, desc,
					url);
			weiboMessage.mediaObject = mediaObject;

			SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
			// The current time in milliseconds becomes the transaction id.
			request.transaction = String.valueOf(System.currentTimeMillis());
			request.message = weiboMessage;
			//定义需要调用分享的activity
			weiboApi.sendRequest(activity, request);
		}

	}

	@Override
	public void onReq(BaseReq req)
	{
	}

	@Override
	public void onResp(BaseResp resp)
	{
		// Only these three codes change wxShareSuccess; any other code leaves the previous value.
		switch ( resp.errCode )
		{
			case BaseResp.ErrCode.ERR_SENT_FAILED: // 发送失败
				wxShareSuccess = false;
				break;
			case BaseResp.ErrCode.ERR_USER_CANCEL: // 用户取消
				wxShareSuccess = false;
				break;
			case BaseResp.ErrCode.ERR_OK: // 正确返回
				wxShareSuccess = true;
				break;
			default:
				break;
		}
	}

	@Override
	public void onResponse(BaseResponse baseResponse)
	{
		Logger.logInfo("sina error ", baseResponse.errMsg);
		// The error message is logged for every response; only these three codes change
		// weiboShareSuccess.
		switch ( baseResponse.errCode )
		{
			case WBConstants.ErrorCode.ERR_OK: // 成功
				weiboShareSuccess = true;
				break;
			case WBConstants.ErrorCode.ERR_CANCEL: // 取消
				weiboShareSuccess = false;
				break;
			case WBConstants.ErrorCode.ERR_FAIL: // 失败
				weiboShareSuccess = false;
				break;

			default:
				break;
		}

	}

	private WebpageObject buildWeiboObject(Bitmap image, String title,
			String desc, String url)
	{
		WebpageObject mediaObject = new WebpageObject();
		// A fresh GUID identifies each web-page object. defaultText always uses the share_title
		// string, not the title passed in.
		mediaObject.identify = Utility.generateGUID();
		mediaObject.title = title;
		mediaObject.description = desc;
		mediaObject.setThumbImage(image);
		mediaObject.actionUrl = url;
		mediaObject.defaultText = CommonUtils.getStringResource(context, R.string.share_title);
		return mediaObject;
	}

	/**
	 * Re-encodes the bitmap as JPEG, lowering quality by 10 from 100 until the encoded size is at
	 * most maxBytes, then decodes those bytes. Example with maxBytes 32768: if quality 100 gives
	 * 50000 bytes and 90 gives 30000, the loop stops at 90. If quality reaches 0 first, the loop
	 * breaks with an emptied buffer and the original bitmap is returned. A null input returns
	 * null. Pixel dimensions are unchanged; only encoding quality drops.
	 */
	public static Bitmap compressBitmap(Bitmap bitmap, float maxBytes)
	{
		Bitmap result = null;
		int quality = 100;
		if ( bitmap == null )
		{
			return result;
		}
		ByteArrayOutputStream bao = new ByteArrayOutputStream();
		bitmap.compress(CompressFormat.JPEG, quality, bao);

		try
		{
			while ( bao.toByteArray().length > maxBytes )
			{
				quality = quality - 10;
				// Closing a ByteArrayOutputStream has no effect; reset empties it, so the next
				// compress starts from zero bytes.
				bao.close();
				bao.reset();
				// 最差压缩到0%还未压到限定大小，不压了
				if ( quality <= 0 )
				{
					break;
				}

				bitmap.compress(CompressFormat.JPEG, quality, bao);
				Logger.logInfo("bitmap size ", "图片质量 = " + quality
						+ " bitmap size = " + bao.toByteArray().length);
			}
			result = BitmapFactory.decodeByteArray(bao.toByteArray(), 0,
					bao.size());
			bao.close();
		}
		catch ( IOException e )
		{
			e.printStackTrace();
		}
		if ( result != null )
		{
			return result;
		}
		else
		{
			return bitmap;
		}
	}

	/**
	 * Field initializers run before the constructor body, so this handler binds to the Looper of
	 * the thread that constructs the helper.
	 */
	@SuppressLint("HandlerLeak")
	public Handler wxHandler = new ShareMessageHandler(this);

	/**
	 * Compares the bitmap's in-memory size with the limit, not its encoded size. Example: a 100 by
	 * 100 ARGB_8888 bitmap takes 40000 bytes, above 32768, so it is recompressed; an 80 by 80 one
	 * takes 25600 bytes and goes as it is. Either way the request is sent as a message to
	 * wxHandler, not directly.
	 */
	private void compressAndSendWx(String title, String url, String desc,
			Bitmap image, int type)
	{

		if ( getBitmapByteCount(image) > 1024 * imageSizeLimitKb )
		{
			SendMessageToWX.Req request = buildWxRequest(title, url, desc,
					compressBitmap(image, 1024 * imageSizeLimitKb), type);
			Message msg = wxHandler.obtainMessage();
			msg.obj = request;
			wxHandler.sendMessage(msg);
		}
		else
		{
			SendMessageToWX.Req request = buildWxRequest(title, url, desc,
					image, type);
			Message msg = wxHandler.obtainMessage();
			msg.obj = request;
			wxHandler.sendMessage(msg);
		}

	}

	/**
	 * Example: a 200 by 100 bitmap at 4 bytes per pixel has 800 row bytes, times 100 rows gives
	 * 80000. From KitKat the allocation size is used, which can exceed the pixel size for a reused
	 * bitmap.
	 */
	public static int getBitmapByteCount(Bitmap bitmap)
	{
		if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT )
		{
			return bitmap.getAllocationByteCount();
		}
		else if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1 )
		{
			return bitmap.getByteCount();
		}
		else
		{
			return bitmap.getRowBytes() * bitmap.getHeight();
		}
	}

	/**
	 * Called from ShareMessageHandler on wxHandler's thread; it rebuilds the WeChat handle first
	 * if it is missing.
	 */
	void sendWxRequest(SendMessageToWX.Req req)
	{
		if ( wxApi == null )
		{
			initWxApi();
		}
		wxApi.sendReq(req);
	}

	/**
     * 
     * @param title 分享内容标题
     * @param url   分享内容url
     * @param desc  分享内容描述
     * @param thumb 图标
     * @param type 分享目标（朋友圈/好友）
     * @return 微信分享请求
     */
	private SendMessageToWX.Req buildWxRequest(String title, String url,
			String desc, Bitmap thumb, int type)
	{

		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = url;

		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = title;
		msg.description = desc;
		msg.setThumbImage(thumb);
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = msg;

		// Only type 2 goes to a chat; every other value, including 3, posts to Moments.
		if ( type == 2 )
		{
			req.scene = SendMessageToWX.Req.WXSceneSession;
		}
		else
		{
			req.scene = SendMessageToWX.Req.WXSceneTimeline;
		}

		return req;
	}

}

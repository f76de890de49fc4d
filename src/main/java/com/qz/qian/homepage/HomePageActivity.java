/*
 * Shows the home screen: a banner carousel, an optional top activity banner, and one featured loan
 * product with its rates, progress and status, plus links to announcements, product detail and
 * purchase. On creation it reads stored session values, sets up the action bar and views, then
 * starts two signed requests on background threads, one for the start-page image and one for the
 * home data; onResume sends the home request again. handleHomepageResponse parses the reply into a
 * HomepageBean, stores it in homepageData and fills the views, and onClick reads that field to
 * choose where each tap goes. handleStartPageResponse records the start-page image address in
 * shared preferences and starts a load when that image is in neither the memory nor the disk
 * cache.
 */
package com.qz.qian.homepage;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.qz.qian.R;
import com.qz.qian.WebBannerViewNeedAccesTokenActivity;
import com.qz.qian.cache.DiskImageCache;
import com.qz.qian.cache.ImageDownloader;
import com.qz.qian.cache.MemoryImageCache;
import com.qz.qian.dialog.ActivityTopBanner;
import com.qz.qian.dialog.DialogFactory;
import com.qz.qian.dialog.LoadingDialog;
import com.qz.qian.custom.KeyBackStopActivity;
import com.qz.qian.custom.MyApplication;
import com.qz.qian.custom.RequestSigner;
import com.qz.qian.custom.UserSession;
import com.qz.qian.http.bean.ActivityTopShowBean;
import com.qz.qian.http.bean.HomepageBannerItemBean;
import com.qz.qian.http.bean.HomepageBean;
import com.qz.qian.http.bean.ProductItemBean;
import com.qz.qian.login.LoginGaiAct;
import com.qz.qian.more.MoreActiveAct;
import com.qz.qian.more.MoreAnnouncementAct;
import com.qz.qian.my.NewRealAct;
import com.qz.qian.tools.Constants;
import com.qz.qian.tools.DisplayUtils;
import com.qz.qian.tools.JsonUtils;
import com.qz.qian.tools.ToastHelper;
import com.qz.qian.tools.UrlValueDecoder;
import com.qz.qian.tools.task.HomePageRequestTask;
import com.qz.qian.tools.task.StartPageRequestTask;
import com.qz.qian.zoom.RoundProgressBar;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener; onClick dispatches on view id for the action bar, featured
 * product, campaign images and buy button.
 */
public class HomePageActivity extends KeyBackStopActivity implements
		View.OnClickListener {

	private boolean isLoading = false;
	private List<ImageView> topImageViews = null;
	// 首页顶部的点view集合
	List<View> pointViews = null;
	ViewPager bannerPager = null;

	BannerPagerAdapter bannerAdapter = null;

	/**
	 * Created at most once by startPolling, and started only while it is not alive and
	 * pollingPaused is false.
	 */
	private Thread pollingThread;

	/**
	 * Application object passed to the request tasks; initWebView registers this activity in it,
	 * and handleHomepageResponse stores the latest announcement date in its extraText, which
	 * openAnnouncements later saves as read.
	 */
	private MyApplication app3;

	private DataLoader dataLoader;
	/**
	 * Set in initWebView and replaced with a new Handler in initBannerPager.
	 */
	private Handler handler;
	private String sessionId = "";

	private Button gotoBuyButton;

	PullToRefreshScrollView refreshScrollView;

	private TextView leftActionView;

	private LinearLayout bannerPointContainer = null;
	private LoadingDialog bannerController = null;
	private TextView timeLimitView;

	private TextView alreadyInvestView;
	private TextView limitInvestView;
	private TextView productNameView;
	private TextView newHandTagView;
	private Toast toast;
	private String userToken;
	private String channelId;

	/**
	 * Last successful home response, null until one arrives; onClick checks it before opening
	 * detail, banner or purchase pages.
	 */
	private HomepageBean homepageData;
	/**
	 * Reset to a new empty list at the start of each home response; showBanners takes its list
	 * from the bean, not from this field.
	 */
	private List<Map<String, String>> banners = new ArrayList<Map<String, String>>();
	private DialogFactory dialogFactory;
	private final String baseUrl = Constants.BASE_URL;
	private ActivityTopBanner	activityTopController;

	/**
	 * Starts this activity from the given context with no extras.
	 */
	public static void buildDeviceInfo(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, HomePageActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_homepage);
		com.umeng.analytics.g.c(this);// 友盟统计
		// initWebView must run first: it sets app3 and dataLoader, which both request methods pass
		// to their tasks.
		initWebView();
		// initActionBar assigns leftActionView, which initViews then dereferences, so these two
		// calls keep this order.
		initActionBar();
		initViews();
		activityTopController = new ActivityTopBanner(this, R.id.activity_homepage_root , null);
		// Both requests start background threads and return at once; onResume, which follows
		// onCreate, sends the home request again.
		requestStartPage();
		requestHomepage();
	}

	/**
	 * 初始化界面参数和变量
	 */
	private void initWebView() {
		// Stored session id, user token and channel id fall back to empty strings when absent.
		SharedPreferences prefenreces = getSharedPreferences(Constants.PREFS_NAME,
				Context.MODE_PRIVATE);
		sessionId = prefenreces.getString(Constants.KEY_SESSION_ID, "");
		dialogFactory = new DialogFactory();
		userToken = prefenreces.getString(Constants.KEY_USER_TOKEN, "");
		channelId = prefenreces.getString(Constants.KEY_CHANNEL_ID, "");

		app3 = (MyApplication) getApplication();
		app3.context = this;
		app3.flagE = true;// 首页、理财标识为登录标题
		// The loader and handler created here are what the request tasks and helpers receive.
		dataLoader = new DataLoader(this);
		handler = new Handler();
	}

	/**
	 * 初始化Action Bar
	 */
	private void initActionBar() {
		findViewById(R.id.action_bar).setBackgroundResource(
				R.color.v1_5_normal_red_color);

		LinearLayout rightLayout = (LinearLayout) findViewById(R.id.actionbar_side_right_linear);
		rightLayout.setVisibility(View.GONE);

		TextView titleTextView = (TextView) findViewById(R.id.actionbar_side_name);
		titleTextView.setText(R.string.homepage_title_name);

		leftActionView = (TextView) findViewById(R.id.actionbar_side_left);
		// Hidden until showHomepage learns the login status is not "1".
		leftActionView.setVisibility(View.GONE);

		int actionBarTextColor = getResources().getColor(R.color.white);
		titleTextView.setTextColor(actionBarTextColor);
		leftActionView.setTextColor(actionBarTextColor);

		findViewById(R.id.actionbar_side_right_text).setOnClickListener(this);
	}

	/**
	 * 初始化页面中的其他view控件
	 */
	private void initViews() {
		leftActionView.setOnClickListener(this);

		bannerPager = (ViewPager) findViewById(R.id.homepage_viewpager);
		bannerPointContainer = (LinearLayout) findViewById(R.id.homepage_banner_bottom_point);
		gotoBuyButton = (Button) findViewById(R.id.homepage_goto_buy);
		gotoBuyButton.setOnClickListener(this);

		bannerController = new LoadingDialog(this);

		timeLimitView = (TextView) findViewById(R.id.homepage_first_product_time_limit);
		getString(R.string.product_time_limit_day_format, 92);

		alreadyInvestView = (TextView) findViewById(R.id.homepage_first_product_bottom_intro_already);
		limitInvestView = (TextView) findViewById(R.id.homepage_first_product_bottom_intro_limit_invest);
		productNameView = (TextView) findViewById(R.id.homepage_first_product_name);
		newHandTagView = (TextView) findViewById(R.id.homepage_first_product_is_new_hand);

		refreshScrollView = (PullToRefreshScrollView) findViewById(R.id.scrollVeiw);
		// 为首页第一个借款产品添加点击事件
		View firstProductLayout = findViewById(R.id.homepage_first_product_lay);
		firstProductLayout.setOnClickListener(this);

		// Pull-to-refresh events go to RefreshListener, which receives this activity.
		refreshScrollView.setOnRefreshListener(new RefreshListener(this));
	}

	/**
	 * 显示首页借款详情
	 */
	private void showHomepage(HomepageBean homepageData2) {
		RoundProgressBar progressBar = (RoundProgressBar) findViewById(R.id.homepage_first_product_roundProgressBar);
		TextView extraInterestRateView = (TextView) findViewById(R.id.homepage_first_product_largess_earnings_rate);
		TextView interestRateView = (TextView) findViewById(R.id.homepage_first_product_earnings_rate);
		Button gotoBuyButton = (Button) findViewById(R.id.homepage_goto_buy);
		gotoBuyButton.setOnClickListener(this);
		// 判断登录状态
		if (TextUtils.equals(homepageData2.getLoginstatus(), "1")) {
			// Login status "1" hides the new-user prompt; any other value, including null, shows
			// it.
			leftActionView.setVisibility(View.GONE);
		} else {
			leftActionView.setVisibility(View.VISIBLE);
			leftActionView.setText(R.string.homepage_top_lift_new_user);
		}

		// 显示新手专享标签
		if (TextUtils.equals(homepageData2.getProduct().getIsNewHand(), "1")) {
			newHandTagView.setVisibility(View.VISIBLE);
		} else {
			newHandTagView.setVisibility(View.GONE);
		}

		// 显示奖励收益率
		double extraInterestRate = 0;
		// An empty or null award rate stays 0; only a value above 0 shows the award view and hides
		// the separator line, so "1.5" is shown through product_list_extra_apr while "0" hides it.
		String rateStr = homepageData2.getProduct().getExtraAwardApr();
		if (!TextUtils.isEmpty(rateStr)) {
			extraInterestRate = Double.parseDouble(rateStr);
		}
		if (extraInterestRate > 0) {
			extraInterestRateView.setVisibility(View.VISIBLE);
			extraInterestRateView.setText(getString(
					R.string.product_list_extra_apr, extraInterestRate));
			findViewById(R.id.homepage_first_product_sport_line).setVisibility(
					View.GONE);
		} else {
			extraInterestRateView.setVisibility(View.GONE);
			findViewById(R.id.homepage_first_product_sport_line).setVisibility(
					View.VISIBLE);
		}

		// 比例计算
		ProductItemBean product = homepageData2.getProduct();
		// Progress is the invested share as a whole percent, cut toward zero: 7500 invested of
		// 10000 gives 75, and 9999.5 of 10000 gives 99.
		double totalFunds = Double.parseDouble(product.getAccount());
		double investedFunds = Double.parseDouble(product.getAccountYes());
		int progress = (int) (investedFunds * 100 / totalFunds);
		progressBar.setProgress(progress);

		// 利率显示
		double rate = Double.parseDouble(product.getNormalApr());
		// Always two decimals: 12.5 becomes "12.50" and 8 becomes "8.00".
		DecimalFormat decimalFormat = new DecimalFormat("0.00");
		String rateStr1 = decimalFormat.format(rate);
		interestRateView.setText(rateStr1);
		/* 产品名称 */
		productNameView.setText(product.getName());

		// 时间显示
		if (TextUtils.equals(product.getBrType(), "3")) {
			// brType "3" uses a fixed duration text; other types use the day format with
			// timeLimitDay when isday is "1", else the month format with timeLimit, rendered as
			// HTML.
			timeLimitView.setText(getString(R.string.product_baobao_time_limit_intro));
		} else {
			String limit;
			if (TextUtils.equals(product.getIsday(), "1")) {
				limit = getString(R.string.product_time_limit_day_format,
						product.getTimeLimitDay());
			} else {
				limit = getString(R.string.product_time_limit_month_format,
						product.getTimeLimit());
			}
			if (!TextUtils.isEmpty(limit)) {
				timeLimitView.setText(Html.fromHtml(limit));
			}
		}
		// 产品状态
		String alreadyInvestText = "";
		String limitInvestMoneyText = "";
		String status = product.getProductStatus();

		// Status "0" shows the pre-sale time with underscores turned into spaces and the
		// show_detail label; "1" shows the tender count and goto_buy; "2" to "4" show the tender
		// count with show_detail. Any other status leaves both texts empty and keeps the previous
		// label, which onClick compares to choose between detail and purchase.
		if (TextUtils.equals(status, "0")) {
			alreadyInvestText = getString(
					R.string.homepage_first_product_become_invest_format, product
							.getPreSaleTimeDes().replace("_", " "));
			limitInvestMoneyText = getString(
					R.string.homepage_first_product_limit_invest_money_format,
					product.getLowestAccount());
			gotoBuyButton.setText(R.string.show_detail);
		} else if (TextUtils.equals(status, "1")) {
			alreadyInvestText = getString(
					R.string.homepage_first_product_already_count_format,
					homepageData2.getProduct().getTenderTimes());
			limitInvestMoneyText = getString(
					R.string.homepage_first_product_limit_invest_money_format,
					product.getLowestAccount());
			gotoBuyButton.setText(R.string.goto_buy);
		} else if (TextUtils.equals(status, "2")) {
			alreadyInvestText = getString(
					R.string.homepage_first_product_already_count_format,
					homepageData2.getProduct().getTenderTimes());
			limitInvestMoneyText = getString(
					R.string.homepage_first_product_limit_invest_money_format,
					product.getLowestAccount());
			gotoBuyButton.setText(R.string.show_detail);
		} else if (TextUtils.equals(status, "3")) {
			alreadyInvestText = getString(
					R.string.homepage_first_product_already_count_format,
					homepageData2.getProduct().getTenderTimes());
			limitInvestMoneyText = getString(
					R.string.homepage_first_product_limit_invest_money_format,
					product.getLowestAccount());
			gotoBuyButton.setText(R.string.show_detail);
		} else if (TextUtils.equals(status, "4")) {
			alreadyInvestText = getString(
					R.string.homepage_first_product_already_count_format,
					homepageData2.getProduct().getTenderTimes());
			limitInvestMoneyText = getString(
					R.string.homepage_first_product_limit_invest_money_format,
					product.getLowestAccount());
			gotoBuyButton.setText(R.string.show_detail);
		}

		alreadyInvestView.setText(alreadyInvestText);
		limitInvestView.setText(limitInvestMoneyText);
	}

	/**
	 * 向服务器请求启动页信息
	 */
	private void requestStartPage() {
		ArrayList<String> keys = new ArrayList<String>();
		ArrayList<String> values = new ArrayList<String>();


		// Without a network only a toast is shown and no request is sent.
		if (JsonUtils.isNetworkAvailable(HomePageActivity.this)) {

			keys.add(Constants.PARAM_APP_ID);
			values.add(MyApplication.appId);
			keys.add(Constants.PARAM_METHOD);
			values.add("getStartPage");
			keys.add(Constants.PARAM_SIGN_TYPE);
			values.add(app3.signAlgorithm);

			// The signed input repeats the three parameters as key=value strings; the signature is
			// then appended as one more parameter and is not itself part of what is signed.
			RequestSigner signer = new RequestSigner();
			String requestSign = signer
					.sign(new String[] {
							Constants.PARAM_APP_ID + "=" + MyApplication.appId,
							Constants.PARAM_METHOD + "=getStartPage",
							Constants.PARAM_SIGN_TYPE + "=" + app3.signAlgorithm
							 });
			keys.add(Constants.PARAM_SIGN);
			values.add(requestSign);

			// Runs on a new thread so the call returns at once; keys and values are parallel
			// lists, index i of one matching index i of the other.
			new Thread(new StartPageRequestTask(HomePageActivity.this, app3,
					dataLoader, keys, values)).start();
		} else {
			Toast.makeText(HomePageActivity.this, "网络异常，请检查网络", Toast.LENGTH_SHORT)
					.show();
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.actionbar_side_right_text:// 公告
			openAnnouncements();
			break;
		case R.id.homepage_first_product_lay:// 投资项目
			// Opens detail only after a response has set homepageData with a product.
			if (homepageData != null && homepageData.getProduct() != null) {
				ProductDetailWebViewActivity.start(
						this,
						 homepageData
								.getProduct().getBorrowId());
			}
			break;
		// The new-user prompt and the all-campaign image share this branch; both need a horizontal
		// banner with a non-empty locationUrl, appended to WEB_BASE_URL after a slash, and pass
		// its decoded url as the last argument.
		case R.id.actionbar_side_left:
		case R.id.homepage_campaign_all_image:// 活动banner
		{
			if(homepageData != null && homepageData.getHorBanner() != null && !TextUtils.isEmpty(homepageData.getHorBanner().getLocationUrl())){
				WebBannerViewNeedAccesTokenActivity.start(this, Constants.WEB_BASE_URL + "/" + homepageData.getHorBanner().getLocationUrl() , homepageData.getHorBanner().getFileName(), "3", Constants.BANNER_PAGE_PARAM, UrlValueDecoder.decode(homepageData.getHorBanner().getUrl()));
			}
		}
			break;
		// Opens the same banner page as the branch above, under the same checks.
		case R.id.homepage_campaign_lift_image:// 活动左边
		{
			if (homepageData != null && homepageData.getHorBanner() != null && !TextUtils.isEmpty(homepageData.getHorBanner().getLocationUrl())) {
				WebBannerViewNeedAccesTokenActivity.start(HomePageActivity.this, Constants.WEB_BASE_URL
                        + "/" + homepageData.getHorBanner().getLocationUrl(), homepageData.getHorBanner().getFileName(), "3", Constants.BANNER_PAGE_PARAM, UrlValueDecoder.decode(homepageData.getHorBanner().getUrl()));
			}

		}
			break;
		case R.id.homepage_campaign_right_image:// 活动右边
			startActivity(new Intent(this, MoreActiveAct.class));
			break;
		case R.id.homepage_goto_buy: {
			// The label set in showHomepage drives the choice. With status "1" the label is
			// goto_buy, so a product not marked for new users goes to openPurchase, while a
			// new-user product with login status "0" opens detail from the first test.
			Button actionButton = (Button) findViewById(R.id.homepage_goto_buy);
			if (homepageData != null) {
				boolean isNewHand = TextUtils.equals(homepageData.getProduct()
						.getIsNewHand(), "1");
				boolean isNotLogin = TextUtils.equals(
						homepageData.getLoginstatus(), "0");
				if (TextUtils.equals(actionButton.getText().toString(),
						getString(R.string.show_detail))
						|| (isNewHand && isNotLogin)) {
					if (homepageData != null
							&& homepageData.getProduct() != null){
						ProductDetailWebViewActivity.start(
								this,
								 homepageData.getProduct().getBorrowId());
					}
				} else {
					// Reached only when the label is not show_detail; a new-user product whose
					// login status is not "0" opens detail when its borrowId is non-empty.
					if (isNewHand) {
						if (isNotLogin) {
							openPurchase(homepageData.getProduct());
						} else {
							if (homepageData != null
									&& homepageData.getProduct() != null
									&& !TextUtils.isEmpty(homepageData.getProduct().getBorrowId())) {
								ProductDetailWebViewActivity.start(
										this,
										 homepageData.getProduct()
												.getBorrowId());
							}
						}
					} else {
						openPurchase(homepageData.getProduct());
					}
				}
			}
		}
			break;
		}
	}

	/**
	 * 打开消息公告页面 <br/>
	 * <p/>
	 * 如果有新公告，点击之后需保存该最新公告
	 */
	private void openAnnouncements() {
		SharedPreferences prefenreces = getSharedPreferences(Constants.PREFS_NAME,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefenreces.edit();
		// Saving the current latest date as read makes the comparison in handleHomepageResponse
		// match, so no unread broadcast goes out until the server date changes.
		editor.putString(Constants.KEY_ANNOUNCEMENT_DATE, app3.extraText);
		editor.commit();
		// Same broadcast action that handleHomepageResponse sends with latestDate "1"; here it
		// carries "0".
		Intent clearIntent = new Intent("消息公告");
		clearIntent.putExtra("latestDate", "0");
		sendBroadcast(clearIntent);

		Intent intent = new Intent(this, MoreAnnouncementAct.class);
		startActivity(intent);
	}

	/**
	 * 进入购买页面
	 * 
	 */
	private void openPurchase(ProductItemBean product) {
		SharedPreferences prefenreces = getSharedPreferences(Constants.PREFS_NAME,
				Context.MODE_PRIVATE);
		// The token is reread from preferences because login may have happened since the fields
		// were loaded.
		userToken = prefenreces.getString(Constants.KEY_USER_TOKEN, "");
		channelId = prefenreces.getString(Constants.KEY_CHANNEL_ID, "");
		if (userToken.equals("") || userToken == null) {
			Intent intent = new Intent(HomePageActivity.this, LoginGaiAct.class);
			startActivity(intent);
		} else {// 已登录
			// Real-name status "0" sends the user to verification first; any other value,
			// including null, continues toward purchase.
			String userIdentityID = UserSession.getRealNameStatus();
			if (TextUtils.equals(userIdentityID, "0")) {// 实名认证 先去认证
				Intent intent = new Intent(this, NewRealAct.class);
				startActivity(intent);
			} else {// 首页跳转至立即购买
				// interestRate here holds total minus already invested, so 10000 minus 7500 gives
				// 2500; the purchase page opens only when it is above 0, and that value is passed
				// in the interest-rate argument position.
				double interestRate = Double.parseDouble(product.getAccount())
						- Double.parseDouble(product.getAccountYes());
				if (interestRate <= 0) {
				} else {
					ProductContentPurchaseGaiAct.start(this,
							product.getBorrowId(),
							product.getStatus(),
							product.getName(),
							product.getType(),
							product.getFlowCount(),
							product.getFlowMoney(),
							interestRate, product.getIsday(),
							product.getTimeLimitDay(),
							product.getTimeLimit(),
							product.getLowestAccount(),
							product.getLastRepayTime(),
							product.getStyle(),
							product.getNormalApr(),
							product.getBrType());
				}
			}
		}
	}

	/**
	 * 向服务器请求首页信息
	 */
	final void requestHomepage() {
		ArrayList<String> keys = new ArrayList<String>();
		ArrayList<String> values = new ArrayList<String>();
		if (JsonUtils.isNetworkAvailable(HomePageActivity.this)) {

			String requestSign = "";
			keys.add(Constants.PARAM_APP_ID);
			values.add(MyApplication.appId);
			keys.add(Constants.PARAM_METHOD);
			values.add("home1xV4");
			keys.add(Constants.PARAM_SIGN_TYPE);
			values.add(app3.signAlgorithm);
			// The token is read fresh into a local; when present it is sent as a parameter and
			// included in the signed pairs, so logged-in and anonymous requests carry different
			// signatures.
			SharedPreferences prefenreces = getSharedPreferences(Constants.PREFS_NAME,
					Context.MODE_PRIVATE);
			String userToken = prefenreces.getString(Constants.KEY_USER_TOKEN, "");
			if (!TextUtils.isEmpty(userToken)) {
				keys.add(Constants.KEY_USER_TOKEN);
				values.add(userToken);
				RequestSigner signer = new RequestSigner();
				requestSign = signer
						.sign(new String[] {
								Constants.PARAM_APP_ID + "=" + MyApplication.appId,
								Constants.KEY_USER_TOKEN + "=" + userToken,
								Constants.PARAM_METHOD + "=home1xV4",
								Constants.PARAM_SIGN_TYPE + "=" + app3.signAlgorithm });
			} else {
				RequestSigner signer = new RequestSigner();
				requestSign = signer
						.sign(new String[] {
								Constants.PARAM_APP_ID + "=" + MyApplication.appId,
								Constants.PARAM_METHOD + "=home1xV4",
								Constants.PARAM_SIGN_TYPE + "=" + app3.signAlgorithm });
			}
			// The signature is added last, after every parameter it covers.
			keys.add(Constants.PARAM_SIGN);
			values.add(requestSign);
			new Thread(new HomePageRequestTask(HomePageActivity.this, app3,
					dataLoader, keys, values)).start();
		} else {
			Toast.makeText(HomePageActivity.this, "网络异常，请检查网络", Toast.LENGTH_SHORT)
					.show();
		}

	}

	final void initBannerPager() {
		FrameLayout newsLayout = (FrameLayout) findViewById(R.id.news_id);
		int width = getWindowManager().getDefaultDisplay().getWidth();
		newsLayout.getLayoutParams().width = width;
		// Banner height follows a 640x260 ratio with integer division: a 1080-pixel-wide display
		// gives 1080*260/640 = 438.
		newsLayout.getLayoutParams().height = (width * 260 / 640);// 按照640x260的图片设置BANNER的长宽

		// Replaces the handler from initWebView. pointViews and bannerAdapter created here are
		// used by showBanners, so this must run before any home response is handled.
		handler = new Handler();
		topImageViews = new ArrayList<ImageView>();
		pointViews = new ArrayList<View>();
		bannerAdapter = new BannerPagerAdapter(HomePageActivity.this,
				this);
		initExtras();
		bannerPager.setAdapter(bannerAdapter);
		bannerPager.setOnPageChangeListener(new BannerPageChangeListener(this));
	}

	private void initExtras() {
	}

	/**
	 * pollingPaused keeps startPolling from starting the thread and is reset to false each time
	 * banners are shown.
	 */
	Runnable refreshRunnable = new RefreshRunnable(this);
	boolean pollingPaused = false;

	Handler uiHandler = new UiHandler(this);
	boolean firstLoad = true;

	/**
	 * 处理启动页的响应
	 * 
	 * @param stage
	 *            http返回
	 */
	final void handleStartPageResponse(String stage) {
		// "unusual" marks a failed request and is ignored; a reply that is not valid JSON is
		// caught and only printed.
		if (!stage.equals("unusual")) {
			try {
				JSONObject json = new JSONObject(stage);
				if (JsonUtils.getString(json, "resultCode").equals(
						"1")) {
					JSONObject resultData = new JSONObject(JsonUtils.getString(
							json, "resultData"));
					SharedPreferences preferences = getSharedPreferences(
							Constants.PREFS_NAME, MODE_PRIVATE);
					SharedPreferences.Editor eidt = preferences.edit();
					// A missing or empty image name stores an empty string as the start-page
					// image.
					if (JsonUtils.getString(resultData, Constants.KEY_START_PAGE_IMAGE) != null && !"".equals(JsonUtils.getString(resultData, Constants.KEY_START_PAGE_IMAGE))) {
						// 接口url地址+收到的文件名等于最终下载地址
						String bitmapUrl = Constants.IMAGE_BASE_URL
								+ JsonUtils.getString(resultData,
										Constants.KEY_START_PAGE_IMAGE);// 服务器的图片路径
						String localUrl = preferences.getString(
								Constants.KEY_START_PAGE_IMAGE, "");// 本地的图片路径
						// Work is done only when the full address differs from the stored one: the
						// new address is saved, the old one goes to CacheImageRunnable on a new
						// thread, and a BitmapLoadTask starts if the new image is in neither
						// cache.
						if (!TextUtils.isEmpty(bitmapUrl)
								&& !TextUtils.equals(localUrl, bitmapUrl)) {
							// 1.保存新URL
							eidt.putString(Constants.KEY_START_PAGE_IMAGE,
									bitmapUrl);
							cacheStartPageImage( localUrl);
							// 2.cache中没有对应图片，再下载保存
							Bitmap bitmap = getCachedBitmap(bitmapUrl);
							if (bitmap == null) {
								new BitmapLoadTask(HomePageActivity.this)
										.execute(bitmapUrl);
							}
						}
					}else {
						eidt.putString(Constants.KEY_START_PAGE_IMAGE, "");
					}
					// One commit covers both the new address and the empty-string case.
					eidt.commit();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

	}

	/**
	 * 启动图
	 * @param localUrl 本地图片
	 */

	private void cacheStartPageImage( String localUrl) {
			new Thread(new CacheImageRunnable(this, localUrl)).start();
	}

	/**
	 * 在后台线程保存图片
	 */
	private void saveImageToCache(Bitmap bitmap, final String url) {
		// Runs SaveImageRunnable on a new thread with the bitmap and its address.
		new Thread(new SaveImageRunnable(this, bitmap, url)).start();
	}

	/**
	 * Checks memory, then disk, and returns null when both miss; unlike loadBitmap it does not
	 * copy a disk hit into memory and never downloads.
	 */
	public Bitmap getCachedBitmap(String url) {
		MemoryImageCache memoryCache = MemoryImageCache.getInstance();
		Bitmap bitmap = memoryCache.get(url);
		if (bitmap == null) {
			DiskImageCache cache = DiskImageCache.getInstance();
			bitmap = cache.get(url);
			if (bitmap == null) {
				return null;
			}
		}
		return bitmap;
	}

	/**
	 * 处理服务器响应信息
	 * 
	 * @param homepage
	 *            http返回
	 */
	final void handleHomepageResponse(String homepage) {
		banners = new ArrayList<Map<String, String>>();
		// The string "unusual" marks a failed request and only shows a toast.
		if (homepage.equals("unusual")) {
			showToast("连接服务器异常");
		} else {
			try {
				JSONObject json = new JSONObject(homepage);
				if (JsonUtils.getString(json, "resultCode").equals(
						"1")) {
					String resultData = JsonUtils.getString(json, "resultData");
					JSONObject dataJson = new JSONObject(resultData);
					HomepageBean homepageData = new Gson()
							.fromJson(dataJson.toString(), HomepageBean.class);

					SharedPreferences dataPreferences = getSharedPreferences(
							Constants.PREFS_NAME, MODE_PRIVATE);
					String unreadAnnouncementDate = dataPreferences
							.getString(Constants.KEY_ANNOUNCEMENT_DATE, "");
					// The server's latest announcement date is kept in app3 for openAnnouncements;
					// when it differs from the date saved as read, including when none is saved
					// yet, a broadcast with latestDate "1" goes out.
					app3.extraText = homepageData.getLatestDate();
					if (!TextUtils.equals(unreadAnnouncementDate,
							app3.extraText)) {
						Intent intent = new Intent("消息公告");
						intent.putExtra("latestDate", "1");
						sendBroadcast(intent);
					}
					// Banners and the top show are drawn first; homepageData is assigned before
					// showHomepage renders it, so clicks after rendering see the same bean.
					showBanners(homepageData.getBannerList());
					showActivityTopShow(homepageData.getIsShowActivity() , homepageData.getActivityTopShow());
					this.homepageData = homepageData;
					showHomepage(homepageData);

					// Checked after rendering; a reply with no bannerList array throws
					// JSONException, which is caught and shows the data-error toast even though
					// the views are already filled.
					if (dataJson.getJSONArray("bannerList").length() == 0) {
						showToast("没有数据可获取");
					}
				} else {
					// On any other result code the server message is shown, or, when it is empty,
					// the text JsonUtils maps from errorCode.
					String errorCode = JsonUtils.getString(json, "errorCode");
					String msg = JsonUtils.getString(json, "resultMsg");
					if (TextUtils.isEmpty(msg)) {
						msg = JsonUtils.getErrorMessage(errorCode);
					}
					ToastHelper.getInstance(this).show(msg);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				showToast(Constants.MSG_DATA_ERROR);
			}

		}

	}

	private void showBanners(List<HomepageBannerItemBean> banners) {
		List<ImageView> bannerViews = new ArrayList<ImageView>();
		// Old indicator dots are removed so each response rebuilds them; pointViews and
		// bannerAdapter must already exist from initBannerPager.
		pointViews.clear();
		bannerPointContainer.removeAllViews();
		int deviceWidth = getWindowManager().getDefaultDisplay().getWidth();
		// A null list leaves the pager untouched and does not restart polling; an empty list still
		// clears the dots, hands the adapter empty lists and starts polling.
		if (banners != null) {
			for (int i = 0; i < banners.size(); i++) {
				Log.e("TESTER-MDATA", new StringBuilder(
						String.valueOf(banners.size())).toString());
				// Each image is the device width wide and a quarter as tall, so 1080 by 270, and
				// its click listener gets the banner index.
				ImageView imageView = new ImageView(this);
				imageView.setLayoutParams(new ViewGroup.LayoutParams(deviceWidth,
						deviceWidth / 4));
				imageView.setOnClickListener(new BannerClickListener(this,
						i));
				bannerViews.add(imageView);
				View view = new View(this);
				// Each dot is 50 by 50 pixels with 5 dp, converted to pixels, above and below.
				LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
						50, 50);
				int v5margin = DisplayUtils.dip2px(this, 5);
				param.setMargins(0, v5margin, 0, v5margin);
				view.setLayoutParams(param);
				view.setBackgroundResource(R.drawable.feature_point);

				bannerPointContainer.addView(view);

				pointViews.add(view);
			}
			// The adapter gets the bean list and the matching views, equal in size and order.
			bannerAdapter.setData(banners, bannerViews);
			pollingPaused = false;
			startPolling();
		}

	}

	/**
	 * 设置显示推广活动
	 */
	private void showActivityTopShow(String isShowActivity, ActivityTopShowBean topShow) {
		if (activityTopController != null) {
			activityTopController.show(isShowActivity , topShow);
		}

	}

	/**
	 * 加载网络图片时可内存化
	 * 
	 * @param url
	 *            图片的网络地址
	 */
	public Bitmap loadBitmap(final String url) {
		// Looks in memory, then disk, then downloads; a disk hit is copied to memory, a download
		// is saved to both caches, and a failed download returns null with nothing cached.
		MemoryImageCache memoryCache = MemoryImageCache.getInstance();
		Bitmap bitmap = memoryCache.get(url);
		DiskImageCache diskCache = DiskImageCache.getInstance();
		if (bitmap == null) {
			bitmap = diskCache.get(url);
			if (bitmap == null) {
				bitmap = ImageDownloader.download(url);
				if (bitmap != null) {
					// 保存图片到cache
					diskCache.save(bitmap, url);
					memoryCache.put(url, bitmap);
				}
			} else {
				// 保存图片到内存
				memoryCache.put(url, bitmap);
			}
		}
		return bitmap;
	}

	/**
	 * 开启轮询，如果已经开启，不执行
	 */
	private void startPolling() {
		// The thread object is created only once; later calls reuse it.
		if (pollingThread == null) {
			pollingThread = new Thread(new PollingRunnable(this));
		}
		if (!pollingThread.isAlive() && !pollingPaused) {
			pollingThread.start();
		}
	}

	private void showToast(String message) {
		// One custom toast is built on first use and reused afterwards with only its text
		// replaced, so repeated calls update the same toast.
		if (toast == null) {
			toast = new Toast(this);
			toast.setDuration(Toast.LENGTH_SHORT);
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View layout = inflater.inflate(R.layout.toast, null);
			TextView textView = (TextView) layout.findViewById(R.id.toast_txt);
			textView.setText(message);
			toast.setView(layout);
			toast.show();
		} else {
			TextView textView = (TextView) toast.getView().findViewById(
					R.id.toast_txt);
			textView.setText(message);
			toast.show();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		SharedPreferences preferences = getSharedPreferences(Constants.PREFS_NAME,
				MODE_PRIVATE);
		// Refreshes the token field, then requests home data again so a login change shows on
		// return.
		userToken = preferences.getString(Constants.KEY_USER_TOKEN, "");
		requestHomepage();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		SharedPreferences preferences = getSharedPreferences(Constants.PREFS_NAME,
				MODE_PRIVATE);
		// Only the token field is refreshed here; the home request follows in onResume.
		userToken = preferences.getString(Constants.KEY_USER_TOKEN, "");
	}
}

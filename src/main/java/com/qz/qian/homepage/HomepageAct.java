/*
 * Loads and shows the home screen: onCreate and onRestart call requestHomeData, which builds
 * parallel name and value parameter lists, signs the same pairs with RequestSigner, shows a
 * loading dialog and hands the lists to a HomeDataTask thread. parseHomeData turns a reply string
 * into a banner list and three product-series lists (车, 房, 微) of string maps. A second path,
 * requestUserData with DataLoadTask, pairs with updateLoginState, which stores status flags in
 * shared preferences and switches the action bar between a login prompt and a balance area, using
 * views that updateActionBar must have bound first. initBanner sizes the banner area and starts
 * BannerLoadTask, and loadBitmap gives images a memory-then-disk-then-network lookup. Both parsers
 * treat the exact string "unusual" as a failed connection.
 */
package com.qz.qian.homepage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.qz.qian.R;
import com.qz.qian.custom.KeyBackStopActivity;
import com.qz.qian.custom.MyApplication;
import com.qz.qian.custom.RequestSigner;
import com.qz.qian.dialog.DialogFactory;
import com.qz.qian.dialog.LoadingDialog;
import com.qz.qian.image.DiskImageCache;
import com.qz.qian.image.ImageDownloader;
import com.qz.qian.image.MemoryImageCache;
import com.qz.qian.tools.Constants;
import com.qz.qian.tools.JsonUtils;
import com.qz.qian.tools.task.DataLoadTask;
import com.qz.qian.tools.task.HomeDataTask;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listeners and tasks are constructed with this activity as their argument, so the package-visible
 * fields below are the state they share with it.
 */
public class HomepageAct extends KeyBackStopActivity{
	//屏幕宽度
	int screenWidth;
	///////////////////////////////////////
	LoadingDialog loadingDialog = null;
	private   DialogFactory loadingDialogFactory;		//加载提示对话框
	private RequestHelper netHelper;					//连接类
	///////////////////////////////////////
	private MyApplication app5;
	RelativeLayout cheDisplay1,cheDisplay2; //车系列
	RelativeLayout fangDisplay1,fangDisplay2; //房系列
	RelativeLayout weiDisplay1,weiDisplay2;//微系列
	TextView cheTitle1,cheTitle2;//车系列
	ImageView cheImg1,cheImg2;//车系列
	TextView cheRate1,cheRate2;//车系列
	TextView weiPercent1, weiPercent2; // 微系列
	TextView fangPercent1, fangPercent2; // 房系列
	ImageView cheBg, fangBg, weiBg;//背景
	RelativeLayout cheYu, fangYu, weiYu;//遮罩层
	TextView cheYuTime, fangYuTime, weiYuTime;//预售时间
	private Typeface iconTypeface;
	private Toast toast;
	TextView cheMoney1,cheMoney2;//车系列
	TextView cheDeadline1,cheDeadline2;//车系列
	TextView  fangTitle1,fangTitle2;//房系列
	ImageView fangImg1,fangImg2;//房系列
	TextView  fangRate1,fangRate2;//房系列
	TextView  fangMoney1,fangMoney2;//房系列
	TextView  fangDeadline1,fangDeadline2;//房系列
	TextView weiTitle1,weiTitle2;	//微系列
	ImageView weiImg1,weiImg2;
	TextView weiRate1,weiRate2;
	TextView weiMoney1,weiMoney2;
	TextView weiDeadline1,weiDeadline2;
	TextView chePercent1,chePercent2;
	private TextView loginText;
	private TextView moneyText;
	private LinearLayout rightLayout;
	private RelativeLayout newsLayout;
	PullToRefreshScrollView scrollView;
	//用户余额
	private String userMoney = "";

	//各系列产品列表
	List<Map<String,String> > cheList;
	List<Map<String,String> > fangList;
	List<Map<String,String> > weiList;
	//轮播图数据
	final String serverUrl = Constants.SERVER_URL;
	boolean loaded = false;
	List<View> pageViews = null;
	ViewPager viewPager = null;
	LinearLayout spaceLayout = null;
	
	/**
	 * paramNames and paramValues are parallel lists: entry i of one names entry i of the other, so
	 * every add to one must be matched by an add to the other in the same order; resetParams
	 * replaces both before each request is built.
	 */
	private ArrayList<String> paramNames = null;
	private ArrayList<String> paramValues = null;
	
	
	List<ImageView> bannerImages = null;
	//banner适配器
	BannerPagerAdapter bannerAdapter = null;

	
	/**
	 * One signer serves both request builders; its input is a separate array of name=value
	 * strings, not the parameter lists themselves.
	 */
	RequestSigner signer = new RequestSigner();
	
	//轮播图List
	List<Map<String,String> > bannerList = new ArrayList<Map<String,String>>();
	//是否是第一次启动
	private boolean firstLoad = true;
	//自动滑动
	Handler handler =  null;

	//还有几个没有完成
	int pendingCount = 0;
	//重新加载的次数
	int retryCount = 0;
	//当前页
	int pageIndex = 0;
	
	// 保存本地最新时间
	private String latestDate ="";
	
	/**
	 * Built with the activity during field initialisation, before onCreate runs; loadBitmap checks
	 * it before the disk cache.
	 */
	MemoryImageCache memoryCache = new MemoryImageCache(this);	//内存缓存
	/**
	 * Second tier in loadBitmap; filled from successful downloads.
	 */
	DiskImageCache diskCache = new DiskImageCache();			//硬盘缓存
			
	//自动滚动UI代码
	 Runnable autoScrollTask = new AutoScrollTask(this);

	@Override
	public void onResume() {
		super.onResume();
		// Page start and end use the same page name so the analytics calls pair up; onPause closes
		// what onResume opens.
		MobclickAgent.onPageStart("首页");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("首页");
		MobclickAgent.onPause(this);
	}
	 
	// 根据服务器上的登陆信息修改页面显示
	final void updateLoginState(String str) {
		// Any string other than "unusual" is parsed as JSON; a malformed one ends in the catch
		// below with only a stack trace and no toast.
		if (str.equals("unusual")) {
			showToast("连接服务器异常");
		}else {
			try {
				JSONObject response = new JSONObject(str);
				// resultCode "1" means success; resultData holds a nested JSON string that has to
				// be parsed a second time.
				if (JsonUtils.getString(response, "resultCode").equals("1")) {
					
					JSONObject rdata = null;
					rdata = new JSONObject(
							JsonUtils.getString(response, "resultData"));
					Map<String, String> resultMap = new HashMap<String, String>();
					// Mode 0 is MODE_PRIVATE; the three status strings overwrite earlier values
					// under the same keys, and commit writes them synchronously before returning.
					SharedPreferences sp = getSharedPreferences(Constants.PREFS_NAME, 0);
					SharedPreferences.Editor editor = sp.edit();
					// 保存要保存或更新的数据
					 // 用户状态标记
					editor.putString( Constants.EMAIL_STATUS,
							JsonUtils.getString(rdata, "emailStatus") );
 
					// These Constants keys serve both as JSON names inside resultData and as
					// preference keys.
					editor.putString( Constants.USER_STATUS_FIELD_1, JsonUtils.getString(rdata, Constants.USER_STATUS_FIELD_1));
					editor.putString( Constants.USER_STATUS_FIELD_2, JsonUtils.getString(rdata, Constants.USER_STATUS_FIELD_2));
					// 保存数据的提交
					editor.commit();
				} else {
					// An unknown or expired token resets the bar to the login prompt, any other
					// error code shows the balance area; both branches use loginText and
					// rightLayout, which updateActionBar assigns, so it must have run before this
					// method.
					if (JsonUtils.getString(response, "errorCode").equals(
							"TOKEN_NOT_EXIST")
							|| JsonUtils.getString(response, "errorCode").equals(
									"TOKEN_EXPIRED")) {
						// 令牌不存在，或者是令牌过期 重置用户登录信息
						loginText.setVisibility(View.VISIBLE);
						rightLayout.setVisibility(View.GONE);
						loginText.setText(R.string.main_tab_text_login);
					} else {
						loginText.setVisibility(View.GONE);
						rightLayout.setVisibility(View.VISIBLE);
					}
					// Set after either branch, so the login text gets a TokenLoginClickListener
					// even when it was just hidden.
					loginText.setOnClickListener(new TokenLoginClickListener(this));
				}
				 
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	// 初始化首页各系列产品控件
	final void initWebView() {
		// 车系列百分比
		chePercent1 = (TextView) findViewById(R.id.che_product_baifen1);
		chePercent2 = (TextView) findViewById(R.id.che_product_baifen2);
		weiPercent1 = (TextView)findViewById(R.id.wei_product_baifen1);
		weiPercent2 = (TextView)findViewById(R.id.wei_product_baifen2);
		fangPercent1 = (TextView)findViewById(R.id.fang_product_baifen1);
		fangPercent2 = (TextView)findViewById(R.id.fang_product_baifen2);
		// Each series header gets the same steps for 车, 房 and 微: hide the icon-font label but
		// still give it the icon typeface, size 20 and the series colour, then attach that series'
		// click listener to the header layout.
		cheIconfont = (TextView)findViewById(R.id.che_iconfont);
		cheIconfont.setVisibility(View.GONE);//隐藏图标
		cheIconfont.setTypeface(iconTypeface);//字体设置
		cheIconfont.setTextSize(20F);//图标大小
		cheIconfont.setTextColor(getResources().getColor(R.color.xilie));
		cheLinear = (RelativeLayout) findViewById(R.id.che_linear);
		// 车系列点击按钮
		cheLinear.setOnClickListener(new CheClickListener(this));
		// Each series has two product slots; the display ids run is_display1 to is_display6 across
		// 车, 房 and 微 in that order.
		cheDisplay1 = (RelativeLayout) findViewById(R.id.is_display1);
		cheDisplay2 = (RelativeLayout) findViewById(R.id.is_display2);
		cheTitle1 = (TextView) findViewById(R.id.che_product_title1); // title
		cheTitle2 = (TextView) findViewById(R.id.che_product_title2); // title
		cheImg1 = (ImageView) findViewById(R.id.che_product_img1); // img
		cheImg2 = (ImageView) findViewById(R.id.che_product_img2); // img
		cheRate1 = (TextView) findViewById(R.id.che_product_rate1); // rate
		cheRate2 = (TextView) findViewById(R.id.che_product_rate2); // rate
		cheMoney1 = (TextView) findViewById(R.id.che_product_money1); // money
		cheMoney2 = (TextView) findViewById(R.id.che_product_money2); // money
		cheDeadline1 = (TextView) findViewById(R.id.che_product_deadline1); // deadline
		cheDeadline2 = (TextView) findViewById(R.id.che_product_deadline2); // deadline

		// 房系列按钮
		fangIconfont = (TextView)findViewById(R.id.fang_iconfont);
		fangIconfont.setVisibility(View.GONE);//隐藏图标
		fangIconfont.setTypeface(iconTypeface);//字体设置
		fangIconfont.setTextSize(20F);//图标大小
		fangIconfont.setTextColor(getResources().getColor(R.color.xilie));
		fangLinear = (RelativeLayout) findViewById(R.id.fang_linear);
		// 房系列点击按钮
		fangLinear.setOnClickListener(new FangClickListener(this));
		fangDisplay1 = (RelativeLayout) findViewById(R.id.is_display3);
		fangDisplay2 = (RelativeLayout) findViewById(R.id.is_display4);
		fangTitle1 = (TextView) findViewById(R.id.fang_product_title1);
		fangTitle2 = (TextView) findViewById(R.id.fang_product_title2);
		fangImg1 = (ImageView) findViewById(R.id.fang_product_img1);
		fangImg2 = (ImageView) findViewById(R.id.fang_product_img2);
		fangRate1 = (TextView) findViewById(R.id.fang_product_rate1);
		fangRate2 = (TextView) findViewById(R.id.fang_product_rate2);
		fangMoney1 = (TextView) findViewById(R.id.fang_product_money1);
		fangMoney2 = (TextView) findViewById(R.id.fang_product_money2);
		fangDeadline1 = (TextView) findViewById(R.id.fang_product_deadline1);
		fangDeadline2 = (TextView) findViewById(R.id.fang_product_deadline2);
		//微系列
		weiIconfont = (TextView)findViewById(R.id.wei_iconfont);
		weiIconfont.setVisibility(View.GONE);//隐藏图标
		weiIconfont.setTypeface(iconTypeface);//字体设置
		weiIconfont.setTextSize(20F);//图标大小
		weiIconfont.setTextColor(getResources().getColor(R.color.xilie));
		weiLinear = (RelativeLayout) findViewById(R.id.wei_linear);
		// 微系列点击按钮
		weiLinear.setOnClickListener(new WeiClickListener(this));
		weiDisplay1 = (RelativeLayout) findViewById(R.id.is_display5);
		weiDisplay2 = (RelativeLayout) findViewById(R.id.is_display6);
		//微系列title
		weiTitle1 = (TextView)findViewById(R.id.wei_product_title1);
		weiTitle2 = (TextView)findViewById(R.id.wei_product_title2);
		//微系列
		weiImg1 = (ImageView) findViewById(R.id.wei_product_img1);
		weiImg2 = (ImageView) findViewById(R.id.wei_product_img2);
		//微系列rate
		weiRate1 = (TextView)findViewById(R.id.wei_product_rate1);
		weiRate2 = (TextView)findViewById(R.id.wei_product_rate2);
		
		//微系列money
		weiMoney1 = (TextView)findViewById(R.id.wei_product_money1);
		weiMoney2 = (TextView)findViewById(R.id.wei_product_money2);
		//微系列deadline
		weiDeadline1 = (TextView)findViewById(R.id.wei_product_deadline1);
		weiDeadline2 = (TextView)findViewById(R.id.wei_product_deadline2);
		
		//获取三个系列的背景
		cheBg = (ImageView)findViewById(R.id.che_bg);
		fangBg = (ImageView)findViewById(R.id.fang_bg);
		weiBg = (ImageView) findViewById(R.id.wei_bg);
		cheYu = (RelativeLayout)findViewById(R.id.che_yu);
		fangYu = (RelativeLayout)findViewById(R.id.fang_yu);
		weiYu = (RelativeLayout)findViewById(R.id.wei_yu);
		//预售时间
		cheYuTime = (TextView)findViewById(R.id.che_yu_time);
		fangYuTime = (TextView)findViewById(R.id.fang_yu_time);
		weiYuTime = (TextView)findViewById(R.id.wei_yu_time);
	
		//下拉上拉刷新
		 scrollView = (PullToRefreshScrollView)findViewById(R.id.home_pullScrollView);
		 //刷新方式：下拉刷新+上拉刷新
	     scrollView.setMode(PullToRefreshBase.Mode.BOTH);
	     // Mode BOTH lets both the pull-down and the pull-up gesture trigger the RefreshListener,
	     // which receives this activity.
	     scrollView.setOnRefreshListener(new RefreshListener(this));
	 
	}
 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.homepage);
		// app5 supplies signAlgorithm and receives extraText later, so it must be set before
		// requestHomeData runs.
		app5 = (MyApplication) getApplication();
		// The factory has to exist before requestHomeData, which creates its loading dialog
		// through it.
		loadingDialogFactory = new DialogFactory();
		SharedPreferences sp = getSharedPreferences(Constants.PREFS_NAME,0);
		
		MobclickAgent.c(this);
		
		
		// Starts the first home-data request; onRestart repeats it each time the activity comes
		// back from being stopped.
		requestHomeData();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	// 解析请求到的首页数据
	final void parseHomeData(String str) {
		// All four lists are replaced before the reply is checked, so a failed reply leaves them
		// empty and an exception part-way leaves them partly filled, never holding the previous
		// data.
		bannerList = new ArrayList<Map<String, String>>();
		cheList = new ArrayList<Map<String,String>>();
		fangList = new ArrayList<Map<String,String>>();
		weiList = new ArrayList<Map<String,String>>();
		if (str.equals("unusual")) {
			showToast("连接服务器异常");
		}else{
			try {
				JSONObject response = new JSONObject(str);
				// Any resultCode other than "1" falls through to the generic connection toast at
				// the end.
				if (JsonUtils.getString(response, "resultCode").equals("1")) {
					JSONObject rdata = null;
					str = JsonUtils.getString(response, "resultData");
					rdata = new JSONObject(str);
					
					SharedPreferences sp = getSharedPreferences(Constants.PREFS_NAME, 0);
					// Compares the stored date with the server's; on a difference the server value
					// goes into app5.extraText and a broadcast with action 消息公告 and extra
					// latestDate="1" is sent. This method only reads the preference key and never
					// writes it, so the comparison is always against the value other code last
					// saved.
					latestDate = sp.getString(Constants.LATEST_DATE, "");
					
					System.out.println("latestDate               --------  "+ latestDate + " = " + JsonUtils.getString(rdata, "latestDate"));
					if (!JsonUtils.getString(rdata, "latestDate").equals(latestDate)) {
						app5.extraText = JsonUtils.getString(rdata, "latestDate");
						Intent intent = new Intent("消息公告");
						intent.putExtra("latestDate", "1");
						sendBroadcast(intent);
					}
					// getJSONArray throws when bannerList is absent, which lands in the catch with
					// the data-error toast.
					JSONArray bannerJSONArray = rdata.getJSONArray("bannerList");
					// An empty bannerList stops parsing here: the toast shows and the three
					// product lists stay empty even when borrowMap has entries.
					if (bannerJSONArray.length() == 0) {
						showToast("没有数据可获取");
					} else {
						/**************** banner数据 **************************/
						for (int i = 0; i < bannerJSONArray.length(); i++) {
							// 获取JSONObject
							JSONObject trailingRecordObj = bannerJSONArray
									.getJSONObject(i);
							// 封装数据
							Map<String, String> rowMap = new HashMap<String, String>();
							// Every banner and product map carries resultCode="1" next to the
							// copied fields.
							rowMap.put("resultCode","1");
							rowMap.put(Constants.BANNER_FIELD_1, JsonUtils.getString(trailingRecordObj, Constants.BANNER_FIELD_1));
							rowMap.put(Constants.BANNER_FIELD_2, JsonUtils.getString(trailingRecordObj, Constants.BANNER_FIELD_2));
							rowMap.put(Constants.BANNER_FIELD_3, JsonUtils.getString(trailingRecordObj, Constants.BANNER_FIELD_3));
							rowMap.put(Constants.BANNER_FIELD_4, JsonUtils.getString(trailingRecordObj, Constants.BANNER_FIELD_4));
							rowMap.put(Constants.BANNER_FIELD_5, JsonUtils.getString(trailingRecordObj, Constants.BANNER_FIELD_5));
							rowMap.put(Constants.BANNER_FIELD_6, JsonUtils.getString(trailingRecordObj, Constants.BANNER_FIELD_6));
							rowMap.put(Constants.BANNER_FIELD_7, JsonUtils.getString(trailingRecordObj, Constants.BANNER_FIELD_7));
							rowMap.put(Constants.BANNER_FIELD_8, JsonUtils.getString(trailingRecordObj, Constants.BANNER_FIELD_8));
							bannerList.add(rowMap);
						}
					
						/**** 各个系列中的产品信息  ************/
						JSONObject borrowMap = rdata.getJSONObject("borrowMap");
						
						// Series arrays are looked up by Chinese keys; a missing key throws
						// JSONException, which abandons the remaining series and shows the
						// data-error toast.
						JSONArray cheArrays = borrowMap.getJSONArray("车系列"); 
						for (int i = 0; i < cheArrays.length(); i++) {
							// 获取JSONObject
							JSONObject trailingRecordObj = cheArrays
									.getJSONObject(i);
							// 封装数据
							Map<String, String> rowMap = new HashMap<String, String>();

							rowMap = new HashMap<String, String>();
							rowMap.put("resultCode","1");
							rowMap.put(Constants.PRODUCT_FIELD_1, JsonUtils.getString(trailingRecordObj, Constants.PRODUCT_FIELD_1));
							rowMap.put(Constants.PRODUCT_FIELD_2, JsonUtils.getString(trailingRecordObj, Constants.PRODUCT_FIELD_2));
							rowMap.put(Constants.PRODUCT_FIELD_3, JsonUtils.getString(trailingRecordObj, Constants.PRODUCT_FIELD_3));
							rowMap.put(Constants.PRODUCT_FIELD_4, JsonUtils.getString(trailingRecordObj, Constants.PRODUCT_FIELD_4));
							rowMap.put(Constants.PRODUCT_FIELD_5, JsonUtils.getString(trailingRecordObj, Constants.PRODUCT_FIELD_5));
							rowMap.put(Constants.PRODUCT_FIELD_6, JsonUtils.getString(trailingRecordObj, Constants.PRODUCT_FIELD_6));
							rowMap.put(Constants.PRODUCT_FIELD_7, JsonUtils.getString(trailingRecordObj, Constants.PRODUCT_FIELD_7));
							rowMap.put(Constants.PRODUCT_FIELD_8, JsonUtils.getString(trailingRecordObj, Constants.PRODUCT_FIELD_8));
							rowMap.put(Constants.PRODUCT_FIELD_9, JsonUtils.getString(trailingRecordObj, Constants.PRODUCT_FIELD_9));
							rowMap.put(Constants.PRODUCT_FIELD_10, JsonUtils.getString(trailingRecordObj, Constants.PRODUCT_FIELD_10));
							rowMap.put(Constants.PRODUCT_FIELD_11, JsonUtils.getString(trailingRecordObj, Constants.PRODUCT_FIELD_11));
							rowMap.put(Constants.PRODUCT_FIELD_12, JsonUtils.getString(trailingRecordObj, Constants.PRODUCT_FIELD_12));
							rowMap.put(Constants.PRODUCT_FIELD_13, JsonUtils.getString(trailingRecordObj, Constants.PRODUCT_FIELD_13));
							rowMap.put(Constants.PRODUCT_FIELD_14, JsonUtils.getString(trailingRecordObj, Constants.PRODUCT_FIELD_14));
							rowMap.put(Constants.PRODUCT_STATUS, JsonUtils.getString(trailingRecordObj, Constants.PRODUCT_STATUS));
							rowMap.put(Constants.PRODUCT_FIELD_15, JsonUtils.getString(trailingRecordObj, Constants.PRODUCT_FIELD_15));
							rowMap.put(Constants.PRODUCT_FIELD_16, JsonUtils.getString(trailingRecordObj, Constants.PRODUCT_FIELD_16));
							rowMap.put(Constants.PRODUCT_FIELD_17, JsonUtils.getString(trailingRecordObj, Constants.PRODUCT_FIELD_17));
							rowMap.put(Constants.PRODUCT_FIELD_18, JsonUtils.getString(trailingRecordObj, Constants.PRODUCT_FIELD_18));
							rowMap.put(Constants.PRODUCT_FIELD_19, JsonUtils.getString(trailingRecordObj, Constants.PRODUCT_FIELD_19));
							rowMap.put(Constants.PRODUCT_FIELD_20, JsonUtils.getString(trailingRecordObj, Constants.PRODUCT_FIELD_20));
							rowMap.put(Constants.PRODUCT_FIELD_21, JsonUtils.getString(trailingRecordObj, Constants.PRODUCT_FIELD_21));
							rowMap.put(Constants.PRODUCT_FIELD_22, JsonUtils.getString(trailingRecordObj, Constants.PRODUCT_FIELD_22));
							rowMap.put(Constants.PRODUCT_FIELD_23, JsonUtils.getString(trailingRecordObj, Constants.PRODUCT_FIELD_23));
							rowMap.put(Constants.PRODUCT_FIELD_24, JsonUtils.getString(trailingRecordObj, Constants.PRODUCT_FIELD_24));
							// 状态为"0"时带有附加字段
							if (JsonUtils.getString(trailingRecordObj, Constants.PRODUCT_STATUS).equals("0")) {
								rowMap.put(Constants.PRODUCT_EXTRA_FIELD_1, JsonUtils.getString(trailingRecordObj, Constants.PRODUCT_EXTRA_FIELD_1));
								rowMap.put(Constants.PRODUCT_EXTRA_FIELD_2, JsonUtils.getString(trailingRecordObj, Constants.PRODUCT_EXTRA_FIELD_2));
								rowMap.put(Constants.PRODUCT_EXTRA_FIELD_3, JsonUtils.getString(trailingRecordObj, Constants.PRODUCT_EXTRA_FIELD_3));
							}
							cheList.add(rowMap);
						}
						
						
						// Same field copy as the 车 loop; the 车, 房 and 微 loops must be changed
						// together when a field is added or removed.
						JSONArray fangArrays = borrowMap.getJSONArray("房系列");
						for (int i = 0; i < fangArrays.length(); i++) {
							// 获取JSONObject
							JSONObject trailingRecordObj = fangArrays
									.getJSONObject(i);
							// 封装数据
							Map<String, String> rowMap = new HashMap<String, String>();

							rowMap.put("resultCode","1");
							rowMap.put(Constants.PRODUCT_FIELD_1, JsonUtils.getString(trailingRecordObj, Constants.PRODUCT_FIELD_1));
							rowMap.put(Constants.PRODUCT_FIELD_2, JsonUtils.getString(trailingRecordObj, Constants.PRODUCT_FIELD_2));
							rowMap.put(Constants.PRODUCT_FIELD_3, JsonUtils.getString(trailingRecordObj, Constants.PRODUCT_FIELD_3));
							rowMap.put(Constants.PRODUCT_FIELD_4, JsonUtils.getString(trailingRecordObj, Constants.PRODUCT_FIELD_4));
							rowMap.put(Constants.PRODUCT_FIELD_5, JsonUtils.getString(trailingRecordObj, Constants.PRODUCT_FIELD_5));
							rowMap.put(Constants.PRODUCT_FIELD_6, JsonUtils.getString(trailingRecordObj, Constants.PRODUCT_FIELD_6));
							rowMap.put(Constants.PRODUCT_FIELD_7, JsonUtils.getString(trailingRecordObj, Constants.PRODUCT_FIELD_7));
							rowMap.put(Constants.PRODUCT_FIELD_8, JsonUtils.getString(trailingRecordObj, Constants.PRODUCT_FIELD_8));
							rowMap.put(Constants.PRODUCT_FIELD_9, JsonUtils.getString(trailingRecordObj, Constants.PRODUCT_FIELD_9));
							rowMap.put(Constants.PRODUCT_FIELD_10, JsonUtils.getString(trailingRecordObj, Constants.PRODUCT_FIELD_10));
							rowMap.put(Constants.PRODUCT_FIELD_11, JsonUtils.getString(trailingRecordObj, Constants.PRODUCT_FIELD_11));
							rowMap.put(Constants.PRODUCT_FIELD_12, JsonUtils.getString(trailingRecordObj, Constants.PRODUCT_FIELD_12));
							rowMap.put(Constants.PRODUCT_FIELD_13, JsonUtils.getString(trailingRecordObj, Constants.PRODUCT_FIELD_13));
							rowMap.put(Constants.PRODUCT_FIELD_14, JsonUtils.getString(trailingRecordObj, Constants.PRODUCT_FIELD_14));
							rowMap.put(Constants.PRODUCT_STATUS, JsonUtils.getString(trailingRecordObj, Constants.PRODUCT_STATUS));
							rowMap.put(Constants.PRODUCT_FIELD_15, JsonUtils.getString(trailingRecordObj, Constants.PRODUCT_FIELD_15));
							rowMap.put(Constants.PRODUCT_FIELD_16, JsonUtils.getString(trailingRecordObj, Constants.PRODUCT_FIELD_16));
							rowMap.put(Constants.PRODUCT_FIELD_17, JsonUtils.getString(trailingRecordObj, Constants.PRODUCT_FIELD_17));
							rowMap.put(Constants.PRODUCT_FIELD_18, JsonUtils.getString(trailingRecordObj, Constants.PRODUCT_FIELD_18));
							rowMap.put(Constants.PRODUCT_FIELD_19, JsonUtils.getString(trailingRecordObj, Constants.PRODUCT_FIELD_19));
							rowMap.put(Constants.PRODUCT_FIELD_20, JsonUtils.getString(trailingRecordObj, Constants.PRODUCT_FIELD_20));
							rowMap.put(Constants.PRODUCT_FIELD_21, JsonUtils.getString(trailingRecordObj, Constants.PRODUCT_FIELD_21));
							rowMap.put(Constants.PRODUCT_FIELD_22, JsonUtils.getString(trailingRecordObj, Constants.PRODUCT_FIELD_22));
							rowMap.put(Constants.PRODUCT_FIELD_23, JsonUtils.getString(trailingRecordObj, Constants.PRODUCT_FIELD_23));
							rowMap.put(Constants.PRODUCT_FIELD_24, JsonUtils.getString(trailingRecordObj, Constants.PRODUCT_FIELD_24));
							if (JsonUtils.getString(trailingRecordObj, Constants.PRODUCT_STATUS).equals("0")) {
								rowMap.put(Constants.PRODUCT_EXTRA_FIELD_1, JsonUtils.getString(trailingRecordObj, Constants.PRODUCT_EXTRA_FIELD_1));
								rowMap.put(Constants.PRODUCT_EXTRA_FIELD_2, JsonUtils.getString(trailingRecordObj, Constants.PRODUCT_EXTRA_FIELD_2));
								rowMap.put(Constants.PRODUCT_EXTRA_FIELD_3, JsonUtils.getString(trailingRecordObj, Constants.PRODUCT_EXTRA_FIELD_3));
							}
							fangList.add(rowMap);
						}
						
						
						JSONArray weiArrays = borrowMap.getJSONArray("微系列");
						for (int i = 0; i < weiArrays.length(); i++) {
							// 获取JSONObject
							JSONObject trailingRecordObj = weiArrays
									.getJSONObject(i);
							// 封装数据
							Map<String, String> rowMap = new HashMap<String, String>();

							rowMap.put("resultCode","1");
							rowMap.put(Constants.PRODUCT_FIELD_1, JsonUtils.getString(trailingRecordObj, Constants.PRODUCT_FIELD_1));
							rowMap.put(Constants.PRODUCT_FIELD_2, JsonUtils.getString(trailingRecordObj, Constants.PRODUCT_FIELD_2));
							rowMap.put(Constants.PRODUCT_FIELD_3, JsonUtils.getString(trailingRecordObj, Constants.PRODUCT_FIELD_3));
							rowMap.put(Constants.PRODUCT_FIELD_4, JsonUtils.getString(trailingRecordObj, Constants.PRODUCT_FIELD_4));
							rowMap.put(Constants.PRODUCT_FIELD_5, JsonUtils.getString(trailingRecordObj, Constants.PRODUCT_FIELD_5));
							rowMap.put(Constants.PRODUCT_FIELD_6, JsonUtils.getString(trailingRecordObj, Constants.PRODUCT_FIELD_6));
							rowMap.put(Constants.PRODUCT_FIELD_7, JsonUtils.getString(trailingRecordObj, Constants.PRODUCT_FIELD_7));
							rowMap.put(Constants.PRODUCT_FIELD_8, JsonUtils.getString(trailingRecordObj, Constants.PRODUCT_FIELD_8));
							rowMap.put(Constants.PRODUCT_FIELD_9, JsonUtils.getString(trailingRecordObj, Constants.PRODUCT_FIELD_9));
							rowMap.put(Constants.PRODUCT_FIELD_10, JsonUtils.getString(trailingRecordObj, Constants.PRODUCT_FIELD_10));
							rowMap.put(Constants.PRODUCT_FIELD_11, JsonUtils.getString(trailingRecordObj, Constants.PRODUCT_FIELD_11));
							rowMap.put(Constants.PRODUCT_FIELD_12, JsonUtils.getString(trailingRecordObj, Constants.PRODUCT_FIELD_12));
							rowMap.put(Constants.PRODUCT_FIELD_13, JsonUtils.getString(trailingRecordObj, Constants.PRODUCT_FIELD_13));
							rowMap.put(Constants.PRODUCT_FIELD_14, JsonUtils.getString(trailingRecordObj, Constants.PRODUCT_FIELD_14));
							rowMap.put(Constants.PRODUCT_STATUS, JsonUtils.getString(trailingRecordObj, Constants.PRODUCT_STATUS));
							rowMap.put(Constants.PRODUCT_FIELD_15, JsonUtils.getString(trailingRecordObj, Constants.PRODUCT_FIELD_15));
							rowMap.put(Constants.PRODUCT_FIELD_16, JsonUtils.getString(trailingRecordObj, Constants.PRODUCT_FIELD_16));
							rowMap.put(Constants.PRODUCT_FIELD_17, JsonUtils.getString(trailingRecordObj, Constants.PRODUCT_FIELD_17));
							rowMap.put(Constants.PRODUCT_FIELD_18, JsonUtils.getString(trailingRecordObj, Constants.PRODUCT_FIELD_18));
							rowMap.put(Constants.PRODUCT_FIELD_19, JsonUtils.getString(trailingRecordObj, Constants.PRODUCT_FIELD_19));
							rowMap.put(Constants.PRODUCT_FIELD_20, JsonUtils.getString(trailingRecordObj, Constants.PRODUCT_FIELD_20));
							rowMap.put(Constants.PRODUCT_FIELD_21, JsonUtils.getString(trailingRecordObj, Constants.PRODUCT_FIELD_21));
							rowMap.put(Constants.PRODUCT_FIELD_22, JsonUtils.getString(trailingRecordObj, Constants.PRODUCT_FIELD_22));
							rowMap.put(Constants.PRODUCT_FIELD_23, JsonUtils.getString(trailingRecordObj, Constants.PRODUCT_FIELD_23));
							rowMap.put(Constants.PRODUCT_FIELD_24, JsonUtils.getString(trailingRecordObj, Constants.PRODUCT_FIELD_24));
							if (JsonUtils.getString(trailingRecordObj, Constants.PRODUCT_STATUS).equals("0")) {
								rowMap.put(Constants.PRODUCT_EXTRA_FIELD_1, JsonUtils.getString(trailingRecordObj, Constants.PRODUCT_EXTRA_FIELD_1));
								rowMap.put(Constants.PRODUCT_EXTRA_FIELD_2, JsonUtils.getString(trailingRecordObj, Constants.PRODUCT_EXTRA_FIELD_2));
								rowMap.put(Constants.PRODUCT_EXTRA_FIELD_3, JsonUtils.getString(trailingRecordObj, Constants.PRODUCT_EXTRA_FIELD_3));
							}
							 weiList.add(rowMap);
						}
						
					}
				} else {
					showToast("连接服务器异常");
				}
			} catch (JSONException e) {
				e.printStackTrace();
				// Parse failures get this message, distinct from the connection message used for
				// "unusual" and for a non-success resultCode.
				showToast(Constants.DATA_ERROR_MESSAGE);
			}
		}
	}
 
	// 初始化轮播banner
	@SuppressLint("NewApi")
	final void initBanner() {
		newsLayout = (RelativeLayout)findViewById(R.id.news_id);
		newsLayout.getLayoutParams().width = screenWidth;
		// Keeps a 640:260 aspect ratio; multiplying before dividing keeps integer precision, e.g.
		// a screenWidth of 1080 gives 1080*260/640 = 438 (438.75 truncated). screenWidth must
		// already hold the display width, since 0 collapses the banner.
		newsLayout.getLayoutParams().height = screenWidth *260 /640;
		
		 viewPager = (ViewPager) findViewById(R.id.viewpager);
		 spaceLayout = (LinearLayout)findViewById(R.id.custom_space);
		 // new Handler() binds to the calling thread's looper, so initBanner has to run on a
		 // thread that has one, normally the main thread.
		 handler = new Handler();
		bannerImages = new ArrayList<ImageView>();
		pageViews = new ArrayList<View>();
		bannerAdapter = new BannerPagerAdapter(this);
		
		// Starts the asynchronous banner task before setAdapter; the adapter and both view lists
		// are already created at this point.
		loadBanners();
	 
		viewPager.setAdapter(bannerAdapter);
		viewPager.setOnPageChangeListener(new BannerPageChangeListener(this));//页面改变的监听
	}


	private void loadBanners() {
		// The second constructor argument is null and serverUrl is the task's only parameter.
		new BannerLoadTask(this,null).execute(serverUrl);
	}

	// 依次从内存缓存、硬盘缓存、网络获取图片
	public Bitmap loadBitmap(String path) {

		// Lookup order is memory, disk, network: a disk hit is copied into memory, a download is
		// written to both caches, and null comes back only when all three miss.
		Bitmap bmp = memoryCache.getBitmap(path);
		if (bmp == null) {
			bmp = diskCache.getBitmap(path);
			if (bmp == null) {
				// Runs on the caller's thread; a null result is not cached, so the next call for
				// the same path tries the network again.
				bmp = ImageDownloader.download(path);
				if (bmp != null) {
					diskCache.saveBitmap(bmp, path);
					memoryCache.putBitmap(path, bmp);
				}
			} else {
				memoryCache.putBitmap(path, bmp);
			}
		}
		return bmp;

	}
	
	// 从本地加载最新时间
		private void loadLatestDate() {
			// Same key that parseHomeData compares against; when it is unset the default "" is
			// used.
			SharedPreferences sp = getSharedPreferences(Constants.PREFS_NAME, 0);
			latestDate = sp.getString(Constants.LATEST_DATE, "");
		}
	/**
	 * Declared here but assigned in initWebView.
	 */
	private RelativeLayout cheLinear,fangLinear,weiLinear;
	private TextView cheIconfont, fangIconfont, weiIconfont;
	/**
	 * 页面重新显示时重新加载数据
	 */
	@Override
    protected void onRestart() {
        super.onRestart();
        // Sends a fresh home-data request, so the page is reloaded every time the activity is
        // restarted, not only on first creation.
        requestHomeData();
    }
	
	// 更新Action bar UI
	final void updateActionBar() {
		// Refreshes latestDate from preferences before the bar is rebuilt.
		loadLatestDate();
		rightLayout = (LinearLayout) findViewById(R.id.actionbar_side_right_linear);
		// Starts hidden and becomes visible again only in the balance branch below.
		rightLayout.setVisibility(View.GONE);
		TextView sideName = (TextView) findViewById(R.id.actionbar_side_name);
		sideName.setText("示例理财");
		loginText = (TextView) findViewById(R.id.actionbar_side_right_text);
		System.out.println("userMoney = "+userMoney);
		// An empty userMoney selects the login prompt; any other value must parse as a double, or
		// parseDouble throws NumberFormatException.
		if(userMoney.equals("") || userMoney == null){
			loginText.setVisibility(View.VISIBLE);
			rightLayout.setVisibility(View.GONE);
			loginText.setText(R.string.main_tab_text_login);
			loginText.setOnClickListener(new LoginClickListener(this));
		}else{
			loginText.setVisibility(View.GONE);
			rightLayout.setVisibility(View.VISIBLE);
			moneyText = (TextView)findViewById(R.id.actionbar_side_right_money);
			double yue = Double.parseDouble(userMoney);
			// The pattern "0.00" always prints two decimals: "1234.5" shows as ￥1234.50 and "3" as
			// ￥3.00.
			DecimalFormat df=new DecimalFormat("0.00");
			moneyText.setText("￥"+df.format(yue));
		}	
	}
 
	final void requestUserData() {
		// 判断联网状态
		if (JsonUtils.isNetworkAvailable(this)) {
			// 产生规定的数据和签名并提交

			SharedPreferences sp = getSharedPreferences(Constants.PREFS_NAME,0);
			// With no stored token the request still goes out with an empty token value.
			String token = sp.getString(Constants.USER_TOKEN, ""); // 用户登陆凭证令牌

			// The four name/value pairs are added in the same order as the strings signed below;
			// the signature is appended last and is not part of its own input.
			resetParams();
			paramNames.add(Constants.USER_TOKEN);
			paramValues.add(token);

			// AppId processType 签名方式
			paramNames.add(Constants.APP_ID_KEY);
			paramValues.add(MyApplication.appId);

			paramNames.add(Constants.PROCESS_TYPE_KEY);
			paramValues.add("getLatestStatus");

			paramNames.add(Constants.SIGN_TYPE_KEY);
			paramValues.add(app5.signAlgorithm);

			// These strings must match the values added above exactly; changing a parameter in
			// only one place sends values that differ from the signed ones.
			String[] params = { Constants.USER_TOKEN + "=" + token
					,Constants.APP_ID_KEY + "=" + MyApplication.appId, Constants.PROCESS_TYPE_KEY + "=getLatestStatus",
					Constants.SIGN_TYPE_KEY + "=" + app5.signAlgorithm };
			String clientSign = signer.sign(params);

			paramNames.add(Constants.SIGN_KEY);
			paramValues.add(clientSign);

			// Overwrites loadingDialog, so only the most recent dialog stays reachable from this
			// field.
			loadingDialog = loadingDialogFactory.createLoadingDialog(this, "正在获取数据..");
			loadingDialog.show();

			// The request runs on a new thread; DataLoadTask receives the activity, the
			// application, the helper and both parameter lists.
			Thread t = new Thread(new DataLoadTask(this, app5, netHelper,
					paramNames, paramValues));
			t.start();
		} else {
			// Offline, only a toast is shown: no dialog and no thread are created.
			Toast.makeText(this, "网络异常，请检查网络", Toast.LENGTH_SHORT).show();
		}
	}
	
	
	
	/**
	 * 从服务器上获取首页数据
	 * 参数pernum=6
	 */
	final void requestHomeData() {
		// 判断联网状态
		if (JsonUtils.isNetworkAvailable(this)) {
			// 产生规定的数据和签名并提交
			resetParams();
			// pernum is fixed at 6 here and again in the signed string below; both must change
			// together.
			paramNames.add("pernum");
			paramValues.add("6");

			// AppId processType 签名方式
			paramNames.add(Constants.APP_ID_KEY);
			paramValues.add(MyApplication.appId);

			paramNames.add(Constants.PROCESS_TYPE_KEY);
			// processType is home here and getLatestStatus in requestUserData; otherwise the two
			// builders follow the same steps.
			paramValues.add("home");

			paramNames.add(Constants.SIGN_TYPE_KEY);
			paramValues.add(app5.signAlgorithm);

			String[] params = { "pernum=6"
					,Constants.APP_ID_KEY + "=" + MyApplication.appId, Constants.PROCESS_TYPE_KEY + "=home",
					Constants.SIGN_TYPE_KEY + "=" + app5.signAlgorithm };
			String clientSign = signer.sign(params);

			paramNames.add(Constants.SIGN_KEY);
			paramValues.add(clientSign);

			loadingDialog = loadingDialogFactory.createLoadingDialog(this, "正在获取数据..");
			loadingDialog.show();

			// Same argument shape as the DataLoadTask thread in requestUserData.
			Thread t = new Thread(new HomeDataTask(this, app5, netHelper,
					paramNames, paramValues));
			t.start();
		} else {
			Toast.makeText(this, "网络异常，请检查网络", Toast.LENGTH_SHORT).show();
		}
	}

	private void resetParams() {
		// New lists are created instead of clearing the old ones, so a later request never
		// modifies the list objects already handed to a running task; System.gc only asks for a
		// collection.
		paramNames = null;
		paramValues = null;
		paramNames = new ArrayList<String>();
		paramValues = new ArrayList<String>();
		System.gc();
	}

	private void showToast(String text) {
		// One Toast with the custom toast layout is built on first use and kept; later calls find
		// toast_txt in its view and replace the text, so every message reuses that single Toast.
		if (toast == null) {
			toast = new Toast(this);
			toast.setDuration(Toast.LENGTH_SHORT);
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View layout = inflater.inflate(R.layout.toast, null);
			TextView toastText = (TextView) layout.findViewById(R.id.toast_txt);
			toastText.setText(text);
			toast.setView(layout);
			toast.show();
		} else {
			TextView toastText = (TextView) toast.getView().findViewById(
					R.id.toast_txt);
			toastText.setText(text);
			toast.show();
		}
	}
}

/*
 * Home screen activity that sends two signed requests (start page and home data) on background
 * threads and turns their JSON replies into an advertisement URL in preferences and a list of
 * banner entries. onCreate reads the stored account and gesture code, may open the lock screen,
 * and creates the shared dataLoader before either request is built. The banner pager auto-scrolls
 * through a handler, and images are found in a memory cache, then a disk cache, then by download.
 * The parameter lists, bannerList, latestVersion and app4 are shared state between the request
 * builders and the response handlers.
 */
package com.qz.qian.homepage;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qz.qian.R;
import com.qz.qian.custom.KeyBackStopActivity;
import com.qz.qian.custom.MyApplication;
import com.qz.qian.custom.RequestSigner;
import com.qz.qian.dialog.DialogFactory;
import com.qz.qian.dialog.LoadingDialog;
import com.qz.qian.gustruelock.LockActivity;
import com.qz.qian.image.DiskImageCache;
import com.qz.qian.image.ImageDownloader;
import com.qz.qian.image.MemoryImageCache;
import com.qz.qian.tools.Constants;
import com.qz.qian.tools.JsonUtils;
import com.qz.qian.tools.request.HomePageRequestTask;
import com.qz.qian.tools.request.StartPageRequestTask;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomePageGaiAct extends KeyBackStopActivity {
	
	Context context = this;	
	final String bannerUrl = Constants.BANNER_URL;
	
	int screenWidth;
	private RelativeLayout newsLayout;
	/**
	 * Makes the first-page reset and the first auto-scroll post happen once, even if setupBanner
	 * runs again.
	 */
	boolean pagerInitialized = false;

	List<ImageView> imageViews = null;	
	List<View> pageViews = null;
	
	ViewPager viewPager = null;
	BannerPagerAdapter pagerAdapter = null;
	LinearLayout customSpace = null;
	
	Handler handler = null;
	/**
	 * paramNames and paramValues are parallel: entry i of one pairs with entry i of the other, and
	 * both are replaced before each request.
	 */
	private ArrayList<String> paramNames = null;
	private ArrayList<String> paramValues = null;
	
	LoadingDialog loadingDialog = null;
	HomeResponseHandler dataLoader;
	RequestSigner signer = new RequestSigner();
	/**
	 * Replaced with a new empty list at the start of every banner response, so a failed or empty
	 * reply leaves no old entries.
	 */
	List<Map<String, String>> bannerList = new ArrayList<Map<String, String>>();
	private String savedDate = "";
	MemoryImageCache memoryCache = new MemoryImageCache(HomePageGaiAct.this);
	DiskImageCache diskCache = new DiskImageCache();	
	MyApplication app4;
	
	private Button goButton;
	
	/**
	 * onResume starts the update check only while this is non-null; handleBannerResponse
	 * overwrites it with whatever JsonUtils.getString returns.
	 */
	String latestVersion = "0";
	private DialogFactory dialogFactory;
	long lastTapTime = 0;
	long latestDateMillis = 0;
	private String savedAccount = "";
	TextView peopleCountView;
	
	/**
	 * Inserts a comma before each group of three characters counted from the right, for lengths 4
	 * to 12: "1234567" (length 7) becomes "1" + "," + "234" + "," + "567" = "1,234,567". Strings
	 * of up to 3 or more than 12 characters come back unchanged, digits are not checked, and a
	 * null argument throws from s.length().
	 */
	public static String formatThousands(String s) {
		if (s.length() > 3) {
			if (s.length() <= 6) {
				s = s.substring(0, s.length() - 3) + ","
						+ s.substring(s.length() - 3, s.length());
			} else if (s.length() <= 9) {
				s = s.substring(0, s.length() - 6)
						+ ","
						+ s.substring(s.length() - 6, s.length() - 3)
						+ ","
						+ s.substring(s.length() - 3, s.length());
			} else if (s.length() <= 12) {
				s = s.substring(0, s.length() - 9)
						+ ","
						+ s.substring(s.length() - 9, s.length() - 6)
						+ ","
						+ s.substring(s.length() - 6, s.length() - 3)
						+ ","
						+ s.substring(s.length() - 3, s.length());
			} else {
				s = s + "";
			}
		}
		return s;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// A new UpdateCheckThread is started on every resume, not just the first.
		if (latestVersion!=null) {
			Thread versionTask = new UpdateCheckThread(this);
			versionTask.start();
		}
		// Page tracking is paired: onPageStart here and onPageEnd with the same page name in
		// onPause.
		MobclickAgent.onPageStart("首页");
		MobclickAgent.onResume(this);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("首页");
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.homepage_gai);
		
		SharedPreferences account = getSharedPreferences(Constants.PREFS_NAME,
				Context.MODE_PRIVATE);
		String gestureCode = account.getString(Constants.KEY_GESTURE_CODE, "");
		savedAccount = account.getString(Constants.KEY_ACCOUNT, "");
		dialogFactory = new DialogFactory();
		app4 = (MyApplication)getApplication();
		app4.context = context;
		app4.homeOpened = true;
		
		// A stored gesture code means the lock screen must be passed first
		if (!gestureCode.equals("") && !app4.loginDone) {
			startActivity(new Intent(this,LockActivity.class));
			// lockState is set only on the path that starts LockActivity.
			app4.lockState = 1;
		} else {
			// Clearing loginDone means a later onCreate with a stored gesture code shows the lock
			// again.
			app4.loginDone = false;
		}
		// Must exist before loadStartPage and loadHomePage, which pass it to their request tasks.
		dataLoader = new HomeResponseHandler(
				HomePageGaiAct.this);
		Display d = getWindowManager().getDefaultDisplay();
		// setupBanner sizes the banner from this width, so it has to be set first.
		screenWidth = d.getWidth();
		MobclickAgent.c(this);
		
		initWebView();
		initViews();
		
		// Each loader calls resetParamLists, so the start-page task and the home task hold
		// separate list objects.
		loadStartPage();
		loadHomePage();		
	}
	
	private void initWebView() {
		((LinearLayout) this.findViewById(R.id.actionbar_side_right_linear))
				.setVisibility(View.GONE);
		((TextView) this.findViewById(R.id.actionbar_side_name)).setText("钱庄网");
		((TextView) this.findViewById(R.id.actionbar_side_right_text))
				.setVisibility(View.GONE);
	}

	private void initViews() {
		peopleCountView = (TextView)findViewById(R.id.people_count);
		goButton = (Button) findViewById(R.id.go_button);
		
		goButton.setOnClickListener(new GoClickListener(this));
		
		peopleCountView.setOnClickListener(new PeopleCountClickListener(this));
	}
	
	/**
	 * "unusual" is the failure marker and is ignored without a message; only resultCode "1" is
	 * handled. A non-empty ad URL gets IMAGE_URL_PREFIX and is stored only when it differs from
	 * the saved one, and the image is fetched by AdImageTask only when neither cache holds it. A
	 * missing or empty ad URL clears the stored value.
	 */
	final void handleUpdateResponse(String responseString) {
		if (!responseString.equals("unusual")) {
			try {
				JSONObject jsonObj = new JSONObject(responseString);
				String resultCode = JsonUtils.getString(jsonObj,
						"resultCode");
				if (resultCode.equals("1")) {
					JSONObject resultObj = new JSONObject(
							JsonUtils.getString(jsonObj,
									"resultData"));
					SharedPreferences account = context.getSharedPreferences(Constants.PREFS_NAME,
							Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = account.edit();

					if (JsonUtils.getString(resultObj,
							Constants.KEY_AD_URL) != null
							&& !""
									.equals(JsonUtils
											.getString(resultObj,
													Constants.KEY_AD_URL))) {
						String currentAdUrl = Constants.IMAGE_URL_PREFIX+JsonUtils.getString(resultObj,
								Constants.KEY_AD_URL);
						String oldAdUrl = account.getString(Constants.KEY_AD_URL, "");
						
						if (!TextUtils.isEmpty(currentAdUrl) && !TextUtils.equals(oldAdUrl, currentAdUrl)) {
							editor.putString(Constants.KEY_AD_URL, currentAdUrl);
							preloadImage(oldAdUrl);
							Bitmap image = getCachedBitmap(currentAdUrl);
							if (image == null) {
								new AdImageTask(HomePageGaiAct.this).execute(currentAdUrl);
							}
						}
					} else {
						editor.putString(Constants.KEY_AD_URL,"");
					}
					// A single commit writes whichever edit was made; when the URL is unchanged,
					// nothing new is written.
					editor.commit();
				}
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
		}
	}

	/**
	 * Checks the memory cache, then the DiskImageCache singleton, and returns null if neither has
	 * the image. Unlike loadBitmap, it never downloads and never fills a cache.
	 */
	public Bitmap getCachedBitmap(String url) {
		Bitmap bitmap = memoryCache.get(url);
		if (bitmap == null) {
			bitmap = DiskImageCache.getInstance().get(url);
			if (bitmap == null) {
				bitmap = null;
			}
		}
		return bitmap;
	}
	
	/**
	 * Any failure marker or resultCode other than "1" shows the connection toast. resultData is
	 * itself a JSON string and is parsed a second time. A JSONException shows the parse-error
	 * toast, and items added before the failing one stay in bannerList.
	 */
	final void handleBannerResponse(String responseString) {
		bannerList = new ArrayList<Map<String, String>>();
		if (responseString.equals("unusual")) {
			showToast("连接服务器异常");
		} else {
			try {
				JSONObject jsonObj = new JSONObject(responseString);
				String resultCode = JsonUtils.getString(jsonObj,
						"resultCode");
				if (resultCode.equals("1")) {
					String resultData = JsonUtils.getString(jsonObj,
							"resultData");
					JSONObject resultObj = new JSONObject(resultData);
					
					SharedPreferences account = this.getSharedPreferences(Constants.PREFS_NAME,
							Context.MODE_PRIVATE);
					savedDate = account.getString(Constants.KEY_LATEST_DATE, "");
					
					latestVersion = JsonUtils.getString(resultObj, Constants.KEY_LATEST_VERSION);
					// Stored on the application object so other screens can read the latest notice
					// date.
					app4.extraText = JsonUtils.getString(resultObj, "latestDate");
					
					// Announce that a newer notice date is available
					if (!JsonUtils.getString(resultObj, "latestDate").equals(savedDate)) {
						// Receivers have to register for this exact action string, and the extra
						// "1" is the only payload.
						Intent intent0 = new Intent("消息公告");
						intent0.putExtra("latestDate", "1");
						sendBroadcast(intent0);
					}
					
					JSONArray bannerListObj = resultObj.getJSONArray("bannerList");
					if (bannerListObj.length() == 0) {
						showToast("没有数据可获取");
					} else {
						for (int i = 0; i < bannerListObj.length(); i++) {
							JSONObject bannerItem = bannerListObj.getJSONObject(i);
							Map<String, String> item = new HashMap<String, String>();
							// Each entry is marked with resultCode "1", next to the eight banner
							// fields copied as strings.
							item.put("resultCode", "1");
							item.put(Constants.BANNER_KEY_FIRST,
									JsonUtils.getString(bannerItem, Constants.BANNER_KEY_FIRST));
							item.put(Constants.BANNER_KEY_SECOND,
									JsonUtils.getString(bannerItem, Constants.BANNER_KEY_SECOND));
							item.put(Constants.BANNER_KEY_THIRD,
									JsonUtils.getString(bannerItem, Constants.BANNER_KEY_THIRD));
							item.put(Constants.BANNER_KEY_FOURTH,
									JsonUtils.getString(bannerItem, Constants.BANNER_KEY_FOURTH));
							item.put(Constants.BANNER_KEY_FIFTH,
									JsonUtils.getString(bannerItem, Constants.BANNER_KEY_FIFTH));
							item.put(Constants.BANNER_KEY_SIXTH,
									JsonUtils.getString(bannerItem, Constants.BANNER_KEY_SIXTH));
							item.put(Constants.BANNER_KEY_SEVENTH,
									JsonUtils.getString(bannerItem, Constants.BANNER_KEY_SEVENTH));
							item.put(Constants.BANNER_KEY_EIGHTH,
									JsonUtils.getString(bannerItem, Constants.BANNER_KEY_EIGHTH));
							bannerList.add(item);
						}
					}
				} else {
					showToast("连接服务器异常");
				}
			} catch (JSONException e1) {
				e1.printStackTrace();
				showToast(Constants.PARSE_ERROR_MESSAGE);
			}			
		}
	}
		
	/**
	 * The same three pairs go into the lists and into the "name=value" array that signer signs;
	 * the signature is appended last as PARAM_SIGN. A parameter added to one must be added to the
	 * other to keep them matched. With no network, only a toast is shown and no thread starts.
	 */
	private void loadStartPage() {
		if (JsonUtils.isNetworkAvailable(HomePageGaiAct.this)) {
			resetParamLists();
			paramNames.add(Constants.PARAM_APP_ID);
			paramValues.add(MyApplication.appId);
			paramNames.add(Constants.PARAM_METHOD);
			paramValues.add("getStartPage");
			paramNames.add(Constants.PARAM_SIGN_TYPE);
			paramValues.add(app4.signAlgorithm);
			
			String[] myStringArray = { Constants.PARAM_APP_ID + "="
					+ MyApplication.appId,
					Constants.PARAM_METHOD + "="
							+ "getStartPage",		
					Constants.PARAM_SIGN_TYPE + "="
							+ app4.signAlgorithm };
			String signed = signer.sign(myStringArray);
			
			paramNames.add(Constants.PARAM_SIGN);
			paramValues.add(signed);

			Thread gettingBooks = new Thread(new StartPageRequestTask(
					HomePageGaiAct.this, app4, dataLoader, paramNames,
					paramValues));
			gettingBooks.start();
		} else {
			Toast.makeText(
					HomePageGaiAct.this,
					"网络异常，请检查网络", Toast.LENGTH_SHORT).show();
		}

	}
	
	private void loadHomePage() {
		if (JsonUtils.isNetworkAvailable(HomePageGaiAct.this)) {
			resetParamLists();
			paramNames.add(Constants.PARAM_APP_ID);
			paramValues.add(MyApplication.appId);
			paramNames.add(Constants.PARAM_METHOD);
			paramValues.add("home");
			paramNames.add(Constants.PARAM_SIGN_TYPE);
			paramValues.add(app4.signAlgorithm);
			
			String[] myStringArray = { Constants.PARAM_APP_ID + "="
					+ MyApplication.appId,
					Constants.PARAM_METHOD + "="
							+ "home",		
					Constants.PARAM_SIGN_TYPE + "="
							+ app4.signAlgorithm };
			String signed = signer.sign(myStringArray);
			
			paramNames.add(Constants.PARAM_SIGN);
			paramValues.add(signed);

			// Only the home request shows a loading dialog; this field keeps the latest one so it
			// can be reached after the request is started.
			loadingDialog = dialogFactory.createLoadingDialog(
					HomePageGaiAct.this, "正在获取数据..");
			loadingDialog.show();
			
			Thread gettingBooks = new Thread(new HomePageRequestTask(
					HomePageGaiAct.this, app4, dataLoader, paramNames,
					paramValues));
			gettingBooks.start();
		} else {
			Toast.makeText(
					HomePageGaiAct.this,
					"网络异常，请检查网络", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Banner height keeps a 640:260 ratio of the screen width, for example 720 × 260 / 640 = 292
	 * after integer division. Each call creates new lists, a new adapter and a new handler. The
	 * banner download is started before the adapter is attached.
	 */
	final void setupBanner() {
		newsLayout = (RelativeLayout) this
				.findViewById(R.id.news_id);
		newsLayout.getLayoutParams().width = screenWidth;
		newsLayout.getLayoutParams().height = (screenWidth * 260) / 640;

		viewPager = (ViewPager) findViewById(R.id.viewpager);
		customSpace = (LinearLayout) findViewById(R.id.custom_space);
		// new Handler() binds to the calling thread's Looper, so setupBanner must run on a thread
		// that has one, normally the main thread.
		handler = new Handler();

		imageViews = new ArrayList<ImageView>();
		pageViews = new ArrayList<View>();

		pagerAdapter = new BannerPagerAdapter(HomePageGaiAct.this);
		fetchBannerList();
		viewPager.setAdapter(pagerAdapter);
		if (!pagerInitialized) {
			viewPager.setCurrentItem(0);
			// The first auto-scroll runs 3000 ms after the first setup.
			handler.postDelayed(autoScrollTask, 3000);
			pagerInitialized = true;
		}
		viewPager.setOnPageChangeListener(new BannerPageListener(this));
	}
	
	private void fetchBannerList() {
		// The banner task gets bannerUrl as its execute argument and null as its second
		// constructor argument.
		new BannerImageTask(HomePageGaiAct.this, null).execute(bannerUrl);
	}
	
	/**
	 * Each call starts a new thread.
	 */
	private void preloadImage(String imageUrl) {
		Thread preloadedImgLrder = new Thread(new ImagePreloadRunnable(this, imageUrl));
		preloadedImgLrder.start();
	}
	
	private void saveBitmapAsync(Bitmap bitmap, String url) {
		Thread saveImgTask = new Thread(new BitmapSaveRunnable(this, bitmap, url));
		saveImgTask.start();
	}

	// Looks in memory, then on disk, then downloads, filling the caches on the way back
	public Bitmap loadBitmap(String url) {
		Bitmap bitmap = memoryCache.get(url);
		if (bitmap == null) {
			bitmap = diskCache.get(url);
			if (bitmap == null) {
				bitmap = ImageDownloader.download(url);
				// A failed download (null) is not cached, so the next call tries again. A disk hit
				// is copied into memory so the next lookup stops there.
				if (bitmap != null) {
					diskCache.put(bitmap, url);
					memoryCache.put(url, bitmap);
				}
			} else {
				memoryCache.put(url, bitmap);
			}
		}
		return bitmap;
	}
	
	/**
	 * Built when the activity is constructed, so it already exists when setupBanner posts it.
	 */
	Runnable autoScrollTask = new AutoScrollRunnable(this);

	/**
	 * New lists are assigned instead of clearing the old ones, so a thread already holding the
	 * earlier lists sees them unchanged. System.gc is only a hint to the runtime.
	 */
	private void resetParamLists() {
		paramNames = null;
		paramValues = null;
		paramNames = new ArrayList<String>();
		paramValues = new ArrayList<String>();
		System.gc();
	}
	
	private Toast toast;
	
	/**
	 * One Toast is reused: the first call inflates the custom layout, and later calls only replace
	 * its text and show it again.
	 */
	private void showToast(String title) {
		if (toast == null) {
			toast = new Toast(this);
			toast.setDuration(Toast.LENGTH_SHORT);
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View toastView = inflater.inflate(
					R.layout.toast, null);
			TextView txt = (TextView) toastView
					.findViewById(R.id.toast_txt);
			txt.setText(title);
			toast.setView(toastView);
			toast.show();
		} else {
			TextView tv = (TextView) toast.getView().findViewById(
					R.id.toast_txt);
			tv.setText(title);
			toast.show();
		}
	}
}

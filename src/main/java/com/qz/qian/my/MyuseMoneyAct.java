/*
 * Shows the signed-in user's in-progress tenders as a pull-to-refresh list, with capital and
 * interest totals above it. onCreate reads the login token from shared preferences and the title
 * from the "useMoney" intent extra, then builds the action bar and the list and requests the first
 * page. requestList packs the token, page size, current page, app id, service name and sign type
 * into parallel key/value lists, appends a signature, and runs UseMoneyTask on a new thread with
 * useMoneyHandler. handleResponse parses a JSON reply into the two totals and appends one map per
 * tender to items, which is the list behind the adapter.
 */
package com.qz.qian.my;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.qz.qian.R;
import com.qz.qian.dialog.DialogFactory;
import com.qz.qian.dialog.LoadingDialog;
import com.qz.qian.custom.KeyPatternActivity;
import com.qz.qian.custom.MyApplication;
import com.qz.qian.custom.RequestSigner;
import com.qz.qian.tools.Constants;
import com.qz.qian.tools.JsonUtils;
import com.qz.qian.tools.ToastHelper;
import com.qz.qian.tools.task.UseMoneyTask;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyuseMoneyAct extends KeyPatternActivity {

	private DialogFactory dialogs;
	private UseMoneyHandler useMoneyHandler;
	private MyApplication app25;
	Context context;
	private TextView titleView;
	private String useMoneyType;
	private LinearLayout noNoteLayout;
	private TextView allCapitalText;
	private TextView allInterestText;
	PullToRefreshListView listView;
	
	private LinearLayout listLayout;  
	UseMoneyAdapter adapter;

	private Toast toast;
	
	String userToken;
	
	/**
	 * Parallel lists where entry i of paramKeys names entry i of paramValues; resetParams replaces
	 * both before each request.
	 */
	private ArrayList<String> paramKeys = null;
	private ArrayList<String> paramValues = null;
	LoadingDialog loadingDialog = null;
	RequestSigner signer = new RequestSigner();
	// 分页参数
	private int pageSize = 12;
	/**
	 * One-based page to request next: a pull-down resets it to 1, and a pull-up adds 1 before
	 * requesting.
	 */
	int currentPage=1;
	/**
	 * Rows shared with the adapter by reference; each map holds the seven tender fields copied in
	 * handleResponse, and rows build up across pages until a pull-down clears them.
	 */
	List<Map<String, String>>items = new ArrayList<Map<String, String>>();
	
	/**
	 * Always two decimals, e.g. 1234.5 becomes "1234.50" and 3 becomes "3.00".
	 */
	DecimalFormat moneyFormat = new DecimalFormat("0.00");
	
	
	/**
	 * 统计
	 */
	@Override
	public void onResume() {
		// Starts page and session timing in MobclickAgent after the superclass resumes; onPause
		// ends both so the calls stay paired.
		super.onResume();
		MobclickAgent.onPageStart(""); // 统计页面
		MobclickAgent.onResume(this); // 统计时长
	}

	@Override
	public void onPause() {
		super.onPause();
		// Ends the page started in onResume before pausing the session timer, keeping start and
		// end calls balanced.
		MobclickAgent.onPageEnd("");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initActionBar and initWebView look up views by id, or
		// findViewById returns null.
		this.setContentView(R.layout.myhome_usemoney);
		
		dialogs = new DialogFactory();
		app25 = (MyApplication) getApplication();
		useMoneyHandler = new UseMoneyHandler(this);
		context = MyuseMoneyAct.this;
		// Becomes the title text; if the extra is absent getStringExtra returns null and the title
		// shows empty.
		useMoneyType = this.getIntent().getStringExtra("useMoney");
		
		SharedPreferences sp = getSharedPreferences(Constants.PREFS_NAME,
				Context.MODE_PRIVATE);
		userToken = sp.getString(Constants.USER_TOKEN, "");
		 
		// useMoneyType and userToken are set above because initActionBar uses the title and
		// initWebView sends the first request.
		initActionBar();
		initWebView();
	}

	/**
	 * 初始化标题栏控件及按钮事件
	 */
	private void initActionBar() {
		// Both the icon-font arrow and the text label beside it close the screen with finish().
		TextView back = (TextView) this
				.findViewById(R.id.actionbar_side_left_iconfont);
		back.setVisibility(View.VISIBLE);
		Typeface iconfont = Typeface.createFromAsset(getAssets(),
				"iconfont.ttf");
		back.setTypeface(iconfont);
		back.setTextSize(25);
		back.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				finish();
			}
		});

		TextView myhome = (TextView) this
				.findViewById(R.id.actionbar_side_left);
		myhome.setVisibility(View.VISIBLE);
		myhome.setText(R.string.main_tab_text_result);
		myhome.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				finish();
			}
		});

		TextView nameText = (TextView) this
				.findViewById(R.id.actionbar_side_name);
		nameText.setVisibility(View.VISIBLE);
		nameText.setText("");
		
		titleView = (TextView) this
				.findViewById(R.id.actionbar_side_usemoney);
		titleView.setVisibility(View.VISIBLE);
		titleView.setText(useMoneyType);
	}

	/**
	 * 初始化列表控件
	 */
	public void initWebView() {
		allCapitalText = (TextView) findViewById(R.id.myusemoney_allCapital);
		allInterestText = (TextView) findViewById(R.id.myusemoney_allinterest);
		listLayout = (LinearLayout) findViewById(R.id.my_usemoney_linear);
		noNoteLayout = (LinearLayout) findViewById(R.id.no_note);
		
	    listView = (PullToRefreshListView) findViewById(R.id.my_usemoney_list);
	    // BOTH enables pull-down (reload from page 1) and pull-up (next page), which onRefresh
	    // tells apart with isHeaderShown.
	    listView.setMode(PullToRefreshBase.Mode.BOTH);
	    
	    adapter = new UseMoneyAdapter(context,items);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				
 
			}

		});
		
		// 下拉 上拉加载更多
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

					public void onRefresh(PullToRefreshBase<ListView> refreshView) {
						// Header shown means pull-down: all rows are dropped and the page resets
						// to 1 so the reply replaces the list; otherwise the page advances, e.g.
						// from 2 to 3, and the new rows are appended.
						if (refreshView.isHeaderShown()) {
							currentPage = 1;
							if (items.size() > 0)
								items.clear();
							// Notifies at once so the list empties while the request is pending
							// instead of showing old rows.
							adapter.notifyDataSetChanged();
						} else {
							currentPage++;
						}
						requestList();// 刷新下拉加载内容
					}
				});
		// First load, with currentPage still 1.
		requestList();//列表 
	}
 

	/**
	 * obtain data from net
	 */
	final void requestList() {
		 
		// With no network nothing is sent and only a short toast appears; currentPage keeps any
		// increment already made.
		if (JsonUtils.isNetworkAvailable(this)) {

			 
			// Fresh lists for each request so parameters from the previous page do not pile up.
			this.resetParams();
			paramKeys.add(Constants.USER_TOKEN);
			paramValues.add(userToken);
			paramKeys.add("pernum");
			paramValues.add(pageSize+"");
			paramKeys.add("currentPage");
			paramValues.add(currentPage+"");
			paramKeys.add(Constants.APP_ID);
			paramValues.add(MyApplication.appId);
			paramKeys.add(Constants.SERVICE);
			paramValues.add("myTenderDoing");// 服务接口名称
			paramKeys.add(Constants.SIGN_TYPE);
			paramValues.add(app25.signAlgorithm);

			// The signature is computed over this separate string array, not over paramKeys and
			// paramValues, so a parameter change has to be made in both places.
			String[] params = {Constants.USER_TOKEN + "=" + userToken, "" + pageSize, "" + currentPage, Constants.APP_ID + "=" + MyApplication.appId, Constants.SERVICE + "=myTenderDoing",
					Constants.SIGN_TYPE + "=" + app25.signAlgorithm };
			String sign = signer.sign(params);

			// The signature is added after every other parameter.
			paramKeys.add(Constants.SIGN);
			paramValues.add(sign);
			// The network call runs off the UI thread; each refresh starts its own thread.
			new Thread(new UseMoneyTask(this,app25,
					useMoneyHandler, paramKeys, paramValues)).start();
			

		} else {
			Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Expects a JSON envelope: resultCode "1" selects the data branch, and any other code shows an
	 * error message built from errorCode and resultMsg.
	 */
	private void handleResponse(String response) {

	 
		JSONObject jsonObject;
		try {

			JSONObject respons = new JSONObject(response);

			if (JsonUtils.getString(respons, "resultCode").equals("1")) {

				// resultData is read as a string and parsed again as its own object holding list,
				// allCapital and allinterest.
				jsonObject = new JSONObject(JsonUtils.getString(respons,
						"resultData"));
				
				JSONArray array =  jsonObject.getJSONArray("list");
				// Totals are replaced on every page, not summed; a non-numeric value throws
				// NumberFormatException, which the JSONException catch below does not handle.
				allCapitalText.setText(moneyFormat.format(Double.parseDouble(JsonUtils.getString(jsonObject, "allCapital"))));
				allInterestText.setText(moneyFormat.format(Double.parseDouble(JsonUtils.getString(jsonObject, "allinterest"))));
				
				// The empty placeholder appears only when this page is empty and no earlier rows
				// exist; an empty later page leaves the list showing.
				if(array.length()==0&&items.size()==0){
					noNoteLayout.setVisibility(View.VISIBLE);
					listLayout.setVisibility(View.GONE);
				}
				else{

					// Each tender becomes a map keyed by the same Constants names used in the
					// JSON, added after any existing rows.
					for (int i = 0; i < array.length(); i++) {
						JSONObject jsonObject2 = array.getJSONObject(i);
						Map<String, String> map = new HashMap<String, String>();

						map.put(Constants.TENDER_TITLE, JsonUtils.getString(jsonObject2,Constants.TENDER_TITLE));
						map.put(Constants.TENDER_ACCOUNT, JsonUtils.getString(jsonObject2,Constants.TENDER_ACCOUNT));
						map.put(Constants.TENDER_APR, JsonUtils.getString(jsonObject2,Constants.TENDER_APR));
						map.put(Constants.TENDER_TIME_LIMIT, JsonUtils.getString(jsonObject2,Constants.TENDER_TIME_LIMIT));
						map.put(Constants.TENDER_REPAY_TIME, JsonUtils.getString(jsonObject2,Constants.TENDER_REPAY_TIME));
					    map.put(Constants.TENDER_INTEREST, JsonUtils.getString(jsonObject2,Constants.TENDER_INTEREST));
					    map.put(Constants.TENDER_STATUS, JsonUtils.getString(jsonObject2,Constants.TENDER_STATUS));
					    
						items.add(map);
					}
				}
			 
			} 
			else {
				// Uses the server's resultMsg when it is non-empty, otherwise a message looked up
				// from errorCode.
				String errorCode = JsonUtils.getString(respons, "errorCode");
				String resultMsg = JsonUtils.getString(respons, "resultMsg");
				String message = "";
				if (TextUtils.isEmpty(resultMsg)) {
					
					message = JsonUtils.getErrorMessage(errorCode);
				}
				else {
					message = resultMsg;
				}
				ToastHelper.getInstance(this).show(message);
			}

		} catch (JSONException e) {
			// A malformed reply is only logged, so the screen keeps its previous totals and rows.
			e.printStackTrace();
		}

	}

	/**
	 * Old lists are dropped and new empty ones created; System.gc only asks the runtime for a
	 * collection.
	 */
	private void resetParams() {
		paramKeys = null;
		paramValues = null;
		paramKeys = new ArrayList<String>();
		paramValues = new ArrayList<String>();

		System.gc();
	}

	/**
	 * 自定义样式的Toast
	 * 
	 * @param showToastMsg
	 */
	final void showToast(String showToastMsg) {

		// One Toast with the custom toast layout is created on first use; later calls reuse it and
		// only replace the text in its view before showing it again.
		if (toast == null) {
			toast = new Toast(this);
			toast.setDuration(Toast.LENGTH_SHORT);
			LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			View layout = inflater.inflate(R.layout.toast, null);
			TextView txView = ((TextView) layout.findViewById(R.id.toast_txt));
			txView.setText(showToastMsg);
			toast.setView(layout);
			toast.show();
		} else {
			TextView txView = ((TextView) toast.getView().findViewById(
					R.id.toast_txt));
			txView.setText(showToastMsg);
			toast.show();
		}

	}

}

/*
 * Shows the signed-in user's transaction records in a pull-to-refresh list. onCreate reads the
 * stored auth value, sets up the action bar, then builds the list and requests the first page.
 * loadData builds parallel name and value lists plus a signature over the same pairs, shows a
 * loading dialog and starts RecordRequestTask on a new thread. The records list is shared with the
 * adapter, and pageNo and pageSize set which page is asked for.
 */
package com.qz.qian.my;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.qz.qian.R;
import com.qz.qian.custom.KeyPatternActivity;
import com.qz.qian.custom.MyApplication;
import com.qz.qian.custom.RequestSigner;
import com.qz.qian.dialog.DialogFactory;
import com.qz.qian.dialog.LoadingDialog;
import com.qz.qian.tools.Constants;
import com.qz.qian.tools.JsonUtils;
import com.qz.qian.tools.task.RecordRequestTask;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JYCenterListAct extends KeyPatternActivity {

	private DialogFactory dialogFactory;
	private NetworkHelper networkHelper;
	private MyApplication app17;
	/**
	 * Parallel lists where entry i of paramNames is the name for entry i of paramValues;
	 * resetParams recreates both before every request.
	 */
	private ArrayList<String> paramNames = null;
	private ArrayList<String> paramValues = null;
	LoadingDialog loadingDialog = null;
	RequestSigner requestSigner = new RequestSigner();
	
	PullToRefreshListView listView;
	RecordAdapter adapter;

	// 分页用变量
	private int pageSize = 12; // 每页显示条数
	/**
	 * Sent with pageSize as the paging parameters; it starts at 1, so the first request asks for
	 * records 1 to 12.
	 */
	int pageNo = 1; // 页数
	private String cachedText = "";
	/**
	 * Backing list of the adapter, so items added here are what the list shows.
	 */
	List<Map<String, String>> records = new ArrayList<Map<String, String>>();

	/**
	 * Defaults to an empty string when nothing is stored, and it is then sent as is in the
	 * request.
	 */
	private String loginKey = ""; // 从偏好设置读取的鉴权值

	// 友盟统计应用使用时长
    public void onResume() {
    	super.onResume();
    	// The page name must match the one passed to onPageEnd in onPause, or the analytics cannot
    	// pair start and end.
    	MobclickAgent.onPageStart("我的交易记录页"); 
        MobclickAgent.onResume(this);
    }
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("我的交易记录页");
        MobclickAgent.onPause(this);
    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_jycenter_list);

		dialogFactory = new DialogFactory();
		app17 = (MyApplication) getApplication();
		networkHelper = new NetworkHelper(this);
		
		// Read before initListView because that method calls loadData, which puts loginKey into
		// the request.
		loginKey = getSharedPreferences(Constants.PREFS_NAME, Context.MODE_PRIVATE).getString(Constants.KEY_AUTH, "");
		
		initWebView();
		initListView();
	}

	private void initWebView() {
		TextView sideLeftIcon = (TextView) findViewById(R.id.actionbar_side_left_iconfont);
		sideLeftIcon.setVisibility(View.VISIBLE);
		Typeface iconFont = Typeface.createFromAsset(getAssets(), "iconfont.ttf");
		sideLeftIcon.setTypeface(iconFont);
		sideLeftIcon.setTextSize(25);
		sideLeftIcon.setOnClickListener(new ActionBarBackListener(this));

		TextView sideLeftText = (TextView) findViewById(R.id.actionbar_side_left);
		sideLeftText.setVisibility(View.VISIBLE);
		sideLeftText.setText("账户管理");
		sideLeftText.setOnClickListener(new AccountManageListener(this));

		TextView sideName = (TextView) findViewById(R.id.actionbar_side_name);
		sideName.setVisibility(View.VISIBLE);
		sideName.setText("交易记录");

		LinearLayout lRight = (LinearLayout) findViewById(R.id.actionbar_side_right_linear);
		lRight.setVisibility(View.GONE);
		
		TextView tvRight = (TextView) findViewById(R.id.actionbar_side_right_text);
		tvRight.setVisibility(View.GONE);
	}
	
	private void initListView() {
		listView = (PullToRefreshListView) findViewById(R.id.my_jycenter_list);
		// BOTH lets the user pull from the top and from the bottom of the list.
		listView.setMode(PullToRefreshBase.Mode.BOTH);

		adapter = new RecordAdapter(this, records);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new RecordItemClickListener(this));
		// The first page is requested here, before the refresh listener is attached.
		loadData();

		// 利用listveiw 的PullToRefreshListener获取下拉刷新事件
		listView.setOnRefreshListener(new RecordRefreshListener(this));

	}
	

	final void loadData() {
		// Without a network only a toast is shown, with no dialog and no request.
		if (JsonUtils.isNetworkAvailable(this)) {
			// Fresh lists each time, so parameters from an earlier page are not sent again.
			resetParams();
			paramNames.add(Constants.PARAM_PAGE_SIZE);
			paramValues.add(pageSize + "");
			paramNames.add(Constants.PARAM_PAGE_NO);
			paramValues.add(pageNo + "");
			paramNames.add(Constants.KEY_AUTH);
			paramValues.add(loginKey);
			paramNames.add(Constants.PARAM_APP_ID);
			paramValues.add(MyApplication.appId);
			paramNames.add(Constants.PARAM_CLIENT_TYPE);
			paramValues.add(Constants.CLIENT_TYPE);
			paramNames.add(Constants.PARAM_SIGN_TYPE);
			paramValues.add(app17.signAlgorithm);
			
			// 传参
			String str[] = { Constants.PARAM_PAGE_SIZE+"="+pageSize, 
							 Constants.PARAM_PAGE_NO+"="+pageNo, 
							 Constants.KEY_AUTH+"="+loginKey,
							 Constants.PARAM_APP_ID+"="+MyApplication.appId,
							 Constants.PARAM_CLIENT_TYPE+"="+Constants.CLIENT_TYPE, 
							 Constants.PARAM_SIGN_TYPE+"="+app17.signAlgorithm };
			// The signed strings follow the same order and values as the lists. With pageSize 12
			// and pageNo 1 the first two read PARAM_PAGE_SIZE=12 and PARAM_PAGE_NO=1. The
			// signature is added afterwards, so it does not cover itself.
			String sign = requestSigner.sign(str);
			paramNames.add(Constants.PARAM_SIGN);
			paramValues.add(sign);
			
			// 显示提示框
			loadingDialog = dialogFactory.createLoadingDialog(JYCenterListAct.this, "正在获取数据..");
			// Each call creates a new dialog and overwrites the loadingDialog field.
			loadingDialog.show();
			
			// The request runs off the UI thread and gets the activity, the application and both
			// parameter lists.
			new Thread(new RecordRequestTask(this, app17, networkHelper, paramNames, paramValues)).start();
			
		} else {
			Toast.makeText(this, "网络异常，请检查网络", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Copies a fixed set of record keys from each incoming map into a new HashMap appended to
	 * records. A missing key is stored with a null value, and a null list leaves records
	 * unchanged. For example, two input maps make records grow by two.
	 */
	private void addRecords(List<Map<String, String>> paramList) {
		System.out.println("paramList = " + paramList);
		if(paramList != null) {
			for(int i=0; i<paramList.size(); i++) {
				Map<String, String> item = new HashMap<String, String>();
				
				item.put(Constants.RECORD_ID, paramList.get(i).get(Constants.RECORD_ID));
				item.put(Constants.RECORD_TYPE, paramList.get(i).get(Constants.RECORD_TYPE));
				item.put(Constants.RECORD_AMOUNT, paramList.get(i).get(Constants.RECORD_AMOUNT));
				item.put(Constants.RECORD_TIME, paramList.get(i).get(Constants.RECORD_TIME));
				item.put(Constants.RECORD_STATUS, paramList.get(i).get(Constants.RECORD_STATUS));
				item.put(Constants.RECORD_TITLE, paramList.get(i).get(Constants.RECORD_TITLE));
				item.put(Constants.RECORD_TITLE, paramList.get(i).get(Constants.RECORD_TITLE));
				item.put(Constants.RECORD_BALANCE, paramList.get(i).get(Constants.RECORD_BALANCE));
				item.put(Constants.RECORD_FEE, paramList.get(i).get(Constants.RECORD_FEE));
				item.put(Constants.RECORD_ORDER_NO, paramList.get(i).get(Constants.RECORD_ORDER_NO));
				item.put(Constants.RECORD_REMARK, paramList.get(i).get(Constants.RECORD_REMARK));
				item.put(Constants.RECORD_CHANNEL, paramList.get(i).get(Constants.RECORD_CHANNEL));
				
				records.add(item);
			}
		}
	}
	
	/**
	 * Replaces both lists with new empty ones, so the lists passed to an earlier task are not
	 * changed.
	 */
	private void resetParams() {
		paramNames = null;
		paramValues = null;

		paramNames = new ArrayList<String>();
		paramValues = new ArrayList<String>();

		System.gc();
	}
}

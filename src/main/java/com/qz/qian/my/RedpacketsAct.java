/*
 * Lists the user's red packets or awards in one pull-to-refresh list. listType switches between
 * them, "1" for red packets and any other value for awards, and each has its own page counter.
 * requestData signs the page, token and a method name chosen by listType, then runs a
 * RedpacketsTask on a new thread with the handler. The reply string comes back through access$2700
 * to handleResponse, which parses the JSON, fills redpacketList or awardList and gives that list
 * to the adapter. Token errors open the login screen and other failures show a message through one
 * reused custom toast. The token is read again on restart.
 */
package com.qz.qian.my;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.qz.qian.login.LoginGaiAct;
import com.qz.qian.tools.Constants;
import com.qz.qian.tools.JsonUtils;
import com.qz.qian.tools.task.RedpacketsTask;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的红包
 */
public class RedpacketsAct extends KeyPatternActivity {

	private DialogFactory dialogFactory;
	private Toast toast;
	
	private MyApplication app30;
	private TextView backTextView;
	Button redpacketsButton;
	Button actionButton;
	
	//列表红包或者活动 ListView
	PullToRefreshListView listView;
	RedpacketsAdapter adapter;
	
	LinearLayout moreLayout;
	ImageView awardImage;
	LinearLayout emptyView;
	RelativeLayout awardLayout;
      
	private ArrayList<String> paramNames=null;
	private ArrayList<String> paramValues = null;
	LoadingDialog progressDialog=null;
	private RedpacketsHandler handler;

	/**
	 * Starting list for the adapter, which is empty. handleResponse later gives the adapter
	 * redpacketList or awardList instead.
	 */
	List<Map<String, String>> dataList=new ArrayList<Map<String, String>>();
	List<Map<String, String>> redpacketList=new ArrayList<Map<String, String>>();//红包
	List<Map<String, String>> awardList=new ArrayList<Map<String, String>>();//活动
	//我的红包 分页
	private int pageSize=15;
	
	/**
	 * Current page for each list type, starting at 1. When handleResponse sees page 1 for the
	 * current type, it clears that type's rows before adding new ones.
	 */
	int redpacketPage=1;
	int awardPage=1;
	//显示列表类型
	String listType="1";
	
	private String userToken="";
	
	RequestSigner signer=new RequestSigner();

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("红包及奖励");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("红包及奖励");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myhome_redpackets);
		dialogFactory = new DialogFactory();
		app30 = (MyApplication) getApplication();
		handler = new RedpacketsHandler(this);
		userToken = getSharedPreferences(Constants.PREFS_NAME, MODE_PRIVATE).getString(Constants.KEY_TOKEN, "");
		initWebView();
		initViews();
	}
	
	/**
	 * Reads the token again each time the activity comes back from being stopped, so later
	 * requests use whatever token the preferences hold at that point.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
        userToken=getSharedPreferences(Constants.PREFS_NAME, MODE_PRIVATE).getString(Constants.KEY_TOKEN, "");
	}

	/**
	 * Wires the back icon, the back text, the red packet and action buttons, and the more layout
	 * to their click listeners. moreLayout, found here, is later shown or left alone by
	 * handleResponse.
	 */
	private void initWebView() {
		TextView backIcon = (TextView) this.findViewById(R.id.actionbar_side_left_iconfont);
		backIcon.setVisibility(View.VISIBLE);
		Typeface font = Typeface.createFromAsset(this.getAssets(), "iconfont.ttf");
		backIcon.setTypeface(font);
		backIcon.setTextSize(25);
		backIcon.setOnClickListener(new RedpacketsBackIconListener(this));
		
		backTextView = (TextView) findViewById(R.id.actionbar_side_left);
		backTextView.setOnClickListener(new RedpacketsBackTextListener(this));
		moreLayout = (LinearLayout) findViewById(R.id.redpacket_more);
		redpacketsButton = (Button) findViewById(R.id.my_redpackets_btn);
		actionButton = (Button) findViewById(R.id.my_action_btn);
		redpacketsButton.setOnClickListener(new RedpacketsTabClickListener(this));
		actionButton.setOnClickListener(new RedpacketsActionClickListener(this));
		moreLayout.setOnClickListener(new RedpacketsMoreClickListener(this));
	}

	/**
	 * The screen width is read first and passed to the adapter, which starts with listType "1" and
	 * the empty dataList. The first request is sent before the scroll and refresh listeners are
	 * attached.
	 */
	private void initViews() {
		
		awardLayout = (RelativeLayout) findViewById(R.id.my_award_linear);
		int width = this.getWindowManager().getDefaultDisplay().getWidth();
		listView = (PullToRefreshListView) findViewById(R.id.my_redpackets_list);
		awardImage = (ImageView) findViewById(R.id.red_award);
		emptyView = (LinearLayout) findViewById(R.id.no_note);
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		adapter = new RedpacketsAdapter(this, dataList, listType, width);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new RedpacketsItemClickListener(this));
		
		requestData();
		moreLayout.setVisibility(View.VISIBLE);
		listView.setOnScrollListener(new RedpacketsScrollListener(this));
		listView.setOnRefreshListener(new RedpacketsRefreshListener(this));	
	}
	
	
	/**
	 * When offline it only shows a toast. Otherwise listType picks both the page counter and the
	 * method: "1" sends redPacket with redpacketPage, and any other value sends award with
	 * awardPage. args repeats the six pairs put into the lists, in the same order, and the
	 * signature is added afterwards as KEY_SIGN. Example: an award list at awardPage 3 signs
	 * "pernum=15", "currentPage=3" and a method pair ending in "=award".
	 */
	final void requestData() {
		if(JsonUtils.isNetworkAvailable(this)){
			resetParams();
			paramNames.add("pernum");
			paramValues.add(pageSize+"");
			if(listType.equals("1")){
				paramNames.add("currentPage");
				paramValues.add(redpacketPage+"");
			}else{
				paramNames.add("currentPage");
				paramValues.add(awardPage+"");
			}
			paramNames.add(Constants.KEY_TOKEN);
			paramValues.add(userToken);
			paramNames.add(Constants.KEY_APP_ID);
			paramValues.add(MyApplication.appId);
			if(listType.equals("1")){
				paramNames.add(Constants.KEY_METHOD);
				paramValues.add("redPacket");
			}else{
				paramNames.add(Constants.KEY_METHOD);
				paramValues.add("award");
			}
			paramNames.add(Constants.KEY_SIGN_TYPE);
			paramValues.add(app30.signAlgorithm);
			String[] args=null;
			if(listType.equals("1")){
				 args=new String[]{"pernum="+pageSize,"currentPage="+redpacketPage,Constants.KEY_TOKEN+"="+userToken,Constants.KEY_APP_ID+"="+MyApplication.appId,Constants.KEY_METHOD+"=redPacket",Constants.KEY_SIGN_TYPE+"="+app30.signAlgorithm};
			}else{
				 args=new String[]{"pernum="+pageSize,"currentPage="+awardPage,Constants.KEY_TOKEN+"="+userToken,Constants.KEY_APP_ID+"="+MyApplication.appId,Constants.KEY_METHOD+"=award",Constants.KEY_SIGN_TYPE+"="+app30.signAlgorithm};
			}
			String signature=signer.sign(args);
			paramNames.add(Constants.KEY_SIGN);
			paramValues.add(signature);
			progressDialog=dialogFactory.createLoadingDialog(this, "正在获取数据..");
			progressDialog.show();
			new Thread(new RedpacketsTask(this,app30, handler, paramNames,paramValues,listType)).start();
		
		}else{
			Toast.makeText(RedpacketsAct.this, "网络异常，请检查网络", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Package-visible static way in to the private handleResponse.
	 */
	static void access$2700(RedpacketsAct act, String s) {
		act.handleResponse(s);
	}
	
	//处理返回结果
	private void handleResponse(String result) {
			
    	// The literal "unusual" stands for a failed connection and only shows a message. For any
    	// other reply, a first-page reply clears the current type's rows so a refresh replaces
    	// them, while later pages add to them. resultCode "1" means success, and resultData then
    	// holds a JSON object with a list array. A failed reply is checked for the two token error
    	// codes. A JSONException is printed and the rest of the reply is skipped.
    	if(result.equals("unusual")){
				showToast("连接服务器异常");
			}else{
				if(listType.equals("1")){
					if(redpacketPage==1){
						redpacketList.clear();
					}
				}else{
					if(awardPage==1){
						awardList.clear();
					}
				}
				
				try {
					JSONObject json=new JSONObject(result);
					//判断请求是否成功
					if (JsonUtils.getString(json, "resultCode").equals("1")) {
						JSONObject resultData=new JSONObject(JsonUtils.getString(json, "resultData"));
						if(listType.equals("1")){
							JSONArray jsonArr=resultData.getJSONArray("list");
							// Example: if page 2 returns an empty list, the 15 rows from page 1
							// stay on screen. The empty view appears only when this page has no
							// rows and none are kept from earlier pages.
							if(jsonArr.length()!=0 || redpacketList.size()!=0){//不论是否有新的红包 旧的红包一直显示
								listView.setVisibility(View.VISIBLE);
								emptyView.setVisibility(View.GONE);
							for(int i=0;i<jsonArr.length();i++){
								JSONObject entity=jsonArr.getJSONObject(i);
								Map<String, String> map = new HashMap<String, String>();
								map.put("resultCode", "1");
								map.put(Constants.REDPACKET_KEY_1, JsonUtils.getString(entity, Constants.REDPACKET_KEY_1));
								map.put(Constants.REDPACKET_KEY_2, JsonUtils.getString(entity, Constants.REDPACKET_KEY_2));
								map.put(Constants.REDPACKET_KEY_3, JsonUtils.getString(entity, Constants.REDPACKET_KEY_3));
								map.put(Constants.REDPACKET_KEY_4, JsonUtils.getString(entity, Constants.REDPACKET_KEY_4));
								map.put(Constants.REDPACKET_KEY_5, JsonUtils.getString(entity, Constants.REDPACKET_KEY_5));
								map.put(Constants.REDPACKET_KEY_6, JsonUtils.getString(entity, Constants.REDPACKET_KEY_6));
								redpacketList.add(map);
							   
							}
							moreLayout.setVisibility(View.VISIBLE);
							awardLayout.setVisibility(View.GONE);
							// The red packet branch shows moreLayout and hides awardLayout. The
							// award branch below shows awardLayout and leaves moreLayout as it is.
							adapter.setData(redpacketList, listType);
							}else{
							listView.setVisibility(View.GONE);
							emptyView.setVisibility(View.VISIBLE);
							}}else{
								JSONArray jsonArr=resultData.getJSONArray("list");
								// Same rule as for red packets: the empty view appears only when
								// both the new page and the kept award rows are empty.
								if(jsonArr.length()!=0 ||awardList.size()!=0){
									for(int i=0;i<jsonArr.length();i++){
										JSONObject entity=jsonArr.getJSONObject(i);
										Map<String, String> map = new HashMap<String, String>();
										map.put("resultCode", "1");
										
										map.put(Constants.AWARD_KEY_1, JsonUtils.getString(entity, Constants.AWARD_KEY_1));
										map.put(Constants.AWARD_KEY_2, JsonUtils.getString(entity, Constants.AWARD_KEY_2));
										map.put(Constants.AWARD_KEY_3, JsonUtils.getString(entity, Constants.AWARD_KEY_3));
										map.put(Constants.AWARD_KEY_4, JsonUtils.getString(entity, Constants.AWARD_KEY_4));
										map.put(Constants.AWARD_KEY_5, JsonUtils.getString(entity, Constants.AWARD_KEY_5));
										map.put(Constants.AWARD_HAS_EXTRA, JsonUtils.getString(entity, Constants.AWARD_HAS_EXTRA));
										
										// 标志为"1"时才带有附加字段
										if(JsonUtils.getString(entity, Constants.AWARD_HAS_EXTRA).equals("1")){
											map.put(Constants.AWARD_EXTRA_KEY_1, JsonUtils.getString(entity, Constants.AWARD_EXTRA_KEY_1));
											map.put(Constants.AWARD_EXTRA_KEY_2, JsonUtils.getString(entity, Constants.AWARD_EXTRA_KEY_2));
										}
										awardList.add(map);
									}
									awardLayout.setVisibility(View.VISIBLE);
									adapter.setData(awardList, listType);
								}else{
								listView.setVisibility(View.GONE);
								emptyView.setVisibility(View.VISIBLE);
								}}
						
					} else {	
							// Both token error codes start the login screen without finishing this
							// one. Any other error code shows the server's resultMsg.
							if (JsonUtils.getString(json, "errorCode").equals("TOKEN_NOT_EXIST")) {
								Intent intent = new Intent(RedpacketsAct.this,LoginGaiAct.class);  //去登录
								startActivity(intent);
								} else if (JsonUtils.getString(json, "errorCode").equals("TOKEN_EXPIRED")) {
									Intent intent = new Intent(RedpacketsAct.this,LoginGaiAct.class);  //去登录
									startActivity(intent);
								}else{
							showToast(JsonUtils.getString(json, "resultMsg"));
								}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
    }
	
	/**
	 * New lists are assigned instead of clearing the old ones, so the lists given to an earlier
	 * task are not changed by a new request.
	 */
	private void resetParams() {
		paramNames = null;
		paramValues = null;
		paramNames = new ArrayList<String>();
		paramValues = new ArrayList<String>();
		System.gc();
	}

	/**
	 * Keeps one Toast. The first call inflates the custom layout; later calls only replace the
	 * text in that view and show it again.
	 */
	private void showToast(String text) {
		if (toast == null) {
			toast = new Toast(this);
			toast.setDuration(Toast.LENGTH_SHORT);
			LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View layout = inflater.inflate(R.layout.toast, null);
			TextView title = (TextView) layout.findViewById(R.id.toast_txt);
			title.setText(text);
			toast.setView(layout);

			toast.show();
		} else {
			View view = toast.getView();
			TextView title = (TextView) view.findViewById(R.id.toast_txt);
			title.setText(text);
			toast.show();
		}
	}

}

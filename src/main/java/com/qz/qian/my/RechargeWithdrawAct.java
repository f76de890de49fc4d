/*
 * Shows the user's recharge and withdrawal history in a pull-to-refresh list with two tabs, each
 * paged on its own. onCreate reads the saved token, sets up the action bar and tabs, and initViews
 * sends the first request. requestData puts the token, tab type, page size and page number into
 * parallel name/value lists, signs the same pairs and runs a RechargeRecordTask on a new thread
 * along with the handler. Rows passed in through access$2600 go to the list for the tab named by
 * recordType. access$2800 shows messages through one reused custom toast.
 */
package com.qz.qian.my;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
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
import com.qz.qian.tools.task.RechargeRecordTask;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 充值提现记录
 */
public class RechargeWithdrawAct extends KeyPatternActivity {
	
	private DialogFactory dialogFactory;
	private Toast toast;
	
	private MyApplication app29;
	//列表相关
	PullToRefreshListView listView;
	RechargeRecordAdapter adapter;
	
	private LinearLayout tabCountLayout;
	private LinearLayout recordTabLayout;
	private TextView recordTabText;
	TextView recordTabBg;
	private LinearLayout withdrawTabLayout;
	private TextView withdrawTabText;
	TextView withdrawTabBg;
	
	private String userToken;
	/**
	 * Parallel request parameter lists: the value at index i belongs to the name at index i.
	 * resetParams replaces both before each request.
	 */
	private ArrayList<String> paramNames=null;
	private ArrayList<String> paramValues = null;
	LoadingDialog progressDialog=null;
	private RechargeWithdrawHandler handler;
	RequestSigner signer=new RequestSigner();
	
	//充值提现记录分页 控制
	String recordType="0";
	/**
	 * Rows asked for per request, sent as pernum. Both tabs use the same size.
	 */
	private int pageSize=15;
	/**
	 * Current page of each tab, starting at 1. The two are kept apart so each tab keeps its own
	 * position, and requestData sends whichever one recordType selects.
	 */
	int rechargePage=1;
	int withdrawPage=1;
	
	/**
	 * The list given to the adapter in initViews. Rows added by addRecords are kept in
	 * rechargeList and withdrawList instead.
	 */
	List<Map<String, String>> dataList=new ArrayList<Map<String, String>>();
	List<Map<String, String>> rechargeList=new ArrayList<Map<String, String>>();
	List<Map<String, String>> withdrawList=new ArrayList<Map<String, String>>();
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("充值提现记录页");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("充值提现记录页");
		MobclickAgent.onPause(this);
	}
	
	/**
	 * Package-visible static way in to the private addRecords, so code outside this class can pass
	 * in a page of rows.
	 */
	static void access$2600(RechargeWithdrawAct act, List list) {
		act.addRecords(list);
	}
	
	/**
	 * Copies the ten record fields of each row into a new map. The map goes to rechargeList when
	 * recordType is "0" and to withdrawList otherwise. Nothing is cleared, so each page is added
	 * after the earlier ones. A null list adds nothing, and a key missing from a row is stored
	 * with a null value.
	 */
	private void addRecords(List<Map<String, String>> list) {
		System.out.println("paramList = "+list);
		if(list != null){
			for(int i=0;i<list.size();i++){
				Map<String, String> map = new HashMap<String, String>();
				map.put(Constants.RECORD_KEY_1, list.get(i).get(Constants.RECORD_KEY_1));
				map.put(Constants.RECORD_KEY_2, list.get(i).get(Constants.RECORD_KEY_2));
				map.put(Constants.RECORD_KEY_3, list.get(i).get(Constants.RECORD_KEY_3));
				map.put(Constants.RECORD_KEY_4, list.get(i).get(Constants.RECORD_KEY_4));
				map.put(Constants.RECORD_KEY_5, list.get(i).get(Constants.RECORD_KEY_5));
				map.put(Constants.RECORD_KEY_6, list.get(i).get(Constants.RECORD_KEY_6));
				map.put(Constants.RECORD_KEY_7, list.get(i).get(Constants.RECORD_KEY_7));
				map.put(Constants.RECORD_KEY_8, list.get(i).get(Constants.RECORD_KEY_8));
				map.put(Constants.RECORD_KEY_9, list.get(i).get(Constants.RECORD_KEY_9));
				map.put(Constants.RECORD_KEY_10, list.get(i).get(Constants.RECORD_KEY_10));
				 
				if(recordType.equals("0")){
					rechargeList.add(map);
				}else{
					withdrawList.add(map);
				}
			}
		}
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myhone_recharge_withdraw);
		
		dialogFactory=new DialogFactory();
		app29=(MyApplication)getApplication();
		// Read only here, so every request from this screen uses the token that was saved when the
		// activity was created.
		userToken=getSharedPreferences(Constants.PREFS_NAME, MODE_PRIVATE).getString(Constants.KEY_TOKEN, "");
		handler=new RechargeWithdrawHandler(this);
		initWebView();
		initViews();
	}
	
	/**
	 * Sets up the action bar. The icon-font back arrow and the left text each get a click
	 * listener, the title is set, and the right-hand area is hidden.
	 */
	private void initWebView() {
		TextView backIcon  = (TextView)this.findViewById(R.id.actionbar_side_left_iconfont);
		backIcon.setVisibility(View.VISIBLE);
		Typeface font = Typeface.createFromAsset(this.getAssets(), "iconfont.ttf");
		backIcon.setTypeface(font);
		backIcon.setTextSize(25);
		backIcon.setOnClickListener(new BackIconClickListener(this));
		
		TextView barleftText=(TextView)findViewById(R.id.actionbar_side_left);
		barleftText.setVisibility(View.VISIBLE);
		barleftText.setText(R.string.main_tab_text_result);
		barleftText.setOnClickListener(new ActionBarTextClickListener(this));
		
		TextView barCenter=(TextView)findViewById(R.id.actionbar_side_name);
		barCenter.setVisibility(View.VISIBLE);
		barCenter.setText("充值提现记录");
		LinearLayout rightLayout=(LinearLayout)findViewById(R.id.actionbar_side_right_linear);
		rightLayout.setVisibility(View.GONE);
		TextView barRight=(TextView)findViewById(R.id.actionbar_side_right_text);
		barRight.setVisibility(View.GONE);
		barRight.setText(R.string.main_tab_text_login);
	}
	
	/**
	 * Binds the two tabs and marks the recharge tab as selected, with a red bar under it and a
	 * white one under the withdraw tab. It then wires tab clicks and pull-to-refresh and sends the
	 * first request for recordType "0".
	 */
	private void initViews() {
		tabCountLayout=(LinearLayout)findViewById(R.id.tab_count);
		recordTabLayout=(LinearLayout)findViewById(R.id.tab1);
		withdrawTabLayout=(LinearLayout)findViewById(R.id.tab2);
		
		recordTabText=(TextView)findViewById(R.id.tab1_text);
		recordTabBg=(TextView)findViewById(R.id.tab1_bg);
		withdrawTabText=(TextView)findViewById(R.id.tab2_text);
		withdrawTabBg=(TextView)findViewById(R.id.tab2_bg);
		
		tabCountLayout.setVisibility(View.VISIBLE);
		recordTabLayout.setVisibility(View.VISIBLE);
		withdrawTabLayout.setVisibility(View.VISIBLE);
		recordTabText.setVisibility(View.VISIBLE);
		recordTabBg.setVisibility(View.VISIBLE);
		withdrawTabText.setVisibility(View.VISIBLE);
		
		withdrawTabBg.setVisibility(View.VISIBLE);
		
		recordTabText.setText("充值记录");
		withdrawTabText.setText("提现记录");
		recordTabBg.setBackgroundResource(R.color.red);
		withdrawTabBg.setBackgroundResource(R.color.white);
		
		recordTabLayout.setOnClickListener(new RechargeTabClickListener(this));
		withdrawTabLayout.setOnClickListener(new WithdrawTabClickListener(this));
		//列表为充值记录
		listView= (PullToRefreshListView) findViewById(R.id.rw_list);
		// BOTH turns on both the pull-down and the pull-up gesture. What each one does is up to
		// RechargeRefreshListener.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		adapter=new RechargeRecordAdapter(this, dataList,recordType);
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(new RechargeRefreshListener(this));
		
		requestData();
	}
	
	
	/**
	 * When offline it only shows a toast. Otherwise args repeats the same seven name=value pairs,
	 * in the same order, that go into the parameter lists, and the signature is added last as
	 * KEY_SIGN, so it is not part of what it signs. Example: on the withdraw tab at page 2, args
	 * holds "type=1"-style recordType text, "pernum=15" and "currentPage=2" along with the token,
	 * app id, method and sign type. It only reads recordType and the page counters; callers change
	 * them first.
	 */
	final void requestData() {
		if(JsonUtils.isNetworkAvailable(this)){
			resetParams();
			paramNames.add(Constants.KEY_TOKEN);
			paramValues.add(userToken);
			paramNames.add("type");
			paramValues.add(recordType);
			paramNames.add("pernum");
			paramValues.add(pageSize+"");
			if(recordType.equals("0")){
				paramNames.add("currentPage");
				paramValues.add(rechargePage+"");
			}else{
				paramNames.add("currentPage");
				paramValues.add(withdrawPage+"");
			}
			paramNames.add(Constants.KEY_APP_ID);
			paramValues.add(MyApplication.appId);
			paramNames.add(Constants.KEY_METHOD);
			paramValues.add("rechargeWithdraw");
			paramNames.add(Constants.KEY_SIGN_TYPE);
			paramValues.add(app29.signAlgorithm);
			String[] args=null;
			if(recordType.equals("0")){
				args =new String[]{Constants.KEY_TOKEN+"="+userToken,"type="+recordType,"pernum="+pageSize,"currentPage="+rechargePage,Constants.KEY_APP_ID+"="+MyApplication.appId,Constants.KEY_METHOD+"=rechargeWithdraw",Constants.KEY_SIGN_TYPE+"="+app29.signAlgorithm};
			}else{
				args =new String[]{Constants.KEY_TOKEN+"="+userToken,"type="+recordType,"pernum="+pageSize,"currentPage="+withdrawPage,Constants.KEY_APP_ID+"="+MyApplication.appId,Constants.KEY_METHOD+"=rechargeWithdraw",Constants.KEY_SIGN_TYPE+"="+app29.signAlgorithm};
			}
			String signature=signer.sign(args);
			paramNames.add(Constants.KEY_SIGN);
			paramValues.add(signature);
			
			// The dialog is kept in a package-visible field, where other classes in this package
			// can reach it to close it.
			progressDialog=dialogFactory.createLoadingDialog(this, "正在获取数据..");
			progressDialog.show();
			// The request runs on its own thread and takes the handler and recordType with it.
			new Thread(new RechargeRecordTask(this,app29, handler, paramNames,paramValues,recordType)).start();
		
		}else{
			Toast.makeText(RechargeWithdrawAct.this, "网络异常，请检查网络", Toast.LENGTH_SHORT).show();
		}
	}
	
	//重置参数
	private void resetParams() {
		// New lists are assigned instead of clearing the old ones, so the lists already handed to
		// a running task are not changed by the next request.
		paramNames=null;
		paramValues = null;
		paramNames=new ArrayList<String>();
		paramValues = new ArrayList<String>();
		System.gc();
	}
	
	/**
	 * Package-visible static way in to the private showToast.
	 */
	static void access$2800(RechargeWithdrawAct act, String s) {
		act.showToast(s);
	}
	
	/**
	 * Keeps a single Toast. The first call inflates the custom toast layout and sets its text;
	 * later calls only rewrite the text in that same view and show it again.
	 */
	private void showToast(String text) {
		if (toast == null) {                                                
		    toast = new Toast(this);                                          
		    toast.setDuration(Toast.LENGTH_SHORT);                            
		    LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);                                     
		    View layout = inflater.inflate(R.layout.toast, null);             
		    TextView title = (TextView)layout.findViewById(R.id.toast_txt);  
		    title.setText(text); 
		    toast.setView(layout);                                            
		                                                                      
		    toast.show();}                                                    
		      else{                                                             
		    View view = toast.getView();                                      
		    TextView title = (TextView)view.findViewById(R.id.toast_txt); 
		    title.setText(text);                                              
		    toast.show();}
	}
	
}

/*
 * Shows the account balance screen. On create it loads a signed web page describing the account
 * into the WebView, and it starts a background AccountBalanceTask for the "accountBalance" method
 * while a loading dialog is shown; the task reports back through the BalanceHandler. Coming back
 * to the screen through onRestart repeats both the request and the page load, so the figures
 * refresh. The bottom buttons lead to withdrawal, the balance list or a record screen, and
 * withdrawal first checks the user's real-name, pay-password and bank-card status.
 */
package com.qz.qian.homepage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.qz.qian.R;
import com.qz.qian.custom.MyApplication;
import com.qz.qian.custom.RequestSigner;
import com.qz.qian.custom.UserSession;
import com.qz.qian.dialog.DialogFactory;
import com.qz.qian.dialog.LoadingDialog;
import com.qz.qian.my.ForgetPasswordAct;
import com.qz.qian.my.MyAddYiBankAct;
import com.qz.qian.my.NewRealAct;
import com.qz.qian.tools.Constants;
import com.qz.qian.tools.JsonUtils;
import com.qz.qian.tools.task.AccountBalanceTask;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class AccountBalanceActivity extends Activity implements View.OnClickListener {
    /**
     * Built with this activity when the object is constructed; AccountBalanceTask gets it so the
     * worker thread can hand its result back to the screen.
     */
    private Handler handler = new BalanceHandler(this);
	private TextView titleView;
    private TextView backIcon;
    private WebView webView;
    private TextView rightView;
    private TextView liftView;
    private TextView gotoView;
    private Toast toast;
    /**
     * Package-private, unlike the views above, so other code in the same package can reach them.
     */
    TextView withdrawValueView;
    TextView availableValueView;
    LoadingDialog loadingDialog;
	/**
	 * Launches the screen with no extras; everything it shows is fetched after it starts.
	 */
	public static void start2(Context ctx) {
		Intent intent = new Intent(ctx, AccountBalanceActivity.class);
		ctx.startActivity(intent);
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_account_balance);
        initViews();
        loadData();
    }

	/**
	 * The URL is rebuilt rather than kept, so the page request carries the currently stored token
	 * and a newly computed signature.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
        loadData();
        if (webView != null) {//刷新页面数据
            String url = buildBalanceUrl();
            webView .loadUrl(url);
        }
	}

	/**
	 * Closes a loading dialog left open by loadData once the activity leaves the foreground, so it
	 * is not still showing when the user returns.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		if(loadingDialog != null){//关闭等待...对话框
			if(loadingDialog.isShowing()){
				loadingDialog.dismiss();
			}
		}

	}
    
    private void initViews() {
    	titleView   = (TextView) findViewById(R.id.actionbar_side_name);
        backIcon    = (TextView) findViewById(R.id.actionbar_side_left_iconfont);
        availableValueView = (TextView) findViewById(R.id.account_balance_keyong_value);
        withdrawValueView = (TextView) findViewById(R.id.account_balance_tixian_value);
        gotoView = (TextView) findViewById(R.id.account_balance_goto);
        liftView   = (TextView) findViewById(R.id.account_balance_bottom_lift);
        rightView  = (TextView) findViewById(R.id.account_balance_bottom_right);
        webView = (WebView) findViewById(R.id.account_balance_webview);
        
        titleView.setVisibility(View.VISIBLE);
        backIcon.setVisibility(View.VISIBLE);
        // The back control is a TextView drawn with the iconfont asset at size 25; the plain
        // action-bar side view is hidden just below.
        Typeface font = Typeface.createFromAsset(getAssets(), "iconfont.ttf");
        backIcon.setTypeface(font);
        backIcon.setTextSize(25);
        findViewById(R.id.actionbar_side_left).setVisibility(View.GONE);

        findViewById(R.id.actionbar_side_left_iconfont).setOnClickListener(this);
        gotoView.setOnClickListener(this);
        liftView.setOnClickListener(this);
        rightView.setOnClickListener(this);
        String url = buildBalanceUrl();
        webView .loadUrl(url);
		titleView.setText("账户余额");
        backIcon.setOnClickListener(this);
        
        webView.getSettings().setJavaScriptEnabled(true);  
        webView.getSettings().setSupportZoom(true);  
        WebSettings webSettings = webView.getSettings();  
        webSettings.setJavaScriptEnabled(true);  
        webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.requestFocus();

    }
    
    /**
     * The four pairs appear twice: names/values are what the task receives, while paramsArr holds
     * the same pairs as "name=value" strings for signing, so the two must change together. The
     * sign is appended only after signing, so it is never part of its own input.
     */
    private void loadData() {
    	if (JsonUtils.isNetworkAvailable(this)) {
			MyApplication application = MyApplication.getInstance();
			SharedPreferences sp = getSharedPreferences(Constants.PREFS_NAME,Activity.MODE_PRIVATE);
			// With no stored token the empty default is still sent and signed.
			String userToken = sp.getString(Constants.KEY_TOKEN, "");
			RequestSigner signer = new RequestSigner();
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add(Constants.KEY_TOKEN);
			values.add(userToken);
			names.add(Constants.KEY_APP_ID);
			values.add(MyApplication.appId);
			names.add(Constants.KEY_METHOD);
			values.add("accountBalance");
			names.add(Constants.KEY_DEVICE_ID);
			values.add(application.deviceId);
			String[] paramsArr = {
					Constants.KEY_TOKEN + "=" + userToken,
					Constants.KEY_APP_ID + "=" + MyApplication.appId,
					Constants.KEY_METHOD + "=" + "accountBalance",
					Constants.KEY_DEVICE_ID+"="+application.deviceId
			};
			String sign = signer.sign(paramsArr);
			names.add(Constants.KEY_SIGN);
			values.add(sign);


			// The dialog is created once and reused on every later onRestart call.
			if (loadingDialog == null) {
				loadingDialog = new DialogFactory().createLoadingDialog(this,"正在获取数据..");
			}
			// 显示等待窗口
			loadingDialog.show();
			// Each call starts a new worker thread; nothing here stops an earlier one that is
			// still running.
			Thread t = new Thread(new AccountBalanceTask(this,application, handler, names,
					values));
			t.start();

		} else {
			// When offline only a toast is shown; no dialog opens and no thread starts.
			Toast.makeText(this, "网络异常，请检查网络", Toast.LENGTH_SHORT).show();
		}
        
    }

    /**
     * Builds a GET URL for the "accountDesc" method, which also signs systemType and version. The
     * pairs are joined as base?p1&p2&…&, and the sign goes last: with pairs a=1 and b=2 and
     * signature S the result is base?a=1&b=2&sign=S, where "sign" stands for the KEY_SIGN value.
     */
    private String buildBalanceUrl() {
        StringBuffer sb = new StringBuffer();
        MyApplication application = MyApplication.getInstance();
        SharedPreferences sp  = getSharedPreferences(Constants.PREFS_NAME, MODE_PRIVATE);
        String userToken     = sp.getString(Constants.KEY_TOKEN, "");
        RequestSigner signer = new RequestSigner();
        List<String> names   = new ArrayList<String>();
        List<String> values  = new ArrayList<String>();
        names.add(Constants.KEY_TOKEN);
        values.add(userToken);
        names.add(Constants.KEY_APP_ID);
        values.add(MyApplication.appId);
        names.add(Constants.KEY_METHOD);
        values.add("accountDesc");
        names.add(Constants.KEY_DEVICE_ID);
        values.add(application.deviceId);
        names.add("systemType");
        values.add(Constants.SYSTEM_TYPE);
        names.add("version");
        values.add(Constants.getVersionName(this));
        String[] paramsArr = new String[names.size()];
        for (int i = 0; i < names.size(); i++) {
            paramsArr[i]  = names.get(i) + "=" + values.get(i);
        }
        String sign = signer.sign(paramsArr);
        names.add(Constants.KEY_SIGN);

        sb.append(Constants.WEB_BASE_URL + "?");
        for (int i = 0; i < paramsArr.length; i++) {
            sb.append(paramsArr[i]);
            sb.append("&");
        }
        sb.append(Constants.KEY_SIGN + "=" + sign);
        return sb.toString();
    }

    /**
     * Formats to two decimals. Null or empty gives "0.00", "12.5" gives "12.50", and "3.456" gives
     * "3.46". Text that is not a number throws NumberFormatException.
     */
    private String formatMoney(String money){
        DecimalFormat format = new DecimalFormat("0.00");
        double money2 = 0.00D;
        if(!TextUtils.isEmpty(money)){
            money2 = Double.parseDouble(money);
        }
        String str = format.format(money2);
        return str;
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.account_balance_bottom_lift:
                // The steps are checked in order and the first one whose status is "0" wins. For
                // example, with real name done but no pay password, the user goes to
                // ForgetPasswordAct even when no bank card is bound. A null status does not equal
                // "0", so it counts as done, and withdrawal opens only when none of the three is
                // "0".
                if (TextUtils.equals(UserSession.getRealNameStatus(), "0")) {
                	NewRealAct.buildDeviceInfo(this);
        			showToast("请先实名认证");
                } else if(TextUtils.equals(UserSession.getPayPasswordStatus(), "0")) {
        			Intent intent = new Intent(this, ForgetPasswordAct.class);
        			startActivity(intent);
        			showToast("请先设置交易密码");
                } else if (TextUtils.equals(UserSession.getBankCardStatus(), "0")) {
                	MyAddYiBankAct.start(this);
                	showToast("请先绑定一张银行卡");
            	} else {
            		 MyBalanceWithdrawCash.start(this);
            	}
                
                break;
            case R.id.account_balance_bottom_right:
                MyAccountBalanceListActivity.start(this);
                break;
            case R.id.actionbar_side_left_iconfont:
                finish();
                break;
            case R.id.account_balance_goto:
                CrashRecordActivity.start(this);
                break;
        }
    }
    
    /**
     * One Toast is kept for the activity. The first call inflates the custom layout and sets its
     * text; later calls only replace the text in that view and show the same instance again.
     */
    private void showToast(String str) {
		if (toast == null) {
			toast = new Toast(this);
			toast.setDuration(Toast.LENGTH_SHORT);
			LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			View view = inflater.inflate(R.layout.toast, null);
			((TextView) view.findViewById(R.id.toast_txt)).setText(str);
			toast.setView(view);
			toast.show();
		} else {
			((TextView) toast.getView().findViewById(R.id.toast_txt))
					.setText(str);
			toast.show();
		}
	}
}

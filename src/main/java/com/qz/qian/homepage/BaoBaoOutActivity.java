/*
 * Moves money out of the "钱宝宝" balance into the account. The caller passes the current balance as
 * a string extra. On create a signed "goBmOut" request runs on a worker thread, and the user then
 * enters an amount and pay password, which are checked against dailyLimit and baoBalance before a
 * signed "bmOut" request is sent. A "bmOutResult" query can follow for an order number. All three
 * requests report to the same resultHandler and share one loading dialog, and showSuccess or
 * showFailure swaps the form for the matching result panel.
 */
package com.qz.qian.homepage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qz.qian.R;
import com.qz.qian.custom.MyApplication;
import com.qz.qian.custom.RequestSigner;
import com.qz.qian.dialog.DialogFactory;
import com.qz.qian.dialog.LoadingDialog;
import com.qz.qian.my.ForgetPasswordAct;
import com.qz.qian.tools.Constants;
import com.qz.qian.tools.JsonUtils;
import com.qz.qian.tools.task.BaoBaoOrderQueryTask;
import com.qz.qian.tools.task.BaoBaoOutSubmitTask;
import com.qz.qian.tools.task.BaoBaoOutTask;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Map;
import java.util.TimerTask;

public class BaoBaoOutActivity extends Activity implements View.OnClickListener {
	/**
	 * Key for the balance extra, which start3 stores as a string; onCreate parses it with
	 * Double.parseDouble, so text that is not a number throws there.
	 */
	public static String EXTRA_BALANCE = "baobaoBalance";

	public static void start3(Context ctx, String balance) {
		Intent intent = new Intent(ctx, BaoBaoOutActivity.class);
		intent.putExtra(EXTRA_BALANCE, balance);
		ctx.startActivity(intent);
	}
	private String userToken;
    private TextView failBalanceView;
    private TextView successBalanceView;
    private TextView failBaoBaoView;
    private TextView successBaoBaoView;
    private RelativeLayout successLayout;
    private RelativeLayout failLayout;
    private RelativeLayout mainLayout;
    LoadingDialog loadingDialog = null;
    private TextView introView;
    private TextView forgetPasswordView;
    private double baoBalance;
    Button sureButton;
    EditText moneyEdit;
    EditText passwordEdit;
    double dailyLimit;
    double reserveAmount;
    private Toast toast;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_baobao_out);
        String temp = getIntent().getStringExtra(EXTRA_BALANCE);
        // A missing or empty extra leaves the balance at 0, so any positive amount fails the
        // balance check until a result updates it.
        if (!TextUtils.isEmpty(temp)) {
        	baoBalance = Double.parseDouble(temp);
		} else {
			baoBalance = 0.00D;
		}
        initViews();
        // The token must be read before loadData runs, because every request built here signs it.
        SharedPreferences sp = getSharedPreferences(Constants.PREFS_NAME, Context.MODE_PRIVATE);
        userToken = sp.getString(Constants.KEY_TOKEN, "");
        TextView leftView = (TextView) findViewById(R.id.actionbar_side_name);
        leftView.setText("钱宝宝转出");
        loadData();
    }

	private void initViews() {
		mainLayout = (RelativeLayout) findViewById(R.id.baobao_out_lay);
		failLayout = (RelativeLayout) findViewById(R.id.baobao_out_fail_lay);
		successLayout = (RelativeLayout) findViewById(R.id.baobao_out_success_lay);
		failBaoBaoView = (TextView) findViewById(R.id.baobao_out_fail_baobao_money);
		successBaoBaoView = (TextView) findViewById(R.id.baobao_out_success_baobao_money);
		successBalanceView = (TextView) findViewById(R.id.baobao_out_success_balance_money);
		failBalanceView = (TextView) findViewById(R.id.baobao_out_fail_balance_money);
		introView = (TextView) findViewById(R.id.baobao_out_top_intro);
		moneyEdit = (EditText) findViewById(R.id.baobao_out_input_money_edit);
		passwordEdit = (EditText) findViewById(R.id.baobao_out_input_password_edit);
		sureButton = (Button) findViewById(R.id.baobao_out_bottom_sure_btn);
		forgetPasswordView = (TextView) findViewById(R.id.baobao_out_input_password_right);
		findViewById(R.id.actionbar_side_left).setVisibility(View.GONE);
		TextView rightview = (TextView) findViewById(R.id.actionbar_side_left_iconfont);
		rightview.setVisibility(View.VISIBLE);
		Typeface font = Typeface.createFromAsset(getAssets(), "iconfont.ttf");
		rightview.setTypeface(font);
		rightview.setTextSize(25);
		rightview.setOnClickListener(this);
		findViewById(R.id.actionbar_side_left).setVisibility(View.GONE);
		findViewById(R.id.baobao_out_success_konw_btn).setOnClickListener(this);
		findViewById(R.id.balance_withdraw_fail_konw_btn).setOnClickListener(this);
		sureButton.setOnClickListener(this);
		forgetPasswordView.setOnClickListener(this);
		// Both fields share one watcher, which is built with this activity.
		moneyEdit.addTextChangedListener(inputWatcher);
		passwordEdit.addTextChangedListener(inputWatcher);
	}
	
    int retryCount = 3;
	/**
	 * Field initializers run when the object is constructed, before onCreate, so the watcher
	 * exists by the time initViews registers it.
	 */
	private TextWatcher inputWatcher = new InputWatcher(this);

    /**
     * As in the other screens, names/values are what is sent, and paramsArr repeats the same four
     * pairs for signing. A new dialog replaces the field on each call, and showLoading later
     * reuses it.
     */
    private void loadData() {
		if (JsonUtils.isNetworkAvailable(this)) {// 网络
			MyApplication application = MyApplication.getInstance();
			RequestSigner signer = new RequestSigner();
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add(Constants.KEY_TOKEN);
			values.add(userToken);
			names.add(Constants.KEY_APP_ID);
			values.add(MyApplication.appId);
			names.add(Constants.KEY_METHOD);
			values.add("goBmOut");
			names.add(Constants.KEY_DEVICE_ID);
			values.add(application.deviceId);
			String[] paramsArr = {
					Constants.KEY_TOKEN + "=" + userToken,
					Constants.KEY_APP_ID + "="+ MyApplication.appId,
					Constants.KEY_METHOD + "=goBmOut",
					Constants.KEY_DEVICE_ID + "="+ application.deviceId
			};
			String sign = signer.sign(paramsArr);
			names.add(Constants.KEY_SIGN);
			values.add(sign);
			loadingDialog = new DialogFactory().createLoadingDialog(this, "正在验证信息..");
			// 显示等待窗口
			loadingDialog.show();
			Thread	t = new Thread(new BaoBaoOutTask(this, application, resultHandler, names, values));
			t.start();

		} else {
			Toast.makeText(this, "网络异常，请检查网络", Toast.LENGTH_SHORT).show();
		}
	}
     /**
      * Initialized at construction even though it is declared below loadData, so it is ready when
      * onCreate starts the first task. All three tasks share it.
      */
     private Handler resultHandler = new ResultHandler(this);

    /**
     * Hides the form and the failure panel. A key missing from the map shows as the text "null".
     * baoBalance changes only when the returned value is non-empty, so later checks use the new
     * remaining amount.
     */
    private void showSuccess(Map<String, String> map) {
    	failLayout.setVisibility(View.GONE);
    	mainLayout.setVisibility(View.GONE);
    	successLayout.setVisibility(View.VISIBLE);
    	successBaoBaoView.setText("钱宝宝剩余：" + map.get(Constants.KEY_BAOBAO_BALANCE) +"元");
    	successBalanceView.setText("账户最新余额：" +map.get(Constants.KEY_ACCOUNT_BALANCE)+"元");
		String baoBao= map.get(Constants.KEY_BAOBAO_BALANCE);
    	if (!TextUtils.isEmpty(baoBao)) {
		baoBalance = Double.parseDouble(baoBao);
        }
    }

    /**
     * Mirrors showSuccess but reveals the failure panel; baoBalance is updated from the map in the
     * same way.
     */
    private void showFailure(Map<String, String> map) {
    	failLayout.setVisibility(View.VISIBLE);
    	mainLayout.setVisibility(View.GONE);
    	successLayout.setVisibility(View.GONE);
    	failBaoBaoView.setText("钱宝宝剩余：" + map.get(Constants.KEY_BAOBAO_BALANCE));
    	failBalanceView.setText("账户最新余额：" +map.get(Constants.KEY_ACCOUNT_BALANCE)+"元");
		String baoBao= map.get(Constants.KEY_BAOBAO_BALANCE);
    	if (!TextUtils.isEmpty(baoBao)) {
    	baoBalance = Double.parseDouble(baoBao);
        }
    }

    /**
     * Here paramsArr is built from names/values in a loop, so the signed strings always match the
     * sent pairs. Seven pairs (token, appId, method, deviceId, outMoney, payPassword, systemType)
     * are signed, and eight go out once the sign is added.
     */
    private void submitWithdraw(String plusMoney, String password) {
		if (JsonUtils.isNetworkAvailable(this)) {// 网络
			MyApplication application = MyApplication.getInstance();
			RequestSigner signer = new RequestSigner();
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add(Constants.KEY_TOKEN);
			values.add(userToken);
			names.add(Constants.KEY_APP_ID);
			values.add(MyApplication.appId);
			names.add(Constants.KEY_METHOD);
			values.add("bmOut");
			names.add(Constants.KEY_DEVICE_ID);
			values.add(application.deviceId);
			names.add("outMoney");
			values.add(plusMoney);
			names.add("payPassword");
			values.add(password);
			names.add("systemType");
			values.add(Constants.SYSTEM_TYPE);
			
			String[] paramsArr = new String[names.size()];
			for (int i = 0; i < names.size(); i++) {
				paramsArr[i] = names.get(i) + "=" + values.get(i);
			}
			String sign = signer.sign(paramsArr);
			names.add(Constants.KEY_SIGN);
			values.add(sign);
			// Reuses the dialog from loadData when there is one, instead of stacking a second.
			showLoading();
			Thread	t = new Thread(new BaoBaoOutSubmitTask(this, application, resultHandler, names, values));
			t.start();
		} else {
			Toast.makeText(this, "网络异常，请检查网络", Toast.LENGTH_SHORT).show();
		}
	}

    TimerTask countdownTask = new CountdownTask(this);
	Handler countdownHandler = new CountdownHandler(this);

	/**
	 * Creates the dialog only when none exists and shows it only when it is hidden, so repeated
	 * calls leave one dialog on screen.
	 */
	private void showLoading() {
		if (loadingDialog == null) {
			loadingDialog = new DialogFactory().createLoadingDialog(BaoBaoOutActivity.this,
					"正在验证信息..");
		}
		if (!loadingDialog.isShowing()) {
			loadingDialog.show();
		}
	}
	
	/**
	 * Package-private and final so same-package handler code can close the dialog; it uses cancel,
	 * which also fires any cancel listener set on the dialog.
	 */
	final void dismissLoading() {
		if (loadingDialog != null) {
			if (loadingDialog.isShowing()) {
				loadingDialog.cancel();
			}
		}
	}
    
    /**
     * Sends the "bmOutResult" method for one order number. The signed array lists orderNo second,
     * while names carries it last; both hold the same five pairs.
     */
    private void queryOrder(String orderNo) {
		if (JsonUtils.isNetworkAvailable(this)) {// 网络
			MyApplication application = MyApplication.getInstance();
			RequestSigner signer = new RequestSigner();
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add(Constants.KEY_TOKEN);
			values.add(userToken);
			names.add(Constants.KEY_APP_ID);
			values.add(MyApplication.appId);
			names.add(Constants.KEY_METHOD);
			values.add("bmOutResult");
			names.add(Constants.KEY_DEVICE_ID);
			values.add(application.deviceId);
			names.add("orderNo");
			values.add(orderNo);
			String[] paramsArr = {
					Constants.KEY_TOKEN + "=" + userToken,
					"orderNo=" + orderNo,
					Constants.KEY_APP_ID + "="+ MyApplication.appId,
					Constants.KEY_METHOD + "=bmOutResult",
					Constants.KEY_DEVICE_ID + "="+ application.deviceId
			};
			String sign = signer.sign(paramsArr);
			names.add(Constants.KEY_SIGN);
			values.add(sign);
			
			showLoading();
			
			Thread t = new Thread(new BaoBaoOrderQueryTask(this, application, resultHandler, names, values));
			t.start();
		} else {
			Toast.makeText(this, "网络异常，请检查网络", Toast.LENGTH_SHORT).show();
		}
    	
    }

	String pendingOrderNo;

	/**
	 * An empty balance counts as "0", and the shown figure is capped at baoBalance. For example,
	 * balance "500" with baoBalance 320.5 shows "320.50" in the formatted string, which is
	 * rendered as HTML. Text that is not a number throws NumberFormatException.
	 */
	final void updateIntro(String reserved, String balance) {
		if (TextUtils.isEmpty(balance)) {
			balance = "0";
		}
        double plus = Double.parseDouble(balance);
        if (plus> baoBalance) {
        	plus = baoBalance;
		}
        DecimalFormat format = new DecimalFormat("0.00");
        String str = getString(R.string.baobao_out_top_intro_format, format.format(plus));
		introView.setText(Html.fromHtml(str));
	}

	@Override
	public void onClick(View v) {
        // The success, failure and back buttons all simply close the screen.
        switch (v.getId()) {
		case R.id.baobao_out_success_konw_btn:
			finish();
			break;
		case R.id.baobao_out_bottom_sure_btn:
			validateAndSubmit();
			break;
		case R.id.baobao_out_input_password_right:
			Intent intent = new Intent(this, ForgetPasswordAct.class);
			startActivity(intent);
			break;
		case R.id.actionbar_side_left_iconfont:
			finish();
			break;
		case R.id.balance_withdraw_fail_konw_btn:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Returns with no message if either field is empty. A number that fails to parse counts as 0
	 * and gets the "must be above 0" toast. The limit is checked before the balance: with
	 * dailyLimit 1000 and baoBalance 300, "500" passes the limit and fails on the balance.
	 * dailyLimit starts at 0.0, so any positive amount is rejected until something assigns it. The
	 * trimmed text is sent as typed.
	 */
	private void validateAndSubmit() {
		String moneyStr = moneyEdit.getText().toString().trim();
		String passwordStr = passwordEdit.getText().toString().trim();
		
		if (TextUtils.isEmpty(moneyStr) || TextUtils.isEmpty(passwordStr)) {
			return;
		}
		if (TextUtils.isEmpty(moneyStr)) {
			showToast("金额不能为空");
		} else if (TextUtils.isEmpty(passwordStr)) {
			showToast("密码不能为空");
		}  else {
			double money;
			try {
				money = Double.parseDouble(moneyStr);
			} catch (NumberFormatException e) {
				money = 0;
			}
			if (money <= 0) {
				showToast("转出金额需大于0元");
			} else if (TextUtils.isEmpty(moneyStr)) {
				showToast("金额不能为空");
			} else if (money > dailyLimit) {
				showToast("转出金额超出了今日可取现限额");
			} else if (money > baoBalance) {
				showToast("转出金额不能大于当前钱宝宝金额");
			} else if (TextUtils.isEmpty(passwordStr)) {
				showToast("密码不能为空");
			}  else {
				submitWithdraw(moneyStr, passwordStr);
			}
		}
	}
	/**
	 * Same single reused Toast as in AccountBalanceActivity: the first call inflates the layout,
	 * and later calls only swap the text.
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
			((TextView) toast.getView().findViewById(R.id.toast_txt)).setText(str);
			toast.show();
		}
	}
}

/*
 * Collects a feedback message and submits it to the server. The action bar gets an icon-font back
 * arrow and a submit text button, and a FeedbackTextWatcher is attached to the input field. On
 * submit, checkInput reads the two counter labels. Only when the count is in range and the network
 * is up does submitFeedback build a signed feedback request and run a FeedbackRequestTask on a new
 * thread with the handler field. Page and session tracking run in onResume and onPause.
 */
package com.qz.qian.more;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qz.qian.R;
import com.qz.qian.custom.KeyPatternActivity;
import com.qz.qian.custom.MyApplication;
import com.qz.qian.custom.SignUtil;
import com.qz.qian.dialog.LoadingDialogUtil;
import com.qz.qian.tools.Constants;
import com.qz.qian.tools.JsonUtils;
import com.qz.qian.tools.ToastHelper;
import com.qz.qian.tools.task.FeedbackRequestTask;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * 反馈与建议 消息内容应控制在不超过150字，内容不能为空
 * 
 */
public class FeedbackActivity extends KeyPatternActivity implements
		View.OnClickListener {
	/**
	 * Static helper that starts this screen from any Context, with no extras.
	 */
	public static void buildDeviceInfo(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, FeedbackActivity.class);
		context.startActivity(intent);
	}

	/**
	 * 底部输入框的编辑框
	 */
	private EditText feedbackEdit;
	/**
	 * 底部输入框->当前输入字符数
	 */
	TextView currentCountText;
	/**
	 * 底部输入框->最多可以输入字符数
	 */
	private TextView maxCountText;

	/**
	 * 声明：工具类之数据缓存对话框
	 */
	com.qz.qian.dialog.LoadingDialog progressDialog;

	/**
	 * Created with the activity and passed to FeedbackRequestTask to receive the result of the
	 * background request.
	 */
	private FeedbackHandler handler=new FeedbackHandler(this);

	// ---Activity生命周期相关方法-----------------------------------------------
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_more_feedback);
		initWebView();
		initViews();
	}
	/**
	 * 初始化标题
	 */
	private void initWebView() {
		TextView tv_back = (TextView) findViewById(R.id.actionbar_side_left_iconfont);
		tv_back.setVisibility(View.VISIBLE);
		Typeface typeFace =Typeface.createFromAsset(getAssets(),"iconfont.ttf");
        tv_back.setTypeface(typeFace);
        tv_back.setTextSize(25);
		tv_back.setOnClickListener(this);
		TextView right = (TextView) findViewById(R.id.actionbar_side_left);
		// The text back button is GONE but keeps its listener. The arrow and the submit text both
		// route to onClick.
		right.setVisibility(View.GONE);
		right.setText(getString(R.string.main_tab_text_result));
		right.setOnClickListener(this);
		TextView titleTextView = (TextView) findViewById(R.id.actionbar_side_name);
		titleTextView.setVisibility(View.VISIBLE);
		titleTextView.setText(getString(R.string.feedback));
		((LinearLayout) findViewById(R.id.actionbar_side_right_linear))
				.setVisibility(View.GONE);
		TextView rightButton = (TextView) findViewById(R.id.actionbar_side_right_text);
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setText(getString(R.string.submit));
		rightButton.setOnClickListener(this);
	}

	/**
	 * 类初始化，查找并初始化成员变量
	 */
	private void initViews() {
		feedbackEdit = (EditText) findViewById(R.id.et_feedback);
		currentCountText = (TextView) findViewById(R.id.tv_current);
		maxCountText = (TextView) findViewById(R.id.tv_max);
		// Both counter labels start from string resources. checkInput later parses them as
		// integers, so they must hold plain numbers.
		currentCountText.setText(getString(R.string.feedback_input_min));
		maxCountText.setText(getString(R.string.feedback_input_max));
		// 设置监听器
		feedbackEdit.addTextChangedListener(new FeedbackTextWatcher(this));
	}

	// ---Activity生命周期相关方法--------------------------------------------------
	@Override
	public void onResume() {
		super.onResume();
		// 友盟页面统计
		MobclickAgent.onPageStart("意见反馈");
		// 友盟会话统计
		MobclickAgent.onResume(FeedbackActivity.this);
	}

	@Override
	public void onPause() {
		super.onPause();
		// 友盟页面统计
		MobclickAgent.onPageEnd("意见反馈");
		// 友盟会话统计
		MobclickAgent.onPause(FeedbackActivity.this);
	}

	// ---监听器和回调方法---------------------------------------------------------

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.actionbar_side_left:// 返回键点击关闭销毁此界面
			finish();
			break;
		case R.id.actionbar_side_left_iconfont:// 返回键点击关闭销毁此界面
			finish();
			break;
		case R.id.actionbar_side_right_text:// 提交反馈意见
			submitFeedback();
			break;
		}
	}

	// ---内部方法---------------------------------------------------------------

	/**
	 * 执行向服务器发起提交反馈意见请求的数据
	 */
	private void submitFeedback() {
		// Nothing is sent when the count check fails or the network is down; each case shows its
		// own toast.
		if (checkInput()) {// 检查输入的字符数是否在范围之内
			if (JsonUtils.isNetworkAvailable(this)) {
				try {
					ArrayList<String> attribute = new ArrayList<String>();
					ArrayList<String> value = new ArrayList<String>();
					
					// The trimmed message is URL-encoded as UTF-8 once, and that encoded form is
					// both sent and signed, so the two always match. For example, a space becomes
					// +.
					String opinion = URLEncoder.encode(feedbackEdit.getText()
							.toString().trim(), "utf-8");
					attribute.add("opinion");
					value.add(opinion);
					attribute.add("systemType");
					value.add(Constants.SYSTEM_TYPE);
					attribute.add("version");
					value.add(Constants.getVersionName(this));
					
					MyApplication myApplication = (MyApplication) getApplication();
					attribute.add(Constants.PARAM_APP_ID);
					value.add(MyApplication.appId);
					attribute.add(Constants.PARAM_METHOD);
					value.add("feedback");
					attribute.add(Constants.PARAM_SIGN_ALGORITHM);
					value.add(myApplication.signAlgorithm);
					// urlAll mirrors the attribute and value pairs in the same order for SignUtil.
					// Changing a parameter in one list and not the other leaves the sign computed
					// over values different from those sent.
					String[] urlAll = { "opinion=" + opinion, "systemType=" + Constants.SYSTEM_TYPE,
							"version=" + Constants.getVersionName(this),
							Constants.PARAM_APP_ID + "=" + MyApplication.appId,
							Constants.PARAM_METHOD + "=" + "feedback",
							Constants.PARAM_SIGN_ALGORITHM + "=" + myApplication.signAlgorithm };
					SignUtil jgsUtil = new SignUtil();
					String sign = jgsUtil.sign(urlAll);
					attribute.add(Constants.PARAM_SIGN);
					value.add(sign);
					
					// A new loading dialog is created for every submit, replacing the one
					// referenced by progressDialog.
					LoadingDialogUtil loadingDialogUtil = new LoadingDialogUtil();
					progressDialog = loadingDialogUtil
							.createLoadingDialog(this, "正在获取数据..");
					progressDialog.show();
					// 启动异步线程进行网络访问操作
					new Thread(new FeedbackRequestTask(this, myApplication,
							handler, attribute,
							value)).start();
				} catch (UnsupportedEncodingException e) {

					// UTF-8 is a standard charset, so this branch only logs; no dialog has been
					// shown yet when it runs.
					e.printStackTrace();
				}
			} else {
				ToastHelper.getInstance(this).show("网络异常，请检查网络");
			}
		}
	}

	/**
	 * 检查输入的字符数是否在指定的范围之内，符合时返回true，继续网络请求
	 */
	private boolean checkInput() {
		// The counts come from the labels, not from the text itself. Below 1 rejects an empty
		// message and above the max label rejects a long one, so a count of 0 fails and a count
		// equal to the max passes. A label that is not an integer makes parseInt throw
		// NumberFormatException.
		boolean flag = true;
		int currentCount = Integer.parseInt(currentCountText.getText()
				.toString());
		int maxCount = Integer.parseInt(maxCountText.getText().toString());
		ToastHelper toastHelper = ToastHelper.getInstance(this);
		if (currentCount < 1) {// 小于指定的字符数时候，默认是不符合提交网络请求的，播放Toast显示不能提交的原因
			toastHelper.show("请输入您的宝贵意见");
			flag = false;
		} else if (currentCount > maxCount) {// 大于最大的字符数时候，默认是不符合提交网络请求的，播放Toast显示不能提交的原因
			toastHelper.show("不能超过150个字");
			flag = false;
		}
		return flag;
	}
}

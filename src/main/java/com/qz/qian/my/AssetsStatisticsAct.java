/*
 * Shows the user's asset statistics screen and starts loading them as soon as it is created.
 * onCreate reads the stored user id, sets up the action bar, binds the ten statistic text views
 * and then calls loadAssetsData. That method fills parallel name/value lists, appends a signature
 * over the same four key=value pairs, shows a loading dialog and runs an AssetsStatisticsTask on a
 * new thread. The task is given this activity, app15, callbackHandler and both lists. Without a
 * network connection only a toast is shown and no request is made.
 */
package com.qz.qian.my;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qz.qian.R;
import com.qz.qian.custom.KeyPatternActivity;
import com.qz.qian.custom.MyApplication;
import com.qz.qian.custom.RequestSigner;
import com.qz.qian.dialog.DialogFactory;
import com.qz.qian.dialog.LoadingDialog;
import com.qz.qian.tools.Constants;
import com.qz.qian.tools.JsonUtils;
import com.qz.qian.tools.request.AssetsStatisticsTask;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AssetsStatisticsAct extends KeyPatternActivity {
    private Toast toast;
    /**
     * Parallel lists: the name at index i pairs with the value at index i, so every add to one
     * must be matched by an add to the other in the same order.
     */
    private ArrayList<String> paramNames = null;
    private ArrayList<String> paramValues = null;
    /**
     * Holds the dialog most recently shown by loadAssetsData; it is null until a request starts.
     */
    LoadingDialog loadingDialog = null;
    RequestSigner signer = new RequestSigner();
    /**
     * All of these are null until bindTextViews runs after setContentView.
     */
    TextView assetsText1,assetsText2,assetsText3,assetsText4,assetsText5,assetsText6,assetsText7,assetsText12,assetsText345,assetsText67;
    MyApplication app15;
    private AssetsStatisticsHandler callbackHandler;
    private DialogFactory loadingFactory;
    List<Map<String,String>> dataList = new ArrayList<Map<String, String>>();
    @Override
    public void onResume() {
        super.onResume();
        // Page tracking calls are paired with the matching end and pause calls in onPause.
        MobclickAgent.onPageStart("");
        MobclickAgent.onResume(this);
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("");
        MobclickAgent.onPause(this);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_assets);

        loadingFactory = new DialogFactory();
        // The application object supplies signAlgorithm for the request and is also passed to the
        // task.
        app15 = (MyApplication)getApplication();
        callbackHandler = new AssetsStatisticsHandler(AssetsStatisticsAct.this);
        SharedPreferences sp = getSharedPreferences(Constants.PREFS_NAME,MODE_PRIVATE);
        // Falls back to an empty string when no user id was stored.
        savedUserId = sp.getString(Constants.KEY_USER_ID,"");

        initWebView();

        // Must run after setContentView, because it looks up the views and then immediately starts
        // the request.
        bindTextViews();
    }

    private void initWebView(){
        TextView sLeft = (TextView)findViewById(R.id.actionbar_side_left_iconfont);
        sLeft.setVisibility(View.VISIBLE);
        // The icon font is loaded from the assets on every call.
        Typeface iconfont = Typeface.createFromAsset(getAssets(), "iconfont.ttf");
        sLeft.setTypeface(iconfont);
        sLeft.setTextSize(25f);
        // The icon and the text label on the left both close the screen.
        sLeft.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                finish();
            }
        });


        TextView sLeft2 = (TextView)findViewById(R.id.actionbar_side_left);
        sLeft2.setVisibility(View.VISIBLE);
        sLeft2.setText("");
        sLeft2.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                finish();
            }
        });


        TextView sName = (TextView)findViewById(R.id.actionbar_side_name);
        sName.setVisibility(View.VISIBLE);
        sName.setText("");
        LinearLayout sRightLinear = (LinearLayout)findViewById(R.id.actionbar_side_right_linear);
        // The right side of the action bar is hidden on this screen.
        sRightLinear.setVisibility(View.GONE);
        TextView sRight = (TextView)findViewById(R.id.actionbar_side_right_text);
        sRight.setVisibility(View.GONE);

    }

    private void bindTextViews(){
        assetsText1 = (TextView)findViewById(R.id.assets_text1);
        assetsText2 = (TextView)findViewById(R.id.assets_text2);
        assetsText12 = (TextView)findViewById(R.id.assets_text12);
        assetsText3 = (TextView)findViewById(R.id.assets_text3);
        assetsText4 = (TextView)findViewById(R.id.assets_text4);
        assetsText5 = (TextView)findViewById(R.id.assets_text5);
        assetsText345 = (TextView)findViewById(R.id.assets_text345);
        assetsText6 = (TextView)findViewById(R.id.assets_text6);
        assetsText7 = (TextView)findViewById(R.id.assets_text7);
        assetsText67 = (TextView)findViewById(R.id.assets_text67);
        loadAssetsData();
    }

    private void loadAssetsData() {
        if(JsonUtils.isNetworkAvailable(this)){
            // Creates fresh lists instead of clearing the old ones, so lists already handed to a
            // running task are not changed.
            resetParams();
            paramNames.add(Constants.KEY_USER_ID);paramValues.add(savedUserId);
            paramNames.add(Constants.KEY_APP_ID);paramValues.add(MyApplication.appId);
            paramNames.add(Constants.KEY_REQUEST_TYPE);paramValues.add(Constants.ASSETS_REQUEST_TYPE);
            paramNames.add(Constants.KEY_SIGN_ALGORITHM);paramValues.add(app15.signAlgorithm);
            // key=value pairs the request signature is computed over
            String[] signChars = {Constants.KEY_USER_ID + "=" + savedUserId,
                    Constants.KEY_APP_ID+"="+ MyApplication.appId,
                    Constants.KEY_REQUEST_TYPE+"="+Constants.ASSETS_REQUEST_TYPE,
                    Constants.KEY_SIGN_ALGORITHM+"="+app15.signAlgorithm};
            // The signed strings follow the same order as the parameters above. The signature is
            // added after signing, so it is not part of its own input.
            String signValue = signer.sign(signChars);
            paramNames.add(Constants.KEY_SIGN);paramValues.add(signValue);
            loadingDialog = loadingFactory.createLoadingDialog(this, "正在获取数据..");
            // The dialog is shown on the UI thread before the worker thread starts.
            loadingDialog.show();
            // The network work runs off the main thread and receives the current list objects.
            new Thread(new AssetsStatisticsTask(AssetsStatisticsAct.this, app15, callbackHandler, paramNames, paramValues)).start();
        }else{
            Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Set once in onCreate from shared preferences and read by every request.
     */
    private String savedUserId = "";
    private void resetParams() {
        paramNames = null;
        paramValues = null;
        paramNames = new ArrayList<String>();
        paramValues = new ArrayList<String>();
        System.gc();
    }
    /**
     * 显示吐司通知信息
     * @param info 提示文本
     */
    private void showToast(String info) {
        // Reuses one Toast: the first call inflates the custom layout and later calls only replace
        // its text. A duration of 0 equals Toast.LENGTH_SHORT.
        if (toast == null) {
            toast = new Toast(this);
            toast.setDuration(0);
            LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = li.inflate(R.layout.toast, null);
            TextView toastTxt = (TextView) view.findViewById(R.id.toast_txt);
            toastTxt.setText(info);
            toast.setView(view);
            toast.show();
        } else {
            TextView toastTxt = (TextView) toast.getView().findViewById(R.id.toast_txt);
            toastTxt.setText(info);
            toast.show();
        }
    }

}

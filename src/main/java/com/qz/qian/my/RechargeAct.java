/*
 * Shows the recharge and withdrawal menu for a signed-in user and sends users without a token to
 * the login screen. Most setup happens in onStart rather than onCreate: each time the screen
 * becomes visible it rereads the token, rebuilds the action bar and wires the three menu rows to
 * listeners that receive this activity. A badge on the record row shows the unread count stored in
 * shared preferences, and clearUnreadCount resets that stored value. The analytics page start and
 * end calls are paired in onResume and onPause under the same page name.
 */
package com.qz.qian.my;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qz.qian.R;
import com.qz.qian.custom.KeyPatternActivity;
import com.qz.qian.login.LoginGaiAct;
import com.qz.qian.tools.Constants;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;

public class RechargeAct extends KeyPatternActivity {
    private TextView balanceView, recordCountView;
    private RelativeLayout rechargeLayout, withdrawalLayout, recordLayout;
    private String userToken;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myhome_recharge);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name must match the one passed to onPageEnd in onPause so the two calls form
        // one page visit.
        MobclickAgent.onPageStart("充值提现页");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("充值提现页");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        SharedPreferences sp = getSharedPreferences(Constants.PREFS_NAME, 0);
        userToken = sp.getString(Constants.KEY_TOKEN, "");
        // With no stored token the getString default of "" applies, so the login screen opens and
        // this activity finishes without setting up its views.
        if (userToken.equals("") || userToken == null) {
            Intent intent = new Intent(RechargeAct.this, LoginGaiAct.class);
            startActivity(intent);
            finish();
        } else {
            // Running setup here instead of in onCreate refreshes the badge each time the user
            // returns to this screen.
            initWebView();
            initViews();
        }
    }

    private void initWebView() {
        TextView otherView = (TextView) findViewById(R.id.actionbar_side_left_iconfont);
        otherView.setVisibility(View.VISIBLE);
        Typeface typeFace = Typeface.createFromAsset(getAssets(), "iconfont.ttf");
        otherView.setTypeface(typeFace);
        otherView.setTextSize(25);
        otherView.setOnClickListener(new RechargeBackIconListener());

        TextView backView = (TextView) findViewById(R.id.actionbar_side_left);
        backView.setVisibility(View.VISIBLE);
        backView.setText(R.string.main_tab_text_result);
        backView.setOnClickListener(new RechargeBackTextListener());

        TextView nameView = (TextView) findViewById(R.id.actionbar_side_name);
        nameView.setVisibility(View.VISIBLE);
        nameView.setText("充值提现");

        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.actionbar_side_right_linear);
        linearLayout.setVisibility(View.GONE);

        TextView textView = (TextView) findViewById(R.id.actionbar_side_right_text);
        textView.setVisibility(View.GONE);
        textView.setText(R.string.main_tab_text_login);
    }

    class RechargeBackIconListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            finish();
        }
    }

    class RechargeBackTextListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(RechargeAct.this, MyHomeAct.class);
            startActivity(intent);
            finish();
        }
    }

    private void initViews(){
        balanceView = (TextView)findViewById(R.id.recharge_usermoney);

        DecimalFormat df = new DecimalFormat("0.00");

        rechargeLayout = (RelativeLayout)findViewById(R.id.recharge_recharge);
        withdrawalLayout = (RelativeLayout)findViewById(R.id.recharge_withdrawal);
        recordLayout = (RelativeLayout)findViewById(R.id.recharge_record);
        recordCountView = (TextView)findViewById(R.id.rw_count);

        // The row listeners receive this activity, so they can reach its package-visible methods
        // such as clearUnreadCount.
        rechargeLayout.setOnClickListener(new RechargeButtonListener(this));
        withdrawalLayout.setOnClickListener(new WithdrawalListener(this));

        int unreadCount = getUnreadCount();
        // A count of 0, which is also the default when nothing is stored, hides the badge; a count
        // of 3, for example, shows "3".
        if(unreadCount == 0){
            recordCountView.setVisibility(View.GONE);
        }else{
            recordCountView.setVisibility(View.VISIBLE);
            recordCountView.setText(unreadCount + "");
        }

        recordLayout.setOnClickListener(new RecordListener(this));
    }

    private int getUnreadCount(){
        SharedPreferences sharedPreferences = getSharedPreferences(Constants.PREFS_NAME, 0);
        int unreadCount = sharedPreferences.getInt(Constants.KEY_UNREAD_COUNT, 0);
        return unreadCount;
    }

    /**
     * Stores 0 with a synchronous commit, so the next onStart reads 0 and hides the badge.
     */
    final void clearUnreadCount(){
        SharedPreferences sharedPreferences = getSharedPreferences(Constants.PREFS_NAME, 0);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(Constants.KEY_UNREAD_COUNT, 0);
        editor.commit();
    }
}

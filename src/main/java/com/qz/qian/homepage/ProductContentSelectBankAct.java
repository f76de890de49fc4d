/*
 * Lets the user pick a payment source for a purchase. The user's bound cards and the full list of
 * supported banks arrive as JSON strings in the launching intent. They are parsed into lists of
 * string maps and shown in two list views, each stretched to fit all its rows. The
 * investment-reserve entry goes first or last in the bound-card list, depending on the
 * nearlyTender extra. onCreate clears the selected bank fields on MyApplication before anything
 * else. A result from a child activity is passed back to the caller with result code 100, and then
 * this screen closes.
 */
package com.qz.qian.homepage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.qz.qian.R;
import com.qz.qian.custom.KeyPatternActivity;
import com.qz.qian.custom.MyApplication;
import com.qz.qian.custom.RequestSigner;
import com.qz.qian.tools.CommonUtils;
import com.qz.qian.tools.Constants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择银行卡
 */
public class ProductContentSelectBankAct extends KeyPatternActivity {
    Context context;

    RequestSigner signer = new RequestSigner();

    /**
     * Raw JSON arrays taken from the intent extras in onCreate; parseMyBanks and parseAllBanks
     * read them.
     */
    private String bankCardList = "";
    private String allBankCardList = "";
    /**
     * Rows for the two lists. A bound-card row holds the card fields copied from JSON; the reserve
     * row holds only a logo key, amountOrCardNo and bankShortName.
     */
    List<Map<String, String>> myBanks = new ArrayList<Map<String, String>>();
    List<Map<String, String>> allBanks = new ArrayList<Map<String, String>>();

    private ListView myBankList;
    private LinearLayout otherLayout;
    private ListView allBankList;
    private MyBankAdapter myBankAdapter;
    private AllBankAdapter allBankAdapter;
    /**
     * Replaced by the userMoney extra in onCreate and shown as the amount on the reserve row.
     */
    private String userMoney = "0.00";
    /**
     * Any value other than "0" or "1" leaves the reserve row out of the list entirely.
     */
    private String nearlyTender = "0";    // "0" 时准备金排在最前，"1" 时排在最后
    /**
     * Compared in onActivityResult against the incoming result code, not the request code.
     */
    int requestCode = 301;

    MyApplication app;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.buy_select_bank);
        app = (MyApplication) getApplication();
        // Clears any choice left on the shared application object before the user picks again.
        app.selectedBankId = "";
        app.selectedBankName = "";
        app.selectedCardNo = "";
        context = this;
         // Must be looked up before parseMyBanks runs, because parsing hides this layout.
         otherLayout = (LinearLayout)findViewById(R.id.other);
        bankCardList = getIntent().getStringExtra("bankCardList");
        allBankCardList = getIntent().getStringExtra("allBankCardList");
        userMoney = getIntent().getStringExtra("userMoney");
        nearlyTender = getIntent().getStringExtra("nearlyTender");
        // Both lists are filled here, before initLists wraps them in adapters.
        parseMyBanks();
        parseAllBanks();
        initActionBar();
        initLists();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Once the purchase flow has set this flag on the application object, returning here
        // closes the screen instead of showing it again.
        if (app.purchaseFinished) {
            this.finish();
        }
    }

    /**
     * 初始化ActionBar，绑定各种事件
     */
    private void initActionBar() {
        // 后退按钮
        TextView backView = (TextView) findViewById(R.id.actionbar_side_left_iconfont);
        backView.setVisibility(View.VISIBLE);
        // The back view's text is drawn with the icon font loaded from assets.
        Typeface iconfont = Typeface.createFromAsset(getAssets(), "iconfont.ttf");
        backView.setTypeface(iconfont);
        backView.setTextSize(25);
        backView.setOnClickListener(new SelectBankBackListener(this));

        // 后退文字按钮
        TextView backTextView = (TextView) findViewById(R.id.actionbar_side_left);
        backTextView.setVisibility(View.GONE);
        backTextView.setText(R.string.main_tab_text_result);
        backTextView.setOnClickListener(new SelectBankBackTextListener(this));
        // 标题
        TextView titleView = (TextView) findViewById(R.id.actionbar_side_name);
        titleView.setVisibility(View.VISIBLE);
        titleView.setText("选择支付方式");

        // 右侧登录按钮
        LinearLayout loginView = (LinearLayout) findViewById(R.id.actionbar_side_right_linear);
        loginView.setVisibility(View.GONE);
        TextView loginTxt = (TextView) findViewById(R.id.actionbar_side_right_text);
        loginTxt.setVisibility(View.GONE);
        loginTxt.setText(R.string.main_tab_text_login);
    }


    /**
     * The adapters wrap the same lists the parse methods filled. setListHeight runs after
     * setAdapter because it reads each row through the adapter.
     */
    private void initLists() {
        myBankList = (ListView) findViewById(R.id.mybank_list);
        allBankList = (ListView) findViewById(R.id.allbank_list);
        myBankAdapter = new MyBankAdapter(context, myBanks, userMoney, nearlyTender);
        allBankAdapter = new AllBankAdapter(context, allBanks);
        myBankList.setAdapter(myBankAdapter);
        myBankList.setOnItemClickListener(new MyBankItemClickListener(this));
        allBankList.setAdapter(allBankAdapter);
        allBankList.setOnItemClickListener(new AllBankItemClickListener(this));
        setListHeight(myBankList);
        setListHeight(allBankList);
    }

    /**
     * Gives the list a fixed height equal to all its rows plus the dividers between them, so every
     * row is laid out at once. For example, 3 rows of 60 px with a 1 px divider give 180 + 1 × 2 =
     * 182 px. If the list has no adapter, its height is left unchanged.
     */
    private void setListHeight(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { //listAdapter.getCount()返回数据项的数目
            // Passing null as the convert view makes the adapter build a fresh row for each
            // measurement.
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));//计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight();  //统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));//listView.getDividerHeight()获取子项间分隔符占用的高度
        //params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }

    private void parseMyBanks() {
        myBanks.clear();
        try {
            JSONArray jsonArray = new JSONArray(bankCardList);
            // Runs only after the JSON has parsed. If parsing fails, the layout keeps whatever
            // visibility the layout file gives it.
            otherLayout.setVisibility(View.GONE);
            // The reserve row has an empty logo and carries the user's balance in amountOrCardNo,
            // where card rows would show a card number.
            if (nearlyTender.equals("0")) {
                Map<String, String> item = new HashMap<String, String>();
                item.put(Constants.KEY_CARD_BANK_LOGO, "");
                item.put("amountOrCardNo", userMoney);
                item.put("bankShortName", "投资准备金");
                myBanks.add(item);
            }
            // Each card field is copied through CommonUtils.getJsonString, so every value in the
            // map is a string.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject json = jsonArray.getJSONObject(i);
                Map<String, String> item = new HashMap<String, String>();
                item.put(Constants.KEY_CARD_ID, CommonUtils.getJsonString(json, Constants.KEY_CARD_ID));
                item.put(Constants.KEY_CARD_BANK_ID, CommonUtils.getJsonString(json, Constants.KEY_CARD_BANK_ID));
                item.put(Constants.KEY_CARD_BANK_NAME, CommonUtils.getJsonString(json, Constants.KEY_CARD_BANK_NAME));
                item.put(Constants.KEY_CARD_BANK_SHORT_NAME, CommonUtils.getJsonString(json, Constants.KEY_CARD_BANK_SHORT_NAME));
                item.put(Constants.KEY_CARD_NO, CommonUtils.getJsonString(json, Constants.KEY_CARD_NO));
                item.put(Constants.KEY_CARD_HIDDEN_NO, CommonUtils.getJsonString(json, Constants.KEY_CARD_HIDDEN_NO));
                item.put(Constants.KEY_CARD_REAL_NAME, CommonUtils.getJsonString(json, Constants.KEY_CARD_REAL_NAME));
                item.put(Constants.KEY_CARD_STATUS, CommonUtils.getJsonString(json, Constants.KEY_CARD_STATUS));
                item.put(Constants.KEY_CARD_BANK_LOGO, CommonUtils.getJsonString(json, Constants.KEY_CARD_BANK_LOGO));
                myBanks.add(item);
            }
            if (nearlyTender.equals("1")) {
                Map<String, String> item = new HashMap<String, String>();
                item.put(Constants.KEY_CARD_BANK_LOGO, "");
                item.put("amountOrCardNo", userMoney);
                item.put("bankShortName", "投资准备金");
                myBanks.add(item);
            }
        } catch (JSONException e) {
            // On a parse error, myBanks keeps only the rows added before the failure, since it was
            // cleared at the start.
            e.printStackTrace();
        }
    }

    /**
     * Unlike parseMyBanks, this does not clear its list first, so it relies on being called once,
     * from onCreate.
     */
    private void parseAllBanks() {
        try {
            JSONArray jsonArray = new JSONArray(allBankCardList);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject json = jsonArray.getJSONObject(i);
                Map<String, String> item = new HashMap<String, String>();
                item.put(Constants.KEY_BANK_ID, CommonUtils.getJsonString(json, Constants.KEY_BANK_ID));
                item.put(Constants.KEY_BANK_NAME, CommonUtils.getJsonString(json, Constants.KEY_BANK_NAME));
                item.put(Constants.KEY_BANK_SHORT_NAME, CommonUtils.getJsonString(json, Constants.KEY_BANK_SHORT_NAME));
                item.put(Constants.KEY_BANK_CODE, CommonUtils.getJsonString(json, Constants.KEY_BANK_CODE));
                item.put(Constants.KEY_BANK_LOGO, CommonUtils.getJsonString(json, Constants.KEY_BANK_LOGO));
                item.put(Constants.KEY_BANK_SINGLE_LIMIT, CommonUtils.getJsonString(json, Constants.KEY_BANK_SINGLE_LIMIT));
                item.put(Constants.KEY_BANK_DAY_LIMIT, CommonUtils.getJsonString(json, Constants.KEY_BANK_DAY_LIMIT));
                item.put(Constants.KEY_BANK_MONTH_LIMIT, CommonUtils.getJsonString(json, Constants.KEY_BANK_MONTH_LIMIT));
                item.put(Constants.KEY_BANK_STATUS, CommonUtils.getJsonString(json, Constants.KEY_BANK_STATUS));
                allBanks.add(item);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The child's result code has to equal 301 for its extras to be forwarded; any other
        // result leaves this screen open.
        if (this.requestCode == resultCode) {
            String bankId = data.getExtras().getString("bankId");
            String bankName = data.getExtras().getString("bankName");
            String bankShortName = data.getExtras().getString("bankShortName");
            String hinddenCardNo = data.getExtras().getString("hinddenCardNo");
            String realName = data.getExtras().getString("realName");
            returnBankResult(bankId, bankName, bankShortName, hinddenCardNo, realName);
        }
    }

    /**
     * Hands the five values back under the same extra keys they arrived with, sets result code
     * 100, and closes this screen.
     */
    private void returnBankResult(String bankId, String bankName, String bankShortName, String hinddenCardNo, String realName) {
        Intent data = new Intent();
        data.putExtra("bankId", bankId);
        data.putExtra("bankName", bankName);
        data.putExtra("bankShortName", bankShortName);
        data.putExtra("hinddenCardNo", hinddenCardNo);
        data.putExtra("realName", realName);
        setResult(100, data);
        this.finish();
    }
}

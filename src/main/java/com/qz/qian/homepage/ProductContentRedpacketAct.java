/*
 * Lets the user choose which red packets to apply to a purchase whose whole-yuan amount arrives as
 * buy_money. It works on copies of the shared app11.list1 entries and toggles their status between
 * "1" (selected) and another value; "2" marks a packet as expired. A selection is allowed only
 * while the running total stays within 5% of the purchase amount. The confirm text in the action
 * bar writes the copied list back to app11.list1 for the payment screen to read, and the back icon
 * leaves without saving.
 */
package com.qz.qian.homepage;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.qz.qian.R;
import com.qz.qian.custom.KeyPatternActivity;
import com.qz.qian.custom.MyApplication;
import com.qz.qian.custom.RequestSigner;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择红包
 */
public class ProductContentRedpacketAct extends KeyPatternActivity {

	RedpacketAdapter adapter;
	private Toast toast;
	private TextView moneyView;
	/**
	 * 5% of buyMoney, truncated to whole yuan; it is the most the selected packets may add up to.
	 */
	int maxUsableAmount;

	List<Map<String, String>> redpacketList;
	TextView countView;
	/**
	 * Total of the selected packets, recomputed only by updateSelectedTotal.
	 */
	int selectedTotal = 0;

	private ListView listView;

	MyApplication app11;
	RequestSigner signer = new RequestSigner();
	/**
	 * Defaults to 0 when the extra is missing, which makes the cap 0.
	 */
	private int buyMoney = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.homepage_product_list_content_redpacket);

		app11 = (MyApplication) getApplication();

		Intent intent = getIntent();
		buyMoney = intent.getIntExtra("buy_money", 0);
		initWebView();
		// The copy must exist before initViews, which sums it and gives it to the adapter.
		copyRedpackets();

		initViews();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("选择红包");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("选择红包");
		MobclickAgent.onPause(this);
	}

	/**
	 * 顶部标题
	 */
	private void initWebView() {
		TextView xuanfuLeft = (TextView) findViewById(R.id.actionbar_side_left_iconfont);
		xuanfuLeft.setVisibility(View.VISIBLE);
		Typeface iconfont = Typeface.createFromAsset(getAssets(), "iconfont.ttf");
		xuanfuLeft.setTypeface(iconfont);
		xuanfuLeft.setTextSize(25);
		xuanfuLeft.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		TextView leftBut = (TextView) findViewById(R.id.actionbar_side_left);
		leftBut.setVisibility(View.GONE);

		TextView TitleNam = (TextView) findViewById(R.id.actionbar_side_name);
		TitleNam.setVisibility(View.VISIBLE);
		TitleNam.setText("选择红包");

		LinearLayout titleRightLinear = (LinearLayout) findViewById(R.id.actionbar_side_right_linear);

		titleRightLinear.setVisibility(View.GONE);

		TextView titleRightText = (TextView) findViewById(R.id.actionbar_side_right_text);
		titleRightText.setVisibility(View.VISIBLE);
		titleRightText.setText(R.string.reg_btn_secces);
		titleRightText.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Only this button publishes the edited copies; closing with the back icon leaves
				// app11.list1 as it was.
				app11.list1 = redpacketList;
				ProductContentRedpacketAct.this.finish();
			}
		});
	}

	/**
	 * 拷贝可选红包
	 */
	private void copyRedpackets() {
		// Reuses the existing list if there is one, so each call starts from an empty list.
		if (redpacketList == null) {
			redpacketList = new ArrayList<Map<String, String>>();
		} else {
			redpacketList.clear();
		}

		// app11.list1 must not be null here. Each entry is copied into a new map, so status
		// changes made on this page stay in redpacketList until the confirm button hands it to
		// app11.list1.
		for (Map<String, String> item : app11.list1) {
			Map<String, String> image = new HashMap<String, String>();
			image.put("redPacketAmount", item.get("redPacketAmount"));
			image.put("redPacketType", item.get("redPacketType"));
			image.put("validDate", item.get("validDate"));
			image.put("status", item.get("status"));
			image.put("redpacketId", item.get("redpacketId"));
			redpacketList.add(image);
		}
	}

	private void initViews() {
		moneyView = (TextView) findViewById(R.id.money);
		countView = (TextView) findViewById(R.id.red_count);
		// For example, buyMoney 1000 gives a cap of 50, and buyMoney 199 gives 9 because 9.95 is
		// truncated.
		maxUsableAmount = (int) ((double) buyMoney * 0.05);
		int money = sumRedpacketAmount();
		// Shows the smaller of the cap and the total of all packets, for example a 50 cap with
		// packets worth 30 shows 30.
		if (maxUsableAmount >= money) {
			moneyView.setText("本次可使用:" + money + "元");
		} else {
			moneyView.setText("本次可使用:" + maxUsableAmount + "元");
		}
		countView.setText(0 + "元");
		listView = (ListView) findViewById(R.id.redpacket_listview);
		adapter = new RedpacketAdapter(ProductContentRedpacketAct.this, redpacketList);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int arg2, long arg3) {
				// A selected packet is always deselected. An expired packet ("2") cannot be
				// chosen. Any other packet is selected only if it fits under the cap.
				if ("1".equals(redpacketList.get(arg2).get("status"))) {
					redpacketList.get(arg2).put("status", "0");
					updateSelectedTotal();
				} else {
					if (redpacketList.get(arg2).get("status").equals("2")) {
						showToast("红包已过期");
					} else {
						// With a cap of 50 and 40 already selected, a 10-yuan packet is accepted
						// and a 20-yuan packet is refused with a toast.
						if (maxUsableAmount >= selectedTotal + Integer.parseInt(redpacketList.get(arg2).get("redPacketAmount"))) {
							redpacketList.get(arg2).put("status", "1");
							updateSelectedTotal();
						} else {
							showToast("本次可使用" + maxUsableAmount + "元");
						}
					}
				}

			}

		});

		// The first call counts packets already marked "1" on an earlier visit, so the cap check
		// starts from the real total rather than 0.
		updateSelectedTotal();

	}

	/**
	 * 更新已选红包总额
	 */
	private void updateSelectedTotal() {
		// Rebuilds the total from every status instead of adjusting it, then refreshes both the
		// label and the list rows.
		selectedTotal = 0;
		for (int i = 0; i < redpacketList.size(); i++) {
			if ("1".equals(redpacketList.get(i).get("status"))) {
				selectedTotal += Integer.parseInt(redpacketList.get(i).get("redPacketAmount"));
			}
		}
		countView.setText(selectedTotal + "元");
		adapter.updateData(redpacketList);
	}

	/**
	 * 遍历所有红包总额
	 */
	private int sumRedpacketAmount() {
		// Adds up every packet regardless of status; a non-numeric amount throws
		// NumberFormatException.
		int result = 0;
		for (int i = 0; i < redpacketList.size(); i++) {
			int money = Integer.parseInt(redpacketList.get(i).get("redPacketAmount"));
			result += money;
		}
		return result;
	}

	/**
	 * 错误提示框
	 * 
	 * @param text
	 */
	private void showToast(String text) {
		// Keeps one custom Toast and only replaces its text on later calls.
		if (toast == null) {
			toast = new Toast(ProductContentRedpacketAct.this);
			toast.setDuration(Toast.LENGTH_SHORT);
			View view = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.toast, null);
			TextView txt = (TextView) view.findViewById(R.id.toast_txt);
			txt.setText(text);
			toast.setView(view);
			toast.show();
		} else {
			((TextView) toast.getView().findViewById(R.id.toast_txt)).setText(text);
			toast.show();
		}
	}

}

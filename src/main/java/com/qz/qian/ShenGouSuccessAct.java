/*
 * Displays a subscription result: the amount, term text and return amount come from the launching
 * intent, and the success and failure icons are drawn with the bundled icon font. When the
 * intent's show flag is "1", a red-packet dialog with the packet amount and count opens on top.
 * The confirm button moves on to ProductDetailsDetailAct and closes this screen.
 */
package com.qz.qian;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.qz.qian.tools.Constants;

/**
 * 申购成功
 */

public class ShenGouSuccessAct extends Activity {

	private TextView successIcon;
	private TextView failIcon;
	private TextView moneyText;
	private TextView limitText;
	private TextView validText;
	private Typeface iconTypeface = null;
	private String amount;
	private String showDialogFlag;
	private String redPacketCount;
	Dialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.act_sgsuccess);

		iconTypeface = Typeface.createFromAsset(getAssets(), "iconfont.ttf");
		successIcon = (TextView) this.findViewById(R.id.sgcgIconfont);
		successIcon.setTypeface(iconTypeface);
		successIcon.setTextSize(30);
		failIcon = (TextView) this.findViewById(R.id.sgfailedIconfont);
		failIcon.setTypeface(iconTypeface);
		failIcon.setTextSize(30);

		moneyText = (TextView) this.findViewById(R.id.sgjeYuan1);
		limitText = (TextView) this.findViewById(R.id.lcqxYuan1);
		validText = (TextView) this.findViewById(R.id.dqsyYuan1);

		Intent intent = getIntent();
		String moneyStr = intent.getStringExtra("zf_money");
		String data = intent.getStringExtra("data");
		String rate_money = intent.getStringExtra("rate_money");
		String title = intent.getStringExtra("title");
		amount = getIntent().getStringExtra(Constants.EXTRA_RED_PACKET_AMOUNT);
		showDialogFlag = getIntent().getStringExtra(Constants.EXTRA_SHOW_RED_PACKET);
		redPacketCount = getIntent().getStringExtra(Constants.EXTRA_RED_PACKET_COUNT);

		// Extras are joined as they are; a missing one shows as "null" followed by the unit.
		moneyText.setText(moneyStr + "元");
		limitText.setText(data);
		validText.setText(rate_money + "元");

		((TextView) this.findViewById(R.id.title)).setText(title);

		this.findViewById(R.id.know).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The details screen starts without extras, and finishing here keeps Back from
				// returning to this result.
				Intent shengou = new Intent(ShenGouSuccessAct.this, ProductDetailsDetailAct.class);
				startActivity(shengou);
				ShenGouSuccessAct.this.finish();

			}
		});

		// The launching intent must carry the show flag extra, since a missing one makes this call
		// throw; only the exact string "1" opens the dialog.
		if (showDialogFlag.equals("1")) {
			showRedPacketDialog(amount, redPacketCount);
		}
	}

	/**
	 * 显示送红包的对话框
	 */
	public void showRedPacketDialog(String money, String count) {
		final int THEME = R.style.dialog_kuang;

		// Kept in a field so the close icon's listener dismisses this same dialog instance.
		dialog = new Dialog(ShenGouSuccessAct.this, THEME);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.toast_reg);
		ImageView imageView = (ImageView) dialog.findViewById(R.id.close);
		TextView toast_txt1 = (TextView) dialog.findViewById(R.id.toast_txt1);
		TextView toast_txt2 = (TextView) dialog.findViewById(R.id.toast_txt2);
		toast_txt1.setText(money + "元");
		toast_txt2.setText(count + "红包");

		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

}

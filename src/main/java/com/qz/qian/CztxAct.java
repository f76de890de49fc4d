/*
 * Recharge-and-withdraw screen built on KeyPatternActivity. onCreate sets the layout first,
 * because filling the action bar and wiring the submit button both look up views from it.
 */
package com.qz.qian;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qz.qian.custom.KeyPatternActivity;

public class CztxAct extends KeyPatternActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.act_cztx);
        this.initWebView();
        this.initSubmitButton();
    }

    /**
     * Fills the action bar: it shows the icon-font back glyph and a left text item, and sets the
     * title. Both right-side views are hidden, so the login text set on tv4 never shows.
     */
    private void initWebView() {
        TextView tv = (TextView) this.findViewById(R.id.actionbar_side_left_iconfont);
        tv.setVisibility(View.VISIBLE);
        tv.setTypeface(Typeface.createFromAsset(this.getAssets(), "iconfont.ttf"));
        tv.setTextSize(25.0F);
        tv.setOnClickListener(new BackIconClickListener(this));

        TextView tv2 = (TextView) this.findViewById(R.id.actionbar_side_left);
        tv2.setVisibility(View.VISIBLE);
        tv2.setText(R.string.main_tab_text_result);
        tv2.setOnClickListener(new ResultClickListener(this));
        TextView tv3 = (TextView) this.findViewById(R.id.actionbar_side_name);
        tv3.setVisibility(View.VISIBLE);
        tv3.setText("充值提现");
        LinearLayout ll = (LinearLayout) this.findViewById(R.id.actionbar_side_right_linear);
        ll.setVisibility(View.GONE);
        TextView tv4 = (TextView) this.findViewById(R.id.actionbar_side_right_text);
        tv4.setVisibility(View.GONE);
        tv4.setText(R.string.main_tab_text_login);
    }


    private void initSubmitButton() {
        View button = this.findViewById(R.id.button);
        button.setOnClickListener(new SubmitClickListener(this));
    }
}

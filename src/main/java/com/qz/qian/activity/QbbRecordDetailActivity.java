/*
 * Shows the detail of one wallet record, either a transfer in or a transfer out, from a record and
 * direction passed as Intent extras. An outgoing record is rendered entirely from the passed
 * record, with a success or failure tip chosen by its status. An incoming record shows its header
 * first and then fetches a timeline. The fetch callback reports back through showDetail, which
 * fills a three-step list, or through showLoadFailed, which reuses the out section as an error
 * panel.
 */
package com.qz.qian.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.qz.qian.R;
import com.qz.qian.http.RetrofitManager;
import com.qz.qian.http.bean.QianBaoBaoRecordDetailDataBean;
import com.qz.qian.http.bean.QianBaoBaoRecordListDataBean.ResultDataBean.QianBaoBaoRecordDataBean;
import com.qz.qian.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class QbbRecordDetailActivity extends BaseActivity {
    private static final String TAG = QbbRecordDetailActivity.class.getSimpleName();

    private RecordDirection direction;
    private QianBaoBaoRecordDataBean record;

    @Bind(R.id.detail_type)
    TextView mDetailTypeTextView;
    @Bind(R.id.detail_money)
    TextView mDetailMoneyTextView;
    @Bind(R.id.detail_date)
    TextView mDetailDateTextView;

    @Bind(R.id.detail_in_listView)
    ListView mDetailInListView;
    @Bind(R.id.detail_in_layout)
    LinearLayout mDetailInLayout;

    @Bind(R.id.detail_out_tip_image)
    ImageView mDetailOutTipImageView;
    @Bind(R.id.detail_out_tip_text1)
    TextView mDetailOutTipTextView1;
    @Bind(R.id.detail_out_tip_text2)
    TextView mDetailOutTipTextView2;
    @Bind(R.id.detail_out_layout)
    LinearLayout mDetailOutLayout;

    /**
     * Rejects a null direction or record at once, because updateViews switches on direction and
     * both show methods read from the record.
     */
    public static void start(Context context, RecordDirection direction, QianBaoBaoRecordDataBean record) {
        if (direction == null || record == null) {
            throw new NullPointerException("type and data cannot be null");
        }
        Intent intent = new Intent(context, QbbRecordDetailActivity.class);
        intent.putExtra("data", record);
        intent.putExtra("type", direction);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_detail);
        ButterKnife.bind(this);

        readExtras();
        setupTitle();
        updateViews();
    }

    private void readExtras() {
        // The record is read as a Parcelable and the direction as a Serializable, matching how
        // start puts them.
        this.record = getIntent().getParcelableExtra("data");
        this.direction = (RecordDirection) getIntent().getSerializableExtra("type");
    }

    private void setupTitle() {
        setTitleText("记录详情");
    }

    private void updateViews() {
        // Only OUT and IN are handled. OUT is shown without a request, while IN also starts a
        // network fetch.
        switch (direction) {
            case OUT:
                showOutView();
                break;
            case IN:
                showInView();
                requestDetail();
                break;
        }
    }

    private void showOutView() {
        mDetailTypeTextView.setText("转出");
        // The amount is formatted with the "0.00" pattern before it goes into the minus-amount
        // string; showInView does the same with the plus-amount string.
        String money = CommonUtils.formatWithPattern(record.getMoney(), "0.00");
        mDetailMoneyTextView.setText(getString(R.string.minus_amount, money));
        String date = CommonUtils.formatTimestampMinute(record.getDate());
        mDetailDateTextView.setText(date);

        mDetailInLayout.setVisibility(View.GONE);
        mDetailOutLayout.setVisibility(View.VISIBLE);
        // Only a status of exactly "1" counts as success. Any other value, including null, shows
        // the failure tip.
        if (TextUtils.equals(record.getStatus(), "1")) {// 转出成功
            mDetailOutTipImageView.setImageResource(R.drawable.ico_success);
            mDetailOutTipTextView1.setText("成功转出至账户余额");
            mDetailOutTipTextView2.setText("实时到账");
        } else {// 转出失败
            mDetailOutTipImageView.setImageResource(R.drawable.ico_close);
            mDetailOutTipTextView1.setText("转出失败");
            mDetailOutTipTextView2.setText("可能原因：当前系统繁忙，请稍后再试");
        }
    }

    private void showInView() {
        mDetailTypeTextView.setText("转入");
        String money = CommonUtils.formatWithPattern(record.getMoney(), "0.00");
        mDetailMoneyTextView.setText(getString(R.string.plus_amount, money));
        String date = CommonUtils.formatTimestampMinute(record.getDate());
        mDetailDateTextView.setText(date);
    }

    /**
     * The record id is sent to getBabyMoneyDetailById, and QbbRecordDetailDataCallback handles the
     * reply.
     */
    private void requestDetail() {
        showLoading();
        String id = record.getId();
        subscription = RetrofitManager.getInstance(this).getDeviceService().getBabyMoneyDetailById(id, new QbbRecordDetailDataCallback(this));
    }

    /**
     * Reuses the out section's icon and text views to show a load error, and hides the in section.
     */
    final void showLoadFailed() {
        mDetailInLayout.setVisibility(View.GONE);
        mDetailOutLayout.setVisibility(View.VISIBLE);
        mDetailOutTipImageView.setImageResource(R.drawable.ico_close);
        mDetailOutTipTextView1.setText("数据加载失败");
        mDetailOutTipTextView2.setText("可能原因：当前系统繁忙，请稍后再试");
    }

    /**
     * Reads every value from bean.getResultData(), so that result must be non-null.
     */
    void showDetail(QianBaoBaoRecordDetailDataBean bean) {
        mDetailInLayout.setVisibility(View.VISIBLE);
        mDetailOutLayout.setVisibility(View.GONE);
        String inTime = bean.getResultData().getInTime();
        String interestTime = bean.getResultData().getInterestTime();
        String toAccountTime = bean.getResultData().getToAccountTime();
        // 当前服务器时间
        String sysTime = bean.getResultData().getSysTime();
        // 转入方式
        String inType = bean.getResultData().getInType();

        // The steps go in fixed order: transfer in, start of earnings, then earnings reaching the
        // balance. The first step is labelled with the returned inType.
        List<QbbRecordItem> itemList = new ArrayList<QbbRecordItem>();
        itemList.add(new QbbRecordItem(this, inTime, inType));
        itemList.add(new QbbRecordItem(this, interestTime, "开始计算收益"));
        itemList.add(new QbbRecordItem(this, toAccountTime, "收益进入您的账户余额"));

        // The server's sysTime is passed to the adapter together with the three steps.
        QbbRecordAdapter adapter = new QbbRecordAdapter(this, this, R.layout.item_qbb_record, itemList, sysTime);
        mDetailInListView.setAdapter(adapter);
    }

    @Override
    protected String getPageName() {
        return TAG;
    }

}

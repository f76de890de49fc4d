/*
 * Binds notice message rows. The label picks a tag color and background, the text goes into an
 * expandable view, and read state decides the text color and the unread marker. The presenter's
 * isLocalOnly switch changes what is shown: local mode shows the content, read styling and the
 * unread marker, and the other mode shows the name and the option view instead. Expansion state
 * lives in one SparseBooleanArray shared by all rows and keyed by list position, so it survives
 * rebinding but follows positions rather than messages.
 */
package com.qz.qian.mvp.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;

import com.qz.qian.R;
import com.qz.qian.adapter.BaseAdapterHelper;
import com.qz.qian.adapter.HolderListAdapter;
import com.qz.qian.http.bean.NoticeMessageListDataBean.ResultDataBean.MessageDataBean;
import com.qz.qian.mvp.presenter.NoticeMessagePresenter;
import com.qz.qian.utils.CommonUtils;
import com.qz.qian.widgets.ExpandableTextView;

public class NoticeMessageAdapter extends HolderListAdapter<MessageDataBean> {

    private final SparseBooleanArray expandedStates = new SparseBooleanArray();
    private NoticeMessagePresenter settings;

    public NoticeMessageAdapter(Context context, NoticeMessagePresenter settings) {
        super(context, R.layout.qz_message_notice_item);
        this.settings = settings;
    }

    @Override
    protected void bindViewHolder(BaseAdapterHelper helper, MessageDataBean item) {
        int tag;
        int background;
        // Any label outside the four listed, null included, falls back to the remind color and
        // background.
        String message = item.getLabel();
        if (TextUtils.equals(message, "活动")) {
            tag = R.color.qz_blue_color;
            background = R.drawable.qz_message_tag_activity;
        } else if (TextUtils.equals(message, "交易")) {
            tag = R.color.qz_orange_color;
            background = R.drawable.qz_message_tag_transaction;
        } else if (TextUtils.equals(message, "钱币")) {
            tag = R.color.qz_message_coin_color;
            background = R.drawable.qz_message_tag_coin;
        } else if (TextUtils.equals(message, "红包")) {
            tag = R.color.qz_red_color;
            background = R.drawable.qz_message_tag_red_envelop;
        } else {
            tag = R.color.qz_message_remind_color;
            background = R.drawable.qz_message_tag_remind;
        }
        helper.setTextColorRes(R.id.qz_message_type_tag, tag);
        helper.setBackgroundResource(R.id.qz_message_type_tag, background);
        helper.setText(R.id.qz_message_type_tag, message);
        ExpandableTextView textView = (ExpandableTextView)helper.getView(R.id.qz_message_notice_desc);
        String content = settings.isLocalOnly() ? item.getContent() : item.getName();
        textView.bindText(content, expandedStates, helper.getPosition());

        // 控制标题显示颜色
        int noticeColor =  settings.isLocalOnly() && (item.isRead() || settings.isAllRead()) ? R.color.qz_message_body_color : R.color.qz_title_color;
        // The text gets the body color only in local mode for a message that is read itself or
        // covered by the presenter's all-read flag. Every other case uses the title color.
        textView.setTextColor(noticeColor);
        helper.setText(R.id.qz_message_notice_time, CommonUtils.formatTimestampMinute(item.getAddTime()));
        helper.setVisible(R.id.qz_message_notice_option, !settings.isLocalOnly());
        // Outside local mode the unread marker is always hidden. In local mode it shows only while
        // the message is unread and all-read is not set.
        if(settings.isLocalOnly()) {
            helper.setVisible(R.id.qz_message_notice_status, !(item.isRead() || settings.isAllRead()));
        } else {
            helper.setVisible(R.id.qz_message_notice_status, false);
        }
    }

    /**
     * Prepares a row's view before reuse: calls the expandable text view's reset, passes the body
     * color resource to setTextColor, and hides the unread marker with GONE so it takes no space
     * until a later bind shows it again.
     */
    public void resetView(View convertView) {
        ExpandableTextView textView = (ExpandableTextView)convertView.findViewById(R.id.qz_message_notice_desc);
        textView.reset();
        textView.setTextColor(R.color.qz_message_body_color);
        convertView.findViewById(R.id.qz_message_notice_status).setVisibility(View.GONE);
    }
}

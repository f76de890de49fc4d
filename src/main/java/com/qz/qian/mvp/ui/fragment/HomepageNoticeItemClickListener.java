/*
 * Handles a tap on a scrolling notice item by opening that message's detail page in a web view,
 * titled with the notice_detail string resource.
 */
package com.qz.qian.mvp.ui.fragment;

import android.widget.TextView;

import com.qz.qian.R;
import com.qz.qian.activity.WebViewActivity;
import com.qz.qian.http.bean.NoticeMessageListDataBean;
import com.qz.qian.widgets.OnMarqueeItemClickListener;

import java.util.List;

class HomepageNoticeItemClickListener implements OnMarqueeItemClickListener {
    final HomepageFragment fragment;
    final List messages;

    HomepageNoticeItemClickListener(HomepageFragment fragment, List messages) {
        this.fragment = fragment;
        this.messages = messages;
    }

    public void onItemClick(int position, TextView view) {
        // position indexes the messages list given at construction, so it must follow the
        // marquee's item order; the presenter then builds the detail URL from that message.
        String url = this.fragment.presenter.getMessageDetailUrl((NoticeMessageListDataBean.ResultDataBean.MessageDataBean) this.messages.get(position));
        String title = this.fragment.getString(R.string.notice_detail);
        WebViewActivity.start(this.fragment.createLoadingDialog(), title, url);
    }
}

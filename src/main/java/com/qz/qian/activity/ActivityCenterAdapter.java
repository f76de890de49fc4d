/*
 * Binds each activity-center list entry to its row: the main image loaded from a full URL built
 * from the entry's show URL, the intro text as the title, and the add time shown as a yyyy-MM-dd
 * date in the default locale.
 */
package com.qz.qian.activity;

import android.content.Context;

import com.qz.qian.R;
import com.qz.qian.adapter.BaseAdapterHelper;
import com.qz.qian.adapter.HolderListAdapter;
import com.qz.qian.http.bean.ActivityListDataBean;
import com.qz.qian.utils.UrlUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

class ActivityCenterAdapter extends HolderListAdapter<ActivityListDataBean.ResultDataBean.ActivityDataBean> {

    final ActivityCenterActivity activity;

    ActivityCenterAdapter(ActivityCenterActivity activity, Context context, int viewHolderLayoutRes) {
        super(context, viewHolderLayoutRes);
        this.activity = activity;
    }


    @Override
    protected void bindViewHolder(BaseAdapterHelper helper, ActivityListDataBean.ResultDataBean.ActivityDataBean bean) {
        //主图
        helper.setImageUrl(R.id.activity_center_focus_image, UrlUtils.getFullUrl(bean.getFullShowUrl()),R.drawable.recommend_question);
        //主题
        helper.setText(R.id.activity_center_title,bean.getIntro());
        //时间
        String dateText = "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        try {
            // The add time is epoch milliseconds held as text, so a value such as "1500000000000"
            // becomes a local date. A non-numeric or null value throws NumberFormatException,
            // which is printed and leaves the date text empty.
            long timeLong = Long.parseLong(bean.getAddTime());
            dateText = sdf.format(new Date(timeLong));
        } catch(NumberFormatException e) {
            e.printStackTrace();
        }
        helper.setText(R.id.activity_center_time,dateText);
    }
}

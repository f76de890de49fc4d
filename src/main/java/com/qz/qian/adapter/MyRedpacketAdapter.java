/*
 * Binds red-packet rows, each in one of three modes chosen by flags on the item: a disabled-tag
 * separator, a header that fetches red packets when tapped, or a coupon entry. All three modes
 * share one layout, so every bind sets the visibility of all three sub-views. Coupon entries are
 * colored by bindRedpacketItem from their overdue, used, selected and type flags. They are then
 * filled with name, condition, amount and a yyyy-MM-dd valid date.
 */
package com.qz.qian.adapter;

import android.content.Context;
import android.view.View;

import com.qz.qian.R;
import com.qz.qian.http.bean.RedpacketBase;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class MyRedpacketAdapter extends HolderListAdapter<RedpacketBase> {

    Context context2;
    /**
     * Keeps the list reference passed to the constructor, which getRedpackets returns.
     */
    private ArrayList<RedpacketBase> redpackets;

    public MyRedpacketAdapter(Context context, ArrayList<RedpacketBase> items) {
        super(context, R.layout.rp_center_item, items);
        this.context2 = context;
        redpackets = items;
    }

    @Override
    protected void bindViewHolder(BaseAdapterHelper helper, RedpacketBase item) {

        if (item.isDisableTag()) {
            //标签分隔栏
            helper.setVisible(R.id.rps_tag_header, true);
            helper.setVisible(R.id.rps_header, false);
            helper.setVisible(R.id.rp_item_root, false);
        } else if (item.isHeader()) {
            //获取红包
            helper.setVisible(R.id.rps_tag_header, false);
            helper.setVisible(R.id.rps_header, true);
            helper.setVisible(R.id.rp_item_root, false);
            View rpAddHeader = helper.getConvertView().findViewById(R.id.rps_header);
            // A fresh listener is attached on each bind of the header row.
            rpAddHeader.setOnClickListener(new HeaderClickListener(this));
        } else {
            //优惠券条目
            helper.setVisible(R.id.rps_tag_header, false);
            helper.setVisible(R.id.rps_header, false);
            helper.setVisible(R.id.rp_item_root, true);

            bindRedpacketItem(helper, item);

            helper.setText(R.id.rp_banner_title, item.getRedpacketName());
            helper.setText(R.id.rp_item_name, item.getUseCondition());
            helper.setText(R.id.rp_item_amount, item.getRedPacketAmount() + "");

            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            // getValidDate is read as milliseconds since the epoch by the Date constructor.
            String persistDate = format.format(new Date(item.getValidDate()));
            helper.setText(R.id.rp_item_validate_date, persistDate + "");

        }
    }

    /**
     * 过期或已使用时，将条目变灰
     */
    private void bindRedpacketItem(BaseAdapterHelper helper, RedpacketBase item) {
        // The defaults are the main text color and the gray banner; the switch below overrides
        // them for active coupons of known types.
        int nameColor = R.color.text_main;
        int bgRes = R.drawable.red_shape_gray;
        int bgColor;

        // The tag is set first. For an active coupon that is not selected it is then hidden again,
        // so active coupons show their type tag only while selected.
        applyTagBackground(helper.getConvertView(), item);

        if (!item.isOverdueFlag() && !item.isUseFlag()) {
            if (!item.isSelected()) {
                hideTag(helper.getConvertView());
            }
            // Type 0 uses the accent color with the red banner and type 1 the blue pair; other
            // types stay on the gray banner with gray text.
            switch (item.getRedPacketType()) {
                case 0:
                    //红包类奖金优惠券
                    bgColor = R.color.colorAccent;
                    bgRes = R.drawable.red_item_bg;
                    break;
                case 1:
                    //加息类
                    bgColor = R.color.red_item_accent_blue;
                    bgRes = R.drawable.red_item_bg_blue;
                    break;
                default:
                    nameColor = R.color.font_color_gray;
                    bgColor = R.color.font_color_gray;
                    break;
            }
        } else {
            //过期或已使用，变灰
            nameColor = R.color.font_color_gray;
            bgColor = R.color.font_color_gray;
        }


        // The variable is reused: it held a color resource id and now holds the resolved color,
        // which is applied to the amount, unit and title.
        bgColor = context2.getResources().getColor(bgColor);
        helper.setTextColor(R.id.rp_item_amount, bgColor);
        helper.setTextColor(R.id.rp_unit_text, bgColor);
        helper.setTextColor(R.id.rp_banner_title, bgColor);
        helper.setTextColor(R.id.rp_item_name,
                context2.getResources().getColor(nameColor));
        helper.setTextColor(R.id.rp_item_validate_date,
                context2.getResources().getColor(R.color.font_color_gray));
        helper.setBackgroundResource(R.id.rp_item_banner, bgRes);
    }


    public ArrayList<RedpacketBase> getRedpackets() {
        return redpackets;
    }

    private void applyTagBackground(View cv, RedpacketBase item) {
        View rpTagView = cv.findViewById(R.id.rp_item_tag);
        rpTagView.setVisibility(View.VISIBLE);
        // Overdue is checked before used, so a coupon that is both shows the overdue tag; active
        // coupons get a tag by type, or none for unknown types.
        if (item.isOverdueFlag()) {
            //过期提示
            rpTagView.setBackgroundResource(R.drawable.rp_tag_overdue);
        } else if (item.isUseFlag()) {
            //已使用
            rpTagView.setBackgroundResource(R.drawable.rp_tag_used);
        } else
            switch (item.getRedPacketType()) {
                default:
                    //默认隐藏
                    rpTagView.setVisibility(View.GONE);
                    break;
                case 0:
                    rpTagView.setBackgroundResource(R.drawable.rp_tag_custom);
                    break;
                case 1:
                    rpTagView.setBackgroundResource(R.drawable.rp_tag_accent);
                    break;
            }
    }

    /**
     * 隐藏条目标签
     */
    private void hideTag(View cv) {
        View rpTagView = cv.findViewById(R.id.rp_item_tag);
        rpTagView.setVisibility(View.GONE);

    }

}

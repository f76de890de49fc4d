/*
 * Lists red packets and shows a check mark on each one that is in the selection. Callers toggle
 * packets in or out of that selection, under a cap on their total amount. allPackets supplies the
 * rows, while selectedPackets only decides the check image, and both are matched by id compared as
 * strings. toggleSelection edits the selection and notifies the listener; if the cap would be
 * exceeded, it shows a toast and refreshes the rows instead. The caller reads the result through
 * getSelectedPackets.
 */
package com.qz.qian.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.qz.qian.R;
import com.qz.qian.http.bean.RedpacketBase;
import com.qz.qian.utils.CommonUtils;
import com.qz.qian.utils.TimeUtils;
import com.qz.qian.utils.ToastUtil;

import java.util.ArrayList;

/**
 * 红包选择列表适配器
 */
public class RedpacketAdapter extends BaseAdapter {
    private Context context;
    /**
     * This is the caller's own list object, so changes made here are visible to whoever passed it
     * in.
     */
    private ArrayList<RedpacketBase> selectedPackets;
    private ArrayList<RedpacketBase> allPackets;
    public OnSelectionChangedListener listener;
    private double maxAmount; //最大可用红包金额

    @Override public Object getItem(int position) {
        return getPacket(position);
    }

    public RedpacketAdapter(Context context, ArrayList<RedpacketBase> restPackets, ArrayList<RedpacketBase> chosenPackets,
            double maxAmount) {
        this.context = context;
        this.allPackets = restPackets;
        this.selectedPackets = chosenPackets;
        this.maxAmount = maxAmount;
    }

    public ArrayList<RedpacketBase> getSelectedPackets() {
        return selectedPackets;
    }

    /**
     * If the id matches an entry, that entry is removed; when several match, the last one is
     * removed. Otherwise packetToAdd is added only if the selection total plus its amount stays at
     * or under maxAmount. For example, with a cap of 50 and 40 already chosen, a packet of 10 is
     * accepted and a packet of 20 is rejected.
     */
    public void toggleSelection(String redpacketId, RedpacketBase packetToAdd) {

        int index = 0;
        boolean isChecked = false;
        for (int i = 0; i < selectedPackets.size(); i++) {
            // Ids are turned into strings so they can be matched against the string redpacketId
            // argument.
            String packetId1 = selectedPackets.get(i).getRedpacketId() + "";
            if (TextUtils.equals(packetId1, redpacketId)) { //已选列表中包含此红包,移除
                index = i;
                isChecked = true;
            }
        }
        if (isChecked) {
            selectedPackets.remove(index);
        } else { //已选列表中不包含此红包,超出最大金额时提示,否则加入
            double sumUnusedRedpacketAmount = TimeUtils.sumUnusedRedpacketAmount(selectedPackets);
            if (sumUnusedRedpacketAmount + packetToAdd.getRedPacketAmount() > maxAmount) {
                String maxStr = CommonUtils.formatInteger(maxAmount);
                ToastUtil.getInstance().showToast(context.getString(R.string.toast_choose_count_over_max_amount, maxStr));
                // Refreshes the rows so every check image again reflects the unchanged selection.
                // The listener is not called on rejection.
                notifyDataSetChanged();
                return;
            }
            selectedPackets.add(packetToAdd);
        }

        if (listener != null) {
            listener.onSelectionChanged();
        }
    }

    @Override
    public int getCount() {
        return allPackets.size();
    }

    public RedpacketBase getPacket(int position) {
        return allPackets.get(position);
    }

    @Override
    public long getItemId(int position) {
        long id = (long) allPackets.get(position).getRedpacketId();
        return id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RedpacketViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_choose_redpacket, null);
            holder = new RedpacketViewHolder(this, convertView);
            convertView.setTag(holder);
        } else {
            holder = (RedpacketViewHolder) convertView.getTag();
        }

        final RedpacketBase item = allPackets.get(position);

        holder.amountView.setText(item.getRedPacketAmount() + "");

        String validStr = CommonUtils.formatTimestampMinute(item.getValidDate() + "");
        holder.dateView.setText(context.getString(R.string.redpacket_valid_until, validStr));

        holder.typeView.setText(item.getRedpacketName());

        // A row is checked when any selected packet has the same id, compared as strings.
        boolean isChecked = false;
        if (selectedPackets != null) {
            for (int i = 0; i < selectedPackets.size(); i++) {
                String packetId1 = selectedPackets.get(i).getRedpacketId() + "";
                String packetId2 = item.getRedpacketId() + "";
                if (TextUtils.equals(packetId2, packetId1)) {
                    isChecked = true;
                }
            }
        }

        if (isChecked) {
            holder.checkView.setImageResource(R.drawable.ic_checked);
        } else {
            holder.checkView.setImageResource(R.drawable.ic_unchecked);
        }

        return convertView;
    }

    public void setListener(OnSelectionChangedListener listener) {
        this.listener = listener;
    }

}

/*
 * Routes taps on MyBankFragment's menu list to the fragment's openers by row position. Positions 0
 * to 5 open tender, calendar, balance, help, red packet and bank card, in that order.
 */
package com.qz.qian.fragment;

import android.view.View;
import android.widget.AdapterView;

class MyBankItemClickListener implements AdapterView.OnItemClickListener {

    final MyBankFragment fragment;

    MyBankItemClickListener(MyBankFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        switch (position) {
            case 0:
                this.fragment.openTender();
                return;
            case 1:
                this.fragment.openCalendar();
                return;
            case 2:
                this.fragment.openBalance();
                return;
            case 3:
                this.fragment.openHelp();
                return;
            case 4:
                this.fragment.openRedpacket();
                return;
            case 5:
                this.fragment.openBankCard();
                return;
            // Positions outside 0 to 5 are ignored, so adding a row to the list also needs a
            // matching case here.
            default:
                return;
        }
    }
}

/*
 * Handler for SetPayPasswordFragment that reruns the fragment's input validity check for every
 * message it receives, whatever the message's what or contents.
 */
package com.qz.qian.fragment;

import android.os.Handler;
import android.os.Message;

class SetPayPasswordHandler extends Handler {
    final SetPayPasswordFragment fragment;

    SetPayPasswordHandler(SetPayPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // 验证所有字段是否合法
        fragment.checkInputValid();
    }
}

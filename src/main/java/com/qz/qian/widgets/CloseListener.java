/*
 * Callback that receives the ShowUnbindBankTipsView whose tip was confirmed, so the listener can
 * act on that view.
 */
package com.qz.qian.widgets;

/**
 * 解绑提示关闭的回调
 */
public interface CloseListener {
    void onConfirm(ShowUnbindBankTipsView view);
}

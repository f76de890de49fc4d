/*
 * Callback interface whose one method receives the ShowUnbindBankTipsView that raised it.
 */
package com.qz.qian.widgets;

/**
 * 解绑提示中点击“解绑”文字的回调
 */
public interface UnbindBankListener {
    void onConfirm(ShowUnbindBankTipsView view);
}

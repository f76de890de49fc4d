/*
 * Callbacks for digit input, clearing and deletion on the number keyboard.
 */
package com.qz.qian.widgets;

/**
 * 数字键盘事件监听器
 */
public interface KeyboardListener {
    void onKeyInput(String key);

    void onClear();

    void onDelete();
}

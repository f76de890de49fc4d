/*
 * An ActionMode callback that keeps the text selection action mode from starting, so no copy or
 * paste menu appears.
 */
package com.qz.qian.utils;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

/**
 * 不创建文本选择菜单(复制、粘贴等)
 */
class DisabledSelectionCallback implements ActionMode.Callback {

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // Returning false here cancels creation of the action mode, so the other callbacks are not
        // reached for it.
        return false;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
    }
}

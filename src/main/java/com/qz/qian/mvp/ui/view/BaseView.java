/*
 * Base contract every screen view here extends: creating a loading dialog and setting up the view.
 */
package com.qz.qian.mvp.ui.view;

import android.content.Context;

public interface BaseView {
    Context createLoadingDialog();

    void initView();
}

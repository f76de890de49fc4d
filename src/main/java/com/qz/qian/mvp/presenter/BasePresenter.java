/*
 * Base for presenters: holds the view, a context obtained from that view and the HTTP client built
 * from that context; start initialises the view.
 */
package com.qz.qian.mvp.presenter;

import android.content.Context;

import com.qz.qian.http.RetrofitManager;
import com.qz.qian.mvp.ui.view.BaseView;

public abstract class BasePresenter<V extends BaseView> {

    protected Context context;

    protected V view;
    protected RetrofitManager httpClient;

    protected BasePresenter(V view) {
        // A null view is rejected up front because the context and the client are both derived
        // from it.
        if (view == null)
            throw new NullPointerException("The parameter can not be null!");
        context = view.createLoadingDialog();
        this.view = view;
        httpClient = RetrofitManager.getInstance(context);
    }

    /**
     * Subclasses that override start call this first, so initView runs before their own content is
     * shown.
     */
    public void start() {
        view.initView();
    }

}

/*
 * Binds the six views of the product detail page into its fields and releases them. bind looks up
 * each view in the source by its numeric id and casts it to the field's type. The exceptions are
 * the blank view and the loading image: their fields are plain View and take the found view as it
 * is. unbind nulls all six fields, so the activity must not use them afterwards.
 */
package com.qz.qian.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class ProductDetailWebViewActivity$$ViewBinder<T extends ProductDetailWebViewActivity> implements ViewBinder<T> {
    @Override
    public void bind(final Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, 2131493241, "field 'productdetailWebview'");
        target.productdetailWebview = finder.castView(view, 2131493241, "field 'productdetailWebview'");
        view = finder.findRequiredView(source, 2131493047, "field 'mWebViewBlankView'");
        // No cast here: the field is declared as View, so any view type found under this id fits.
        target.mWebViewBlankView = view;
        view = finder.findRequiredView(source, 2131493240, "field 'productdetailLoadingImage'");
        target.productdetailLoadingImage = view;
        view = finder.findRequiredView(source, 2131493242, "field 'productdetailCalculatorButton'");
        target.productdetailCalculatorButton = finder.castView(view, 2131493242, "field 'productdetailCalculatorButton'");
        view = finder.findRequiredView(source, 2131493244, "field 'productdetailGotobuyText'");
        target.productdetailGotobuyText = finder.castView(view, 2131493244, "field 'productdetailGotobuyText'");
        view = finder.findRequiredView(source, 2131493243, "field 'productdetailGotobuyLayout'");
        target.productdetailGotobuyLayout = finder.castView(view, 2131493243, "field 'productdetailGotobuyLayout'");
    }

    /**
     * Nulls the fields in the same order bind filled them, leaving none bound.
     */
    @Override
    public void unbind(T target) {
        target.productdetailWebview = null;
        target.mWebViewBlankView = null;
        target.productdetailLoadingImage = null;
        target.productdetailCalculatorButton = null;
        target.productdetailGotobuyText = null;
        target.productdetailGotobuyLayout = null;
    }
}

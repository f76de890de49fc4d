/*
 * Binds the views of HomepageFragment's layout to its fields, attaches click listeners, and later
 * clears those fields. bind looks up each id in source through the Finder, casts the view to the
 * field's declared type and assigns it. Each description string names the field or method that
 * needs the view, and it appears in the error when a required view is missing. unbind nulls the
 * same twenty fields but leaves the listeners on the views. ButterKnife runs bind from the
 * fragment's onCreateView and unbind from its onDestroyView.
 */
package com.qz.qian.mvp.ui.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.qz.qian.R;

/**
 * The bound T extends HomepageFragment, so this binder also serves subclasses, which inherit the
 * same package-visible fields.
 */
public class HomepageFragment$$ViewBinder<T extends HomepageFragment>
    implements ViewBinder<T> {
    @Override
    public void bind(final Finder finder, final T target, Object source) {
        target.mHomepagePtrRefresh =
            finder.castView(finder.findRequiredView(source, R.id.homepage_ptr_refresh, "field 'mHomepagePtrRefresh'"),
                R.id.homepage_ptr_refresh, "field 'mHomepagePtrRefresh'");
        target.mContent =
            finder.castView(finder.findRequiredView(source, R.id.homepage_content, "field 'mContent'"),
                R.id.homepage_content, "field 'mContent'");
        target.mBannerViewPager = finder.castView(
            finder.findRequiredView(source, R.id.homepage_banner_image, "field 'mBannerViewPager'"),
            R.id.homepage_banner_image, "field 'mBannerViewPager'");
        target.mVerticalMarquee = finder.castView(
            finder.findRequiredView(source, R.id.homepage_notice_marquee, "field 'mVerticalMarquee'"),
            R.id.homepage_notice_marquee, "field 'mVerticalMarquee'");
        target.mSignIV =
            finder.castView(
                finder.findRequiredView(source, R.id.homepage_sign_image_view, "field 'mSignIV'"),
                R.id.homepage_sign_image_view, "field 'mSignIV'");
        target.mSignTV =
            finder.castView(finder.findRequiredView(source, R.id.homepage_sign_text_view, "field 'mSignTV'"),
                R.id.homepage_sign_text_view, "field 'mSignTV'");
        target.mNewbeeIV =
            finder.castView(finder.findRequiredView(source, R.id.homepage_newbee_image_view, "field 'mNewbeeIV'"),
                R.id.homepage_newbee_image_view, "field 'mNewbeeIV'");
        target.mMessageIV =
            finder.castView(finder.findRequiredView(source, R.id.homepage_message_image_view, "field 'mMessageIV'"),
                R.id.homepage_message_image_view, "field 'mMessageIV'");
        target.mStatisticsIV =
            finder.castView(
                finder.findRequiredView(source, R.id.homepage_statistics_image_view, "field 'mStatisticsIV'"),
                R.id.homepage_statistics_image_view, "field 'mStatisticsIV'");
        // The two point views are held as plain View, so they skip castView and are only shown or
        // hidden by the fragment.
        target.mSignPoint = finder.findRequiredView(source, R.id.homepage_sign_pointview, "field 'mSignPoint'");
        target.mMessagePoint =
            finder.findRequiredView(source, R.id.homepage_message_pointview, "field 'mMessagePoint'");
        target.mHomepageProductName =
            finder.castView(
                finder.findRequiredView(source, R.id.homepage_product_name_text, "field 'mHomepageProductName'"),
                R.id.homepage_product_name_text, "field 'mHomepageProductName'");
        target.mHomepageProductTypeText =
            finder.castView(
                finder.findRequiredView(source, R.id.poduct_type_text, "field 'mHomepageProductTypeText'"),
                R.id.poduct_type_text, "field 'mHomepageProductTypeText'");
        target.mHomepageProductEarningsRate = finder.castView(
            finder.findRequiredView(source, R.id.homepage_product_earnings_rate,
                "field 'mHomepageProductEarningsRate'"),
            R.id.homepage_product_earnings_rate, "field 'mHomepageProductEarningsRate'");
        target.mHomepageProductExtraRate = finder.castView(
            finder.findRequiredView(source, R.id.homepage_product_extra_rate, "field 'mHomepageProductExtraRate'"),
            R.id.homepage_product_extra_rate, "field 'mHomepageProductExtraRate'");
        target.mHomepageProductTimeLimit = finder.castView(
            finder.findRequiredView(source, R.id.homepage_product_time_limit, "field 'mHomepageProductTimeLimit'"),
            R.id.homepage_product_time_limit, "field 'mHomepageProductTimeLimit'");
        target.mHomepageProductInvestLimit = finder.castView(
            finder.findRequiredView(source, R.id.homepage_product_invest_limit,
                "field 'mHomepageProductInvestLimit'"),
            R.id.homepage_product_invest_limit, "field 'mHomepageProductInvestLimit'");
        // The buy button view is looked up once and used twice: it is cast into
        // mHomepageGotoBuyButton and given a click listener. That is why its description names
        // both the field and the method.
        View view = finder.findRequiredView(source, R.id.homepage_product_buy,
            "field 'mHomepageGotoBuyButton' and method 'judgeShowDetailOrGotoBuy'");
        target.mHomepageGotoBuyButton = finder.castView(view, R.id.homepage_product_buy, "field 'mHomepageGotoBuyButton'");
        // Each listener built here, and the six below it, gets both this binder and the target.
        // The six components below are looked up only to attach listeners, and no field keeps
        // them.
        view.setOnClickListener(new HomepageDetailClickListener(this, target));
        target.mHomepageFloatButton = finder.castView(
            finder.findRequiredView(source, R.id.homepage_float_button, "field 'mHomepageFloatButton'"),
            R.id.homepage_float_button, "field 'mHomepageFloatButton'");
        target.homepageProductTagText =
            finder.castView(
                finder.findRequiredView(source, R.id.product_tag_text, "field 'homepageProductTagText'"),
                R.id.product_tag_text, "field 'homepageProductTagText'");
        ((View) finder.findRequiredView(source, R.id.homepage_sign_component, "method 'gotoSign'")).setOnClickListener(
            new HomepageSignClickListener(this, target));
        ((View) finder.findRequiredView(source, R.id.homepage_message_component,
            "method 'gotoMessageCenter'")).setOnClickListener(new HomepageMessageClickListener(this, target));
        ((View) finder.findRequiredView(source, R.id.homepage_newbee_component,
            "method 'gotoNewbeeTask'")).setOnClickListener(new HomepageNewbeeTaskClickListener(this, target));
        ((View) finder.findRequiredView(source, R.id.homepage_statistics_component,
            "method 'gotoPlatformStatistics'")).setOnClickListener(new HomepagePlatformStatsClickListener(this, target));
        ((View) finder.findRequiredView(source, R.id.homepage_safety_component,
            "method 'gotoMoneySafety'")).setOnClickListener(new HomepageMoneySafetyClickListener(this, target));
        ((View) finder.findRequiredView(source, R.id.homepage_product_content,
            "method 'doClickProductContent'")).setOnClickListener(new HomepageProductContentClickListener(this, target));
    }

    /**
     * unbind must mirror bind's field list. A field bound above but left out here would keep
     * pointing into the old view tree.
     */
    @Override
    public void unbind(T target) {
        // Clearing these fields is what makes the fragment's null check in scheduleRefresh skip
        // work after the view is gone.
        target.mHomepagePtrRefresh = null;
        target.mContent = null;
        target.mBannerViewPager = null;
        target.mVerticalMarquee = null;
        target.mSignIV = null;
        target.mSignTV = null;
        target.mNewbeeIV = null;
        target.mMessageIV = null;
        target.mStatisticsIV = null;
        target.mSignPoint = null;
        target.mMessagePoint = null;
        target.mHomepageProductName = null;
        target.mHomepageProductTypeText = null;
        target.mHomepageProductEarningsRate = null;
        target.mHomepageProductExtraRate = null;
        target.mHomepageProductTimeLimit = null;
        target.mHomepageProductInvestLimit = null;
        target.mHomepageGotoBuyButton = null;
        target.mHomepageFloatButton = null;
        target.homepageProductTagText = null;
    }
}

/*
 * Shows the account area of a user screen and routes taps to login, profile, web pages and other
 * screens. onCreateView inflates the layout, binds views, creates and starts a UserInfoPresenter,
 * and marks the view as loaded. loadData, called from onResume, redraws the account header and its
 * day or night background, but only when loaded is set and userVisible is true. Login and
 * real-name state are read from UserPrefs on each redraw rather than kept here. The fragment joins
 * the event bus in onCreate, and each Position event asks the presenter to reload user info;
 * onDestroy unbinds the views, cancels the presenter's request and leaves the bus.
 */
package com.qz.qian.mvp.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qz.qian.R;
import com.qz.qian.activity.AboutActivity;
import com.qz.qian.activity.ActivityCenterActivity;
import com.qz.qian.activity.CustomServiceActivity;
import com.qz.qian.activity.LoginActivity;
import com.qz.qian.activity.WebBannerNeedAccessTokenActivity;
import com.qz.qian.activity.WebViewActivity;
import com.qz.qian.bus.BusHolder;
import com.qz.qian.bus.model.Position;
import com.qz.qian.fragment.BaseFragment;
import com.qz.qian.http.api.ApiConstants;
import com.qz.qian.http.api.ApiUrlBuilder;
import com.qz.qian.mvp.presenter.UserInfoPresenter;
import com.qz.qian.mvp.ui.activity.UserInfoActivity;
import com.qz.qian.mvp.ui.view.BaseView;
import com.qz.qian.prefs.UserPrefs;
import com.qz.qian.utils.CommonUtils;
import com.qz.qian.utils.Logger;
import com.qz.qian.widgets.RoundImageView;
import com.squareup.otto.Subscribe;

public class MeFragment extends BaseFragment implements BaseView {
    private static final String TAG = MeFragment.class.getSimpleName();
    @Bind(R.id.account_head_imageview) RoundImageView mAccountHeadRoundImageView;
    @Bind(R.id.account_login) LinearLayout mAccountLoginLayout;
    @Bind(R.id.account_real_name_textview) TextView mAccountRealNameTextView;
    @Bind(R.id.account_real_name_imageview) ImageView mAccountRealNameImageView;
    @Bind(R.id.account_real_name_status_textview) TextView mAccountRealNameStatusTextView;
    @Bind(R.id.version_textview) TextView mVersionTextView;
    @Bind(R.id.sign_layout) LinearLayout mSignLayout;
    @Bind(R.id.sign_layout_signed) FrameLayout mSignedLayout;
    @Bind(R.id.sign_layout_unsigned) LinearLayout mUnsignedLayout;
    private UserInfoPresenter presenter;
    /**
     * Becomes true only after the views are bound in onCreateView; until then loadData refreshes
     * nothing.
     */
    private boolean loaded;

    @Nullable @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_me, container, false);
        ButterKnife.bind(this, v);
        presenter = new UserInfoPresenter(this);
        presenter.start();
        loaded = true;
        return v;
    }

    @Override public void onResume() {
        super.onResume();
        // Runs on every resume, so login or real-name changes made on other screens appear when
        // the user returns here.
        loadData();
    }

    @Override public void initView() {
        // Shown with a V prefix, e.g. version name 2.1.0 displays as V2.1.0; a null or empty name
        // leaves the text view unchanged.
        String v = CommonUtils.getAppVersionName(getActivity());
        if (!TextUtils.isEmpty(v)) {
            mVersionTextView.setText("V" + v);
        }
    }

    /**
     * Picks one of three header states: logged out when there is no OAuth token, logged in but not
     * verified, or verified when the stored real status equals "1".
     */
    private void refreshAccountView() {
        String accountString = "";
        String realNameStatus = "";
        // Set when the status line already holds the span hint, so the plain setText at the end
        // does not overwrite it.
        boolean statusSet = false;

        if (TextUtils.isEmpty(UserPrefs.getOauthToken())) {
            accountString = getString(R.string.please_login);
            realNameStatus = getString(R.string.unidentification);
            mAccountRealNameImageView.setVisibility(View.GONE);
            mAccountHeadRoundImageView.setImageResource(R.drawable.btn_tx_default_nor);
        } else {
            if (!TextUtils.equals("1", UserPrefs.getRealStatus())) {
                // The masked phone number takes the place of a name until the real status becomes
                // "1".
                accountString = CommonUtils.maskPhoneNumber(UserPrefs.getPhone());
                mAccountRealNameImageView.setVisibility(View.GONE);
                setRealNameHint(mAccountRealNameStatusTextView);
                statusSet = true;
            } else {
                accountString = UserPrefs.getRealName();
                realNameStatus = getString(R.string.identification);
                mAccountRealNameImageView.setVisibility(View.VISIBLE);
            }
            mAccountHeadRoundImageView.setImageResource(R.drawable.btn_tx_default);
        }

        mAccountRealNameTextView.setText(accountString);
        if (!statusSet) {
            mAccountRealNameStatusTextView.setText(realNameStatus);
        }
    }

    private void setRealNameHint(TextView tv) {
        // The fixed prefix stays plain text; only the appended confirm string carries the span.
        SpannableStringBuilder ssb = new SpannableStringBuilder("还未实名认证哦，");
        String s = getString(R.string.identification_confirm);
        SpannableString dist = new SpannableString(s);
        MeRealNameSpan rns = new MeRealNameSpan(this);
        // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the confirm string outside the
        // span.
        dist.setSpan(rns, 0, dist.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.append(dist);
        // A transparent highlight stops a tapped span from flashing a colored background.
        tv.setHighlightColor(Color.TRANSPARENT);
        tv.setText(ssb.subSequence(0, ssb.length()));
        // The text view needs this movement method to pass taps on to clickable spans in its text.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void updateLoginBackground() {
        // The header artwork switches between day and night on every loadData, not only at
        // creation.
        if (CommonUtils.isDaytime()) {
            mAccountLoginLayout.setBackgroundResource(R.drawable.ucenter_hed_bg);
        } else {
            mAccountLoginLayout.setBackgroundResource(R.drawable.ucenter_hed_bg_night);
        }
    }

    @OnClick(R.id.help_center) void gotoHelpCenter() {
        String url = ApiUrlBuilder.getInstance(getActivity()).getHelpCenterUrl(getActivity());
        Logger.logDebug(TAG, "帮助中心url = " + url);
        WebViewActivity.start(getActivity(), getString(R.string.title_activity_help_center), url);
    }

    /**
     * This uses the same token check as refreshAccountView: logged-out users go to the login
     * screen, logged-in users to their profile.
     */
    @OnClick(R.id.account_login) void gotoAccountCenter() {
        if (TextUtils.isEmpty(UserPrefs.getOauthToken())) {
            LoginActivity.start(getActivity());
        } else {
            UserInfoActivity.start(getActivity());
        }
    }

    @OnClick(R.id.activity_center) void gotoActivityCenter() {
        ActivityCenterActivity.start(getActivity());
    }

    @OnClick(R.id.invite_friends) void gotoInviteFriends() {
        // Inviting friends needs a login; without an OAuth token the user is sent to the login
        // screen instead.
        if (!TextUtils.isEmpty(UserPrefs.getOauthToken())) {
            String url = ApiUrlBuilder.getInstance(getActivity()).buildInviteFriendUrl(getActivity());
            Logger.logDebug(TAG, "邀请好友url = " + url);
            WebViewActivity.start(getActivity(),
                    getString(R.string.title_activity_invite_friends_activity), url);
        } else {
            LoginActivity.start(getActivity());
        }
    }

    @OnClick(R.id.member_centre) void gotoMember_centre() {
        String url = ApiUrlBuilder.getInstance(getActivity()).getMemberCenterUrl(getActivity());
        Logger.logDebug(TAG, "会员中心url = " + url);
        WebViewActivity.start(getActivity(), getString(R.string.member_centre), url);
    }

    @OnClick(R.id.bbs) void gotoBBS() {
        // The page address is the API base URL with the page name appended, so it follows
        // whichever server ApiConstants returns.
        String url = ApiConstants.getBaseUrl() + "bbs_index.html";
        String title = getString(R.string.agency_android);
        String content = getString(R.string.bbs_share_text);
        String img_url = "https://www.lending.example/data/images/app/icon.png";
        WebBannerNeedAccessTokenActivity.start(getActivity(), url, title, content, img_url, false);
    }

    @OnClick(R.id.customer_service) void gotoCustomerService() {
        CustomServiceActivity.start(getActivity());
    }

    @OnClick(R.id.about) void gotoAbout() {
        AboutActivity.start(getActivity());
    }

    /**
     * Satisfies BaseView by handing over the host activity as the Context; getActivity is null
     * while the fragment is detached.
     */
    @Override public Context createLoadingDialog() {
        return getActivity();
    }

    @Override public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        presenter.cancelRequest();
        BusHolder.getInstance().unregister(this);
    }

    // Refreshes only once the view exists and the fragment is visible to the user.
    @Override protected void loadData() {
        if (loaded && userVisible) {
            refreshAccountView();
            updateLoginBackground();
        }
    }

    /**
     * Any Position event triggers a user info reload; the event's contents are not read.
     */
    @Subscribe public void refresh(Position p) {
        presenter.loadUserInfo();
    }

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BusHolder.getInstance().register(this);
    }

}

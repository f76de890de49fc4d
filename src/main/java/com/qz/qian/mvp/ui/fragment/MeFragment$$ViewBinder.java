/*
 * Connects MeFragment's annotated fields and click handlers to the views of an inflated layout.
 * bind looks up each view by its numeric id and casts it into the matching target field. Where a
 * handler is needed, it attaches a listener object built from this binder and the target. unbind
 * later clears the stored fields, and bind must run before the fragment reads any of them.
 */
package com.qz.qian.mvp.ui.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class MeFragment$$ViewBinder<T extends com.qz.qian.mvp.ui.fragment.MeFragment> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, using the quoted description, if the id is absent from source, so
    // every one of these views must exist in the layout; castView then converts the view to the
    // field's declared type.
    view = finder.findRequiredView(source, 2131493489, "field 'mAccountHeadRoundImageView'");
    target.mAccountHeadRoundImageView = finder.castView(view, 2131493489, "field 'mAccountHeadRoundImageView'");
    // This is the only view that is both stored and made clickable, as its description names a
    // field and a method.
    view = finder.findRequiredView(source, 2131493488, "field 'mAccountLoginLayout' and method 'gotoAccountCenter'");
    target.mAccountLoginLayout = finder.castView(view, 2131493488, "field 'mAccountLoginLayout'");
    view.setOnClickListener(
      new MeAccountCenterClickListener(this, target)
    );
    view = finder.findRequiredView(source, 2131493490, "field 'mAccountRealNameTextView'");
    target.mAccountRealNameTextView = finder.castView(view, 2131493490, "field 'mAccountRealNameTextView'");
    view = finder.findRequiredView(source, 2131493491, "field 'mAccountRealNameImageView'");
    target.mAccountRealNameImageView = finder.castView(view, 2131493491, "field 'mAccountRealNameImageView'");
    view = finder.findRequiredView(source, 2131493492, "field 'mAccountRealNameStatusTextView'");
    target.mAccountRealNameStatusTextView = finder.castView(view, 2131493492, "field 'mAccountRealNameStatusTextView'");
    view = finder.findRequiredView(source, 2131493503, "field 'mVersionTextView'");
    target.mVersionTextView = finder.castView(view, 2131493503, "field 'mVersionTextView'");
    view = finder.findRequiredView(source, 2131493493, "field 'mSignLayout'");
    target.mSignLayout = finder.castView(view, 2131493493, "field 'mSignLayout'");
    view = finder.findRequiredView(source, 2131493495, "field 'mSignedLayout'");
    target.mSignedLayout = finder.castView(view, 2131493495, "field 'mSignedLayout'");
    view = finder.findRequiredView(source, 2131493494, "field 'mUnsignedLayout'");
    target.mUnsignedLayout = finder.castView(view, 2131493494, "field 'mUnsignedLayout'");
    // From here on, views are looked up only to attach click listeners; they are not stored on the
    // target, so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, 2131493501, "method 'gotoHelpCenter'");
    view.setOnClickListener(
      new MeHelpCenterClickListener(this, target)
    );
    view = finder.findRequiredView(source, 2131493496, "method 'gotoActivityCenter'");
    view.setOnClickListener(
      new MeActivityCenterClickListener(this, target)
    );
    view = finder.findRequiredView(source, 2131493497, "method 'gotoInviteFriends'");
    view.setOnClickListener(
      new MeInviteFriendsClickListener(this, target)
    );
    view = finder.findRequiredView(source, 2131493498, "method 'gotoMember_centre'");
    view.setOnClickListener(
      new MeMemberCentreClickListener(this, target)
    );
    view = finder.findRequiredView(source, 2131493499, "method 'gotoBBS'");
    view.setOnClickListener(
      new MeBbsClickListener(this, target)
    );
    view = finder.findRequiredView(source, 2131493500, "method 'gotoCustomerService'");
    view.setOnClickListener(
      new MeCustomerServiceClickListener(this, target)
    );
    view = finder.findRequiredView(source, 2131493502, "method 'gotoAbout'");
    view.setOnClickListener(
      new MeAboutClickListener(this, target)
    );
  }

  /**
   * Only the nine stored fields are nulled; the listeners set in bind are not removed from their
   * views.
   */
  @Override public void unbind(T target) {
    target.mAccountHeadRoundImageView = null;
    target.mAccountLoginLayout = null;
    target.mAccountRealNameTextView = null;
    target.mAccountRealNameImageView = null;
    target.mAccountRealNameStatusTextView = null;
    target.mVersionTextView = null;
    target.mSignLayout = null;
    target.mSignedLayout = null;
    target.mUnsignedLayout = null;
  }
}

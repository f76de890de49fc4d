/*
 * Binds the eight views of the update dialog onto the activity's fields and clears them again.
 * bind looks each view up by id in the given source and casts it to the field's declared type,
 * covering text views, buttons, the progress bar and the two linear layouts. unbind nulls the same
 * eight fields.
 */
package com.qz.qian.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

public class UpdateDialogActivity$$ViewBinder<T extends UpdateDialogActivity>
  implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, T activity, Object source)
  {
    // Each lookup is required: a missing id or a view of another type fails with an error naming
    // the quoted field, so all eight must exist in the inflated layout. The order of the lookups
    // does not matter.
    View descrView = (View)finder.findRequiredView(source, 2131493345, "field 'mDescrTextView'");
    activity.mDescrTextView = ((TextView)finder.castView(descrView, 2131493345, "field 'mDescrTextView'"));
    View progressTextView = (View)finder.findRequiredView(source, 2131493347, "field 'mProgressTextView'");
    activity.mProgressTextView = ((TextView)finder.castView(progressTextView, 2131493347, "field 'mProgressTextView'"));
    View progressBarView = (View)finder.findRequiredView(source, 2131493348, "field 'mProgressBar'");
    activity.mProgressBar = ((ProgressBar)finder.castView(progressBarView, 2131493348, "field 'mProgressBar'"));
    View progressLayoutView = (View)finder.findRequiredView(source, 2131493346, "field 'mProgressLayout'");
    activity.mProgressLayout = ((LinearLayout)finder.castView(progressLayoutView, 2131493346, "field 'mProgressLayout'"));
    View sureTextView = (View)finder.findRequiredView(source, 2131493349, "field 'mSureTextView'");
    activity.mSureTextView = ((TextView)finder.castView(sureTextView, 2131493349, "field 'mSureTextView'"));
    View cancelButtonView = (View)finder.findRequiredView(source, 2131493351, "field 'mCancelButton'");
    activity.mCancelButton = ((Button)finder.castView(cancelButtonView, 2131493351, "field 'mCancelButton'"));
    View sureButtonView = (View)finder.findRequiredView(source, 2131493352, "field 'mSureButton'");
    activity.mSureButton = ((Button)finder.castView(sureButtonView, 2131493352, "field 'mSureButton'"));
    View buttonsLayoutView = (View)finder.findRequiredView(source, 2131493350, "field 'mButtonsLayout'");
    activity.mButtonsLayout = ((LinearLayout)finder.castView(buttonsLayoutView, 2131493350, "field 'mButtonsLayout'"));
  }

  @Override
  public void unbind(T activity)
  {
    // Nulling every field releases the view references; calling a method on any of them after this
    // point throws a NullPointerException.
    activity.mDescrTextView = null;
    activity.mProgressTextView = null;
    activity.mProgressBar = null;
    activity.mProgressLayout = null;
    activity.mSureTextView = null;
    activity.mCancelButton = null;
    activity.mSureButton = null;
    activity.mButtonsLayout = null;
  }
}

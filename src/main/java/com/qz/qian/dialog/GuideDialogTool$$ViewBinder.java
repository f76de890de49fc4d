/*
 * Butter Knife binder for GuideDialogTool: bind looks up each view by id in the source and stores
 * it in the matching package-private field, and unbind sets those fields back to null.
 * findRequiredView throws when an id is absent, and castView casts to the field's declared type,
 * so the layout ids and the field types must stay in step.
 */
package com.qz.qian.dialog;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.qz.qian.R;

public class GuideDialogTool$$ViewBinder<T extends GuideDialogTool> implements ViewBinder<T> {
  /**
   * The quoted strings are only used to name the field in the error raised when a view is missing
   * or has the wrong type.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dialog_guide_title, "field 'dialogGuideTitle'");
    target.dialogGuideTitle = finder.castView(view, R.id.dialog_guide_title, "field 'dialogGuideTitle'");
    view = finder.findRequiredView(source, R.id.dialog_guide_content_text, "field 'dialogGuideContentText'");
    target.dialogGuideContentText = finder.castView(view, R.id.dialog_guide_content_text, "field 'dialogGuideContentText'");
    view = finder.findRequiredView(source, R.id.dialog_guide_content_image, "field 'dialogGuideContentImage'");
    target.dialogGuideContentImage = finder.castView(view, R.id.dialog_guide_content_image, "field 'dialogGuideContentImage'");
    view = finder.findRequiredView(source, R.id.dialog_content, "field 'dialogContent'");
    target.dialogContent = finder.castView(view, R.id.dialog_content, "field 'dialogContent'");
    view = finder.findRequiredView(source, R.id.dialog_guide_button_lift, "field 'dialogGuideButtonLift'");
    target.dialogGuideButtonLift = finder.castView(view, R.id.dialog_guide_button_lift, "field 'dialogGuideButtonLift'");
    view = finder.findRequiredView(source, R.id.dialog_vertical_divider, "field 'dialogVerticalDivider'");
    // The divider field is declared as a plain View, so the found view is assigned without a cast.
    target.dialogVerticalDivider = view;
    view = finder.findRequiredView(source, R.id.dialog_guide_button_middle, "field 'dialogGuideButtonMiddle'");
    target.dialogGuideButtonMiddle = finder.castView(view, R.id.dialog_guide_button_middle, "field 'dialogGuideButtonMiddle'");
    view = finder.findRequiredView(source, R.id.dialog_guide_button_right, "field 'dialogGuideButtonRight'");
    target.dialogGuideButtonRight = finder.castView(view, R.id.dialog_guide_button_right, "field 'dialogGuideButtonRight'");
    view = finder.findRequiredView(source, R.id.button_container, "field 'buttonContainer'");
    target.buttonContainer = finder.castView(view, R.id.button_container, "field 'buttonContainer'");
  }

  /**
   * Clearing every bound field drops the dialog's references to the layout's views after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.dialogGuideTitle = null;
    target.dialogGuideContentText = null;
    target.dialogGuideContentImage = null;
    target.dialogContent = null;
    target.dialogGuideButtonLift = null;
    target.dialogVerticalDivider = null;
    target.dialogGuideButtonMiddle = null;
    target.dialogGuideButtonRight = null;
    target.buttonContainer = null;
  }
}

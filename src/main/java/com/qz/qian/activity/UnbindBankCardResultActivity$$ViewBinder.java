/*
 * Binds the five views of the unbind-result page onto the activity's fields and clears them again.
 * bind looks each view up by id in the given source and casts it to the field's type. unbind nulls
 * the same five fields so the activity no longer holds its views.
 */
package com.qz.qian.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

public class UnbindBankCardResultActivity$$ViewBinder<T extends UnbindBankCardResultActivity>
  implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, T activity, Object source)
  {
    // findRequiredView fails with an error naming the quoted field if the id is not in the source,
    // and castView does the same if the view has another type, so a layout change shows up at bind
    // time rather than later.
    View imgView = (View)finder.findRequiredView(source, 2131493340, "field 'unbindBankRetImg'");
    activity.unbindBankRetImg = ((ImageView)finder.castView(imgView, 2131493340, "field 'unbindBankRetImg'"));
    View titleView = (View)finder.findRequiredView(source, 2131493341, "field 'unbindBankRetTitle'");
    activity.unbindBankRetTitle = ((TextView)finder.castView(titleView, 2131493341, "field 'unbindBankRetTitle'"));
    View detailView = (View)finder.findRequiredView(source, 2131493342, "field 'unbindBankRetDetail'");
    activity.unbindBankRetDetail = ((TextView)finder.castView(detailView, 2131493342, "field 'unbindBankRetDetail'"));
    View repeatBtnView = (View)finder.findRequiredView(source, 2131493343, "field 'unbindBankRetRepeatBtn'");
    activity.unbindBankRetRepeatBtn = ((Button)finder.castView(repeatBtnView, 2131493343, "field 'unbindBankRetRepeatBtn'"));
    View customServiceView = (View)finder.findRequiredView(source, 2131493344, "field 'unbindBankRetCustomService'");
    activity.unbindBankRetCustomService = ((TextView)finder.castView(customServiceView, 2131493344, "field 'unbindBankRetCustomService'"));
  }

  @Override
  public void unbind(T activity)
  {
    activity.unbindBankRetImg = null;
    activity.unbindBankRetTitle = null;
    activity.unbindBankRetDetail = null;
    activity.unbindBankRetRepeatBtn = null;
    activity.unbindBankRetCustomService = null;
  }
}

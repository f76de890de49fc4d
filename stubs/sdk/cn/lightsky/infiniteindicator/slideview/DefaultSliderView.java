// Stand-in for InfiniteIndicator (cn.lightsky.infiniteindicator, not served): a page showing one
// image.
package cn.lightsky.infiniteindicator.slideview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class DefaultSliderView extends BaseSliderView {

    public DefaultSliderView(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        ImageView target = new ImageView(getContext());
        target.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        bindEventAndShow(target, target);
        return target;
    }
}

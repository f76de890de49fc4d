/*
 * Final RxJava step: receives the decoded GifDrawable and sets it on the FloatButton. A null
 * result from a failed load or decode is skipped.
 */
package com.qz.qian.widgets;

import pl.droidsonroids.gif.GifDrawable;
import rx.functions.Action1;

class GifDrawableSubscriber implements Action1 {
    final FloatButton button;

    GifDrawableSubscriber(final FloatButton button) {
        this.button = button;
    }

    @Override
    public void call(final Object o) {
        applyDrawable((GifDrawable) o);
    }

    public void applyDrawable(final GifDrawable drawable) {
        if (drawable != null) {
            button.setImageDrawable(drawable);
        }
    }
}

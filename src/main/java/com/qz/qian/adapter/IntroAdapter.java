/*
 * Abstract pager adapter that also listens for page changes and animation events, declaring no
 * members of its own.
 */
package com.qz.qian.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.animation.Animation;

public abstract class IntroAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener, Animation.AnimationListener {
}

// Stand-in for InfiniteIndicator (cn.lightsky.infiniteindicator, not served): page indicator
// bound to the banner's ViewPager.
package cn.lightsky.infiniteindicator.indicator;

import android.support.v4.view.ViewPager;

public interface PageIndicator extends ViewPager.OnPageChangeListener {
    void setViewPager(ViewPager view);

    void setCurrentItem(int item);

    void notifyDataSetChanged();
}

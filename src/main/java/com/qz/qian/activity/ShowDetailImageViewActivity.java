/*
 * Shows a set of images full screen in a swipeable pager, opened at the one the user tapped. start
 * passes the tapped URL and all URLs as one comma-separated string. initData splits that string,
 * resolves each entry with UrlUtils.getFullUrl into urls, and finds the start index by comparing
 * the raw entries with the tapped URL. onCreate then builds an ImageDetailPagerAdapter, jumps to
 * that index, shows a page counter and attaches an ImageDetailPageListener, while the close button
 * finishes the screen.
 */
package com.qz.qian.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.qz.qian.R;
import com.qz.qian.utils.UrlUtils;
import com.qz.qian.widgets.MyViewPager;

/**
 * 详情页展示大图
 */

public class ShowDetailImageViewActivity extends BaseActivity implements View.OnClickListener {
    private int currentIndex;
    private MyViewPager viewPager;
    private Button closeButton;
    TextView pageIndicator;
    /**
     * The extra keys are static so start and initData use the same names.
     */
    private static String currentUrlExtra = "currentUrl";
    private static String allUrlsExtra = "allUrlList";
    private static String pageName = "ProImagePagerActivity";
    /**
     * Empty until initData fills it; the pager adapter is created after that.
     */
    String[] urls = new String[0];
    Bitmap placeholderBitmap;

    public static void start(Context context, String currentUrl, String allUrlList) {
        Intent intent = new Intent(context, ShowDetailImageViewActivity.class);
        intent.putExtra(currentUrlExtra, currentUrl);
        intent.putExtra(allUrlsExtra, allUrlList);
        context.startActivity(intent);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        placeholderBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.image_placeholder);
        LayoutInflater inflater = LayoutInflater.from(this);
        View rootView = inflater.inflate(R.layout.activity_imagedetailfragment, null);

        setContentView(rootView);

        viewPager = (MyViewPager) findViewById(R.id.pager);
        closeButton = (Button) findViewById(R.id.close);
        closeButton.setOnClickListener(this);

        // initData must run before the adapter is built and the counter is set, because both use
        // urls and currentIndex.
        initData();

        // 为ViewPager设置自定义的adapter
        ImageDetailPagerAdapter pagerAdapter = new ImageDetailPagerAdapter(
                this, this);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(currentIndex);

        pageIndicator = (TextView) findViewById(R.id.pageNumber);
        // The counter is one-based: index 2 of 5 images shows 3/5.
        pageIndicator.setText((currentIndex + 1) + "/" + String.valueOf(urls.length));

        //为ViewPager设置滑动监听
        viewPager.addOnPageChangeListener(new ImageDetailPageListener(this, this));

    }


    @Override
    protected String getPageName() {
        return pageName;
    }

    private void initData() {
        Intent intent = getIntent();
        String currentUrl = intent.getStringExtra(currentUrlExtra);
        String allUrls = intent.getStringExtra(allUrlsExtra);
        String[] urlArr = allUrls.split(",");
        urls = new String[urlArr.length];
        for (int i = 0; i < urlArr.length; i++) {
            String eachUrl = urlArr[i];
            // The match uses the raw entry before URL resolution. With duplicate entries the last
            // match wins, and with no match the index stays 0.
            if (TextUtils.equals(currentUrl, eachUrl)) {
                currentIndex = i;
            }
            urls[i] = UrlUtils.getFullUrl(eachUrl);
        }
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.close:
                finish();
                break;

            default:
                break;
        }

    }

}

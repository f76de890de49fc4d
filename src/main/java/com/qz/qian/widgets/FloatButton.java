/*
 * Shows the picture from an ActivityPicDataBean as a draggable, clickable GIF button.
 * showActivityPic stores the data, sets visibility and starts loadImage, whose Rx chain loads and
 * decodes the image on the io scheduler and delivers the result on the main thread. onTouch moves
 * the view by rewriting FrameLayout margins on each move, clamped to the screen. On release it
 * consumes the event when the finger travelled 5 px or more, so only a near-stationary tap reaches
 * onClick. onClick opens the redirect page of the data last passed to showActivityPic.
 */
package com.qz.qian.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.qz.qian.R;
import com.qz.qian.activity.WebBannerNeedAccessTokenActivity;
import com.qz.qian.http.bean.ActivityPicDataBean;
import com.qz.qian.utils.CommonUtils;
import com.qz.qian.utils.UrlUtils;

import pl.droidsonroids.gif.GifImageView;

/**
 * 悬浮按钮，可拖动
 */
public class FloatButton extends GifImageView implements View.OnClickListener, View.OnTouchListener {
    private int screenWidth; // 屏幕宽度
    private int screenHeight; // 屏幕高度
    /**
     * lastX and lastY are updated on every ACTION_MOVE so each step's offset is incremental, while
     * downX and downY stay at the press point to measure total travel on release.
     */
    private int lastX; // 记录上一次触摸的横坐标。
    private int lastY; // 记录上一次触摸的纵坐标。
    private int downX; // 记录手指按下时的横坐标。
    private int downY; // 记录手指按下时的纵坐标。
    private ActivityPicDataBean activityPicData;
    private Context context;

    public FloatButton(Context context) {
        this(context, null);
    }

    public FloatButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    private Drawable icon;


    public FloatButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Screen size is read once at construction and bounds the drag in onTouch.
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FloatButton);
        icon = typedArray.getDrawable(0);
        typedArray.recycle();
        setScaleType(ScaleType.FIT_XY);
        setOnTouchListener(this);
        setOnClickListener(this);
    }

    /**
     * A null argument hides the button and also clears the stored data, so a later click does
     * nothing.
     */
    public void showActivityPic(ActivityPicDataBean activityPicData) {
        this.activityPicData = activityPicData;
        if (activityPicData != null) {
            setVisibility(VISIBLE);
            loadImage(activityPicData.getImgUrl());
        } else {
            setVisibility(GONE);
        }
    }

    public void loadImage(final String url) {
        // The full URL passes through UrlStreamLoader and then GifStreamDecoder on the io
        // scheduler; GifDrawableSubscriber receives the result on the main thread.
        rx.Observable.just(UrlUtils.getFullUrl(url))
                .map(new UrlStreamLoader(this))
                .map(new GifStreamDecoder(this))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new GifDrawableSubscriber(this));
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) event.getRawX();
                downY = (int) event.getRawY();
                lastX = (int) event.getRawX(); //获取触摸事件触摸位置的原始X坐标
                lastY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Offset since the previous event, not since the press, added to the view's
                // current edges.
                int dx = (int) event.getRawX() - lastX;
                int dy = (int) event.getRawY() - lastY;

                int left = v.getLeft() + dx;
                int top = v.getTop() + dy;
                int right = v.getRight() + dx;
                int bottom = v.getBottom() + dy;

                // Keeps at least half the width on screen horizontally: with width 100, right
                // cannot drop below 50 (left becomes -50) and left cannot exceed screenWidth - 50.
                if (right < v.getWidth() / 2) {
                    right = v.getWidth() / 2;
                    left = right - v.getWidth();
                }
                if (left > screenWidth - v.getWidth() / 2) {
                    left = screenWidth - v.getWidth() / 2;
                    right = left + v.getWidth();
                }
                // A bottom strip proportional to screen height is kept clear: for screenHeight
                // 1920 it is 1920 * 98 / 1134 = 165 px with integer division.
                int bottomHeight = screenHeight * 98 / 1134;
                // bottom is held between half the height and screenHeight - bottomHeight -
                // height/4; each clamp recomputes top so the view keeps its height.
                if (bottom < v.getHeight() / 2) {
                    bottom = v.getHeight() / 2;
                    top = bottom - v.getHeight();
                }
                if (bottom > screenHeight - bottomHeight - v.getHeight() / 4) {
                    bottom = screenHeight - bottomHeight - v.getHeight() / 4;
                    top = bottom - v.getHeight();
                }
                setViewMargins(v, left, top, right, bottom);
                //记录最后一次的位置
                lastX = (int) event.getRawX();
                lastY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                // Re-applies the current bounds as margins so the final position stays in the
                // layout params.
                setViewMargins(v, v.getLeft(), v.getTop(), v.getRight(), v.getBottom());

                // Travel is measured from the press point; e.g. 3 px and 4 px give 5, so the event
                // is consumed as a drag and onClick does not fire, while anything under 5 returns
                // false and lets the click through.
                int dx2 = (int) Math.abs(event.getRawX() - downX);
                int dy2 = (int) Math.abs(event.getRawY() - downY);
                int distance = (int) Math.sqrt(dx2 * dx2 + dy2 * dy2);
                return distance >= 5;
            default:
                break;
        }

        return false;
    }

    private void setViewMargins(View v, int left, int top, int right, int bottom) {
        // Position comes from the left and top margins of a new FrameLayout.LayoutParams sized to
        // the view; the right and bottom margins receive the edge coordinates as passed.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(v.getWidth(), v.getHeight());
        params.bottomMargin = bottom;
        params.rightMargin = right;
        params.topMargin = top;
        params.leftMargin = left;
        v.setLayoutParams(params);
    }

    @Override
    public void onClick(View v) {
        // 点击事件
        if (activityPicData != null) {
            WebBannerNeedAccessTokenActivity.start(context, activityPicData.getRedirectUrl(),
              activityPicData.getTitle(), CommonUtils.getStringResource(context, R.string.banner_intro),
              activityPicData.getImgUrl(), true);
        }
    }
}

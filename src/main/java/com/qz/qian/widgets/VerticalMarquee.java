/*
 * ViewFlipper that shows notice strings as text views and flips through them vertically. Interval,
 * animation duration, text size and colour, single line and gravity are read once from XML
 * attributes in the constructor and applied to every view built later. updateNotices replaces the
 * list and rebuilds the children; each view's tag holds its index, which getPosition reads back
 * from the displayed view, and each view gets a MarqueeItemClickListener carrying this marquee,
 * its index and the view.
 */
package com.qz.qian.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.qz.qian.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 公告效果
 */
public class VerticalMarquee extends ViewFlipper{

    private List<String> notices;
    private int flipInterval = 2000; //切换间隔时间
    /**
     * When false, the in and out animations keep the durations from their resource files.
     */
    private boolean hasCustomDuration = false; //是否自定义切换动画时间
    private int animDuration = 500;
    /**
     * Used as pixels by createNoticeView, so the default is 14 px.
     */
    private int textSize = 14;
    private int textColor = 0xffffffff;
    private boolean singleLine = false;
    private int gravity = Gravity.LEFT|Gravity.CENTER;

    private Context context;

    public VerticalMarquee(Context context) {
        this(context, null);
    }

    public VerticalMarquee(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
        init(ctx, attrs, 0);
    }

    private void init(Context ctx, AttributeSet attrs, int defStyle) {
        context = ctx;
        if (notices == null) {
            notices = new ArrayList<String>();
        }
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.VerticalMarqueeStyle, defStyle, 0);
        flipInterval = a.getInteger(R.styleable.VerticalMarqueeStyle_m_flipInterval, flipInterval);
        hasCustomDuration = a.hasValue(R.styleable.VerticalMarqueeStyle_m_animDuration);
        singleLine = a.getBoolean(R.styleable.VerticalMarqueeStyle_m_singleLine, false);
        animDuration = a.getInteger(R.styleable.VerticalMarqueeStyle_m_animDuration, animDuration);
        if (a.hasValue(R.styleable.VerticalMarqueeStyle_m_textSize)) {
            // The attribute's pixel dimension is passed through AutoUtils.getPercentHeightSize,
            // and the result is later applied as a pixel size.
            textSize = (int) a.getDimension(R.styleable.VerticalMarqueeStyle_m_textSize, textSize);
            textSize = com.zhy.autolayout.utils.AutoUtils.getPercentHeightSize(textSize);
        }
        textColor = a.getColor(R.styleable.VerticalMarqueeStyle_m_textColor, textColor);
        // 1 centres and 2 right-aligns; 0, an unset attribute or any other value keeps the
        // default.
        int gravityStyle = a.getInt(R.styleable.VerticalMarqueeStyle_m_gravity, 0);
        switch (gravityStyle) {
            case 1:
                gravity = (Gravity.CENTER);
                break;
            case 2:
                gravity = (Gravity.RIGHT|Gravity.CENTER);
                break;
        }

        a.recycle();

        // Only the interval is set here; flipping starts in refreshViews.
        setFlipInterval(flipInterval);
        Animation animationInRes = AnimationUtils.loadAnimation(context, R.anim.vertical_anim_in);
        // The duration override applies only when the attribute was present.
        if (hasCustomDuration)
            animationInRes.setDuration(animDuration);
        setInAnimation(animationInRes);
        Animation animationOutRes = AnimationUtils.loadAnimation(context, R.anim.vertical_anim_out);
        if (hasCustomDuration)
            animationOutRes.setDuration(animDuration);
        setOutAnimation(animationOutRes);
    }

    public void updateNotices(List<String> allNotices) 	{
        setNotices(allNotices);
        refreshViews();
    }

    /**
     * 刷新视图
     */
    public boolean refreshViews() {
        // A null or empty list leaves the current children untouched and returns false; otherwise
        // all children are rebuilt, one TextView per notice in list order.
        if (notices != null && notices.size() != 0) {
            removeAllViews();
            for (int i = 0;i < notices.size();i ++) {
                final TextView singleNoticeView = createNoticeView(notices.get(i), i);
                // Each view's listener carries its own index, so a click can be traced back to its
                // notice.
                singleNoticeView.setOnClickListener(new MarqueeItemClickListener(this, i, singleNoticeView));
                addView(singleNoticeView);
            }
            // A single notice is shown without starting to flip.
            if (notices.size() > 1) {
                startFlipping();
            }
            return true;
        }
        return false;
    }

    /**
     * 创建视图
     */
    private TextView createNoticeView(String name, int position) {
        TextView info = new TextView(context);
        info.setGravity(gravity);
        info.setText(name);
        info.setTextColor(textColor);
        // The pixel-unit call two lines below replaces this size, so textSize ends up in pixels.
        info.setTextSize(textSize);
        info.setIncludeFontPadding(false);
        info.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        info.setSingleLine(singleLine);
        if (singleLine)
            info.setEllipsize(TextUtils.TruncateAt.END);
        // The index stored here is what getPosition reads back.
        info.setTag(position);
        return info;
    }

    public int getPosition() 	{
        // With no children there is no current view to read a tag from.
        return ((Integer)getCurrentView().getTag()).intValue();
    }

    public List<String> getNotices() 	{
        // Returns the stored list itself; views change only when refreshViews rebuilds them.
        return notices;
    }

    public void setNotices(List<String> notices) 	{
        this.notices = notices;
    }


    /**
     * Null until setOnItemClickListener is called.
     */
    OnMarqueeItemClickListener itemClickListener;

    public void setOnItemClickListener(OnMarqueeItemClickListener listener) {
        itemClickListener = listener;
    }
}

/*
 * A vertical layout around one TextView that cuts long text to collapsedMaxLines lines with an
 * ellipsis and animates between that height and the full text height on click. The heights are
 * worked out in onMeasure on the first pass after bindText or reset set relayout: it measures the
 * full text, records fullTextHeight and collapsedHeight, and only then makes the view clickable.
 * onClick flips the state, stores it in the shared SparseBooleanArray under the row position, and
 * starts an ExpandAnimation with an ExpandAnimationListener. expanded being true marks the
 * collapsed state, both here and in the saved states.
 */
package com.qz.qian.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 可展开/收起的文本：超过collapsedMaxLines行时收起并在末尾显示省略号，点击后以动画展开或收起。
 * 在列表中使用时，每行的状态存放在bindText传入的SparseBooleanArray中。
 */
public class ExpandableTextView extends LinearLayout implements View.OnClickListener {
    private static final int DEFAULT_MAX_COLLAPSED_LINES = 2;
    private static final int DEFAULT_ANIMATION_DURATION = 300;
    private static final float DEFAULT_EXPAND_FRACTION = 0.7f;

    TextView textView;
    /**
     * true while the text is collapsed (shown short).
     */
    boolean expanded = true;
    boolean animating;
    int collapsedMaxLines = DEFAULT_MAX_COLLAPSED_LINES;
    int animationDuration = DEFAULT_ANIMATION_DURATION;
    /**
     * Alpha the text starts from when an animation begins.
     */
    float expandFraction = DEFAULT_EXPAND_FRACTION;
    int heightOffset;
    OnExpandStateListener expandStateListener;

    private boolean relayout;
    /**
     * Both heights are computed in onMeasure; fullTextHeight stays 0 when the text fits, which
     * onClick treats as nothing to toggle.
     */
    private int collapsedHeight;
    private int fullTextHeight;
    /**
     * Held by the list adapter and shared by all rows; it is null until bindText, and onClick
     * works without it.
     */
    private SparseBooleanArray states;
    private int position;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // The whole layout takes the click; onMeasure turns clickability off whenever the text
        // fits in collapsedMaxLines.
        setOnClickListener(this);
    }

    /**
     * Sets the text with the state kept for position in states (collapsed when absent).
     */
    public void bindText(CharSequence text, SparseBooleanArray states, int position) {
        this.states = states;
        this.position = position;
        // A recycled row may still carry an animation and a fixed height from its previous item,
        // so both are cleared before the new text is measured.
        clearAnimation();
        animating = false;
        // A position that was never toggled defaults to true, the collapsed state.
        expanded = states.get(position, true);
        relayout = true;
        textView.setText(text);
        setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
        // This needs layout params, so the view must already be in a parent when bindText is
        // called.
        getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        requestLayout();
    }

    /**
     * Back to the collapsed state without animation, for a recycled row.
     */
    public void reset() {
        clearAnimation();
        animating = false;
        expanded = true;
        relayout = true;
        textView.setMaxLines(collapsedMaxLines);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        setFraction(textView, 1f);
        // Unlike bindText, reset works when the view has no layout params yet.
        if (getLayoutParams() != null) {
            getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        requestLayout();
    }

    /**
     * @param colorRes colour resource id
     */
    public void setTextColor(int colorRes) {
        textView.setTextColor(getResources().getColor(colorRes));
    }

    public void setOnExpandStateListener(OnExpandStateListener listener) {
        expandStateListener = listener;
    }

    static void setFraction(View view, float alpha) {
        view.setAlpha(alpha);
    }

    @Override
    public void onClick(View v) {
        // Ignores taps during an animation and when the text fits, because fullTextHeight is then
        // 0.
        if (animating || fullTextHeight == 0) {
            return;
        }
        expanded = !expanded;
        if (states != null) {
            states.put(position, expanded);
        }
        animating = true;
        Animation animation;
        // Collapsing animates back to collapsedHeight. Expanding grows by the text's hidden part:
        // height 120 with a 60 px text view and fullTextHeight 200 targets 120 + 200 - 60 = 260.
        if (expanded) {
            animation = new ExpandAnimation(this, this, getHeight(), collapsedHeight);
        } else {
            animation = new ExpandAnimation(this, this, getHeight(),
                    getHeight() + fullTextHeight - textView.getHeight());
        }
        animation.setFillAfter(true);
        animation.setAnimationListener(new ExpandAnimationListener(this));
        // Drops any earlier animation before starting the new one.
        clearAnimation();
        startAnimation(animation);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Children get no touches while animating.
        return animating;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the first measure after bindText or reset recomputes the heights; later passes keep
        // the maxLines already set on textView.
        if (!relayout || getVisibility() == GONE) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        relayout = false;

        // Measure the full text first to learn whether it needs collapsing at all.
        fullTextHeight = 0;
        // Stays non-clickable unless the text turns out longer than collapsedMaxLines.
        setClickable(false);
        textView.setMaxLines(Integer.MAX_VALUE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The line count comes from the pass just made; text that fits leaves maxLines unlimited
        // and fullTextHeight 0.
        if (textView.getLineCount() <= collapsedMaxLines) {
            return;
        }

        // getLineTop of the line count is the bottom of the last line, so this is the whole text
        // height plus compound padding: 5 lines of 20 px with 4 px top and bottom gives 108.
        fullTextHeight = textView.getLayout().getLineTop(textView.getLineCount())
                + textView.getCompoundPaddingTop() + textView.getCompoundPaddingBottom();
        setClickable(true);
        // The collapsed height is the target of a later collapse, so it is taken in both states.
        textView.setMaxLines(collapsedMaxLines);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        collapsedHeight = getMeasuredHeight();
        // Posted, so it runs only after this measure and the layout that follows it.
        textView.post(new HeightOffsetRunnable(this));
        // A row saved as open is measured again without the line limit, so it is laid out at full
        // height.
        if (!expanded) {
            textView.setMaxLines(Integer.MAX_VALUE);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}

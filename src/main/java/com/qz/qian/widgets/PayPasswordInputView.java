/*
 * Draws a row of codeLength boxes between two border lines and fills them one character at a time.
 * The two-argument constructor reads attributes, which also allocates textViews, then builds the
 * views; the one-argument constructor does neither, leaving textViews null so appendDigit,
 * deleteLast and clearInput return empty strings. The entry is not stored separately:
 * getCurrentText rebuilds it from the boxes up to the first empty one, and the input methods work
 * from that prefix and return the resulting text for the caller to keep.
 */
package com.qz.qian.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qz.qian.R;
import com.qz.qian.utils.DensityUtils;
import com.qz.qian.utils.Logger;

/**
 *
 *  支付时密码输入控件
 */
public class PayPasswordInputView extends LinearLayout {

    /* 密码输入框个数 */
    private int codeLength;
    /* 输入框高度 */
    private int blockHeight;
    /* 输入框背景色 */
    private int backgroundColor;
    /* 输入框边线颜色 */
    private int borderColor;
    /* 输入框边线高度 */
    private int borderHeight;
    /* 输入框分割线的宽度 */
    private int dividerWidth;
    /* 输入框分割线的颜色 */
    private int dividerColor;
    /* 输入文字的颜色 */
    private int textColor;
    /* 输入文字的大小 */
    private int textSize;
    // 输入文字类型
    private int inputType;
    /* 输入框集合 */
    private TextView[] textViews;

    public PayPasswordInputView(Context context) {
        super(context, null);
    }

    public PayPasswordInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
        initLayout();
    }

    /**
     * Attributes are read by index: 0 block height, 1 background, 2 border height, 3 border color,
     * 4 divider width, 5 divider color, 6 box count (default 6), 7 text size, 8 text color, 9
     * input type (default 0).
     */
    private void readAttributes(AttributeSet attrs) {
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.PayPasswordInputView);
        int defaultTopMargin = getResources().getDimensionPixelSize(R.dimen.pay_password_block_height);
        final int color = getResources().getColor(R.color.divider_line);
        final int textColor = getResources().getColor(R.color.text_main);
        // This local holds the pay_password_text_size dimension and serves only as the fallback
        // text size for index 7; the dividerWidth field itself defaults to 1 px.
        int dividerWidth = getResources().getDimensionPixelOffset(R.dimen.pay_password_text_size);
        blockHeight = array.getDimensionPixelSize(0, defaultTopMargin);
        backgroundColor = array.getColor(1, Color.WHITE);
        borderHeight = array.getDimensionPixelSize(2, 1);
        borderColor = array.getColor(3, color);
        this.dividerWidth = array.getDimensionPixelSize(4, 1);
        dividerColor = array.getColor(5, color);
        codeLength = array.getInteger(6, 6);
        this.textColor = array.getColor(8, textColor);
        // Converted to sp because TextView.setTextSize(float) takes sp.
        this.textSize = DensityUtils.px2sp(getContext(), array.getDimensionPixelSize(7, dividerWidth));
        inputType = array.getInteger(9, 0);
        array.recycle();
        // Allocated here so initLayout can fill it; its size fixes how many characters can be
        // entered.
        textViews = new TextView[codeLength];
    }

    private void initLayout() {
        setOrientation(VERTICAL);

        // 添加密码输入框容器
        LinearLayout linearLayout = new LinearLayout(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, blockHeight);
        linearLayout.setLayoutParams(params);
        linearLayout.setOrientation(HORIZONTAL);
        linearLayout.setBackgroundColor(backgroundColor);
        // Adds a divider after every box but the last: with codeLength 6 the row holds 6 boxes and
        // 5 dividers, 11 children. A codeLength of 0 builds no boxes.
        for (int i = 0; i < codeLength; i++) {
            textViews[i] = createCodeView();
            linearLayout.addView(textViews[i]);
            if (i == codeLength - 1) {
                break;
            }
            linearLayout.addView(createDivider());
        }
        // The border views carry fixed ids so setBorderDrawables and setBorderBackground can find
        // them later with findViewById.
        addView(createBorderView(R.id.border_top));
        addView(linearLayout);
        addView(createBorderView(R.id.border_bottom));
    }

    private View createBorderView(int resId) {
        View borderView = new View(getContext());
        borderView.setId(resId);
        borderView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, borderHeight));
        borderView.setBackgroundColor(borderColor);
        return borderView;
    }

    /**
     * 设置边框的样式
     *
     * @param resId 边框在XML中的id
     */
    private void setBorderBackground(int resId) {
        View view = findViewById(resId);
        view.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, borderHeight));
        view.setBackgroundColor(borderColor);
    }

    /**
     * 设置顶部和底部border的样式
     *
     * @param topDrawableRes    顶部
     * @param bottomDrawableRes 底部
     */
    public void setBorderDrawables(int topDrawableRes, int bottomDrawableRes) {
        applyBorderDrawable(R.id.border_top, topDrawableRes);
        applyBorderDrawable(R.id.border_bottom, bottomDrawableRes);
    }

    private void applyBorderDrawable(int borderId, int drawableRes) {
        View view = findViewById(borderId);
        // Layout params are reset to borderHeight and the color background is replaced by the
        // drawable resource.
        view.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, borderHeight));
        view.setBackgroundResource(drawableRes);
    }

    private View createDivider() {
        View view = new View(getContext());
        view.setLayoutParams(new LinearLayout.LayoutParams(dividerWidth, LayoutParams.MATCH_PARENT));
        view.setBackgroundColor(dividerColor);
        return view;
    }

    private TextView createCodeView() {
        TextView codeView = new TextView(getContext());
        // Zero width with weight 1 shares the row equally among the boxes; dividers keep their
        // fixed width.
        codeView.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        int inputT = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
        // 0 gives a masked password, 1 a visible password, 2 plain text; any other value keeps the
        // masked default set above.
        switch (inputType) {
            case 0:
                inputT = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
                break;
            case 1:
                inputT = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD;
                break;
            case 2:
                inputT = InputType.TYPE_CLASS_TEXT;
                break;
        }
        codeView.setGravity(Gravity.CENTER);
        codeView.setTextSize(textSize);
        codeView.setTextColor(textColor);
        codeView.setInputType(inputT);
        return codeView;
    }

    /**
     * 清空密码输入框
     */
    public String clearInput() {
        // Only the first length boxes need clearing because getCurrentText stops at the first
        // empty box; the return is always an empty string.
        String text = getCurrentText();
        if (!TextUtils.isEmpty(text)) {
            int index;
            final int length = text.length();
            TextView editText;
            for (index = 0; index < length; index++) {
                editText = textViews[index];
                if (editText != null) {
                    editText.setText("");
                }
            }
        }
        return "";
    }

    /**
     * 删除最后一位密码
     *
     * @return 删除后输入框中的密码，没有密码时为空字符串
     */
    public String deleteLast() {
        String text = getCurrentText();
        String temp;
        if (TextUtils.isEmpty(text)) {
            temp = "";
        } else {
            // The last filled box is at length - 1: for "123" box 2 is cleared and "12" returned.
            int editTextIndex = text.length() - 1;
            TextView editText = textViews[editTextIndex];
            if (editText != null) {
                editText.setText("");
            }
            temp = text.substring(0, editTextIndex);
            Logger.logDebug("tag", "delete result length = " + temp.length());
        }
        return temp;
    }

    /**
     * 回调填充密码
     *
     * @param payPasName 键盘输入的密码 0-9 其中的一位
     * @return 填充后输入框中的密码
     */
    public String appendDigit(String payPasName) {
        String text = getCurrentText();
        // Writes into the first empty box, whose index equals the current length: with "12" and
        // six boxes the digit goes to box 2 and "12" plus the digit is returned. Once complete,
        // the text is returned unchanged.
        if (textViews != null && !isComplete(text)) {
            int editTextIndex = text.length();
            TextView editText = textViews[editTextIndex];
            if (editText != null) {
                editText.setText(payPasName);
            }
            text += payPasName;
            Logger.logDebug("tag", "add result length = " + text.length());
        }
        return text;
    }

    /**
     * 密码输入是否完成
     */
    public boolean isComplete(String payResult) {
        // Complete only when the length equals codeLength exactly; an empty string is never
        // complete, even with codeLength 0.
        return !TextUtils.isEmpty(payResult) && payResult.length() == codeLength;
    }

    private String getCurrentText() {
        // Stopping at the first empty box keeps the result a contiguous prefix, which matches
        // appendDigit and deleteLast acting only at its end.
        if (textViews != null) {
            StringBuilder sb = new StringBuilder();
            for (TextView editText : textViews) {
                if (editText != null) {
                    CharSequence text = editText.getText();
                    if (TextUtils.isEmpty(text)) {
                        break;
                    }
                    sb.append(text);
                }
            }
            return sb.toString();
        }
        return "";
    }
}

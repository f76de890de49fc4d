/*
 * Wraps an inflated EditText with an optional left icon, a password visibility toggle and a
 * divider, configured from XML attributes. Each constructor runs initAttrs, which reads the styled
 * attributes into fields and then calls initViews to inflate the layout and apply them, so the
 * fields must be set before initViews. togglePasswordVisible swaps the input type between the
 * configured type and a visible-password type while keeping the cursor. Most public methods
 * forward to the inner EditText.
 */
package com.qz.qian.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.qz.qian.R;
import com.qz.qian.utils.DensityUtils;

public class PasswordEditText extends RelativeLayout {


    private Drawable hidePwdIcon;
    private Drawable showPwdIcon;
    private ImageView toggleIcon;
    private ImageView leftIcon;
    private Drawable leftIconUnfocused;
    private Drawable leftIconFocused;
    private String hint;
    private int hintColor;
    private int textColor;
    private float textSize;
    private EditText editText;
    private int inputType;
    private OnClickListener clearListener;
    private View divider;
    // 密码是否显示标志
    private boolean passwordVisible = false;
    private Context context;

    public PasswordEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
    }

    public PasswordEditText(Context context) {
        super(context);
        initAttrs(context, null);
    }

    public PasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        this.context = context;

        // Defaults first; each is then replaced by its attribute value or the same fallback.
        this.textSize = 16;
        this.textColor = Color.BLACK;
        this.hintColor = Color.GRAY;
        this.inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;

        // Attributes are read by index: 0 text size, 1 text color, 2 hint color, 3 hint, 4 input
        // type, 5 and 6 focused and unfocused left icons, 7 and 8 show and hide toggle icons.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.PasswordEditText);
        hint = typedArray.getString(3);
        hintColor = typedArray.getColor(2, Color.GRAY);

        // The size arrives in pixels and is turned back to sp because EditText.setTextSize(float)
        // takes sp; the fallback is 16 sp converted to pixels, so the default round-trips to about
        // 16.
        int size = typedArray.getDimensionPixelSize(0, DensityUtils.sp2px(this.context, 16f));
        textSize = DensityUtils.px2sp(this.context, size);

        textColor = typedArray.getColor(1, Color.BLACK);
        inputType = typedArray.getInt(4, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        leftIconFocused = typedArray.getDrawable(5);
        leftIconUnfocused = typedArray.getDrawable(6);

        showPwdIcon = typedArray.getDrawable(7);
        hidePwdIcon = typedArray.getDrawable(8);
        typedArray.recycle();

        // Both toggle drawables are required, and initViews, which uses them, runs only after this
        // check.
        if (showPwdIcon == null || hidePwdIcon == null) {
            throw new IllegalArgumentException("You must set attrs showPwdIcon and hidePwdIcon in xml.");
        }

        initViews();
    }

    private void initViews() {
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.view_password_edit_text, this, true);

        leftIcon = (ImageView) findViewById(R.id.show_left_icon);
        editText = (EditText) findViewById(R.id.edit_text);
        toggleIcon = (ImageView) findViewById(R.id.toggle_password_visible);
        divider = findViewById(R.id.divider);

        // setEditTextOnFocusChangeListener later replaces this listener rather than adding to it.
        editText.setOnFocusChangeListener(new PasswordFocusListener(this));
        editText.setSingleLine();
        editText.setTextSize(textSize);
        editText.setTextColor(textColor);
        editText.setHint(hint);
        editText.setHintTextColor(hintColor);
        editText.setInputType(inputType);

        // Starts unfocused and masked: the left icon in its unfocused state and the toggle showing
        // hidePwdIcon.
        setLeftIconState(false);
        toggleIcon.setVisibility(VISIBLE);
        toggleIcon.setImageDrawable(hidePwdIcon);
        toggleIcon.setOnClickListener(new PasswordToggleListener(this));
    }

    public void setDividerVisibility(int visibility) {
        divider.setVisibility(visibility);
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        editText.setFocusable(false);
        editText.setFocusableInTouchMode(false);
        editText.setOnClickListener(listener);
    }

    public void setOnClearListener(OnClickListener clearListener) {
        this.clearListener = clearListener;
    }

    /**
     * Selection is read before and reapplied after setInputType so the cursor survives the type
     * change; with keepSelection false nothing is saved or restored.
     */
    private void setInputTypeKeepSelection(int inputType, boolean keepSelection) {
        int selectionStart = -1;
        int selectionEnd = -1;
        if (keepSelection) {
            selectionStart = editText.getSelectionStart();
            selectionEnd = editText.getSelectionEnd();
        }
        editText.setInputType(inputType);
        if (keepSelection) {
            editText.setSelection(selectionStart, selectionEnd);
        }
    }

    /**
     * 切换密码显示/隐藏状态
     */
    final void togglePasswordVisible() {
        // inputType holds the type to restore: showing saves the EditText's current type there
        // before switching to a visible-password type, and hiding restores it, then sets -1 until
        // the next show saves again.
        if (passwordVisible) {
            passwordVisible = false;
            setInputTypeKeepSelection(inputType, true);
            inputType = -1;
            toggleIcon.setImageDrawable(hidePwdIcon);
        } else {
            toggleIcon.setImageDrawable(showPwdIcon);
            inputType = editText.getInputType();
            passwordVisible = true;
            setInputTypeKeepSelection(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, true);
        }
    }

    protected void setLeftIconState(boolean showFocusIcon) {
        // With neither icon the view is hidden; with exactly one it is shown in both focus states;
        // only with both set does showFocusIcon pick between them.
        if (leftIconFocused == null && leftIconUnfocused == null) {
            leftIcon.setImageDrawable(null);
            leftIcon.setVisibility(GONE);
        } else {
            leftIcon.setVisibility(VISIBLE);
            Drawable icon = null;
            if (leftIconFocused == null || leftIconUnfocused == null) {
                icon = leftIconFocused == null ? leftIconUnfocused : leftIconFocused;
                leftIcon.setImageDrawable(icon);
                return;
            }
            if (showFocusIcon) {
                icon = leftIconFocused;
            } else {
                icon = leftIconUnfocused;
            }
            leftIcon.setImageDrawable(icon);
        }
    }

    public void clear() {
        // Resets to the masked state directly, setting the text password type without reading the
        // saved inputType field.
        passwordVisible = false;
        editText.setText("");
        toggleIcon.setImageDrawable(hidePwdIcon);
        setInputTypeKeepSelection(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, true);
    }

    public EditText getEditText() {
        return editText;
    }

    public Editable getText() {
        return editText.getText();
    }

    public void setText(String text) {
        editText.setText(text);
    }

    public void setText(int stringId) {
        editText.setText(stringId);
    }

    public void setSelection(int index) {
        editText.setSelection(index);
    }

    public void addTextChangedListener(TextWatcher textWatcher) {
        editText.addTextChangedListener(textWatcher);
    }

    public void setEditTextOnFocusChangeListener(OnFocusChangeListener listener) {
        editText.setOnFocusChangeListener(listener);
    }
}

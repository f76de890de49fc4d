/*
 * A compound input field that inflates a layout holding a left icon, an EditText, a clear icon and
 * a divider. Every constructor calls initAttributes, which reads the styleable values into fields
 * and then calls initView. initView needs those fields already set, because it applies them to the
 * inflated children and attaches the focus, text and click helpers. The facade methods at the end
 * forward to the inner EditText.
 */
package com.qz.qian.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.qz.qian.R;
import com.qz.qian.utils.DensityUtils;

public class ClearEditText extends RelativeLayout {


    private Drawable unfocusedIcon;
    private Drawable focusedIcon;
    private String hint;
    /**
     * These defaults are overwritten by initAttributes in every constructor; textSize is kept in
     * sp, because setTextSize(float) takes sp.
     */
    private float textSize = 16;
    private int textColor = Color.BLACK;
    private int hintColor = Color.GRAY;
    private int inputType = 0x00000001;
    private ImageView leftIcon;
    EditText editText;
    ImageView clearIcon;
    private View divider;
    /**
     * Mode 1 shows the clear icon and requires a clear drawable; any other value keeps it hidden.
     */
    int iconMode = 1;
    OnClearListener clearListener;
    private Context context;
    private Drawable clearIconDrawable;

    // This is the constructor called from code
    public ClearEditText(Context context) {
        super(context);
        initAttributes(context, null);
    }

    // This is the constructor called from XML inflating
    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        initAttributes(context, attrs);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initAttributes(context, attrs);
    }


    private void initAttributes(Context context, AttributeSet attrs) {
        this.context = context;
        // With null attrs (the code constructor) every lookup below returns its default.
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.ClearEditText);
        hint = ta.getString(R.styleable.ClearEditText_hint);
        hintColor = ta.getColor(R.styleable.ClearEditText_hintColor,
                Color.GRAY);
        inputType = ta.getInt(R.styleable.ClearEditText_inputType,
                InputType.TYPE_CLASS_TEXT);
        // The size is read in pixels, with a default of 16sp converted to pixels, and is then
        // turned back into sp for setTextSize.
        int defaultPx = DensityUtils.sp2px(this.context, 16.0f);
        int textSize = ta.getDimensionPixelSize(R.styleable.ClearEditText_textSize, defaultPx);
        this.textSize = DensityUtils.px2sp(this.context, textSize);
        textColor = ta.getColor(R.styleable.ClearEditText_textColor, Color.BLACK);
        focusedIcon = ta.getDrawable(R.styleable.ClearEditText_leftFocusedIcon);
        unfocusedIcon = ta.getDrawable(R.styleable.ClearEditText_leftUnfocusedIcon);
        iconMode = ta.getInt(R.styleable.ClearEditText_mode, 1);
        clearIconDrawable = ta.getDrawable(R.styleable.ClearEditText_clearIcon);
        ta.recycle();

        // Created from code, it takes the clear icon that every layout gives it.
        if (clearIconDrawable == null && attrs == null) {
            clearIconDrawable = getResources().getDrawable(R.drawable.reg_input_clear);
        }
        // A view inflated from XML in mode 1 with no clearIcon attribute fails here rather than
        // showing an empty button.
        if (iconMode == 1) {
            if (clearIconDrawable == null) {
                throw new IllegalArgumentException("You must set attr clearIcon in xml.");
            }
        }
        initView();
    }


    private void initView() {
        LayoutInflater layoutInflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing attachToRoot true adds the children to this RelativeLayout, which the
        // findViewById calls below rely on.
        layoutInflater.inflate(R.layout.view_text_input, this, true);
        leftIcon = (ImageView) findViewById(R.id.left_icon);
        editText = (EditText) findViewById(R.id.edit_text);
        clearIcon = (ImageView) findViewById(R.id.clear_icon);
        divider = findViewById(R.id.divider);

        editText.setOnFocusChangeListener(new ClearEditTextFocusListener(this));

        editText.addTextChangedListener(new ClearEditTextTextWatcher(this));
        editText.setSingleLine();
        editText.setTextSize(textSize);
        editText.setTextColor(textColor);
        editText.setHint(hint);
        editText.setHintTextColor(hintColor);
        editText.setInputType(inputType);
        // The field starts unfocused, so the unfocused icon is shown first.
        setLeftIconState(false);

        if (iconMode == 1) {
            // The clear icon starts hidden while the field is empty.
            if (TextUtils.isEmpty(editText.getText().toString())) {
                clearIcon.setVisibility(View.GONE);
            } else {
                clearIcon.setVisibility(View.VISIBLE);
            }

            clearIcon.setImageDrawable(clearIconDrawable);
            clearIcon.setOnClickListener(new ClearEditTextClickListener(this));
        } else {
            clearIcon.setVisibility(View.GONE);
        }
    }

    public void setDividerVisibility(int visibility) {
        divider.setVisibility(visibility);
    }

    @Override
    public void setOnClickListener(final OnClickListener l) {
        // Making the field non-focusable lets taps reach the listener without opening the
        // keyboard; the listener is set on the inner EditText, not on this layout.
        editText.setFocusable(false);
        editText.setFocusableInTouchMode(false);
        editText.setOnClickListener(l);
    }

    public void disableEdit() {
        editText.setFocusable(false);
        editText.setFocusableInTouchMode(false);
        // A null key listener blocks typing, and hiding the clear icon stops the text being
        // cleared.
        editText.setKeyListener(null);
        clearIcon.setVisibility(View.GONE);
    }

    public void setOnClearListener(OnClearListener l) {
        // Kept in a package-visible field so the helper listener classes in this package can reach
        // it.
        clearListener = l;
    }



    protected void setLeftIconState(boolean hasFocus) {
        // 图标都为空
        if (focusedIcon == null && unfocusedIcon == null) {
            leftIcon.setImageDrawable(null);
            leftIcon.setVisibility(GONE);
        } else {
            leftIcon.setVisibility(VISIBLE);
            if (focusedIcon != null && unfocusedIcon != null) {
                if (hasFocus) {
                    leftIcon.setImageDrawable(focusedIcon);
                } else {
                    leftIcon.setImageDrawable(unfocusedIcon);
                }
            } else {
                // With only one icon set, that icon is shown whether or not the field has focus.
                Drawable icon = focusedIcon != null ? focusedIcon : unfocusedIcon;
                leftIcon.setImageDrawable(icon);
            }
        }
    }

    ///////////////
    // // Facades
    ///////////////

    public EditText getEditText() {
        return editText;
    }

    public Editable getText() {
        return editText.getText();
    }

    public void setText(String text) {
        editText.setText(text);
    }

    public void setText(int id) {
        editText.setText(id);
    }

    public void setSelection(int index) {
        editText.setSelection(index);
    }

    public void addTextWatcher(TextWatcher watcher) {
        // Adds the watcher next to the internal ClearEditTextTextWatcher; it does not replace it.
        editText.addTextChangedListener(watcher);
    }

    public void setEditTextOnFocusChangeListener(OnFocusChangeListener listener) {
        // A View keeps only one focus listener, so this replaces the ClearEditTextFocusListener
        // set up in initView.
        editText.setOnFocusChangeListener(listener);
    }

}

/*
 * Shows a titled, editable text row configured from layout attributes and reports each edit to an
 * optional OnInputListener. initAttrs reads the attributes, inflates the row and applies them
 * through setters in a fixed order. Only after that does it attach the text watcher, so the
 * initial content is not reported. The inputType code picks the keyboard class and may add
 * formatting or decimal watchers, and it can override the length limit. getContent returns trimmed
 * text, upper-cased when upperCase is set, whatever the field happens to display.
 */
package app.region.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvitro.hiproj.android.R;
import app.decimal.AutoFormatWatcher;
import app.decimal.DecimalInputWatcher;
import app.region.UpperCaseTransformationMethod;

public class EditTextItem extends LinearLayout {

    private String title;
    /**
     * Title width in pixels, or one of the MATCH_PARENT or WRAP_CONTENT sentinel values; see
     * setTitleTextViewLength.
     */
    private float titleWidth;
    private String content;
    /**
     * Drawable resource for the edit field's background; 0 keeps whatever background the layout
     * set.
     */
    private int contentBackgroundRes;
    private String contentHint;
    private int titleTextColor;
    /**
     * When true, the text, password and multi-line input types also get an AutoFormatWatcher, but
     * only if the item is enabled at the moment setInputType runs.
     */
    private boolean autoFormat;
    private boolean itemEnabled;
    /**
     * Upper-cases the text on screen, through the transformation method, and the value getContent
     * returns. The Editable still keeps exactly what was typed.
     */
    private boolean upperCase;

    private TextView tipView;
    private TextView titleView;
    private EditText editText;

    private OnInputListener onInputItemListener;

    public interface OnInputListener {
        void onInput(String content);
    }

    public EditTextItem(Context context) {
        super(context);
        initAttrs(context, null);
    }

    public EditTextItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        int contentTextGravity;
        int titleTextGravity;
        int inputType;
        int maxLength;
        String digits;
        boolean showTip;
        boolean showTitle;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.EditTextItem);
        ColorStateList contentTextColors;
        int hintTextColor;
        try {
            title = typedArray.getString(R.styleable.EditTextItem_title);
            // WRAP_CONTENT (-2) is the default and is passed as a float, which
            // setTitleTextViewLength tells apart from a real dimension.
            titleWidth = typedArray.getDimension(R.styleable.EditTextItem_titleWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            content = typedArray.getString(R.styleable.EditTextItem_content);
            contentBackgroundRes = typedArray.getResourceId(R.styleable.EditTextItem_contentBackground, R.drawable.edit_item_content_background);
            contentHint = typedArray.getString(R.styleable.EditTextItem_contentHint);
            titleTextColor = typedArray.getColor(R.styleable.EditTextItem_titleTextColor,
                    context.getResources().getColor(R.color.itemTitleText));
            // This is null when the attribute is absent, and setContentTextColor then leaves the
            // layout's color in place.
            contentTextColors = typedArray.getColorStateList(R.styleable.EditTextItem_contentTextColor);
            hintTextColor = typedArray.getColor(R.styleable.EditTextItem_contentHintColor,
                    context.getResources().getColor(R.color.itemHintText));
            showTip = typedArray.getBoolean(R.styleable.EditTextItem_showTip, false);
            showTitle = typedArray.getBoolean(R.styleable.EditTextItem_showTitle, true);
            autoFormat = typedArray.getBoolean(R.styleable.EditTextItem_autoFormat, false);
            itemEnabled = typedArray.getBoolean(R.styleable.EditTextItem_itemEnable, true);
            upperCase = typedArray.getBoolean(R.styleable.EditTextItem_upperCase, false);

            inputType = typedArray.getInt(R.styleable.EditTextItem_inputType, 0);
            // The default limit is 500 characters; input types 5, 6 and 7 replace it in
            // setInputType.
            maxLength = typedArray.getInt(R.styleable.EditTextItem_maxLength, 500);
            digits = typedArray.getString(R.styleable.EditTextItem_digits);

            contentTextGravity = typedArray.getInt(R.styleable.EditTextItem_contentTextGravity, 1);
            titleTextGravity = typedArray.getInt(R.styleable.EditTextItem_titleTextGravity, 0);

        } finally {
            typedArray.recycle();
        }
        View view = LayoutInflater.from(context).inflate(R.layout.view_edit_text_item, null);
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.addView(view);

        tipView = (TextView) view.findViewById(R.id.edit_item_tip);
        titleView = (TextView) view.findViewById(R.id.edit_item_title);
        editText = (EditText) view.findViewById(R.id.edit_item_content);

        setTitle(title);
        setTitleTextViewLength(titleWidth);
        setContent(content);
        setContentBackground(contentBackgroundRes);
        setContentHint(contentHint);
        setTitleTextColor(titleTextColor);
        setContentTextColor(contentTextColors);
        setContentHintColor(hintTextColor);
        setShowTip(showTip);
        setShowTitle(showTitle);
        // itemEnabled was already read from the attributes before the color setters ran, so a
        // disabled item skipped setContentTextColor and keeps the layout's text color.
        setItemEnable(itemEnabled);
        setMaxLength(maxLength);
        // This has to follow setMaxLength, because types 5 and 6 install their own limit of 8 and
        // type 7 a limit of 11, which override the maxLength attribute.
        setInputType(inputType);
        setDigits(digits);
        setContentTextGravity(contentTextGravity);
        setTitleTextGravity(titleTextGravity);

        //监听输入
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The listener is looked up on each change, so one set after construction is still
                // used. With no listener the change is dropped, and empty text is reported as "".
                if (getInputListener(EditTextItem.this) == null) {
                    return;
                }
                if (!TextUtils.isEmpty(s.toString())) {
                    getInputListener(EditTextItem.this).onInput(s.toString());
                } else {
                    getInputListener(EditTextItem.this).onInput("");
                }
            }
        });
    }

    private void setContentBackground(int contentBackgroundRes) {
        // A resource id of 0 means no background was given, and the layout's background stays.
        if (contentBackgroundRes == 0) {
            return;
        }
        editText.setBackgroundResource(contentBackgroundRes);
    }

    /**
     * 0 means left, 1 right (the attribute default) and 2 center; any other code leaves the
     * layout's gravity.
     */
    private void setContentTextGravity(int gravity) {
        switch (gravity) {
            case 0:
                editText.setGravity(Gravity.LEFT);
                return;
            case 1:
                editText.setGravity(Gravity.RIGHT);
                return;
            case 2:
                editText.setGravity(Gravity.CENTER);
            default:
        }

    }

    /**
     * Empty or null leaves the layout's key listener in place; otherwise only the listed
     * characters can be typed.
     */
    private void setDigits(String digits) {
        if (TextUtils.isEmpty(digits)) {
            return;
        }
        editText.setKeyListener(DigitsKeyListener.getInstance(digits));
    }

    /**
     * Replaces all existing input filters with one length filter, so a second call swaps the limit
     * instead of adding another one.
     */
    private void setMaxLength(int maxLength) {
        InputFilter[] filter = new InputFilter[]{
                new InputFilter.LengthFilter(maxLength)//限制输入长度
        };
        editText.setFilters(filter);
    }

    private void setShowTitle(boolean showTitle) {
        if (showTitle) {
            titleView.setVisibility(VISIBLE);
        } else {
            titleView.setVisibility(GONE);
        }
    }

    /**
     * Uses the same codes as the content gravity, but the attribute default here is 0, left.
     */
    private void setTitleTextGravity(int gravity) {
        switch (gravity) {
            case 0:
                titleView.setGravity(Gravity.LEFT);
                return;
            case 1:
                titleView.setGravity(Gravity.RIGHT);
                return;
            case 2:
                titleView.setGravity(Gravity.CENTER);
            default:
        }
    }

    /**
     * -1 and -2 map to MATCH_PARENT and WRAP_CONTENT. Any other value is truncated to whole
     * pixels, for example 120.7 becomes 120.
     */
    private void setTitleTextViewLength(float titleWidth) {
        ViewGroup.LayoutParams params = titleView.getLayoutParams();
        if (titleWidth == ViewGroup.LayoutParams.MATCH_PARENT) {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        } else if (titleWidth == ViewGroup.LayoutParams.WRAP_CONTENT) {
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            params.width = (int) titleWidth;
        }
        titleView.setLayoutParams(params);
    }

    /**
     * Reads the live field, not the content field, so typed edits are included. Surrounding spaces
     * are trimmed and the result is upper-cased when upperCase is set, so " ab1 " becomes "AB1".
     */
    public String getContent() {
        String content = editText.getText().toString().trim();
        if (!TextUtils.isEmpty(content) && upperCase) {
            content = content.toUpperCase();
        }
        return content;
    }

    public String getContentHint() {
        return contentHint;
    }

    public EditText getEditTextView() {
        return editText;
    }

    public String getTitle() {
        return title;
    }

    public int getTitleTextColor() {
        return titleTextColor;
    }

    /**
     * Once construction has finished, setting the field text also fires the input listener.
     */
    public void setContent(String content) {
        this.content = content;
        if (editText != null) {
            editText.setText(content);
        }
    }

    public void setContentHint(String contentHint) {
        this.contentHint = contentHint;
        if (editText != null && !TextUtils.isEmpty(contentHint)) {
            editText.setHint(contentHint);
        }
    }

    public void setContentHintColor(int hintTextColor) {
        if (editText != null) {
            editText.setHintTextColor(hintTextColor);
        }
    }

    /**
     * Ignored while the item is disabled or when the list is null, so a disabled field keeps its
     * current color.
     */
    public void setContentTextColor(ColorStateList colorStateList) {
        if (editText != null && itemEnabled && colorStateList != null) {
            editText.setTextColor(colorStateList);
        }
    }

    public void setContentTextColor(int textColor) {
        if (editText != null && itemEnabled) {
            editText.setTextColor(textColor);
        }
    }

    /**
     * Codes: 0 plain text, 1 number, 2 password text, 3 decimal number, 4 multi-line text, 5 and 6
     * decimal with a DecimalInputWatcher and an 8-character cap, 7 number capped at 11 characters.
     * Other codes change nothing. Watchers added here are never removed, so each call adds to
     * those already attached.
     */
    public void setInputType(int type) {
        switch (type) {
            case 0:
                if (itemEnabled && autoFormat) {
                    editText.addTextChangedListener(new AutoFormatWatcher(editText));
                }
                // Only case 0 sets or clears the upper-case transformation; the other cases keep
                // the current transformation method.
                if (upperCase) {
                    editText.setTransformationMethod(new UpperCaseTransformationMethod());
                } else {
                    editText.setTransformationMethod(null);
                }
                editText.setInputType(InputType.TYPE_CLASS_TEXT);
                break;
            case 1:
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            case 2:
                if (itemEnabled && autoFormat) {
                    editText.addTextChangedListener(new AutoFormatWatcher(editText));
                }
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                break;
            case 3:
                editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                break;
            case 4:
                if (itemEnabled && autoFormat) {
                    editText.addTextChangedListener(new AutoFormatWatcher(editText));
                }
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE | InputType.TYPE_TEXT_FLAG_IME_MULTI_LINE);
                break;
            case 5:
                editText.addTextChangedListener(new DecimalInputWatcher(editText));
                editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                setMaxLength(8);
                break;
            case 6:
                // The extra argument 3 goes to the DecimalInputWatcher constructor; case 5 uses
                // the one-argument constructor.
                editText.addTextChangedListener(new DecimalInputWatcher(editText, 3));
                editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                setMaxLength(8);
                break;
            case 7:
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                setMaxLength(11);
                break;
            default:
        }
    }

    /**
     * Changing this later does not revisit the watchers or colors that setInputType and
     * setContentTextColor already chose from the old value.
     */
    public void setItemEnable(boolean enable) {
        this.itemEnabled = enable;
        if (editText != null) {
            editText.setEnabled(enable);
        }
    }

    public void setOnInputItemListener(OnInputListener onInputItemListener) {
        this.onInputItemListener = onInputItemListener;
    }

    public void setShowTip(boolean showTip) {
        if (tipView != null) {
            if (showTip) {
                tipView.setVisibility(VISIBLE);
            } else {
                tipView.setVisibility(INVISIBLE);
            }
        }
    }

    public void setTitle(String title) {
        this.title = title;
        titleView.setText(title);
    }

    public void setTitleTextColor(int titleTextColor) {
        this.titleTextColor = titleTextColor;
        if (titleView != null) {
            titleView.setTextColor(titleTextColor);
        }
    }

    /**
     * Static accessor the text watcher uses to read the current listener.
     */
    public static OnInputListener getInputListener(EditTextItem item) {
        return item.onInputItemListener;
    }
}

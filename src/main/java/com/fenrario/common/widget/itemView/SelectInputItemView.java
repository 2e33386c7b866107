/*
 * Builds a form row from a required mark, a title, an editable content box and a clickable arrow,
 * inflated from a layout and configured from XML attributes. init reads every attribute, recycles
 * the TypedArray, inflates the child views, then feeds each value through the public setters, so
 * XML and code configuration go through the same methods. Text edits reach InputItemListener and
 * arrow clicks reach SelectItemListener. The itemEnabled, upperCase and textWatcherEnabled fields
 * are read by several setters, so the order in which setters run changes the result.
 */
package com.fenrario.common.widget.itemView;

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
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvitro.hiproj.android.R;
import app.decimal.DecimalInputWatcher;
import app.decimal.AutoFormatWatcher;
import app.region.UpperCaseTransformationMethod;

/**
 * -------------------------------------
 *
 * 选择 or 输入条目样式 Item项
 *
 * -------------------------------------
 */

public class SelectInputItemView extends LinearLayout {
    /**
     * Child views are found in init; most setters guard against them being null, but several, such
     * as setTitle and setMaxLength, dereference them directly.
     */
    private TextView tipView;
    private TextView titleView;
    private EditText editText;
    private FrameLayout arrowView;

    private String title;
    /**
     * Title width in pixels from getDimension, or the sentinels -1 for match parent and -2 for
     * wrap content, which setTitleTextViewLength translates.
     */
    private float titleWidth;
    /**
     * Holds the last value passed to setContent; getContent reads the EditText instead, so this
     * field does not follow typing.
     */
    private String content;
    private String contentHint;
    private int contentBackgroundRes;
    private int titleTextColor;
    /**
     * Read by setContentTextColor and setInputType, so it must be set before those run for them to
     * see the intended state.
     */
    private boolean itemEnabled;
    /**
     * When true, display is uppercased by a transformation method and getContent uppercases the
     * returned text.
     */
    private boolean upperCase;
    /**
     * Only consulted in setInputType, deciding whether an AutoFormatWatcher is attached for input
     * types 0, 2 and 4.
     */
    private boolean textWatcherEnabled;

    private SelectItemListener selectItemListener;
    private InputItemListener inputItemListener;

    public SelectInputItemView(Context context) {
        super(context);
        init(context, null);
    }

    public SelectInputItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // With a null AttributeSet, as from the one-argument constructor, every read below falls
        // back to its default.
        TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.SelectInputItemView);
        ColorStateList contentTextColor;
        int contentHintColor;
        boolean showTip;
        boolean showTittle;
        boolean showArrow;
        int inputType;
        int maxLength;
        String digits;
        int contentGravity;
        int titleGravity;
        try {
            title = t.getString(R.styleable.SelectInputItemView_title);
            // The default -2 gives a wrap-content title width when the attribute is absent.
            titleWidth = t.getDimension(R.styleable.SelectInputItemView_titleLength, -2);
            content = t.getString(R.styleable.SelectInputItemView_content);
            contentBackgroundRes = t.getResourceId(R.styleable.SelectInputItemView_contentBackground, R.drawable.select_input_content_background);
            contentHint = t.getString(R.styleable.SelectInputItemView_contentHint);
            titleTextColor = t.getColor(R.styleable.SelectInputItemView_titleTextColor, context.getResources().getColor(R.color.select_input_title_text));
            // Stays null when the attribute is absent; setContentTextColor(ColorStateList) then
            // leaves the layout's color in place.
            contentTextColor = t.getColorStateList(R.styleable.SelectInputItemView_contentTextColor);
            contentHintColor = t.getColor(R.styleable.SelectInputItemView_contentHintColor, context.getResources().getColor(R.color.select_input_hint_text));
            showTip = t.getBoolean(R.styleable.SelectInputItemView_showTip, false);
            showTittle = t.getBoolean(R.styleable.SelectInputItemView_showTittle, true);
            textWatcherEnabled = t.getBoolean(R.styleable.SelectInputItemView_textWatcherEnabled, false);
            itemEnabled = t.getBoolean(R.styleable.SelectInputItemView_itemEnable, true);
            upperCase = t.getBoolean(R.styleable.SelectInputItemView_upperCase, false);
            showArrow = t.getBoolean(R.styleable.SelectInputItemView_showArrow, true);
            inputType = t.getInt(R.styleable.SelectInputItemView_inputType, 0);
            // Length limit before setInputType runs; input types 5, 6 and 7 replace it with 8, 8
            // and 11.
            maxLength = t.getInt(R.styleable.SelectInputItemView_maxLength, 500);
            digits = t.getString(R.styleable.SelectInputItemView_digits);
            // The default 1 selects right alignment in setContentTextGravity.
            contentGravity = t.getInt(R.styleable.SelectInputItemView_contentTextGravity, 1);
            titleGravity = t.getInt(R.styleable.SelectInputItemView_titleTextGravity, 0);
        } finally {
            // Recycled in finally so the TypedArray is released even if a read throws; every value
            // needed later is already copied out.
            t.recycle();
        }

        // Inflating with a null parent drops the layout root's own layout parameters, so
        // match-parent width and wrap-content height are set explicitly before adding it.
        View root = LayoutInflater.from(context).inflate(R.layout.view_select_input_item, null);
        root.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(root);

        tipView = root.findViewById(R.id.select_input_tip);
        titleView = root.findViewById(R.id.select_input_title);
        editText = root.findViewById(R.id.select_input_content);
        arrowView = root.findViewById(R.id.select_input_arrow);

        setTitle(title);
        setTitleTextViewLength(titleWidth);
        setContent(content);
        setContentBackground(contentBackgroundRes);
        setContentHint(contentHint);
        setTitleTextColor(titleTextColor);
        // itemEnabled already holds the attribute value here, so a disabled item keeps the
        // layout's text color.
        setContentTextColor(contentTextColor);
        setContentHintColor(contentHintColor);
        setShowTip(showTip);
        setShowTittle(showTittle);
        setShowArrow(showArrow);
        // Runs after setShowArrow and sets arrow visibility from the enabled flag, so the final
        // arrow state follows itemEnabled.
        setItemEnable(itemEnabled);
        // Must precede setInputType, because the money and eleven-digit types call setMaxLength
        // again and their limits must win.
        setMaxLength(maxLength);
        setInputType(inputType);
        // Runs after setInputType so a non-empty digits attribute installs the final key listener.
        setDigits(digits);
        setContentTextGravity(contentGravity);
        setTitleTextGravity(titleGravity);

        // 内容修改监听
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Empty text is passed on as "", so the listener always receives a non-null
                // string.
                if (null != inputItemListener) {
                    if (!TextUtils.isEmpty(editable.toString())) {
                        inputItemListener.onInputChanged(editable.toString());
                    } else {
                        inputItemListener.onInputChanged("");
                    }
                }
            }
        });

        // 点击选择事件回调
        arrowView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != selectItemListener) {
                    selectItemListener.onItemSelected();
                }
            }
        });

    }

    /**
     * 获取 填写的内容 or 选择的内容
     */
    public String getContent() {
        // Reads the live EditText and trims it, so "  ab1 " becomes "ab1", or "AB1" when upperCase
        // is set.
        String con = editText.getText().toString().trim();
        // A transformation method changes only how text is shown, so the stored text may still be
        // lowercase and is uppercased here.
        if (TextUtils.isEmpty(con) || !upperCase) {
            return con;
        }
        con = con.toUpperCase();
        return con;
    }

    /**
     * 获取 内容显示部分的编辑框类
     */
    public EditText getEditTextView() {
        return editText;
    }

    /**
     * 获取 标题
     */
    public String getTitle() {
        return title;
    }

    /**
     * 设置 内容部分显示的内容
     */
    public void setContent(String content) {
        this.content = content;
        if (null != editText) {
            editText.setText(content);
        }
    }

    /**
     * 设置内容部分的背景
     */
    public void setContentBackground(int contentBackgroundRes) {
        // Zero means no resource, so the current background is kept.
        if (0 != contentBackgroundRes) {
            editText.setBackgroundResource(contentBackgroundRes);
        }
    }

    /**
     * 编辑框文字提示
     */
    public void setContentHint(String hint) {
        this.contentHint = hint;
        // A null or empty hint is stored but not applied, so any earlier hint stays visible.
        if (null != editText && !TextUtils.isEmpty(hint)) {
            editText.setHint(hint);
        }
    }

    /**
     * 编辑框文字提示文字颜色
     */
    public void setContentHintColor(int color) {
        if (null != editText) {
            editText.setHintTextColor(color);
        }
    }

    /**
     * 设置内容文字颜色
     * @param color : ColorStateList
     */
    public void setContentTextColor(ColorStateList color) {
        // 条目可用才能修改文字颜色
        if (null != editText && itemEnabled && null != color) {
            editText.setTextColor(color);
        }
    }

    public void setContentTextColor(int color) {
        // 条目可用才能修改文字颜色
        if (null != editText && itemEnabled) {
            editText.setTextColor(color);
        }
    }

    /**
     * 输入框内容显示偏移位置
     */
    public void setContentTextGravity(int gravity) {
        // Values outside 0 to 2 leave the existing gravity unchanged.
        switch (gravity) {
            case 0:
                editText.setGravity(Gravity.LEFT);
                break;
            case 1:
                editText.setGravity(Gravity.RIGHT);
                break;
            case 2:
                editText.setGravity(Gravity.CENTER);
                break;
        }
    }

    /**
     * Digits标签
     *
     * @param digits : 若不设置，则无限制
     */
    public void setDigits(String digits) {
        // A null or empty string leaves the current key listener as it is, so input is not
        // restricted.
        if (TextUtils.isEmpty(digits)) {
            return;
        }
        editText.setKeyListener(DigitsKeyListener.getInstance(digits));
    }

    /**
     * 输入框内容类型
     */
    public void setInputType(int inputType) {
        // Codes map to InputType flags: 0 text, 1 number, 2 password, 3 decimal, 4 multi-line, 5
        // and 6 money with DecimalInputWatcher, 7 number limited to 11 characters; other values
        // change nothing.
        switch (inputType) {
            case 0:
                // The extra AutoFormatWatcher is attached only when the item is enabled and
                // textWatcherEnabled is set.
                if (itemEnabled && textWatcherEnabled) {
                    editText.addTextChangedListener(new AutoFormatWatcher(editText));
                }
                if (upperCase) {// 必须大写，小写输入后转为大写
                    editText.setTransformationMethod(new UpperCaseTransformationMethod());
                } else {
                    // Clearing the transformation method shows the text exactly as typed.
                    editText.setTransformationMethod(null);
                }
                editText.setInputType(InputType.TYPE_CLASS_TEXT);
                break;
            case 1:
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            case 2:
                if (itemEnabled && textWatcherEnabled) {
                    editText.addTextChangedListener(new AutoFormatWatcher(editText));
                }
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                break;
            case 3:
                editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                break;
            case 4:
                if (itemEnabled && textWatcherEnabled) {
                    editText.addTextChangedListener(new AutoFormatWatcher(editText));
                }
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE | InputType.TYPE_TEXT_FLAG_IME_MULTI_LINE);
                break;
            case 5:// 金额输入框
                // The watcher is attached before the input type and length filter are changed, and
                // is added regardless of itemEnabled.
                editText.addTextChangedListener(new DecimalInputWatcher(editText));
                editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                // 限制金额输入的长度:8位
                this.setMaxLength(8);
                break;
            case 6:// 金额输入框
                // Same as type 5 except the watcher is built with the extra argument 3.
                editText.addTextChangedListener(new DecimalInputWatcher(editText, 3));
                editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                // 限制金额输入的长度:8位
                this.setMaxLength(8);
                break;
            case 7:
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                this.setMaxLength(11);
                break;
            default:
                break;
        }
    }

    /**
     * 是否可编辑
     */
    public void setItemEnable(boolean enabled) {
        // Stored first so later calls to setContentTextColor and setInputType see the new state.
        this.itemEnabled = enabled;
        if (null != editText) {
            editText.setEnabled(enabled);
        }
        if (null != arrowView) {
            // Arrow visibility is tied to the enabled flag, overriding any earlier setShowArrow
            // choice.
            if (enabled) {
                arrowView.setVisibility(VISIBLE);
            } else {
                arrowView.setVisibility(GONE);
            }
        }
    }

    /**
     * 设置最大输入字数
     */
    public void setMaxLength(int length) {
        // setFilters replaces the whole filter array, so any other InputFilter on the EditText is
        // removed.
        InputFilter[] filters = {new InputFilter.LengthFilter(length)};
        editText.setFilters(filters);
    }

    /**
     * 监听输入事件
     */
    public void setOnInputItemListener(InputItemListener inputItemListener) {
        this.inputItemListener = inputItemListener;
    }

    /**
     * 监听选择事件
     */
    public void setOnSelectItemListener(SelectItemListener selectItemListener) {
        this.selectItemListener = selectItemListener;
    }

    /**
     * 设置是否显示箭头icon
     */
    public void setShowArrow(boolean showArrow) {
        if (null != arrowView) {
            if (showArrow) {
                arrowView.setVisibility(VISIBLE);
            } else {
                arrowView.setVisibility(GONE);
            }
        }
    }

    /**
     * 设置是否显示必填项
     */
    public void setShowTip(boolean showTip) {
        if (null != tipView) {
            if (showTip) {
                tipView.setVisibility(VISIBLE);
            } else {
                // INVISIBLE keeps the mark's space so titles stay aligned whether or not the mark
                // shows, unlike the title, which uses GONE.
                tipView.setVisibility(INVISIBLE);
            }
        }
    }

    /**
     * 设置是否显示标题
     */
    public void setShowTittle(boolean showTittle) {
        if (showTittle) {
            titleView.setVisibility(VISIBLE);
        } else {
            titleView.setVisibility(GONE);
        }
    }

    /**
     * 设置 标题部分显示的内容
     */
    public void setTitle(String title) {
        this.title = title;
        // getTitle returns this field, not the TextView's text.
        titleView.setText(title);
    }

    /**
     * 设置 标题颜色
     */
    public void setTitleTextColor(int color) {
        this.titleTextColor = color;
        if (null != titleView) {
            titleView.setTextColor(titleTextColor);
        }
    }

    /**
     * 标题字体在大容器中的显示位置
     */
    public void setTitleTextGravity(int gravity) {
        // Default from XML is 0, left; values outside 0 to 2 leave gravity unchanged.
        switch (gravity) {
            case 0:
                titleView.setGravity(Gravity.LEFT);
                break;
            case 1:
                titleView.setGravity(Gravity.RIGHT);
                break;
            case 2:
                titleView.setGravity(Gravity.CENTER);
                break;
        }
    }

    /**
     * 设置标题长度,单位:px  注：作用于整个标题
     *
     * @param length : -1 ：匹配父容器 ；-2 ：取文字最大的值
     */
    public void setTitleTextViewLength(float length) {
        ViewGroup.LayoutParams layoutParams = titleView.getLayoutParams();
        // Exact float comparison works because the sentinels are whole numbers; any other value is
        // cast to int, so 120.7 px becomes 120.
        if (length == -1) {
            layoutParams.width = LayoutParams.MATCH_PARENT;
        } else if (length == -2) {
            layoutParams.width = LayoutParams.WRAP_CONTENT;
        } else {
            layoutParams.width = (int) length;
        }

        // The title's own LayoutParams object, with the new width, is set back on titleView.
        titleView.setLayoutParams(layoutParams);
    }


    /**
     * 选择事件回调
     */
    public interface SelectItemListener {
        /**
         * 点击弹出选择框
         */
        void onItemSelected();
    }

    /**
     * 文本输入回调
     */
    public interface InputItemListener {
        /**
         * Called after every text change with the untrimmed text, or "" when empty.
         */
        void onInputChanged(String content);
    }
}

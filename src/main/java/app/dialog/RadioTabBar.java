/*
 * A LinearLayout that inflates a title, a tip and a RadioGroup, then fills the group with one
 * RadioButton per label. The buttons are either tab-style and right-aligned, or equal-width items
 * centred in the row. Labels and values come from XML array attributes at construction or later
 * from setItems. Two LinkedHashMaps map each label to its value and to its position, and the
 * group's change listener uses them to report index, label and value. setItems rebuilds the
 * buttons through populateItems, which then checks defaultIndex, so labels act as keys throughout.
 */
package app.dialog;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.elvitro.hiproj.android.R;
import app.util.AppUtils;

import com.xuexiang.xui.utils.ResUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RadioTabBar extends LinearLayout {

    /**
     * Receives the position, text and mapped value of the newly checked button; when no values
     * array was given, the value equals the label.
     */
    public interface OnTabCheckedListener {
        void onTabChecked(int index, String label, String value);
    }

    /**
     * 标题--非必要
     */
    private String title;
    private int titleColor;

    /**
     * 是否显示提示信息
     */
    private boolean showTip;

    private TextView tipView;
    private TextView titleTextView;

    private RadioGroup radioGroup;

    private OnTabCheckedListener listener;

    /**
     * item文本数组资源-非必要
     */
    private int labelsResId;

    /**
     * item值数组资源-非必要
     */
    private int valuesResId;

    /**
     * 存储格式为 ：item文本-值 以及 item文本-序号
     */
    private final LinkedHashMap<String, String> labelToValue = new LinkedHashMap<>();
    /**
     * Keyed by label text, so duplicate labels collapse. For labels A, B, A, the key A keeps its
     * first position but takes the last value and index 2, and only two buttons are built.
     */
    private final LinkedHashMap<String, Integer> labelToIndex = new LinkedHashMap<>();

    /**
     * 控制单个item的外边距
     */
    private int itemMargin;

    /**
     * 控制item的内边距
     */
    private int verticalPadding;

    /**
     * 控制左边间距
     */
    private int startPadding;
    /**
     * 控制右边间距
     */
    private int endPadding;
    /**
     * radio item的情况下，单选按钮具备的背景
     */
    private int itemBackgroundRes = R.drawable.radio_tab_item_bg;

    /**
     * 默认选中
     */
    private int defaultIndex = -1;

    /**
     * item的高度
     */
    private int itemHeight;

    /**
     * item的显示模式
     * 0为tab模式；非0为item模式
     */
    private int alignMode;

    /**
     * 每个item是否可用
     */
    private boolean itemEnabled;

    /**
     *  每个可点击item的文本大小
     */
    private float itemTextSize;

    /**
     * Null until the first populateItems call. Calling setDefaultSelection before any items exist
     * throws on this field; the exception is caught and defaultIndex stays unchanged.
     */
    private List<RadioButton> radioButtons;

    public RadioTabBar(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public RadioTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        // The reads sit in a try with recycle in finally, so the TypedArray is released even if a
        // read throws.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RadioTabBar);
        try {
            title = ta.getString(R.styleable.RadioTabBar_title);
            showTip = ta.getBoolean(R.styleable.RadioTabBar_showTip, false);
            titleColor = ta.getColor(R.styleable.RadioTabBar_titleColor, getResources().getColor(R.color.radio_tab_title));
            labelsResId = ta.getResourceId(R.styleable.RadioTabBar_labels, 0);
            valuesResId = ta.getResourceId(R.styleable.RadioTabBar_values, 0);
            itemMargin = ta.getDimensionPixelSize(R.styleable.RadioTabBar_itemMargin, (int) AppUtils.dpToPx(0));
            verticalPadding = ta.getDimensionPixelSize(R.styleable.RadioTabBar_verticalPadding, (int) AppUtils.dpToPx(10));
            startPadding = ta.getDimensionPixelSize(R.styleable.RadioTabBar_startPadding, (int) AppUtils.dpToPx(10));
            endPadding = ta.getDimensionPixelSize(R.styleable.RadioTabBar_endPadding, (int) AppUtils.dpToPx(10));
            itemBackgroundRes = ta.getResourceId(R.styleable.RadioTabBar_itemBackground, R.drawable.radio_tab_item_bg);
            // Overrides the field's -1, so without this attribute the first item starts checked.
            defaultIndex = ta.getInteger(R.styleable.RadioTabBar_defaultIndex, 0);
            // With WRAP_CONTENT as the default, itemHeight holds either a pixel size or a negative
            // LayoutParams constant.
            itemHeight = ta.getDimensionPixelSize(R.styleable.RadioTabBar_itemHeight, ViewGroup.LayoutParams.WRAP_CONTENT);
            itemEnabled = ta.getBoolean(R.styleable.RadioTabBar_itemEnabled, true);
            // Read as a plain float and later given to setTextSize, which treats it as sp.
            itemTextSize = ta.getFloat(R.styleable.RadioTabBar_itemTextSize, 14);
            alignMode = ta.getInt(R.styleable.RadioTabBar_alignMode, 0);
        } finally {
            ta.recycle();
        }
        // Inflating with a null root drops the layout root's own layout params, so explicit
        // MATCH_PARENT by WRAP_CONTENT params are set before adding the view.
        View parentView = LayoutInflater.from(context).inflate(R.layout.radio_tab_bar, null);
        LinearLayout.LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        parentView.setLayoutParams(params);
        addView(parentView);
        titleTextView = parentView.findViewById(R.id.radio_tab_title);
        tipView = parentView.findViewById(R.id.radio_tab_tip);
        radioGroup = parentView.findViewById(R.id.radio_tab_group);
        // A values array without labels is ignored, and labels alone make each value equal its
        // label. An exception from setItems, such as mismatched lengths, is printed and leaves the
        // group without buttons.
        if (labelsResId != 0 && valuesResId != 0) {
            try {
                setItems(ResUtils.getStringArray(labelsResId), ResUtils.getStringArray(valuesResId));

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else if (labelsResId != 0 && valuesResId == 0) {
            try {
                setItems(ResUtils.getStringArray(labelsResId), null);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        // These setters touch titleTextView and tipView, so they have to run after the lookups
        // above.
        this.setIsShowTip(showTip);
        this.setTitle(title);
        this.setTitleTextColor(titleColor);

    }

    /**
     * The count only decides whether to build anything; the buttons themselves come from
     * labelToValue, so the maps must be filled before this is called.
     */
    private void populateItems(int items) {
        // Earlier buttons are removed first, so a call with zero items leaves an empty group.
        radioGroup.removeAllViews();
        radioButtons = new ArrayList<>();
        if (items == 0) return;//没有item时不处理
        //设置水平方向
        radioGroup.setOrientation(RadioGroup.HORIZONTAL);

        //tab模式靠右，item模式居中
        radioGroup.setGravity(alignMode == 0 ? Gravity.RIGHT : Gravity.CENTER);

        //设置列表项
        // LinkedHashMap iterates in insertion order, so each button's position matches the index
        // stored in labelToIndex.
        for (Map.Entry<String, String> entry : labelToValue.entrySet()) {
            // In tab mode the buttons keep default sizing and the custom button drawable. In item
            // mode the drawable is removed and each button gets weight-1 params, so three items
            // split the row into equal thirds.
            RadioButton rb = new RadioButton(getContext());
            if (alignMode == 0) {
                rb.setText(entry.getKey());
                rb.setButtonDrawable(R.drawable.radio_tab_button);
                rb.setPadding(startPadding, verticalPadding, endPadding, verticalPadding);
            } else {
                rb.setLayoutParams(createItemLayoutParams());
                rb.setPadding(verticalPadding, verticalPadding, verticalPadding, verticalPadding);
                rb.setText(entry.getKey());
                rb.setButtonDrawable(null);
                rb.setGravity(Gravity.CENTER);
                rb.setTextSize(itemTextSize);
                rb.setTextColor(getResources().getColorStateList(R.color.radio_tab_item_text));
                // mutate gives each button its own drawable state, so a state change on one
                // button's background does not show on others built from the same resource.
                rb.setBackground(getResources().getDrawable(itemBackgroundRes).mutate());
                rb.setEnabled(itemEnabled);
            }
            radioButtons.add(rb);
            // RadioGroup gives an id-less child a generated id when it is added; both the check in
            // setDefaultSelection and the id lookup in the listener depend on it.
            radioGroup.addView(rb);
        }
        // The checked button's text is the key back into both maps. Each rebuild replaces this
        // listener on the group.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (listener != null) {
                    RadioButton selectedRadioButton = group.findViewById(checkedId);
                    String label = selectedRadioButton.getText().toString();
                    String value = labelToValue.get(label);
                    int index = labelToIndex.get(label);
                    listener.onTabChecked(index, label, value);
                }
            }
        });

        //初始化默认选中
        this.setDefaultSelection(defaultIndex);
    }

    /**
     * 控制父布局中的子元素在整个父布局中占比多少，以及外边距和高度
     */
    private ViewGroup.LayoutParams createItemLayoutParams() {
        // A MATCH_PARENT width with weight 1 gives every item an equal share of the horizontal
        // group, and the margin is applied on all four sides.
        RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = itemMargin;
        layoutParams.leftMargin = itemMargin;
        layoutParams.rightMargin = itemMargin;
        layoutParams.bottomMargin = itemMargin;
        layoutParams.weight = 1;
        // Every branch ends with height equal to itemHeight; the negative WRAP_CONTENT and
        // MATCH_PARENT constants pass through unchanged.
        if (itemHeight == ViewGroup.LayoutParams.MATCH_PARENT)
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        else if (itemHeight == ViewGroup.LayoutParams.WRAP_CONTENT)
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        else
            layoutParams.height = itemHeight;
        return layoutParams;
    }

    /**
     * 设置初始默认选中
     */
    public RadioTabBar setDefaultSelection(int index){
        // An index past the last button throws and is caught before defaultIndex changes. A valid
        // index fires the group listener, so a listener that is already set receives onTabChecked.
        // Example: with three items, index 3 is refused and index 2 checks the last button.
        try {
            if(index > radioButtons.size()-1)
                throw new Exception("Default selection cannot be greater than the number of items");
            this.defaultIndex = index;
            RadioButton buttonDefault = radioButtons.get(index);
            if(buttonDefault != null)
                radioGroup.check(buttonDefault.getId());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return this;
    }

    /**
     * 设置最顶上的控件显示的文本内容
     */
    public void setTitle(String title){
        this.title = title;
        // A null or empty title hides the view with GONE, so it takes no space.
        titleTextView.setText(title);
        if(!TextUtils.isEmpty(title))
            titleTextView.setVisibility(VISIBLE);
        else
            titleTextView.setVisibility(GONE);
    }

    /**
     * 设置是否显示提示信息
     */
    public void setIsShowTip(boolean isShowTip) {
        this.showTip = isShowTip;

        if(showTip)
            tipView.setVisibility(VISIBLE);
        else
            tipView.setVisibility(INVISIBLE);//占位置
    }

    /**
     * 设置item文本和对应的值
     */
    public RadioTabBar setItems(String[] labels, String[] values) throws Exception {
        // A length mismatch throws before the maps are cleared, so the current items stay. With
        // null labels, arraySize stays 0 and the buttons are removed.
        int arraySize = 0;
        if (labels != null && values != null) {
            arraySize = labels.length;
            if (arraySize != values.length)
                throw new Exception("Item labels and value arrays must be the same size");
        }
        labelToValue.clear();
        labelToIndex.clear();
        if (labels != null) {
            // Set again here because the length check above is skipped when values is null.
            arraySize = labels.length;
            if (values != null)
                for (int i = 0; i < arraySize; i++) {
                    labelToValue.put(labels[i], values[i]);
                    labelToIndex.put(labels[i], i);
                }
            else
                for (int i = 0; i < arraySize; i++) {
                    labelToValue.put(labels[i], labels[i]);
                    labelToIndex.put(labels[i], i);
                }
        }
        populateItems(arraySize);
        return this;
    }

    /**
     * 设置item文本以及值，同时设置默认选中项
     */
    public RadioTabBar setItemsWithDefault(String[] labels, String[] values, int defaultSelection) throws Exception {
        // Checks the index against labels and stores it before setItems runs, so the populateItems
        // call inside setItems checks this index.
        if(defaultSelection > labels.length-1)
            throw new Exception("Default selection cannot be greater than the number of items");
        this.defaultIndex = defaultSelection;
        setItems(labels, values);
        return this;
    }

    /**
     * 设置每个tab点击事件的监听回调
     */
    public void setOnTabCheckedChangeListener(OnTabCheckedListener onViewChangedListener) {
        // The group listener reads this field on every change, so it can be set before or after
        // setItems. Set before items load, it also receives the default selection.
        this.listener = onViewChangedListener;
    }

    /**
     * 设置最顶上的控件文字颜色
     */
    public void setTitleTextColor(int titleColor){
        this.titleColor = titleColor;
        titleTextView.setTextColor(titleColor);
    }

}

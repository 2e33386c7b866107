/*
 * Shows a titled row whose content text is a date and opens a date picker when the row is tapped.
 * initAttrs reads the layout attributes once and applies each one through its setter. The content
 * text is then parsed back into selectedDate, so the picker opens on the current value. dateType
 * chooses between a date-only pattern and a date-and-time pattern, and it drives both the picker
 * mode and the text written back after a choice. The picker is built on the first tap and reused
 * afterwards. Each choice updates the content first and then notifies the optional
 * OnSelectDateListener with the formatted string.
 */
package app.region.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvitro.hiproj.android.R;
import app.util.DateUtils;

import com.xuexiang.xui.widget.picker.widget.TimePickerView;
import com.xuexiang.xui.widget.picker.widget.builder.TimePickerBuilder;
import com.xuexiang.xui.widget.picker.widget.configure.TimePickerType;
import com.xuexiang.xui.widget.picker.widget.listener.OnTimeSelectListener;

import java.util.Calendar;
import java.util.Date;

public class DateSelectItem extends LinearLayout {
    private String title;
    private int titleTextColor;
    private boolean showTitle;
    private boolean showTip;

    private TimePickerView picker;
    private String timeTitle;
    private TimePickerType pickerType = TimePickerType.DEFAULT;
    /**
     * Last date that parsed successfully from the content text. It stays null until a parse
     * succeeds and is kept when later text gives no date, so the picker still opens on the earlier
     * date.
     */
    private Date selectedDate;
    /**
     * 1 means date and time (yyyy-MM-dd HH:mm:ss with TimePickerType.ALL); any other value means
     * date only (yyyy-MM-dd with TimePickerType.DEFAULT).
     */
    private int dateType;

    private String content;
    private String contentHint;
    private int contentTextColor;
    private int hintTextColor;
    private boolean showArrow;
    private boolean itemClickable;

    private ImageView icon;
    private ImageView avatar;
    private ImageView arrowView;

    private TextView tipView;
    private TextView titleView;
    private TextView contentView;
    private LinearLayout container;

    private OnSelectDateListener onSelectDateListener;

    public interface OnSelectDateListener {
        void onDateSelected(String date);
    }

    public DateSelectItem(Context context) {
        super(context);
        initAttrs(context, null);
    }

    public DateSelectItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        // The attribute array has to be recycled once it has been read, and the finally block does
        // this even if a lookup throws.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DateSelectItem);
        boolean fullTime;
        int contentTextGravity;
        try {
            title = typedArray.getString(R.styleable.DateSelectItem_title);
            timeTitle = typedArray.getString(R.styleable.DateSelectItem_timeTitle);
            content = typedArray.getString(R.styleable.DateSelectItem_content);
            contentHint = typedArray.getString(R.styleable.DateSelectItem_contentHint);
            titleTextColor = typedArray.getColor(R.styleable.DateSelectItem_titleTextColor, context.getResources().getColor(R.color.itemTitleText));
            contentTextColor = typedArray.getColor(R.styleable.DateSelectItem_contentTextColor, context.getResources().getColor(R.color.itemContentText));
            hintTextColor = typedArray.getColor(R.styleable.DateSelectItem_contentHintColor, context.getResources().getColor(R.color.itemHintText));
            showArrow = typedArray.getBoolean(R.styleable.DateSelectItem_showArrow, true);
            showTitle = typedArray.getBoolean(R.styleable.DateSelectItem_showTitle, true);
            showTip = typedArray.getBoolean(R.styleable.DateSelectItem_showTip, false);
            itemClickable = typedArray.getBoolean(R.styleable.DateSelectItem_itemClickable, true);
            fullTime = typedArray.getBoolean(R.styleable.DateSelectItem_fullTime, false);

            // Gravity codes are 0 left, 1 right (the default) and 2 center; see
            // setContentTextGravity.
            contentTextGravity = typedArray.getInt(R.styleable.DateSelectItem_contentTextGravity, 1);
            dateType = typedArray.getInt(R.styleable.DateSelectItem_dateType, 0);
        } finally {
            typedArray.recycle();
        }
        // The row is inflated without a parent, so explicit layout params give it full width and
        // content height before it is added.
        View view = LayoutInflater.from(context).inflate(R.layout.view_date_select_item, null);
        view.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        this.addView(view);

        container = (LinearLayout) view.findViewById(R.id.date_item_container);
        tipView = (TextView) view.findViewById(R.id.date_item_tip);
        titleView = (TextView) view.findViewById(R.id.date_item_title);
        contentView = (TextView) view.findViewById(R.id.date_item_content);
        icon = (ImageView) view.findViewById(R.id.date_item_icon);
        avatar = (ImageView) view.findViewById(R.id.date_item_avatar);
        arrowView = (ImageView) view.findViewById(R.id.date_item_arrow);

        setTitle(title);
        setTimeTitle(timeTitle);
        // setContent also parses the text into selectedDate, with the pattern dateType selects.
        this.setDateType(dateType);
        setContent(content);
        setContentHint(contentHint);
        setTitleTextColor(titleTextColor);
        setContentTextColor(contentTextColor);
        setContentHintColor(hintTextColor);
        setShowTitle(showTitle);
        setShowArrow(showArrow);
        setShowTip(showTip);
        setItemClickable(itemClickable);
        setContentTextGravity(contentTextGravity);
        // Clicks are caught on the inner container, not on this layout, so the setClickable and
        // setEnabled calls in setItemClickable do not block them. Only the itemClickable flag read
        // by canClick decides whether the picker opens.
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (canClick(DateSelectItem.this)) {
                    openPicker(DateSelectItem.this);
                }
            }
        });

        // fullTime replaces any content attribute with the current moment, formatted to match
        // dateType, and that also moves selectedDate to now.
        if (fullTime) {
            setContent(dateType == 1 ? DateUtils.formatMillis(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss") : DateUtils.formatMillis(System.currentTimeMillis(), "yyyy-MM-dd"));
        }
    }

    /**
     * Codes other than 0, 1 and 2 leave the content gravity from the layout untouched.
     */
    private void setContentTextGravity(int gravity) {
        switch (gravity) {
            case 0:
                contentView.setGravity(Gravity.LEFT);
                return;
            case 1:
                contentView.setGravity(Gravity.RIGHT);
                return;
            case 2:
                contentView.setGravity(Gravity.CENTER);
            default:
        }
    }

    /**
     * This only updates pickerType, and an already built picker keeps its type, so this must run
     * before the first tap.
     */
    private void setDateType(int dateType) {
        if (dateType == 1) {
            this.pickerType = TimePickerType.ALL;
        } else {
            this.pickerType = TimePickerType.DEFAULT;
        }
    }

    private void setShowTip(boolean show) {
        this.showTip = show;
        if (show) {
            tipView.setVisibility(VISIBLE);
        } else {
            tipView.setVisibility(INVISIBLE);
        }
    }

    private void setShowTitle(boolean show) {
        if (show) {
            titleView.setVisibility(VISIBLE);
        } else {
            titleView.setVisibility(GONE);
        }
    }

    /**
     * Empty or null text leaves selectedDate as it was. The pattern follows pickerType, so any
     * text for which parseDate returns null, for example in the other format, is ignored.
     */
    private void setTimePickerDate(String pickerDate) {
        if (TextUtils.isEmpty(pickerDate)) {
            return;
        }
        Date date;
        if (pickerType == TimePickerType.ALL) {
            date = DateUtils.parseDate(pickerDate, "yyyy-MM-dd HH:mm:ss");
        } else {
            date = DateUtils.parseDate(pickerDate, "yyyy-MM-dd");
        }
        if (date != null) {
            Calendar.getInstance().setTime(date);
            selectedDate = date;
        }
    }

    /**
     * The picker is built on the first call with the current pickerType and timeTitle, and later
     * changes to those fields never reach it. Before each show it is seeded with selectedDate when
     * one is known; otherwise the picker keeps whatever date it had.
     */
    private void showPicker() {
        if (picker == null) {
            picker = new TimePickerBuilder(getContext(), new OnTimeSelectListener() {
                @Override
                public void onTimeSelected(Date date, View v) {
                    String time;
                    // dateType, not pickerType, chooses the output pattern here. Both come from
                    // the same attribute value, so the text written back matches the format
                    // setTimePickerDate expects.
                    if (dateType == 1) {
                        time = DateUtils.formatMillis(date.getTime(), "yyyy-MM-dd HH:mm:ss");
                    } else {
                        time = DateUtils.formatMillis(date.getTime(), "yyyy-MM-dd");
                    }
                    // setContent runs before the listener is called, so selectedDate already holds
                    // the choice and a reopened picker starts on it.
                    setContent(time);
                    if (onSelectDateListener != null) {
                        onSelectDateListener.onDateSelected(time);
                    }
                }
            }).setType(pickerType).setTitleText(timeTitle).build();
        }
        if (selectedDate != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(selectedDate);
            picker.setDate(calendar);
        }
        picker.show();
    }

    //获取实例参数
    public boolean isShowArrow() {
        return showArrow;
    }

    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }

    //配置实例参数
    public void setContent(String content) {
        // Stores the raw text, shows it, then tries to parse it into selectedDate. Null is shown
        // as empty text and leaves selectedDate unchanged.
        this.content = content;
        contentView.setText(content);
        setTimePickerDate(content);
    }

    public void setContentHint(String contentHint) {
        this.contentHint = contentHint;
        // An empty or null hint is skipped, so the hint from the layout, if any, stays.
        if (!TextUtils.isEmpty(contentHint)) {
            contentView.setHint(contentHint);
        }
    }

    public void setContentTextColor(int contentTextColor) {
        this.contentTextColor = contentTextColor;
        contentView.setTextColor(contentTextColor);
    }

    public void setContentHintColor(int contentHintColor) {
        this.hintTextColor = contentHintColor;
        contentView.setHintTextColor(contentHintColor);
    }

    /**
     * Sets the flag that the container click checks, and also the clickable and enabled state of
     * this outer layout.
     */
    public void setItemClickable(boolean clickable) {
        this.itemClickable = clickable;
        setClickable(clickable);
        setEnabled(clickable);
    }

    public void setOnSelectDateListener(OnSelectDateListener onSelectDateListener) {
        this.onSelectDateListener = onSelectDateListener;
    }

    public void setShowArrow(boolean showArrow) {
        this.showArrow = showArrow;
        if (showArrow) {
            arrowView.setVisibility(VISIBLE);
        } else {
            arrowView.setVisibility(GONE);
        }
    }

    public void setTitle(String title) {
        this.title = title;
        titleView.setText(title);
    }

    public void setTitleTextColor(int titleTextColor) {
        this.titleTextColor = titleTextColor;
        titleView.setTextColor(titleTextColor);
    }

    /**
     * An empty or null title falls back to a fixed default string, so the picker always has a
     * title.
     */
    private void setTimeTitle(String timeTitle) {
        this.timeTitle = timeTitle;
        if (TextUtils.isEmpty(timeTitle)) {
            this.timeTitle = "请选择日期";
        }
    }

    //供内部类调用的静态方法
    public static boolean canClick(DateSelectItem dateSelectItem) {
        return dateSelectItem.itemClickable;
    }

    public static void openPicker(DateSelectItem dateSelectItem) {
        dateSelectItem.showPicker();
    }

    public static int getDateType(DateSelectItem dateSelectItem) {
        return dateSelectItem.dateType;
    }

    public static OnSelectDateListener getOnSelectDateListener(DateSelectItem item) {
        return item.onSelectDateListener;
    }

}

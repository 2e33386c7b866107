/*
 * Wraps a PullSpinner in a row with a title and passes item, selection and listener calls through
 * to it. initAttrs reads the title, its color, the dropdown height and an optional string-array
 * resource, then inflates the row. When an array is given, it fills the spinner from it. The item
 * and listener setters return this so calls can be chained.
 */
package app.region.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrario.common.widget.spinner.PullSpinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elvitro.hiproj.android.R;
import app.util.AppUtils;
import com.xuexiang.xui.utils.ResUtils;

import java.util.List;

public class SpinnerItem extends LinearLayout {
    private String title;
    private int titleTextColor;
    private int itemsResId;
    private TextView titleView;
    private PullSpinner spinner;

    public SpinnerItem(Context context) {
        super(context);
        initAttrs(context, null);
    }

    public SpinnerItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        int dropdownMaxHeight;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SpinnerItem);
        try {
            title = typedArray.getString(R.styleable.SpinnerItem_title);
            // Read as a plain integer number of dp, default 200; setDropdownMaxHeight turns it
            // into pixels.
            dropdownMaxHeight = typedArray.getInt(R.styleable.SpinnerItem_dropdownMaxHeight, 200);
            titleTextColor = typedArray.getColor(R.styleable.SpinnerItem_titleTextColor,
                    context.getResources().getColor(R.color.itemTitleText));
            itemsResId = typedArray.getResourceId(R.styleable.SpinnerItem_items, 0);
        } finally {
            typedArray.recycle();
        }
        View view = LayoutInflater.from(context).inflate(R.layout.view_spinner_item, null);
        view.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        this.addView(view);

        spinner = (PullSpinner) view.findViewById(R.id.spinner_item_spinner);
        titleView = (TextView) view.findViewById(R.id.spinner_item_title);
        // 0 means no items attribute was given, and the spinner then starts empty until setItems
        // or setItemArray is called.
        if (itemsResId != 0) {
            setItemArray(ResUtils.getStringArray(itemsResId));
        }
        setTitle(title);
        setTitleTextColor(titleTextColor);
        setDropdownMaxHeight(dropdownMaxHeight);
    }

    /**
     * Passes the lookup of t within list straight to the spinner.
     */
    public <T> int indexOf(T t, List<T> list) {
        return spinner.indexOf(t, list);
    }

    /**
     * 设置数据源
     *
     * @param items 支持任意类型支持 list,arrayList,Linked …
     */
    public <T> SpinnerItem setItems(@NonNull List<T> items) {
        spinner.setItems(items);
        return this;
    }

    public <T> SpinnerItem setItemArray(@NonNull T... items) {
        spinner.setItemArray(items);
        return this;
    }

    public SpinnerItem setOnSpinnerListener(@Nullable PullSpinner.OnSpinnerListener listener) {
        spinner.setOnSpinnerListener(listener);
        return this;
    }

    public <T> SpinnerItem selectItem(@NonNull T t) {
        spinner.setSelectedItem(t);
        return this;
    }

    /**
     * T is chosen by the caller and is not checked here, so it has to match the type of the items
     * that were set.
     */
    public <T> List<T> getItems() {
        return spinner.getItems();
    }

    public <T> T getSelectedItem() {
        return spinner.getSelectedItem();
    }

    /**
     * The value goes through AppUtils.dpToPx and is truncated to int before it reaches the
     * spinner.
     */
    public void setDropdownMaxHeight(int dropdownMaxHeight) {
        spinner.setDropdownMaxHeight((int) AppUtils.dpToPx(dropdownMaxHeight));
    }

    public void setTitle(String title) {
        this.title = title;
        titleView.setText(title);
    }

    public void setTitleTextColor(int titleTextColor) {
        this.titleTextColor = titleTextColor;
        titleView.setTextColor(titleTextColor);
    }
}

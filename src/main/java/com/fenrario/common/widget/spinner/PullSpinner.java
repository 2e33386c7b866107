package com.fenrario.common.widget.spinner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import app.lib.widget.picker.list.adapter.BasePickerAdapter;
import app.ui.picker.adapter.SkipFirstListWrapper;

import java.util.Arrays;
import java.util.List;

/**
 * Drop-down selector: shows the selected entry; a tap opens a list of the other entries below it.
 * Picking one selects it and reports it to the OnSpinnerListener.
 */
public class PullSpinner extends AppCompatTextView {
    private final PopupWindow popupWindow;
    private final ListView listView;
    private BasePickerAdapter adapter;
    private OnSpinnerListener onSpinnerListener;
    private int selectedIndex;
    private int dropdownMaxHeight;

    public PullSpinner(Context context) {
        this(context, null);
    }

    public PullSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        listView = new ListView(context);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list leaves out the selected entry: positions from it on are one further.
                int index = position >= selectedIndex ? position + 1 : position;
                setSelectedIndex(index);
                popupWindow.dismiss();
                if (onSpinnerListener != null) {
                    onSpinnerListener.onItemSelected(PullSpinner.this, index, id, adapter.getRawItem(index));
                }
            }
        });
        popupWindow = new PopupWindow(context);
        popupWindow.setContentView(listView);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isEnabled() && adapter != null && adapter.getCount() > 0) {
                    expand();
                }
            }
        });
    }

    private void expand() {
        popupWindow.setWidth(getWidth() > 0 ? getWidth() : ViewGroup.LayoutParams.WRAP_CONTENT);
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        if (dropdownMaxHeight > 0) {
            listView.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST), MeasureSpec.UNSPECIFIED);
            height = Math.min(listView.getMeasuredHeight(), dropdownMaxHeight);
        }
        popupWindow.setHeight(height);
        popupWindow.showAsDropDown(this);
    }

    public <T> int indexOf(T item, List<T> items) {
        return items == null ? -1 : items.indexOf(item);
    }

    public <T> void setItems(List<T> items) {
        adapter = new SkipFirstListWrapper<>(getContext(), items);
        listView.setAdapter(adapter);
        setSelectedIndex(0);
    }

    @SafeVarargs
    public final <T> void setItemArray(T... items) {
        setItems(Arrays.asList(items));
    }

    public void setOnSpinnerListener(@Nullable OnSpinnerListener onSpinnerListener) {
        this.onSpinnerListener = onSpinnerListener;
    }

    /** Selects the entry equal to item; an item not in the list changes nothing. */
    public <T> void setSelectedItem(T item) {
        if (adapter != null) {
            int index = indexOf(item, getItems());
            if (index >= 0) {
                setSelectedIndex(index);
            }
        }
    }

    public void setSelectedIndex(int index) {
        if (adapter == null || adapter.getRawItem(index) == null) {
            setText("");
            return;
        }
        selectedIndex = index;
        adapter.setExcludedPosition(index);
        adapter.notifyDataSetChanged();
        Object item = adapter.getRawItem(index);
        setText(item instanceof app.dialog2.SelectItem ? ((app.dialog2.SelectItem) item).getSelectItemText() : item.toString());
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> getItems() {
        return adapter == null ? null : adapter.getItems();
    }

    @SuppressWarnings("unchecked")
    public <T> T getSelectedItem() {
        return adapter == null ? null : (T) adapter.getRawItem(selectedIndex);
    }

    public void setDropdownMaxHeight(int height) {
        dropdownMaxHeight = height;
    }

    public interface OnSpinnerListener<T> {
        void onItemSelected(PullSpinner view, int position, long id, T item);
    }
}

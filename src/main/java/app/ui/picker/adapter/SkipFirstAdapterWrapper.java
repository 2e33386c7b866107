/*
 * Shows a ListAdapter as a picker adapter with one entry hidden. The count is one less than the
 * wrapped adapter's, and positions from getExcludedPosition() onward read the next wrapped item.
 */
package app.ui.picker.adapter;

import android.content.Context;
import android.widget.ListAdapter;

import app.lib.widget.picker.list.adapter.BasePickerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 跳过指定位置的包装类
 */
public class SkipFirstAdapterWrapper extends BasePickerAdapter {
    private final ListAdapter adapter;

    public SkipFirstAdapterWrapper(Context context, ListAdapter adapter) {
        super(context);
        this.adapter = adapter;
    }

    @Override
    public Object getRawItem(int position) {
        // Reads the wrapped adapter directly, so the hidden entry is not skipped.
        return adapter.getItem(position);
    }

    @Override
    public List<Object> getItems() {
        // Built through getItem, so the hidden entry is left out.
        final List<Object> items = new ArrayList<>();
        for (int i = 0; i < getCount(); i++) {
            items.add(getItem(i));
        }
        return items;
    }

    @Override
    public int getCount() {
        return adapter.getCount() - 1;
    }

    @Override
    public Object getItem(int position) {
        // 从被排除的位置起往后偏移一项
        if (position >= getExcludedPosition())
            return adapter.getItem(position + 1);
        return adapter.getItem(position);
    }
}

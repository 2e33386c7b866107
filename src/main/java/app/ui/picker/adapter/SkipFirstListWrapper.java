/*
 * Shows a list as a picker adapter with one entry hidden, counting one item fewer and moving reads
 * at and after getExcludedPosition() up by one. Display text comes from String or SelectItem
 * items.
 */
package app.ui.picker.adapter;

import android.content.Context;

import app.lib.widget.picker.list.adapter.BasePickerAdapter;

import app.dialog2.SelectItem;

import java.util.List;

/**
 * 跳过指定位置的包装类
 */
public class SkipFirstListWrapper<T> extends BasePickerAdapter<T> {
    private final List<T> items;

    public SkipFirstListWrapper(Context context, List<T> items) {
        super(context);
        this.items = items;
    }

    @Override
    public T getRawItem(int position) {
        // A null list or an out-of-range position gives null instead of throwing.
        return items != null && position >= 0 && position <= items.size() - 1 ? items.get(position) : null;
    }

    @Override
    public String getItemText(int position) {
        // The text comes from the shifted item, not the raw one at this position.
        final T item = getItem(position);
        if (item instanceof String)
            return item.toString();
        if (item instanceof SelectItem)
            return ((SelectItem) item).getSelectItemText();
        return super.getItemText(position);
    }

    @Override
    public List<T> getItems() {
        // Returns the backing list itself, hidden entry included, unlike getCount and getItem.
        return items;
    }

    @Override
    public int getCount() {
        // One entry is hidden, so the count is one less than the list size. A null or empty list
        // counts as zero.
        return items != null && !items.isEmpty() ? items.size() - 1 : 0;
    }

    @Override
    public T getItem(int position) {
        // 从被排除的位置起往后偏移一项
        if (position >= getExcludedPosition())
            return items.get(position + 1);
        return items.get(position);
    }
}

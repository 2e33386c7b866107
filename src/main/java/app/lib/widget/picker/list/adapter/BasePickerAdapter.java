/*
 * Base for a spinner's drop-down list. Each row is a plain TextView built in code whose text comes
 * from getItemText. The excluded position is only stored here, and subclasses decide how getItem
 * and getCount skip it.
 */
package app.lib.widget.picker.list.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Drop-down list adapter of PullSpinner: one text row per visible entry. The entry at the excluded
 * position (the one the spinner shows) is left out by the subclasses; getRawItem reads the full list.
 */
public abstract class BasePickerAdapter<T> extends BaseAdapter {
    private final Context context;
    /**
     * Starts at 0. Setting it does not refresh the list.
     */
    private int excludedPosition;

    public BasePickerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast holds because every row view handed back for reuse was created below as a
        // TextView.
        TextView textView = (TextView) convertView;
        if (textView == null) {
            textView = new TextView(context);
            // 12dp of padding converted to pixels, for example 36 pixels at density 3.
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
            textView.setPadding(padding, padding, padding, padding);
            // Sized in sp, so the text follows the user's font scale.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            textView.setGravity(Gravity.CENTER_VERTICAL);
        }
        textView.setText(getItemText(position));
        return textView;
    }

    public String getItemText(int position) {
        Object item = getItem(position);
        // A null item shows an empty row. Any other item shows its toString.
        return item == null ? "" : item.toString();
    }

    public int getExcludedPosition() {
        return excludedPosition;
    }

    public void setExcludedPosition(int excludedPosition) {
        this.excludedPosition = excludedPosition;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public abstract T getItem(int position);

    @Override
    public abstract int getCount();

    public abstract T getRawItem(int position);

    public abstract List<T> getItems();
}

/*
 * Base renderer for one RecyclerView item type: a subclass gives the layout and view type, fills a
 * holder from one data item, and may react to clicks.
 */
package app.adapter.provider;

import android.content.Context;

import app.adapter.ItemHolder;

import java.util.List;

/**
 * RecyclerView的itemView渲染器
 *
 * @param <T> 数据类
 * @param <V> ViewHolder类
 */
public abstract class ItemProvider<T, V extends ItemHolder> {
    public Context context;
    public List<T> items;

    public abstract int getLayoutRes();

    public abstract int getItemViewType();

    public abstract void bindItem(V holder, T data, int position);

    /**
     * Item单击
     */
    public void onItemClick(V holder, T data, int index) {
    }

    /**
     * Item长按
     */
    public boolean onItemLongClick(V holder, T data, int index) {
        // Returning false reports the long click as not consumed.
        return false;
    }
}

package app.cache;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView - item点击监听接口
 */
public  interface OnItemClickListener2 {
    /**
     * item点击事件
     *
     * @param holder
     * @param position
     * @param view
     */
    void onItemClick(RecyclerView.ViewHolder holder, int position, View view);
}

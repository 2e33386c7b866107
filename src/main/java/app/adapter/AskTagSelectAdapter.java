/*
 * Fills a grid with AskTagItemBean names and draws each cell as selected or unselected from the
 * bean's own flag. The adapter holds no selection state, so whoever flips isSelected has to
 * refresh the grid. The level is kept only for the caller to read back.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elvitro.hiproj.android.R;
import com.elvitro.hiproj.android.bean.AskTagItemBean;

import java.util.List;

/**
 * Grid of one level of child tags (item_grid_channel): the name per cell, outlined in red when
 * selected. The level is this grid's index in the cascade.
 */
public class AskTagSelectAdapter extends BaseAdapter {
    private Context context;
    private List<AskTagItemBean> items;
    /**
     * Stored only for getLevel. Nothing in this adapter reads it.
     */
    private int level;

    public AskTagSelectAdapter(Context context, List<AskTagItemBean> items, int level) {
        this.context = context;
        this.items = items;
        this.level = level;
    }

    public int getLevel() {
        return level;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_grid_channel, parent, false);
            // The shared cell layout has a delete icon that this grid never shows. It is hidden
            // once at inflation, and recycled cells keep it hidden.
            convertView.findViewById(R.id.iv_delete).setVisibility(View.GONE);
        }
        // There is no holder, so the label is looked up with findViewById on every bind.
        TextView labelView = convertView.findViewById(R.id.tv_text);
        AskTagItemBean bean = items.get(position);
        labelView.setText(bean.getName());
        // Both branches set the colour and the background. Otherwise a recycled cell from a
        // selected entry would keep its red outline.
        if (bean.isSelected()) {
            labelView.setTextColor(context.getResources().getColor(R.color.color_D03731));
            labelView.setBackground(context.getResources().getDrawable(R.drawable.shape_round_line_red));
        } else {
            labelView.setTextColor(context.getResources().getColor(R.color.black));
            labelView.setBackground(context.getResources().getDrawable(R.drawable.shape_round_all_gray));
        }
        return convertView;
    }
}

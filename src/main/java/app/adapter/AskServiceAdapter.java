/*
 * Fills a grid with AskServiceBean entries (title text plus icon). Each inflated cell keeps its
 * AskFuwuBinding in the view tag, so later binds reuse the same child views.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.elvitro.hiproj.android.bean.AskServiceBean;

import app.ui.binding.AskFuwuBinding;
import app.ui.util.ImageLoader;

import java.util.List;

/**
 * Grid of the services of the ask page's current tag (item_ask_fuwu): icon and title per cell.
 */
public class AskServiceAdapter extends BaseAdapter {
    private List<AskServiceBean> items;
    private Context context;

    public AskServiceAdapter(List<AskServiceBean> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        // Null items count as zero cells. With a count of zero the grid never asks for an item or
        // a view.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions and change whenever entries move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AskFuwuBinding binding;
        // Only a newly inflated cell gets a binding. The cast on the recycled branch depends on
        // this method having set that tag.
        if (convertView == null) {
            binding = AskFuwuBinding.inflate(LayoutInflater.from(context), parent, false);
            convertView = binding.getRoot();
            convertView.setTag(binding);
        } else {
            binding = (AskFuwuBinding) convertView.getTag();
        }
        AskServiceBean bean = items.get(position);
        binding.tv_text.setText(bean.getTitle());
        ImageLoader.load(context, bean.getIcon(), binding.iv_icon);
        return convertView;
    }
}

/*
 * Binds a list of AskFourBtnBean to grid cells, each showing a title and an icon. Each cell's
 * generated binding is kept in the view's tag, so a recycled cell skips both inflation and view
 * lookup.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.elvitro.hiproj.android.bean.AskFourBtnBean;

import app.ui.binding.AskFourBtnBinding;
import app.ui.util.ImageLoader;

import java.util.List;

/**
 * Grid of the ask page's buttons (item_ask_four_btn): icon and title per cell.
 */
public class AskFourBtnAdapter extends BaseAdapter {
    private List<AskFourBtnBean> items;
    private Context context;

    public AskFourBtnAdapter(List<AskFourBtnBean> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list shows an empty grid. getItem and getView are then never reached, and they
        // are the methods that would fail on null.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is only the position, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AskFourBtnBinding binding;
        // A fresh cell is inflated once and its binding stored as the tag. A recycled cell gets
        // its binding back from the tag, which holds only because every cell is created here.
        if (convertView == null) {
            binding = AskFourBtnBinding.inflate(LayoutInflater.from(context), parent, false);
            convertView = binding.getRoot();
            convertView.setTag(binding);
        } else {
            binding = (AskFourBtnBinding) convertView.getTag();
        }
        AskFourBtnBean bean = items.get(position);
        binding.tv_text.setText(bean.getTitle());
        ImageLoader.load(context, bean.getIcon(), binding.iv_icon);
        return convertView;
    }
}

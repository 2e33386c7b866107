/*
 * Shows a grid of images where each entry is a URL string. The string itself is the item returned
 * by getItem.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import app.ui.util.ImageLoader;

import com.elvitro.hiproj.android.R;

import java.util.List;

/**
 * Picture grid cells: one image per URL.
 */
public class OneImageAdapter extends BaseAdapter {
    private List<String> images;
    private Context context;

    public OneImageAdapter(List<String> images, Context context) {
        this.images = images;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list gives an empty grid.
        return images == null ? 0 : images.size();
    }

    @Override
    public Object getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated only for a new cell. Recycled cells keep their layout.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_one_image, parent, false);
        }
        // The view is looked up on every bind, since no holder is kept.
        ImageView imageView = convertView.findViewById(R.id.iv_image);
        ImageLoader.load(context, images.get(position), imageView);
        return convertView;
    }
}

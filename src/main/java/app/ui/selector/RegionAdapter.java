/*
 * Lists RegionInfo entries in a RecyclerView, each row built from item_region and showing the
 * region's label text.
 */
package app.ui.selector;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenrario.common.entity.region.RegionInfo;

import com.elvitro.hiproj.android.R;

import org.yczbj.ycrefreshviewlib.adapter.RecyclerArrayAdapter;
import org.yczbj.ycrefreshviewlib.holder.BaseViewHolder;

/**
 * 省份或地区
 */
public class RegionAdapter extends RecyclerArrayAdapter<RegionInfo> {

    public RegionAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same holder class and layout.
        return new RegionViewHolder(parent, R.layout.item_region);
    }

    public class RegionViewHolder extends BaseViewHolder<RegionInfo> {
        private TextView labelView;

        public RegionViewHolder(ViewGroup parent, int layoutId) {
            super(parent, layoutId);
            // Looked up once per holder and reused on each bind.
            labelView = getView(R.id.tv_region_label);
        }

        @Override
        public void setData(RegionInfo data) {
            super.setData(data);
            // Only the label field is shown.
            labelView.setText(data.label);
        }
    }
}

package app.ui.selector;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenrario.common.entity.region.RegionInfo;

import com.fenrario.common.base.AppResources;

import k.f.a.c.b;
import k.f.a.d.a;

/**
 * 省份或地区
 */
public class RegionAdapter extends b<RegionInfo> {

    public RegionAdapter(Context context) {
        super(context);
    }

    @Override
    public a c(ViewGroup parent, int viewType) {
        return new RegionViewHolder(parent, AppResources.Layout2.item_region);
    }

    public class RegionViewHolder extends a<RegionInfo> {
        private TextView labelView;

        public RegionViewHolder(ViewGroup parent, int layoutId) {
            super(parent, layoutId);
            // Looked up once per holder and reused on every bind.
            labelView = (TextView) g(AppResources.Id.tv_region_label);
        }

        @Override
        public void h(RegionInfo data) {
            super.h(data);
            // Shows the label exactly as stored, with no placeholder when it is empty.
            labelView.setText(data.label);
        }
    }
}

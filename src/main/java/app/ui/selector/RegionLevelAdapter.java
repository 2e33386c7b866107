/*
 * Shows one row per region level (province, city, district) as RegionInfo entries. Each row shows
 * the chosen name, or a prompt to pick one. An indicator appears on the row whose data position
 * matches the stored selection.
 */
package app.ui.selector;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenrario.common.entity.region.RegionInfo;

import com.elvitro.hiproj.android.R;

import org.yczbj.ycrefreshviewlib.adapter.RecyclerArrayAdapter;
import org.yczbj.ycrefreshviewlib.holder.BaseViewHolder;

/**
 * 地区级别（省、市、地区）
 */
public class RegionLevelAdapter extends RecyclerArrayAdapter<RegionInfo> {

    /**
     * Holds one more than the value passed to setSelectedPosition. It starts at 0, so before any
     * call the row at data position 0 shows the indicator.
     */
    private int selectedPosition;

    public RegionLevelAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new RegionLevelViewHolder(parent, R.layout.item_region_level);
    }

    public class RegionLevelViewHolder extends BaseViewHolder<RegionInfo> {
        private TextView labelView;
        private View checkView;

        public RegionLevelViewHolder(ViewGroup parent, int layoutId) {
            super(parent, layoutId);
            labelView = getView(R.id.tv_region_level_label);
            checkView = getView(R.id.v_region_level_indicator);
        }

        @Override
        public void setData(RegionInfo data) {
            super.setData(data);

            // Level is compared as a string. For "1", "2" or "3", a non-empty label is shown and
            // marked selected, while an empty one shows that level's prompt unselected. For any
            // other level, the text and selected state stay as the recycled view had them.
            if (data.level.equals("1")) {
                if (!TextUtils.isEmpty(data.label)) {
                    labelView.setText(data.label);
                    labelView.setSelected(true);
                } else {
                    labelView.setText("选省份");
                    labelView.setSelected(false);
                }
            } else if (data.level.equals("2")) {
                if (!TextUtils.isEmpty(data.label)) {
                    labelView.setText(data.label);
                    labelView.setSelected(true);
                } else {
                    labelView.setText("选城市");
                    labelView.setSelected(false);
                }
            } else if (data.level.equals("3")) {
                if (!TextUtils.isEmpty(data.label)) {
                    labelView.setText(data.label);
                    labelView.setSelected(true);
                } else {
                    labelView.setText("选地区");
                    labelView.setSelected(false);
                }
            }

            if (selectedPosition == getDataPosition()) {
                checkView.setVisibility(View.VISIBLE);
            } else {
                checkView.setVisibility(View.GONE);
            }
        }
    }

    public void setSelectedPosition(int selectedPosition) {
        // Example: setSelectedPosition(0) stores 1, so the indicator shows on data position 1, not
        // 0; rows show it when next bound.
        this.selectedPosition = selectedPosition + 1;
    }

    public static int getSelectedPosition(RegionLevelAdapter adapter) {
        // Returns the shifted stored value, not the one passed to setSelectedPosition.
        return adapter.selectedPosition;
    }
}

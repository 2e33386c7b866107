/*
 * Shows a three-column province, city and area picker with an optional tab row that echoes the
 * chosen name at each level. The constructor reads showTabs and selectionLevel, asks RegionManager
 * to build its tree for that level, and fills the province column and three tab entries only if
 * that succeeds. Clicks cascade: a province fills the city column and resets everything below it,
 * a city fills the area column, and an area reports the full selection to the listener.
 * selectionLevel changes the indexing and which first entries report early, and
 * selectedProvincePosition links a province click to the later city lookup.
 */
package com.fenrario.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrario.common.entity.region.AreaInfo;
import com.fenrario.common.entity.region.CityInfo;
import com.fenrario.common.entity.region.ProvinceInfo;
import com.fenrario.common.entity.region.RegionInfo;

import com.elvitro.hiproj.android.R;
import app.ui.selector.MultiSelectAdapter;
import app.ui.selector.RegionLevelAdapter;
import app.model.RegionManager;
import app.util.LogUtil;
import app.util.ToastUtils;
import app.recycler.core.list.adapter.RecyclerLinearAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 地区选择组件
 */
public class PlaceSelectView extends LinearLayout {
    private RecyclerView tabRecycler;  //标签
    private RecyclerView provinceRecycler;
    private RecyclerView cityRecycler;
    private RecyclerView areaRecycler;
    /**
     * Holds three RegionInfo entries, index 0 for province, 1 for city and 2 for area; the click
     * handlers write labels and codes into them directly.
     */
    private RegionLevelAdapter tabAdapter;

    private MultiSelectAdapter provinceAdapter;
    private MultiSelectAdapter cityAdapter;
    private MultiSelectAdapter areaAdapter;

    private View placeConditionView;

    /**
     * Names start empty, and the city and area names are reset to empty by the helpers below, so
     * the listener receives "" rather than null for levels not chosen.
     */
    private String selectedProvinceName = "";

    private String selectedCityName = "";

    private String selectedAreaName = "";

    /**
     * Set only when the adapter's handleItemClick accepts the click; the reset helpers null it.
     */
    private CityInfo selectedCity;  //被选中的城市

    private AreaInfo selectedArea;  //被选中的区

    private ProvinceInfo selectedProvince;  //被选中的省
    /**
     * Raw adapter position of the last province click, stored whether or not the click was
     * accepted; the city click uses it to pick that province's area lists.
     */
    private int selectedProvincePosition;
    // This view's own copy of the shared lists: another picker may rebuild them at its level
    private List<List<CityInfo>> cities;
    /**
     * Indexed by province, then city, giving one area list per city; only the outer list is
     * copied, so the inner lists are still the manager's.
     */
    private List<List<List<AreaInfo>>> areas;

    /**
     * 监听地区变化
     */
    private PlaceConditionListener conditionListener;

    /**
     * 是否显示标签
     */
    private boolean showTabs;

    /**
     * 选择层级
     */
    private int selectionLevel;

    private boolean dataLoaded;

    public PlaceSelectView(Context context) {
        this(context, null);
    }

    public PlaceSelectView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlaceSelectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.PlaceSelectView);
        try {
            showTabs = ta.getBoolean(R.styleable.PlaceSelectView_showTabs, false);
            // Level 1 makes the first province entry a province-only choice and shifts city and
            // area lookups down by one; level 2 makes the first city entry report without loading
            // areas; any other value, including the default 0, uses positions as direct indexes.
            selectionLevel = ta.getInteger(R.styleable.PlaceSelectView_selectionLevel, 0);
        } finally {
            ta.recycle();
        }
        // Attributes are read first because initViews depends on both showTabs and selectionLevel.
        initViews();
    }

    private void initViews() {
        // The returned flag decides below whether the columns are filled and the layout attached.
        dataLoaded =   RegionManager.getInstance().buildLevelTree(selectionLevel);
        // With a null parent the inflated root's layout_ attributes are dropped, which is why
        // MATCH_PARENT params are set on it before addView.
        placeConditionView =
                LayoutInflater.from(getContext())
                        .inflate(
                                R.layout.view_place_select, null);

        tabRecycler = placeConditionView.findViewById(R.id.rv_region_tab);
        provinceRecycler = placeConditionView.findViewById(R.id.rv_province);
        cityRecycler = placeConditionView.findViewById(R.id.rv_city);
        areaRecycler = placeConditionView.findViewById(R.id.rv_area);

        if (showTabs) {
            tabRecycler.setVisibility(VISIBLE);
        } else {
            tabRecycler.setVisibility(GONE);
        }
        tabAdapter = new RegionLevelAdapter(getContext());
        LinearLayoutManager tabManager = new LinearLayoutManager(getContext());
        tabManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        tabRecycler.setLayoutManager(tabManager);
        tabRecycler.setAdapter(tabAdapter);

        provinceAdapter = new MultiSelectAdapter<>();
        LinearLayoutManager provinceManager = new LinearLayoutManager(getContext());
        provinceManager.setOrientation(LinearLayoutManager.VERTICAL);
        provinceRecycler.setLayoutManager(provinceManager);
        provinceRecycler.setAdapter(provinceAdapter);

        cityAdapter = new MultiSelectAdapter<>();
        LinearLayoutManager cityManager = new LinearLayoutManager(getContext());
        cityManager.setOrientation(LinearLayoutManager.VERTICAL);
        cityRecycler.setLayoutManager(cityManager);
        cityRecycler.setAdapter(cityAdapter);

        areaAdapter = new MultiSelectAdapter<>();
        LinearLayoutManager areaManager = new LinearLayoutManager(getContext());
        areaManager.setOrientation(LinearLayoutManager.VERTICAL);
        areaRecycler.setLayoutManager(areaManager);
        areaRecycler.setAdapter(areaAdapter);
        // Each column starts with handleItemClick(-1), the same call the reset helpers make when a
        // level is cleared.
        provinceAdapter.handleItemClick(-1);
        cityAdapter.handleItemClick(-1);
        areaAdapter.handleItemClick(-1);

        initItemListeners();

        // Without data a toast is shown and nothing is added to this view; nothing in this class
        // retries the load.
        if(!dataLoaded) {
            ToastUtils.showToast("数据加载中...");
        } else {
            provinceAdapter.clear();
            provinceAdapter.getData().addAll(RegionManager.getInstance().getProvinces());
            cities = new ArrayList<>(RegionManager.getInstance().getCities());
            areas = new ArrayList<>(RegionManager.getInstance().getAreas());
            List<RegionInfo> items = new ArrayList<>();
            // Three tab entries with levels "1", "2" and "3": for i = 0, i + 1 is added as an int
            // first, then joined with "" to give "1".
            for(int i=0;i<3;i++) {
                RegionInfo tab = new RegionInfo();
                tab.level = i + 1 + "";
                items.add(tab);
            }
            tabAdapter.addAll(items);

            LayoutParams layoutParams = new LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            );
            placeConditionView.setLayoutParams(layoutParams);
            addView(placeConditionView);
        }
    }

    /**
     * 初始化省/市/区item监听，根据选择层级获取数据
     */
    private void initItemListeners() {
        provinceAdapter.setListener(new RecyclerLinearAdapter.OnItemClickListener<ProvinceInfo>() {
            @Override
            public void onItemClick(View v, ProvinceInfo item, int position) {
                if (position > provinceAdapter.getItemCount()) {
                    return;
                }
                // Only an accepted click updates the stored name and item; the tab label, stored
                // position and city column below are updated either way.
                if (provinceAdapter.handleItemClick(position)) {
                    selectedProvinceName = provinceAdapter.getCurrentText();
                    selectedProvince = item;
                }
                selectedProvincePosition = position;
                tabAdapter.setSelectedPosition(0);
                RegionInfo level = (RegionInfo) tabAdapter.getAllData().get(0);
                level.label = item.name;
                level.code = item.code;
                tabAdapter.notifyDataSetChanged();
                cityAdapter.getData().clear();
                // At level 1 the city lists sit one index below the province position: clicking
                // position 3 loads cities.get(2). Position 0 reports empty names for every level
                // and leaves the city column empty.
                if (selectionLevel == 1) {
                    if (position == 0) {   //首项只回调省份，不加载城市
                        if (conditionListener != null) {
                            conditionListener.onPlaceInfoSelected(selectedProvince, null, null);
                            conditionListener.onPlaceNamesChanged("", "", "");
                        }
                    } else {
                        cityAdapter.getData().addAll((Collection) cities.get(position - 1));
                    }
                } else {
                    // Other levels index the city lists by position directly.
                    cityAdapter.getData().addAll((Collection) cities.get(position));
                }
                cityAdapter.notifyDataSetChanged();

                // A new province invalidates the city and area choices, so selection, labels, area
                // data and the chosen area are cleared before the columns and tabs are redrawn.
                resetCityAndAreaLabels();
                clearAreaSelection();
                clearAreaData();
                areaAdapter.notifyDataSetChanged();
                tabAdapter.notifyDataSetChanged();
            }
        });
        cityAdapter.setListener(new RecyclerLinearAdapter.OnItemClickListener<CityInfo>() {
            @Override
            public void onItemClick(View v, CityInfo item, int position) {
                if (position > cityAdapter.getItemCount()) {
                    return;
                }
                if (cityAdapter.handleItemClick(position)) {
                    selectedCityName = cityAdapter.getCurrentText();
                    selectedCity = item;
                }
                tabAdapter.setSelectedPosition(1);
                clearAreaData();
                List areaList;
                if (selectionLevel == 1) {
                    // The same one-step shift as the province click applies at level 1: province
                    // position 3 and city position 2 read areas.get(2).get(2); the city position
                    // itself is not shifted.
                    areaList = (List) ((List) areas.get(selectedProvincePosition - 1)).get(position);
                } else {
                    areaList = (List) ((List) areas.get(selectedProvincePosition)).get(position);
                }
                if (selectionLevel == 2) {
                    // At level 2 the first city entry reports at once instead of filling areas;
                    // the area was just cleared, so the listener gets a null area and an empty
                    // area name.
                    if (position == 0) {
                        if (conditionListener != null) {
                            conditionListener.onPlaceInfoSelected(selectedProvince, selectedCity, selectedArea);
                            conditionListener.onPlaceNamesChanged(selectedProvinceName, selectedCityName, selectedAreaName);
                            LogUtil.log("province-" + selectedProvinceName + "-city-" + selectedCityName + "-area-" + selectedAreaName);
                        }
                    } else {
                        // A null or empty list leaves the area column empty.
                        if (areaList != null && areaList.size() > 0) {
                            areaAdapter.getData().addAll(areaList);
                        }
                    }
                } else {
                    if (areaList != null && areaList.size() > 0) {
                        areaAdapter.getData().addAll(areaList);
                    }
                }
                areaAdapter.notifyDataSetChanged();
                // Runs after the new list is loaded, so no area shows as chosen and the area tab
                // label is blank until the city label is written.
                clearAreaSelection();
                RegionInfo info = (RegionInfo) tabAdapter.getAllData().get(1);
                info.label = item.name;
                info.code = item.code;
                tabAdapter.notifyDataSetChanged();
            }
        });
        areaAdapter.setListener(new RecyclerLinearAdapter.OnItemClickListener<AreaInfo>() {
            @Override
            public void onItemClick(View v, AreaInfo item, int position) {
                if (position > areaAdapter.getItemCount()) {
                    return;
                }
                if (areaAdapter.handleItemClick(position)) {
                    selectedAreaName = areaAdapter.getCurrentText();
                    selectedArea = item;
                }
                // An area named 全市 is reported with an empty area name, while selectedArea and the
                // area tab label still carry the clicked item.
                if (!TextUtils.isEmpty(selectedAreaName) && selectedAreaName.equals("全市")) {
                    selectedAreaName = "";
                }
                RegionInfo info = (RegionInfo) tabAdapter.getAllData().get(2);
                info.label = item.name;
                info.code = item.code;
                tabAdapter.notifyDataSetChanged();
                // Each area click reports the whole selection, item objects first and then names;
                // if handleItemClick rejected the click, the previously stored area is what goes
                // out.
                if (conditionListener != null) {
                    conditionListener.onPlaceInfoSelected(selectedProvince, selectedCity, selectedArea);
                    conditionListener.onPlaceNamesChanged(selectedProvinceName, selectedCityName, selectedAreaName);
                    LogUtil.log("province-" + selectedProvinceName + "-city-" + selectedCityName + "-area-" + selectedAreaName);
                }
            }
        });
    }

    /**
     * 清空市，区标签
     */
    private void resetCityAndAreaLabels() {
        // Clears the city selection and the city and area tab labels but notifies no adapter;
        // callers redraw afterwards.
        cityAdapter.handleItemClick(-1);
        selectedCity = null; selectedCityName = "";
        ((RegionInfo) tabAdapter.getAllData().get(1)).label = "";
        ((RegionInfo) tabAdapter.getAllData().get(2)).label = "";
    }

    /**
     * 取消区选择
     */
    private void clearAreaSelection() {
        // Leaves the area list contents in place; only the selection and the area tab label are
        // cleared.
        areaAdapter.handleItemClick(-1);
        ((RegionInfo) tabAdapter.getAllData().get(2)).label = "";
    }

    /**
     * 清空区
     */
    private void clearAreaData() {
        // Empties the area list and forgets the chosen area without notifying the adapter, so
        // callers must call notifyDataSetChanged.
        areaAdapter.getData().clear();
        selectedArea = null; selectedAreaName = "";
    }

    /**
     * 清空市
     */
    private void clearCityData() {
        // Like the other clear helpers, it does not notify the adapter.
        cityAdapter.getData().clear();
    }

    /**
     * The inflated layout is a child of this view only when the data was loaded during
     * construction.
     */
    public View getPlaceConditionView() {
        return placeConditionView;
    }

    /**
     * 清空省
     */
    private void clearProvinceData() {
        provinceAdapter.getData().clear();
    }

    /**
     * 清空省选择
     */
    private void clearProvinceSelection() {
        provinceAdapter.handleItemClick(-1);
    }


    public void setOnPlaceConditionSelectListener(PlaceConditionListener conditionListener) {
        // Replaces any earlier listener; null is accepted, since every callback site checks for
        // null first.
        this.conditionListener = conditionListener;
    }

    /**
     * 地区变化监听
     */
    public interface PlaceConditionListener {
        /**
         * 地区名称
         */
        void onPlaceNamesChanged(String province, String city, String area);

        /**
         * 选中地区信息
         */
        void onPlaceInfoSelected(ProvinceInfo province, CityInfo city, AreaInfo area);
    }
}

/*
 * A region search field with two routes. Typing filters a region list loaded from an asset and
 * shows matches in a list below; the field's select action opens a RegionPickerDialog instead.
 * initView starts the asset load on a background thread, reads the XML attributes, builds the list
 * and wires the listeners. Both routes end in selectedRegion and the field's text: a list pick is
 * reported to the search listener, a dialog pick to the select listener.
 */
package app.region.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrario.common.entity.region.RegionInfo;
import com.fenrario.common.widget.itemView.SelectInputItemView;
import com.google.gson.reflect.TypeToken;

import com.elvitro.hiproj.android.R;
import app.region.dialog.RegionPickerDialog;
import app.ui.selector.RegionAdapter;
import app.util.AppUtils;
import app.util.LogUtil;
import app.util.RegionSearch;

import lib.assets.AssetUtils;
import lib.json.JsonUtils;

import org.yczbj.ycrefreshviewlib.item.RecycleViewItemLine;
import org.yczbj.ycrefreshviewlib.inter.OnItemClickListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class RegionSelectView extends LinearLayout {
    private SelectInputItemView inputItem;
    private RecyclerView recyclerView;
    private RegionAdapter adapter;
    /**
     * volatile because loadRegions assigns it from a background thread while filtering reads it on
     * the UI thread; until that assignment happens, searches run against the empty list created in
     * initView.
     */
    private volatile List<RegionInfo> allRegions;
    /**
     * Reused on every search: cleared, filled by RegionSearch.search, then copied into the
     * adapter.
     */
    private final List<RegionInfo> searchResults = new ArrayList<>();
    private boolean needFilterCity=true;
    private OnSearchListener  searchListener;
    private OnSearchSelectListener searchSelectListener;
    public RegionSelectView(Context context) {
        this(context,null);
    }

    public RegionSelectView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RegionSelectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }
    private void initView(final Context context, AttributeSet attrs) {
        allRegions=new ArrayList<>();
        // The load starts before the views exist and completes independently of them.
        loadRegions();
        selectedRegion =new RegionInfo();
        String title;
        String content;
        String hint;
        boolean showArrow;
        boolean showTip;
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RegionSelectView);
        try {
            title = typedArray.getString(R.styleable.RegionSelectView_title);
            content = typedArray.getString(R.styleable.RegionSelectView_content);
            hint = typedArray.getString(R.styleable.RegionSelectView_contentHint);
            // Unlike FormItemView, the arrow defaults to hidden here.
            showArrow = typedArray.getBoolean(R.styleable.RegionSelectView_showArrow,false);
            showTip= typedArray.getBoolean(R.styleable.RegionSelectView_showTip,false);
        } finally {
            typedArray.recycle();
        }
        final View view = LayoutInflater.from(context).inflate(R.layout.view_region_select, null);
        final LinearLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(layoutParams);
        addView(view);
        inputItem = (SelectInputItemView) view.findViewById(R.id.region_input_item);
        recyclerView = (RecyclerView) view.findViewById(R.id.region_recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        RecycleViewItemLine itemDecoration = new RecycleViewItemLine(getContext(), LinearLayoutManager.HORIZONTAL, (int) AppUtils.dpToPx(1), getResources().getColor(R.color.divider_color));
        recyclerView.addItemDecoration(itemDecoration);
        adapter = new RegionAdapter(context);
        recyclerView.setAdapter(adapter);
        setTitle(title);
        setContent(content);
        setContentHint(hint);
        setIsShowArrow(showArrow);
        setIsShowTip(showTip);
        bindListeners();
    }
    private void bindListeners() {
        inputItem.setOnInputItemListener(new SelectInputItemView.InputItemListener() {
            @Override
            public void onInputChanged(String value) {
                if (!TextUtils.isEmpty(value)) {
                    // Each non-empty change runs a new search; an emptied field clears the list.
                    filterRegions(value);
                } else {
                    clearResults();
                }

            }
        });

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (position>adapter.getCount()){
                    return;
                }
                // The tapped entry becomes the selected region and its label is written into the
                // field.
                selectedRegion=(RegionInfo) adapter.getAllData().get(position);
                if (selectedRegion != null) {

                    inputItem.setContent(selectedRegion.label);
                }
                // A parent code of "0" becomes an empty string and a null county becomes "", so
                // the listener receives empty strings instead of those values.
                if (!TextUtils.isEmpty(selectedRegion.parentcode)&&selectedRegion.parentcode.equals("0")){
                    selectedRegion.parentcode = "";
                }
                if (TextUtils.isEmpty(selectedRegion.county)) {

                    selectedRegion.county = "";
                }
                if (searchListener != null) {
                    // A list pick is delivered through onEmptyResult, carrying the chosen region.
                    searchListener.onEmptyResult(selectedRegion);
                }

                // The results are cleared once one is picked, so the list disappears.
                clearResults();
            }
        });
        inputItem.setOnSelectItemListener(new SelectInputItemView.SelectItemListener() {
            @Override
            public void onItemSelected() {
                showRegionDialog();
            }
        });
    }
    private RegionPickerDialog regionDialog;
    private RegionInfo selectedRegion;

    private void showRegionDialog() {
        // Created once and reused: the listener is registered only on the first call, and later
        // calls show the same dialog again.
        if (regionDialog == null) {
            regionDialog = new RegionPickerDialog(getContext());
            regionDialog.setListener(new RegionPickerDialog.OnRegionSelectListener() {
                @Override
                public void onRegionSelected(RegionInfo regionInfo) {
                    selectedRegion=regionInfo;
                    // The field text is updated only when a select listener is set; without one
                    // the pick is still kept in selectedRegion.
                    if (selectedRegion != null&&searchSelectListener!=null) {
                        searchSelectListener.onRegionSelected(selectedRegion);
                        inputItem.setContent(selectedRegion.label);
                    }
                }
            });
        }

        regionDialog.show();
    }

    private void setIsShowArrow(boolean isShowArrow) {
        inputItem.setShowArrow(isShowArrow);
    }

    private void setIsShowTip(boolean isShowTip) {
        inputItem.setShowTip(isShowTip);
    }

    private void clearResults() {
        searchResults.clear();
        // Empties both the backing list and the adapter, then refreshes the list view.
        adapter.clear();
        adapter.notifyDataSetChanged();
    }

    private void notifyEmpty() {
        // Sends a new, empty RegionInfo when the adapter holds no items.
        if (adapter.getCount() == 0) {
            if (searchListener != null) {
                searchListener.onEmptyResult(new RegionInfo());
            }
        }
    }

    private void filterRegions(String keyword) {
        searchResults.clear();
        // Matches are appended to searchResults, which was emptied first so earlier matches do not
        // mix in.
        RegionSearch.search(keyword, allRegions,searchResults);
        LogUtil.log("resultListSize",""+searchResults.size());
        adapter.clear();
        adapter.addAll(searchResults);
    }

    private void loadRegions() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String json = AssetUtils.readAssetText("region.json");
                // The anonymous TypeToken subclass preserves the generic List<RegionInfo> type at
                // run time for the JSON parsing.
                Type listType = new TypeToken<List<RegionInfo>>() {
                }.getType();
                allRegions = (List<RegionInfo>) JsonUtils.fromJson(json, listType);
            }
        }).start();

    }


    public String getContent() {
        return inputItem.getContent();
    }

    public void setContent(String content) {
        // Null or empty values are skipped, so a missing XML attribute leaves the field's own
        // content in place.
        if (inputItem != null&&!TextUtils.isEmpty(content)) {
            inputItem.setContent(content);
        }
    }

    public void setContentHint(String contentHint) {
        // As with content, an empty hint leaves the field's existing hint untouched.
        if (inputItem != null&&!TextUtils.isEmpty(contentHint)) {
            inputItem.setContentHint(contentHint);
        }
    }

    public void setIsNeedFilterCity(boolean needFilterCity) {
        this.needFilterCity=needFilterCity;
    }
    public void setOnCitySearchListener(OnSearchListener listener) {
        this.searchListener=listener;
    }
    public void setOnCitySearchSelectListener(OnSearchSelectListener listener) {
        this.searchSelectListener=listener;
    }
    public void setTitle(String title) {
        inputItem.setTitle(title);
    }
    /**
     * 搜索监听
     */
    public interface  OnSearchListener{
        void onEmptyResult(RegionInfo regionInfo);
    }
    public interface  OnSearchSelectListener{
        void onRegionSelected(RegionInfo regionInfo);
    }
}

/*
 * A settings-style row that shows a title and a region text and, when tapped, opens a three-wheel
 * province, city and area picker fed by the shared RegionManager. init reads the styleable
 * attributes, inflates the row layout, pushes each value through the setters, and routes taps on
 * the inner container to showPicker. showPicker asks RegionManager to build its level tree. It
 * creates the picker on first use from RegionManager's province, city and area lists, then reuses
 * it on later taps. A confirmed selection writes the joined names into the content view and hands
 * a RegionInfo to the registered OnRegionCallback.
 */
package app.region.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrario.common.entity.region.RegionInfo;

import com.elvitro.hiproj.android.R;
import app.model.RegionManager;
import app.util.ToastUtils;
import com.xuexiang.xui.widget.picker.widget.OptionsPickerView;
import com.xuexiang.xui.widget.picker.widget.builder.OptionsPickerBuilder;
import com.xuexiang.xui.widget.picker.widget.listener.OnOptionsSelectListener;
import app.ui.util.CommonUtils;

public class RegionPickerItem extends LinearLayout {

    private int contentColor;
    private int hintColor;
    private int titleColor;
    private String title;
    private String content;
    private String contentHint;
    private TextView tipView;
    private TextView titleView;
    private TextView contentView;
    private ImageView arrowView;
    private boolean showArrow;
    private boolean showTitle;
    private boolean showTip;
    /**
     * Read by the container's click listener; setItemClickable also mirrors it into this view's
     * clickable and enabled state.
     */
    private boolean itemClickable;
    private LinearLayout container;
    /**
     * Built lazily on the first successful showPicker call and kept, so its lists and starting
     * selection come from that first call.
     */
    private OptionsPickerView picker;
    private OnRegionCallback callback;
    /**
     * Set by init and again by each showPicker; showPicker refuses to open the picker while it is
     * false.
     */
    private boolean dataLoaded;

    public RegionPickerItem(Context context) {
        super(context);
        init(context, null);
    }

    public RegionPickerItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * The attributes must be read and the child views found before the setters run, because each
     * setter writes straight into a child view. The TypedArray is recycled in finally, so it is
     * released even if reading an attribute throws.
     */
    private void init(Context context, AttributeSet attrs) {

        // The picker can only be opened once the region data is available
        dataLoaded = RegionManager.getInstance().buildLevelTree(RegionManager.LEVEL_NONE);

        // contentTextAlign defaults to 1, which setContentTextGravity maps to right-aligned text.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.region_picker_item_attr);
        int contentTextAlign;
        try {
            title = a.getString(R.styleable.region_picker_item_attr_region_item_title);
            content = a.getString(R.styleable.region_picker_item_attr_region_item_content);
            contentHint = a.getString(R.styleable.region_picker_item_attr_region_item_content_hint);
            titleColor = a.getColor(R.styleable.region_picker_item_attr_region_item_title_color, context.getResources().getColor(R.color.item_title_txt_color));
            contentColor = a.getColor(R.styleable.region_picker_item_attr_region_item_content_color, context.getResources().getColor(R.color.item_content_txt_color));
            hintColor = a.getColor(R.styleable.region_picker_item_attr_region_item_content_hint_color, context.getResources().getColor(R.color.item_content_hint_color));
            showArrow = a.getBoolean(R.styleable.region_picker_item_attr_show_arrow, true);
            showTitle = a.getBoolean(R.styleable.region_picker_item_attr_show_title, true);
            showTip = a.getBoolean(R.styleable.region_picker_item_attr_show_tip, false);
            itemClickable = a.getBoolean(R.styleable.region_picker_item_attr_item_clickable, true);

            contentTextAlign = a.getInt(R.styleable.region_picker_item_attr_content_txt_align, 1);
        } finally {
            a.recycle();
        }

        // Inflated without a parent and given explicit params, so the row fills this layout's
        // width and wraps its height.
        View view = LayoutInflater.from(context).inflate(R.layout.region_picker_item, null);
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(view);
        container = (LinearLayout) view.findViewById(R.id.region_picker_item_container);
        tipView = (TextView) view.findViewById(R.id.region_picker_item_tip);
        titleView = (TextView) view.findViewById(R.id.region_picker_item_title);
        contentView = (TextView) view.findViewById(R.id.region_picker_item_content);
        arrowView = (ImageView) view.findViewById(R.id.region_picker_item_arrow);
        setTitle(title);
        setContent(content);
        setContentHint(contentHint);
        setTitleTextColor(titleColor);
        setContentTextColor(contentColor);
        setContentHintColor(hintColor);
        setShowTitle(showTitle);
        setShowArrow(showArrow);
        setShowTip(showTip);
        setItemClickable(itemClickable);

        setContentTextGravity(contentTextAlign);

        // The listener sits on the inner container, so the itemClickable flag decides whether a
        // tap opens the picker.
        container.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickable) {
                    showPicker();
                }
            }
        });
    }

    /**
     * Maps the content_txt_align code to a gravity: 0 left, 1 right, 2 center. Any other value
     * leaves the gravity the layout gave the content view.
     */
    private void setContentTextGravity(int code) {
        switch (code) {
            case 0:
                contentView.setGravity(Gravity.LEFT);
                break;
            case 1:
                contentView.setGravity(Gravity.RIGHT);
                break;
            case 2:
                contentView.setGravity(Gravity.CENTER);
                break;
        }
    }

    /**
     * Hiding uses INVISIBLE, so the tip keeps its space in the row; the title and arrow use GONE
     * instead.
     */
    private void setShowTip(boolean showTip) {
        this.showTip = showTip;
        if (showTip) {
            tipView.setVisibility(VISIBLE);
        } else {
            tipView.setVisibility(INVISIBLE);
        }
    }

    /**
     * Sets only the title's visibility; the showTitle field is not written here.
     */
    private void setShowTitle(boolean showTitle) {
        if (showTitle) {
            titleView.setVisibility(VISIBLE);
        } else {
            titleView.setVisibility(GONE);
        }
    }

    /**
     * Hiding the keyboard needs an Activity. When the context is not one, the cast throws and the
     * exception is only printed, so showPicker still goes on.
     */
    public void hideInput() {
        try {
            CommonUtils.hideKeyboard((Activity) getContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the keyboard first so it does not sit over the dialog. When buildLevelTree reports
     * that the data is not ready, it shows a toast and returns without building or showing the
     * picker.
     */
    public void showPicker() {
        hideInput();
        dataLoaded = RegionManager.getInstance().buildLevelTree(RegionManager.LEVEL_NONE); // the shared lists may hold another picker's level

        if (!dataLoaded) {
            ToastUtils.showToast("数据加载中...");
            return;
        }

        // The starting wheel positions are taken from RegionManager's current indices only when
        // the picker is first built.
        if (picker == null) {
            picker = new OptionsPickerBuilder(getContext(), new OnOptionsSelectListener() {
                @Override
                public boolean onOptionsSelect(View view, int option1, int option2, int option3) {
                    // The three wheel indices index the same province, city and area lists that
                    // were passed to setPicker.
                    String province = RegionManager.getInstance().getProvince(option1).name;
                    String city = RegionManager.getInstance().getCity(option1, option2).name;
                    String area = RegionManager.getInstance().getArea(option1, option2, option3).name;
                    String areaCode = RegionManager.getInstance().getArea(option1, option2, option3).code;
                    // For example, a province P, city C and area A give the content text "P C A".
                    String name = province + " " + city + " " + area;
                    setContent(name);

                    // Only the area's code is carried; county holds the area name.
                    RegionInfo info = new RegionInfo();
                    info.province = province;
                    info.city = city;
                    info.county = area;
                    info.code = areaCode;
                    if (callback != null) {
                        callback.onRegionSelected(info);
                    }
                    return false;
                }
            })
                    .setTitleText("地址选择")
                    .setDividerColor(Color.BLACK)
                    .isDialog(true)
                    .setTextColorCenter(Color.BLACK)
                    .setContentTextSize(20)
                    .setCyclic(false, false, false)
                    .setSelectOptions(RegionManager.getInstance().getProvinceIndex(), RegionManager.getInstance().getCityIndex(), RegionManager.getInstance().getAreaIndex())
                    .build();

            // These lists must line up with the lookups in onOptionsSelect: provinces are indexed
            // by option1, cities by option1 and option2, and areas by all three.
            picker.setPicker(RegionManager.getInstance().getProvinces(), RegionManager.getInstance().getCities(), RegionManager.getInstance().getAreas());
            picker.show();
        }
        picker.show();
    }

    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Both a selection and the content attribute arrive here; getContent returns the stored value.
     */
    public void setContent(String content) {
        this.content = content;
        contentView.setText(content);
    }

    /**
     * A null or empty hint is stored, but the content view keeps whatever hint it already had.
     */
    public void setContentHint(String contentHint) {
        this.contentHint = contentHint;
        if (!TextUtils.isEmpty(contentHint)) {
            contentView.setHint(contentHint);
        }
    }

    public void setContentTextColor(int contentColor) {
        this.contentColor = contentColor;
        contentView.setTextColor(contentColor);
    }

    public void setContentHintColor(int hintColor) {
        this.hintColor = hintColor;
        contentView.setHintTextColor(hintColor);
    }

    /**
     * Besides the flag read by the container listener, this also toggles this view's clickable and
     * enabled state.
     */
    public void setItemClickable(boolean itemClickable) {
        this.itemClickable = itemClickable;
        setClickable(itemClickable);
        setEnabled(itemClickable);
    }

    public void setOnRegionCallback(OnRegionCallback callback) {
        this.callback = callback;
    }

    public void setShowArrow(boolean showArrow) {
        this.showArrow = showArrow;
        if (showArrow) {
            arrowView.setVisibility(VISIBLE);
        } else {
            arrowView.setVisibility(GONE);
        }
    }

    public void setTitle(String title) {
        this.title = title;
        titleView.setText(title);
    }

    public void setTitleTextColor(int titleColor) {
        this.titleColor = titleColor;
        titleView.setTextColor(titleColor);
    }

    /**
     * Called once per confirmed selection; registering it is optional, since the picker listener
     * checks for null.
     */
    public interface OnRegionCallback {
        void onRegionSelected(RegionInfo regionInfo);
    }
}

/*
 * A dialog pinned to the bottom of the screen that hosts a PlaceSelectView and turns its province,
 * city and area pick into a RegionInfo for a listener. onCreate sizes the window, then registers a
 * callback that builds the result, reports it and closes the dialog. A name-change callback from
 * the view only closes it.
 */
package app.region.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.fenrario.common.entity.region.AreaInfo;
import com.fenrario.common.entity.region.CityInfo;
import com.fenrario.common.entity.region.ProvinceInfo;
import com.fenrario.common.entity.region.RegionInfo;
import com.fenrario.common.widget.PlaceSelectView;

import com.fenrario.common.base.BaseDialog;
import com.elvitro.hiproj.android.R;

public class RegionPickerDialog extends BaseDialog {
    /**
     * Optional; when null a pick is still built but not reported.
     */
    private OnRegionSelectListener listener;
    private RegionInfo regionInfo;
    private PlaceSelectView placeSelectView;

    public RegionPickerDialog(@NonNull Context context) {
        super(context, R.style.DialogStyle);
    }

    /**
     * 地区选择监听接口
     */
    public interface OnRegionSelectListener {
        void onRegionSelected(RegionInfo regionInfo);
    }

    /**
     * 设置监听
     *
     * @param listener 监听
     */
    public void setListener(OnRegionSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_region_picker);
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);  //此处可以设置dialog显示的位置
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;   //宽度
        // The division runs before the multiplication, so a 1920 px display gives 1920 / 3 * 2 =
        // 1280 px and a 1000 px one gives 333 * 2 = 666 px.
        lp.height = dialogWindow.getWindowManager().getDefaultDisplay().getHeight() / 3 * 2;    //高度
        dialogWindow.setAttributes(lp);
        setCanceledOnTouchOutside(false);
        // Replaced by a fresh instance on every pick, so no field of an earlier pick carries over.
        regionInfo = new RegionInfo();
        placeSelectView = (PlaceSelectView) findViewById(R.id.place_select_view);
        placeSelectView.setOnPlaceConditionSelectListener(new PlaceSelectView.PlaceConditionListener() {
            @Override
            public void onPlaceInfoSelected(ProvinceInfo provinceInfo, CityInfo cityInfo, AreaInfo areaInfo) {
                regionInfo = new RegionInfo();
                StringBuilder sb = new StringBuilder();
                // The province name is read without a null check, so the view must always supply a
                // province.
                sb.append(provinceInfo.name);

                // The city is appended whenever one was picked, with or without an area.
                if (cityInfo != null && !TextUtils.isEmpty(cityInfo.name)) {
                    sb.append(" ");
                    sb.append(cityInfo.name);

                    regionInfo.city = cityInfo.name;
                    // The city code is a first choice for the region code; a kept area overrides
                    // it below, and the province code fills it only if both leave it empty.
                    regionInfo.code = cityInfo.code;

                }

                if (areaInfo != null && !TextUtils.isEmpty(areaInfo.name)) {
                    // “全市”不作为区县
                    if (!areaInfo.name.equals("\u5168\u5e02")) {
                        sb.append(" ");
                        sb.append(areaInfo.name);
                        regionInfo.county = areaInfo.name;
                        regionInfo.code = areaInfo.code;
                    }
                }

                // For province P, city C and area A the label is "P C A" and the code is A's code;
                // for a province alone the label is just "P" and the code falls back to the
                // province's.
                regionInfo.label = sb.toString();
                regionInfo.province = provinceInfo.name;

                if (TextUtils.isEmpty(regionInfo.code)){
                    regionInfo.code = provinceInfo.code;
                }
                if (TextUtils.isEmpty(regionInfo.county)) {

                    // Ensures county is never null for the receiver.
                    regionInfo.county = "";
                }
                // The parent code always equals the final code chosen above.
                regionInfo.parentcode = regionInfo.code;
                if (listener != null) {
                    listener.onRegionSelected(regionInfo);
                }
                // The listener runs before dismiss, while the dialog is still showing.
                dismiss();
            }

            @Override
            public void onPlaceNamesChanged(String provinceText, String cityText, String areaText) {
                // Any name change from the view closes the dialog without reporting a region.
                dismiss();

            }
        });
    }

}

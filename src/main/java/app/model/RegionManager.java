/*
 * Holds a province-city-area region tree for pickers. Raw rows from the server or from the bundled
 * region.json asset are grouped by buildRegionTree into sourceProvinces. buildLevelTree then
 * copies that tree into three index-aligned lists, adding placeholder entries that depend on the
 * requested level. The getters index those lists directly, so buildLevelTree must run before them.
 * A rebuilt source tree reaches the getters only on the next buildLevelTree call.
 */
package app.model;

import android.text.TextUtils;

import com.fenrario.common.CommonResponse;
import com.fenrario.common.entity.region.AreaInfo;
import com.fenrario.common.entity.region.CityInfo;
import com.fenrario.common.entity.region.ProvinceInfo;
import com.fenrario.common.entity.region.RegionInfo;
import com.google.gson.reflect.TypeToken;

import com.fenrario.common.base.ApiRequester;
import app.util.AppUtils;
import app.util.LogUtil;
import app.net.ExceptionFactory;
import app.net.ResponseObserver;
import f.e.a.network.ApiClient;
import f.e.a.network.ApiService;
import lib.json.JsonUtils;
import lib.assets.AssetUtils;

import java.util.ArrayList;
import java.util.List;

public class RegionManager {

    /**
     * The grouped tree last built from raw rows. It stays null until a load succeeds, and
     * buildLevelTree uses that null to detect first use.
     */
    private List<ProvinceInfo> sourceProvinces;

    /**
     * After buildLevelTree, provinces.get(p), cities.get(p).get(c) and areas.get(p).get(c).get(a)
     * line up by index.
     */
    private List<ProvinceInfo> provinces;
    private List<List<CityInfo>> cities;
    private List<List<List<AreaInfo>>> areas;
    private int provinceIndex, cityIndex, areaIndex;
    private String provinceCode, cityCode, areaCode;

    /**
     * COUNTRY adds a leading placeholder province. PROVINCE adds a leading placeholder city to
     * each province. COUNTRY, PROVINCE and CITY give each real city a leading fixed-name area.
     * With NONE or any other value, no placeholders are added and a city without areas gets one
     * blank area.
     */
    public static final int LEVEL_NONE = 0;
    public static final int LEVEL_COUNTRY = 1;
    public static final int LEVEL_PROVINCE = 2;
    public static final int LEVEL_CITY = 3;



    public static RegionManager getInstance() {
        return RegionManagerHolder.getInstance();
    }

    private RegionManager() {
        provinces = new ArrayList<>();
        cities = new ArrayList<>();
        areas = new ArrayList<>();
    }

    public AreaInfo getArea(int province, int city, int area) {
        return areas.get(province).get(city).get(area);
    }

    public List<List<List<AreaInfo>>> getAreas() {
        return areas;
    }

    public CityInfo getCity(int province, int city) {
        return cities.get(province).get(city);
    }

    public List<List<CityInfo>> getCities() {
        return cities;
    }

    public int getCityIndex() {
        return cityIndex;
    }

    public int getAreaIndex() {
        return areaIndex;
    }

    public int getProvinceIndex() {
        return provinceIndex;
    }

    public ProvinceInfo getProvince(int position) {
        return provinces.get(position);
    }

    public List<ProvinceInfo> getProvinces() {
        return provinces;
    }

    /**
     * Rows must arrive parent before child. Each level-1 row opens a new province, and each
     * level-2 row joins the latest province. A level-3 row joins the latest city only when its
     * parentcode equals preCode, the code of the latest province or city row; other area rows are
     * dropped.
     */
    public void buildRegionTree(List<RegionInfo> regions) {
        // A null list leaves the previous source tree in place.
        if (regions == null) return;

        List<ProvinceInfo> provinces = new ArrayList<>();
        ProvinceInfo provinceInfo = null;
        CityInfo cityInfo = null;
        String preCode = "";
        int regionSize = regions.size();
        for (int i = 0; i < regionSize; i++) {
            RegionInfo regionInfo = regions.get(i);

            if (regionInfo.level.equals("1")) { //省
                preCode = regionInfo.code;
                provinceInfo = new ProvinceInfo();
                provinceInfo.name = regionInfo.province;
                provinceInfo.code = regionInfo.code;
                provinceInfo.cityList = new ArrayList<>();
                provinces.add(provinceInfo);
            } else if (regionInfo.level.equals("2")) { //市
                cityInfo = new CityInfo();
                cityInfo.code = regionInfo.code;
                if (TextUtils.isEmpty(regionInfo.city)) {
                    cityInfo.name = regionInfo.label;
                } else {
                    cityInfo.name = regionInfo.city;
                }

                if (regionInfo.parentcode.equals(preCode)) {
                    provinceInfo.cityList.add(cityInfo);
                } else {
                    List<CityInfo> cityList = new ArrayList<>();
                    cityList.add(cityInfo);
                    provinceInfo.cityList.addAll(cityList);
                }

                // From here on, area rows must name this city as their parent to be kept.
                preCode = regionInfo.code;
                cityInfo.areaList = new ArrayList<>();
            } else if (regionInfo.level.equals("3")) { //区
                if (regionInfo.parentcode.equals(preCode)) {
                    AreaInfo areaInfo = new AreaInfo();
                    if (TextUtils.isEmpty(regionInfo.county))
                        areaInfo.name = regionInfo.city;
                    else
                        areaInfo.name = regionInfo.county;
                    areaInfo.code = regionInfo.code;
                    cityInfo.areaList.add(areaInfo);
                }
            }
        }

        sourceProvinces = provinces;
    }

    public void loadRegionsFromAsset() {
        TypeToken<List<RegionInfo>> typeToken = new TypeToken<List<RegionInfo>>() {
        };

        String regionJson = AssetUtils.readAssetText("region.json");
        // Expects region.json to hold an array of RegionInfo-shaped rows; if parsing yields null,
        // buildRegionTree keeps the previous tree.
        List<RegionInfo> regions = (List<RegionInfo>) JsonUtils.fromJson(regionJson, typeToken.getType());

        buildRegionTree(regions);
    }

    public boolean buildLevelTree(int level) {
        // First use: the server's list is asked for (it replaces the tree when it arrives); the
        // bundled asset serves until then.
        if (sourceProvinces == null) { fetchRegions(); loadRegionsFromAsset(); }
        // Still null here means no tree was produced by this point, so the caller gets false and
        // the lists keep their previous contents.
        if (sourceProvinces == null) return false;

        // Builds fresh province copies whose cityList is a new list holding the same CityInfo
        // objects, so inserting the placeholder city leaves sourceProvinces unchanged.
        List<ProvinceInfo> provinces = new ArrayList<>();
        if (level == LEVEL_COUNTRY) {
            ProvinceInfo totalProvince = new ProvinceInfo();
            totalProvince.name = "\u5168\u56fd";
            provinces.add(totalProvince);
        }

        int sourceSize = sourceProvinces.size();
        for (int i = 0; i < sourceSize; i++) {
            ProvinceInfo province = new ProvinceInfo();
            province.name = sourceProvinces.get(i).name;
            province.code = sourceProvinces.get(i).code;
            province.cityList = new ArrayList<>();
            province.cityList.addAll(sourceProvinces.get(i).cityList);
            provinces.add(province);

            if (level == LEVEL_PROVINCE) {
                CityInfo totalCity = new CityInfo();
                totalCity.name = "\u5168\u7701";
                province.cityList.add(0, totalCity);
            }
        }

        // The shared lists are cleared and refilled in place, so lists handed out earlier by
        // getProvinces, getCities or getAreas see the new contents.
        this.provinces.clear();
        this.cities.clear();
        this.areas.clear();

        for (ProvinceInfo provinceInfo : provinces) {
            this.provinces.add(provinceInfo);

            List<CityInfo> cities = new ArrayList<>();
            List<List<AreaInfo>> totalAreas = new ArrayList<>();
            // A province whose cityList is null stays in provinces but adds nothing to cities or
            // areas; the country placeholder never has its cityList set here.
            if (provinceInfo.cityList == null) continue;

            for (CityInfo cityInfo : provinceInfo.cityList) {
                CityInfo info = new CityInfo();
                info.name = cityInfo.name;
                info.code = cityInfo.code;

                List<AreaInfo> areas = new ArrayList<>();
                // Example at LEVEL_PROVINCE, for a province with city C1 (areas A1, A2) and city
                // C2 (no areas). Cities become [placeholder, C1, C2] and areas become [[blank],
                // [F, A1, A2], [F]], where F is the fixed-name area. The placeholder city is
                // recognised by its name.
                if (cityInfo.areaList == null || cityInfo.areaList.size() == 0) {
                    if (level == LEVEL_COUNTRY | level == LEVEL_PROVINCE | level == LEVEL_CITY) {
                        if (cityInfo.name.equals("\u5168\u7701")) {
                            AreaInfo info2 = new AreaInfo();
                            info2.name = "";
                            areas.add(info2);
                        } else {
                            AreaInfo info2 = new AreaInfo();
                            info2.name = "\u5168\u5e02";
                            areas.add(info2);
                        }
                    } else {
                        // Every city ends up with at least one area, so area index 0 exists for
                        // each city.
                        AreaInfo info2 = new AreaInfo();
                        info2.name = "";
                        areas.add(info2);
                    }
                } else {
                    if (level == LEVEL_COUNTRY | level == LEVEL_PROVINCE | level == LEVEL_CITY) {
                        AreaInfo info2 = new AreaInfo();
                        info2.name = "\u5168\u5e02";
                        areas.add(info2);
                    }
                    areas.addAll(cityInfo.areaList);
                }
                totalAreas.add(areas);
                info.areaList = areas;

                cities.add(info);
            }

            this.cities.add(cities);
            this.areas.add(totalAreas);
        }

        return true;
    }

    /**
     * Requests the server's region list. A response code of 20000 rebuilds the source tree from
     * the returned data; any other code, or an error, logs the message and rebuilds from the asset
     * instead.
     */
    public void fetchRegions() {
        ApiService apiService = ApiClient.getInstance().createService(ApiService.class);
        ApiRequester<CommonResponse<List<RegionInfo>>> apiRequester = new ApiRequester<>();
        apiRequester.request(AppUtils.getContext(), apiService.getRegionList(), new ResponseObserver<CommonResponse<List<RegionInfo>>>() {
            @Override
            public void onNext(CommonResponse<List<RegionInfo>> response) {
                if (response.getCode() == 20000) {
                    List<RegionInfo> regions = response.getData();
                    buildRegionTree(regions);
                } else {
                    LogUtil.log(response.getMsg());
                    loadRegionsFromAsset();
                }
            }

            @Override
            public void onError(ExceptionFactory.ApiException e) {
                LogUtil.log(e.message);
                loadRegionsFromAsset();
            }
        });
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    /**
     * The single instance is created when the holder class is first initialized, on the first
     * getInstance call, so getInstance needs no locking.
     */
    public static class RegionManagerHolder {
        private static RegionManager instance = new RegionManager();

        private RegionManagerHolder() {
        }

        public static RegionManager getInstance() {
            return instance;
        }
    }
}

package com.fenrario.common.entity.region;

import java.util.List;

import app.dialog2.SelectItem;

/**
 * A province of the region tree with its cities; shown in lists and pickers by its name.
 */
public class ProvinceInfo implements SelectItem {
    public String name;
    public String code;
    public List<CityInfo> cityList;

    @Override
    public String getSelectItemText() {
        return name;
    }

    @Override
    public String getSelectItemTextValue() {
        return code;
    }

    @Override
    public String toString() {
        return name;
    }
}

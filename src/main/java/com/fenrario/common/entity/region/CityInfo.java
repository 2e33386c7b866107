package com.fenrario.common.entity.region;

import java.util.List;

import app.dialog2.SelectItem;

/**
 * A city of the region tree with its areas; shown in lists and pickers by its name.
 */
public class CityInfo implements SelectItem {
    public String name;
    public String code;
    public List<AreaInfo> areaList;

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

package com.fenrario.common.entity.region;

import app.dialog2.SelectItem;

/**
 * An area (county/district) of the region tree; shown in lists and pickers by its name.
 */
public class AreaInfo implements SelectItem {
    public String name;
    public String code;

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

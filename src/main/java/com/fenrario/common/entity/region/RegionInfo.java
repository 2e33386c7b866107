package com.fenrario.common.entity.region;

/**
 * One row of the region list: level "1" province, "2" city, "3" county, with its code, its
 * parent's code, the names, the display label and the search text.
 */
public class RegionInfo {
    public String province;
    public String city;
    public String county;
    public String code;
    public String parentcode;
    public String label;
    public String level;
    public String fulltext;
}

/*
 * Holds a nullable status code and a List<?>, whose elements callers can read only as Object.
 */
package com.elvitro.hiproj.android.bean;

import java.util.List;

public class CeShiBean{
    private Integer code;
    private List<?> data;

    public Integer getCode() {
        return code;
    }

    public List<?> getData() {
        return data;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public void setData(List<?> data) {
        this.data = data;
    }
}

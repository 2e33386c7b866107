/*
 * Holds a data id, a source code and a title. Both numbers are boxed Integer, so unlike int fields
 * they read null when unset and throw NullPointerException if unboxed then.
 */
package com.elvitro.hiproj.android.bean;

public class SearchResultBean {

    /**
     * dataId : 123
     * datasource : 1
     * title : pppppppppppppdsfsdfewfwfwfwfwfw
     */

    private Integer dataId;
    private Integer datasource;
    private String title;

    public Integer getDataId() {
        return dataId;
    }

    public Integer getDatasource() {
        return datasource;
    }

    public String getTitle() {
        return title;
    }

    public void setDataId(Integer dataId) {
        this.dataId = dataId;
    }

    public void setDatasource(Integer datasource) {
        this.datasource = datasource;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

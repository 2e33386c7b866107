/*
 * Holds one titled entry: an id, a source code, a title, a url and a top flag. The numeric and
 * flag fields are primitives, so when unset they read 0 or false, never null, while title and url
 * stay null until set.
 */
package com.elvitro.hiproj.android.bean;

public class AskTopTwoTextBean {

    /**
     * dataId : 1905855
     * datasource : 1
     * title : 好好
     * top : true
     * url :
     */

    private int dataId;
    private int datasource;
    private String title;
    private boolean top;
    private String url;

    public int getDataId() {
        return dataId;
    }

    public int getDatasource() {
        return datasource;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public boolean isTop() {
        return top;
    }

    public void setDataId(int dataId) {
        this.dataId = dataId;
    }

    public void setDatasource(int datasource) {
        this.datasource = datasource;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

/*
 * Getter-only data filled by reflection. id and datasource are the values
 * DetailLauncher.openDetail takes; both default to 0, which openDetail treats as an unknown
 * datasource unless openUrl is set.
 */
package com.elvitro.hiproj.android.bean;

/**
 * A banner of the news tab: its image, and the feed (datasource, id) or page (openUrl) a tap opens.
 */
public class NewsBannerBean {

    private int id;
    private int datasource;
    private String title;
    private String image;
    private String openUrl;

    public int getId() {
        return id;
    }

    public int getDatasource() {
        return datasource;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getOpenUrl() {
        return openUrl;
    }
}

/*
 * Same shape as the four-button bean; with no setters, the fields stay null unless filled by
 * reflection.
 */
package com.elvitro.hiproj.android.bean;

/**
 * a service of the ask page's current tag: icon and title, and the page a tap opens.
 */
public class AskServiceBean {

    private String title;
    private String icon;
    private String openUrl;

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }

    public String getOpenUrl() {
        return openUrl;
    }
}

/*
 * Read-only in code: with no setters or constructor, the fields can only be filled by reflection
 * and are null until then.
 */
package com.elvitro.hiproj.android.bean;

/**
 * a button of the ask page's four-button grid: icon and title, and the page a tap opens.
 */
public class AskFourBtnBean {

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

/*
 * Holds an update notice as three strings: a latest version, a description and a url. The version
 * stays text, since this class does no parsing or comparison, and all three are null until set.
 */
package com.elvitro.hiproj.android.bean;

public class UpdateBean {

    /**
     * latestVersion : 1.0.1
     * description : ... 修复好多bug，读起来好看多了
     * url :
     */

    private String description;
    private String latestVersion;
    private String url;

    public String getDescription() {
        return description;
    }

    public String getLatestVersion() {
        return latestVersion;
    }

    public String getUrl() {
        return url;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setLatestVersion(String latestVersion) {
        this.latestVersion = latestVersion;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

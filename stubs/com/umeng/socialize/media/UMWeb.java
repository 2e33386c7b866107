// Stands in for the Umeng share SDK's com.umeng.socialize.media.UMWeb: a web page to share. ShareAction
// sends its title and link; description and thumbnail are not used by the system share sheet.
package com.umeng.socialize.media;

public class UMWeb {
    private final String url;
    private String title;

    public UMWeb(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
    }

    public void setThumb(UMImage thumb) {
    }

    public String toUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }
}

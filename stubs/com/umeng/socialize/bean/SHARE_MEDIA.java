// Stands in for the Umeng share SDK's share targets (com.umeng.socialize.bean.SHARE_MEDIA).
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    /**
     * Umeng has many more targets, such as QQ and SINA.
     */
    WEIXIN
}

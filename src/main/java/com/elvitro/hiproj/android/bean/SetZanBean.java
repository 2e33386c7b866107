/*
 * Holds like and dislike as two separate boxed Booleans; nothing keeps them exclusive, and either
 * reads null until set.
 */
package com.elvitro.hiproj.android.bean;

public class SetZanBean {


    /**
     * dislike : false
     * like : true
     */

    private Boolean dislike;
    private Boolean like;

    public Boolean getDislike() {
        return dislike;
    }

    public Boolean getLike() {
        return like;
    }

    public void setDislike(Boolean dislike) {
        this.dislike = dislike;
    }

    public void setLike(Boolean like) {
        this.like = like;
    }
}

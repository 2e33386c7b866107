/*
 * Holds a token, a nested user profile and a needLogin flag, with the profile defined as the
 * static nested InfoBean. Every member is a plain getter or setter, so nothing links the three: a
 * token can be present while needLogin is true, and the user can be null. Reaching a profile field
 * takes two steps, getUser() and then a getter on InfoBean, and the first step needs a null check.
 */
package com.elvitro.hiproj.android.bean;

public class UserInfoBean {

    /**
     * token : 1
     * user : {"avatar":"","background":"","followed":true,"followerCount":0,"followerCountInfo":"","followingCount":0,"followingCountInfo":"0","identity":1,"identityRemark":"","nickname":"","publishCount":7,"publishCountInfo":"","userId":1}
     */

    private String token;
    private InfoBean user;
    /**
     * Not among the sample's keys; as a primitive it reads false when never set.
     */
    private boolean needLogin;

    public String getToken() {
        return token;
    }

    /**
     * Returns the stored InfoBean itself, so setters called on it change this bean's profile. It
     * is null until setUser runs.
     */
    public InfoBean getUser() {
        return user;
    }

    public boolean isNeedLogin() {
        return needLogin;
    }

    public void setNeedLogin(boolean needLogin) {
        this.needLogin = needLogin;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUser(InfoBean user) {
        this.user = user;
    }

    /**
     * Static, so an InfoBean can be created and used without an enclosing UserInfoBean.
     */
    public static class InfoBean {
        /**
         * avatar :
         * background :
         * followed : true
         * followerCount : 0
         * followerCountInfo :
         * followingCount : 0
         * followingCountInfo : 0
         * identity : 1
         * identityRemark :
         * nickname :
         * publishCount : 7
         * publishCountInfo :
         * userId : 1
         */

        private String avatar;
        private String background;
        private boolean followed;
        /**
         * followerCount, followingCount and publishCount are boxed Integer and read null when
         * unset, while identity and userId are int and read 0. Unboxing a null count throws
         * NullPointerException.
         */
        private Integer followerCount;
        /**
         * Each count has a separate display string. The sample pairs followingCount 0 with
         * followingCountInfo "0" but followerCount 0 with an empty followerCountInfo, so the
         * string is not derived from the number here.
         */
        private String followerCountInfo;
        private Integer followingCount;
        private String followingCountInfo;
        private int identity;
        private String identityRemark;
        private String nickname;
        private Integer publishCount;
        private String publishCountInfo;
        private int userId;

        public String getAvatar() {
            return avatar;
        }

        public String getBackground() {
            return background;
        }

        public Integer getFollowerCount() {
            return followerCount;
        }

        public String getFollowerCountInfo() {
            return followerCountInfo;
        }

        public Integer getFollowingCount() {
            return followingCount;
        }

        public String getFollowingCountInfo() {
            return followingCountInfo;
        }

        public int getIdentity() {
            return identity;
        }

        public String getIdentityRemark() {
            return identityRemark;
        }

        public String getNickname() {
            return nickname;
        }

        public Integer getPublishCount() {
            return publishCount;
        }

        public String getPublishCountInfo() {
            return publishCountInfo;
        }

        public int getUserId() {
            return userId;
        }

        /**
         * Primitive, so it returns false both when the data says false and when the flag was never
         * set.
         */
        public boolean isFollowed() {
            return followed;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setBackground(String background) {
            this.background = background;
        }

        public void setFollowed(boolean followed) {
            this.followed = followed;
        }

        public void setFollowerCount(Integer followerCount) {
            this.followerCount = followerCount;
        }

        public void setFollowerCountInfo(String followerCountInfo) {
            this.followerCountInfo = followerCountInfo;
        }

        public void setFollowingCount(Integer followingCount) {
            this.followingCount = followingCount;
        }

        public void setFollowingCountInfo(String followingCountInfo) {
            this.followingCountInfo = followingCountInfo;
        }

        public void setIdentity(int identity) {
            this.identity = identity;
        }

        public void setIdentityRemark(String identityRemark) {
            this.identityRemark = identityRemark;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setPublishCount(Integer publishCount) {
            this.publishCount = publishCount;
        }

        public void setPublishCountInfo(String publishCountInfo) {
            this.publishCountInfo = publishCountInfo;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }
    }
}

/*
 * Holds one comment record: its text, author details, like state and timing, each with a getter
 * and setter and no logic. Most numbers are boxed Integer and liked is a boxed Boolean, so any of
 * them reads null until set. commentTime is a primitive long that reads 0.
 */
package com.elvitro.hiproj.android.bean;

public class CommentListBean {

    /**
     * avatar :
     * commentTime : 1618715821000
     * commentTimeInfo : 两年前
     * content : 好好
     * id : 8370
     * identity : 1
     * likeCount : 10
     * likeCountInfo : 10
     * liked : true
     * nickname :
     * replyCommentId : -1
     * userId : 1
     */

    private String avatar;
    /**
     * Long rather than int because values such as the sample's 1618715821000 exceed the int
     * maximum of 2147483647.
     */
    private long commentTime;
    private String commentTimeInfo;
    private String content;
    private Integer id;
    private Integer identity;
    /**
     * likeCount and likeCountInfo are set separately. Changing the count does not update its
     * display string, so callers must keep the two in step.
     */
    private Integer likeCount;
    private String likeCountInfo;
    private Boolean liked;
    private String nickname;
    private Integer replyCommentId;
    private Integer userId;


    public String getAvatar() {
        return avatar;
    }

    public long getCommentTime() {
        return commentTime;
    }

    public String getCommentTimeInfo() {
        return commentTimeInfo;
    }

    public String getContent() {
        return content;
    }

    public Integer getId() {
        return id;
    }

    public Integer getIdentity() {
        return identity;
    }

    public Integer getLikeCount() {
        return likeCount;
    }

    public String getLikeCountInfo() {
        return likeCountInfo;
    }

    /**
     * Returns the boxed value; using it directly in an if or with ! throws NullPointerException
     * when liked was never set.
     */
    public Boolean getLiked() {
        return liked;
    }

    public String getNickname() {
        return nickname;
    }

    public Integer getReplyCommentId() {
        return replyCommentId;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCommentTime(long commentTime) {
        this.commentTime = commentTime;
    }

    public void setCommentTimeInfo(String commentTimeInfo) {
        this.commentTimeInfo = commentTimeInfo;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setIdentity(Integer identity) {
        this.identity = identity;
    }

    public void setLikeCount(Integer likeCount) {
        this.likeCount = likeCount;
    }

    public void setLikeCountInfo(String likeCountInfo) {
        this.likeCountInfo = likeCountInfo;
    }

    public void setLiked(Boolean liked) {
        this.liked = liked;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setReplyCommentId(Integer replyCommentId) {
        this.replyCommentId = replyCommentId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }
}

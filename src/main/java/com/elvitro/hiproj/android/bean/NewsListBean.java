/*
 * Holds one feed entry: author details, text, counters with their display strings, permission and
 * state flags, timing, optional video fields and an image list. Every member is a plain getter or
 * setter with no cross-checks, so flags, counts and display strings can disagree unless callers
 * keep them in step. Primitive fields read 0 or false when unset, and strings and the image list
 * read null. videoUrl is the only field given a starting value, the empty string.
 */
package com.elvitro.hiproj.android.bean;

import java.util.List;

public class NewsListBean {

    /**
     * author : 科技01
     * authorAvatar :
     * authorId : 10001
     * authorIdentity : 2
     * commentCount : 0
     * commentCountInfo : 回复
     * commentable : true
     * commented : false
     * content :
     * datasource : 1
     * followed : true
     * id : 1886925
     * images : []
     * likeCount : 1
     * likeCountInfo : 1
     * likeable : true
     * liked : false
     * openUrl :
     * publishTime : 1621532110745
     * publishTimeInfo : 两周前
     * sharable : true
     * shareCount : 0
     * shareCountInfo : 分享
     * shared : false
     * title : 没想到吧？这个手机壳是用我的头发做的
     * videoDuration : 150
     * videoDurationInfo : 02:30
     * videoImage :
     * videoUrl :
     * viewCount : 0
     * viewCountInfo : 浏览
     */

    private String author;
    private String authorAvatar;
    private int authorId;
    private int authorIdentity;
    /**
     * Each counter (comment, like, share and view) has an int and a separate String companion. The
     * sample pairs commentCount 0 with a non-numeric commentCountInfo, so the string is not simply
     * the number printed.
     */
    private int commentCount;
    private String commentCountInfo;
    /**
     * commentable, likeable and sharable sit beside commented, liked and shared. Nothing ties the
     * two groups together, so a bean can report liked as true while likeable is false.
     */
    private boolean commentable;
    private boolean commented;
    private String content;
    private int datasource;
    private boolean followed;
    private int id;
    private int likeCount;
    private String likeCountInfo;
    private boolean likeable;
    private boolean liked;
    private String openUrl;
    /**
     * Long because values like the sample's 1621532110745 exceed the int maximum of 2147483647.
     * publishTimeInfo is a separate string and is not derived from this value.
     */
    private long publishTime;
    private String publishTimeInfo;
    private boolean sharable;
    private int shareCount;
    private String shareCountInfo;
    private boolean shared;
    private String title;
    /**
     * Stored apart from videoDurationInfo and never converted, so the sample's 150 and 02:30 are
     * each supplied on their own. A change to one leaves the other stale.
     */
    private int videoDuration;
    private String videoDurationInfo;
    private String videoImage;
    /**
     * Starts as an empty string, so a bean on which setVideoUrl is never called still returns
     * non-null here. An explicit setVideoUrl(null) removes that guarantee.
     */
    private String videoUrl = "";
    private int viewCount;
    private String viewCountInfo;
    /**
     * Null until setImages runs, while the sample shows an empty list, so treat null and empty
     * alike before iterating.
     */
    private List<String> images;

    public String getAuthor() {
        return author;
    }

    public String getAuthorAvatar() {
        return authorAvatar;
    }

    public int getAuthorId() {
        return authorId;
    }

    public int getAuthorIdentity() {
        return authorIdentity;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public String getCommentCountInfo() {
        return commentCountInfo;
    }

    public String getContent() {
        return content;
    }

    public int getDatasource() {
        return datasource;
    }

    public int getId() {
        return id;
    }

    /**
     * Returns the stored list itself, so a caller's edits change this bean's content.
     */
    public List<String> getImages() {
        return images;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public String getLikeCountInfo() {
        return likeCountInfo;
    }

    public String getOpenUrl() {
        return openUrl;
    }

    public long getPublishTime() {
        return publishTime;
    }

    public String getPublishTimeInfo() {
        return publishTimeInfo;
    }

    public int getShareCount() {
        return shareCount;
    }

    public String getShareCountInfo() {
        return shareCountInfo;
    }

    public String getTitle() {
        return title;
    }

    public int getVideoDuration() {
        return videoDuration;
    }

    public String getVideoDurationInfo() {
        return videoDurationInfo;
    }

    public String getVideoImage() {
        return videoImage;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public int getViewCount() {
        return viewCount;
    }

    public String getViewCountInfo() {
        return viewCountInfo;
    }

    public boolean isCommentable() {
        return commentable;
    }

    public boolean isCommented() {
        return commented;
    }

    public boolean isFollowed() {
        return followed;
    }

    public boolean isLikeable() {
        return likeable;
    }

    public boolean isLiked() {
        return liked;
    }

    public boolean isSharable() {
        return sharable;
    }

    public boolean isShared() {
        return shared;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setAuthorAvatar(String authorAvatar) {
        this.authorAvatar = authorAvatar;
    }

    public void setAuthorId(int authorId) {
        this.authorId = authorId;
    }

    public void setAuthorIdentity(int authorIdentity) {
        this.authorIdentity = authorIdentity;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public void setCommentCountInfo(String commentCountInfo) {
        this.commentCountInfo = commentCountInfo;
    }

    public void setCommentable(boolean commentable) {
        this.commentable = commentable;
    }

    public void setCommented(boolean commented) {
        this.commented = commented;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDatasource(int datasource) {
        this.datasource = datasource;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public void setLikeCountInfo(String likeCountInfo) {
        this.likeCountInfo = likeCountInfo;
    }

    public void setLikeable(boolean likeable) {
        this.likeable = likeable;
    }

    /**
     * Changes only the flag and leaves likeCount and likeCountInfo as they were, so callers that
     * show a count must update those too.
     */
    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public void setOpenUrl(String openUrl) {
        this.openUrl = openUrl;
    }

    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }

    public void setPublishTimeInfo(String publishTimeInfo) {
        this.publishTimeInfo = publishTimeInfo;
    }

    public void setSharable(boolean sharable) {
        this.sharable = sharable;
    }

    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
    }

    public void setShareCountInfo(String shareCountInfo) {
        this.shareCountInfo = shareCountInfo;
    }

    public void setShared(boolean shared) {
        this.shared = shared;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVideoDuration(int videoDuration) {
        this.videoDuration = videoDuration;
    }

    public void setVideoDurationInfo(String videoDurationInfo) {
        this.videoDurationInfo = videoDurationInfo;
    }

    public void setVideoImage(String videoImage) {
        this.videoImage = videoImage;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public void setViewCountInfo(String viewCountInfo) {
        this.viewCountInfo = viewCountInfo;
    }
}

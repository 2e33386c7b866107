package com.fenrario.common.entity;

/**
 * What an update strategy shows and downloads.
 */
public class UpdateResultInfo {
    public String downloadUrl;
    public String updateContent;
    public String versionName;
    public int updateType;
    public boolean isForceUpdate;
}

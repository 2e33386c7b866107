package com.fenrario.common.entity;

/**
 * The answer of the version check: needUpdate 1 when latestVersion is newer, with its download
 * address and description.
 */
public class UpdateInfo {
    public int needUpdate;
    public String latestVersion;
    public String download;
    public String description;
}

package com.fenrario.common.entity;

import java.io.File;

/**
 * A picture to upload and the module it belongs to.
 */
public class UploadPictureInfo {
    public File file;
    public String pictureModule;
}

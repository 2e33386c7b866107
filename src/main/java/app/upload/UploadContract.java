/*
 * Both callbacks receive the UploadPictureInfo that was passed to the upload, so the caller can
 * tell which file a result belongs to.
 */
package app.upload;

import com.fenrario.common.entity.UploadPictureInfo;

/**
 * Callbacks of an upload run by UploadPictureRunner.
 */
public interface UploadContract {

    interface UploadRule {
        /** The upload failed or the server refused it. */
        void onFailed(UploadPictureInfo info);

        /** The server stored the file; picturePath is the path it gives back. */
        void onSuccess(UploadPictureInfo info, String picturePath);
    }
}

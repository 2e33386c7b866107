/*
 * Receives the result of an image load: the file or an error.
 */
package app.image.load;

import java.io.File;

/**
 *  加载回调结果
 */

public interface ImageCallback {

    void onSuccess(File file);

    void onError(Throwable e);
}

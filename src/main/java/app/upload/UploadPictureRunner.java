/*
 * Builds a two-part multipart body from an UploadPictureInfo, sends it through EndpointRequester
 * with an identity transformer and turns the reply into one UploadRule call. The rule is fixed at
 * construction and shared by every upload of this runner; results for several files reach the same
 * callbacks and are told apart by their info.
 */
package app.upload;

import android.app.Activity;
import android.text.TextUtils;

import com.fenrario.common.CommonResponse;
import com.fenrario.common.entity.UploadPictureInfo;

import app.net.ExceptionFactory;
import app.net.ResponseObserver;
import app.network.api.EndpointRequester;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Uploads one file (POST picture, multipart: the file, then its module) and reports the stored
 * path through the UploadRule.
 */
public class UploadPictureRunner {

    private final UploadContract.UploadRule rule;

    public UploadPictureRunner(UploadContract.UploadRule rule) {
        this.rule = rule;
    }

    public void uploadImage(Activity activity, UploadPictureInfo info) {
        upload(activity, info, "image/*");
    }

    public void uploadVideo(Activity activity, UploadPictureInfo info) {
        upload(activity, info, "video/*");
    }

    private void upload(Activity activity, final UploadPictureInfo info, String mediaType) {
        List<MultipartBody.Part> parts = new ArrayList<>();
        parts.add(MultipartBody.Part.createFormData("file", info.file.getName(),
                RequestBody.create(MediaType.parse(mediaType), info.file)));
        // A null module is sent as an empty field, so the part is always present.
        parts.add(MultipartBody.Part.createFormData("module", info.pictureModule == null ? "" : info.pictureModule));
        new EndpointRequester<CommonResponse>().upload(activity, parts, false, new ObservableTransformer<CommonResponse, CommonResponse>() {
            @Override
            public ObservableSource<CommonResponse> apply(Observable<CommonResponse> upstream) {
                // Returns the stream unchanged; no thread switching or retry is added here.
                return upstream;
            }
        }, new ResponseObserver<CommonResponse>() {
            @Override
            public void onNext(CommonResponse response) {
                // Success needs code 1 and data whose toString is non-empty; a code-1 reply with
                // null or blank data counts as a failure.
                if (response.getCode() == 1 && response.getData() != null && !TextUtils.isEmpty(response.getData().toString())) {
                    rule.onSuccess(info, response.getData().toString());
                } else {
                    rule.onFailed(info);
                }
            }

            @Override
            public void onError(ExceptionFactory.ApiException e) {
                // Transport and conversion errors end in the same onFailed as a refused upload.
                rule.onFailed(info);
            }
        });
    }
}

/*
 * Checks for a newer app version by sending the local formatted version and the terminal type to
 * the version endpoint through EndpointRequester. A reply with code 1 and data is turned into an
 * UpdateResultInfo and compared with the local version. If the local version is the same or newer,
 * the listener gets withoutUpdate; if it is older, control passes to the inherited startUpdate.
 * Every other outcome, including an error code, a request error or an exception while building the
 * result, ends in listener.checkFailed. A null listener silences all of these outcomes and skips
 * startUpdate.
 */
package com.elvitro.hiproj.android.update;

import android.content.Context;

import com.fenrario.common.CommonResponse;
import com.fenrario.common.entity.UpdateResultInfo;
import com.fenrario.common.update.BaseUpdateStrategy;
import com.elvitro.hiproj.android.bean.UpdateBean;

import app.net.ExceptionFactory;
import app.net.ResponseObserver;
import app.update.UpdateListener;
import app.util.AppUtils;
import app.util.AppInfoUtils;
import app.network.api.EndpointRequester;
import app.ui.util.CommonUtils;
import app.ui.util.DebugLog;

import java.util.HashMap;
import java.util.Map;

public class DriverCheckUpdate extends BaseUpdateStrategy<UpdateResultInfo> {

    @Override
    public void checkUpdate(Context context, final UpdateListener listener) {
        final String localVersion = AppInfoUtils.formatVersion(AppUtils.getContext());
        Map<String,String> map = new HashMap<>();
        map.put("version",localVersion);
        map.put("terminal","android");
        new EndpointRequester<UpdateBean>().getAppVersion(context, map, new ResponseObserver<CommonResponse<UpdateBean>>() {
            @Override
            public void onNext(CommonResponse<UpdateBean> response) {
                // Only code 1 counts as success here.
                if (response.getCode() == 1) {
                    UpdateBean data = response.getData();
                    if (data != null && listener != null) {
                        try {
                            UpdateResultInfo updateResultInfo = new UpdateResultInfo();
                            updateResultInfo.downloadUrl = data.getUrl();
                            updateResultInfo.updateContent = data.getDescription();
                            updateResultInfo.versionName = data.getLatestVersion();
                            updateResultInfo.updateType = 0;
                            // A result of 0 or more is treated as no update needed; a negative
                            // result starts the update.
                            if (CommonUtils.compareVersions(localVersion, data.getLatestVersion()) >= 0) {
                                listener.withoutUpdate();
                            } else {
                                startUpdate(context, updateResultInfo, listener);
                            }
                        } catch (Exception e) {
                            DebugLog.log(e.toString());
                            listener.checkFailed();
                        }
                    } else if (listener != null) {
                        // A reply without data cannot be checked; the caller goes on as after a failed check.
                        listener.checkFailed();
                    }
                } else {
                    if (listener != null){
                        listener.checkFailed();
                    }
                }
            }

            @Override
            public void onError(ExceptionFactory.ApiException e) {
                if (listener != null) {
                    listener.checkFailed();
                }
            }
        });

    }
}

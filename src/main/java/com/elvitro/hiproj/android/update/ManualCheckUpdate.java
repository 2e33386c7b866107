/*
 * Checks for a newer version through ApiService.checkVersion. Depending on the server's needUpdate
 * value, it reports no update, starts a forced update through the inherited startUpdate, or asks
 * the user in a dialog. The prompt path runs promptUpdate, showUpdateDialog, onDownloadConfirmed,
 * requestStoragePermission and finally openDownloadPage, which opens the download URL with an
 * ACTION_VIEW intent. The static helpers take the instance and call its private methods, and the
 * inner callbacks pass ManualCheckUpdate.this back into them. Error codes and request errors reach
 * listener.checkFailed, while the prompt path never calls the listener.
 */
package com.elvitro.hiproj.android.update;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.fenrario.common.CommonResponse;
import com.fenrario.common.entity.UpdateInfo;
import com.fenrario.common.entity.UpdateResultInfo;
import com.fenrario.common.update.BaseUpdateStrategy;

import androidx.annotation.NonNull;

import com.fenrario.common.base.ApiRequester;
import app.net.ExceptionFactory;
import app.net.ResponseObserver;
import f.e.a.network.ApiClient;
import app.permission.DefaultPermissionHandler;
import app.permission.PermissionCallback;
import app.update.UpdateListener;
import app.util.AppUtils;
import app.util.AppInfoUtils;
import app.network.api.ApiService;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.HashMap;
import java.util.Map;

public class ManualCheckUpdate extends BaseUpdateStrategy<UpdateResultInfo> {

    @Override
    public void checkUpdate(Context context, final UpdateListener listener) {
        final String localVersion = AppInfoUtils.formatVersion(AppUtils.getContext());
        Map<String,String> map = new HashMap<>();
        map.put("version",localVersion);
        map.put("terminal","android");
        // A service proxy is created for each check from the shared ApiClient instance.
        ApiService apiService = ApiClient.getInstance().createService(ApiService.class);
        new ApiRequester<CommonResponse<UpdateInfo>>().request(context, apiService.checkVersion(map), new ResponseObserver<CommonResponse<UpdateInfo>>() {
            @Override
            public void onNext(CommonResponse<UpdateInfo> response) {
                // Response code 20000 counts as success. needUpdate 0 means no update, 2 marks it
                // forced (startUpdate's dialog, whose refusal exits), and any other nonzero value
                // shows the download prompt.
                if (response.getCode() == 20000) {
                    UpdateInfo data = response.getData();
                    // A successful reply without data returns without notifying the listener.
                    if (data == null) {
                        return;
                    }
                    UpdateResultInfo updateResultInfo = new UpdateResultInfo();
                    final String downloadUrl = data.download;
                    updateResultInfo.downloadUrl = downloadUrl;
                    updateResultInfo.updateContent = data.description;
                    updateResultInfo.versionName = data.latestVersion;
                    updateResultInfo.isForceUpdate = data.needUpdate == 2;
                    updateResultInfo.updateType = 0;
                    if (data != null) {
                        if (data.needUpdate == 0){
                            if (listener != null){
                                listener.withoutUpdate();
                            }
                        }else if (updateResultInfo.isForceUpdate){
                            startUpdate(context, updateResultInfo, listener);
                        }else{
                            // Non-forced updates bypass startUpdate and the listener, and the
                            // dialog handles the rest.
                            promptUpdate(ManualCheckUpdate.this,context,downloadUrl);
                        }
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

    /**
     * Each static helper forwards to the matching private method of the instance it is given.
     */
    public static void promptUpdate(ManualCheckUpdate manualCheckUpdate, Context context, String downloadUrl) {
        manualCheckUpdate.showUpdateDialog(context,downloadUrl);
    }

    public static void onDownloadConfirmed(ManualCheckUpdate manualCheckUpdate, Context context, String downloadUrl) {
        manualCheckUpdate.requestStoragePermission(context,downloadUrl);
    }

    public static void openDownloadPage(ManualCheckUpdate manualCheckUpdate, Context context, String downloadUrl) {
        manualCheckUpdate.openUrl(context,downloadUrl);
    }

    /**
     * 请求存储权限，无论结果如何都打开下载地址
     */
    private void requestStoragePermission(Context context,String downloadUrl){
        // All three callbacks take the same path, so the permission outcome never stops the page
        // from opening.
        new DefaultPermissionHandler()
                .checkPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionCallback() {
                    @Override
                    public void onDenied() {
                        openDownloadPage(ManualCheckUpdate.this,context,downloadUrl);
                    }

                    @Override
                    public void onFailed() {
                        openDownloadPage(ManualCheckUpdate.this,context,downloadUrl);
                    }

                    @Override
                    public void onGranted() {
                        openDownloadPage(ManualCheckUpdate.this,context,downloadUrl);
                    }
                });
    }

    /**
     * Only the positive button has a callback; declining just dismisses the dialog.
     */
    private void showUpdateDialog(Context context,String downloadUrl) {
        new MaterialDialog.Builder(context)
                .content("检测到新版本，是否下载？")
                .positiveText("是")
                .negativeText("否")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction action) {
                        onDownloadConfirmed(ManualCheckUpdate.this,context,downloadUrl);
                    }
                })
                .show();
    }

    private void openUrl(Context context,String downloadUrl) {
        //用系统api打开下载地址
        Uri uri = Uri.parse(downloadUrl);
        Intent updateIntent = new Intent(Intent.ACTION_VIEW, uri);
        // NEW_TASK lets startActivity work when context is not an Activity, such as the
        // application context.
        updateIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(updateIntent);
    }

}

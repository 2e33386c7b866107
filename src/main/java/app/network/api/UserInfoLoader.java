/*
 * Fetches the logged-in user through EndpointRequester.getLoginUser, stores the result in
 * UserPrefs and reports the outcome through UserInfoCallback. A response code of 1 counts as
 * success, 50402 opens the login prompt, and any other code or a transport error shows a toast.
 */
package app.network.api;

import android.content.Context;

import com.fenrario.common.CommonResponse;
import com.elvitro.hiproj.android.bean.UserInfoBean;

import app.net.ExceptionFactory.ApiException;
import app.net.ResponseObserver;
import app.session.UserPrefs;
import app.ui.dialog.LoginPromptDialog;
import app.util.ToastUtils;

import java.util.HashMap;

public class UserInfoLoader {

    public void loadUserInfo(Context context, boolean showLoading, final UserInfoCallback callback) {

        HashMap<String, String> params = new HashMap<>();
        new EndpointRequester<>().getLoginUser(context, params, new ResponseObserver<CommonResponse<UserInfoBean>>() {
            @Override
            public void onError(ApiException exception) {
                ToastUtils.showToast(exception.message);
                // The callback may be null, and each call to it is guarded.
                if (callback != null) {
                    callback.onFailed();
                }
            }

            @Override
            public void onNext(CommonResponse<UserInfoBean> response) {
                // On code 1 with data, the user id, token, login flag and whole bean are saved
                // before onSuccess runs, so the callback can read them back from UserPrefs.
                if (response.getCode() == 1) {
                    UserInfoBean userInfo = response.getData();
                    if (userInfo != null) {
                        UserPrefs.getInstance().setUserId(userInfo.getUser().getUserId());
                        UserPrefs.getInstance().setToken(userInfo.getToken());
                        UserPrefs.getInstance().setLoginType(userInfo.isNeedLogin());
                        UserPrefs.getInstance().setUserInfo(userInfo);
                        if (callback != null) {
                            callback.onSuccess(userInfo);
                        }
                    } else {
                        if (callback != null) {
                            callback.onFailed();
                        }
                    }
                } else if (response.getCode() == 50402) {
                    // In this branch the callback is not invoked; the login prompt is the only
                    // response.
                    LoginPromptDialog.showLoginPrompt(context);
                } else {
                    ToastUtils.showToast(response.getMsg());
                    if (callback != null) {
                        callback.onFailed();
                    }

                }
            }
        });
    }


    /**
     * 回调接口
     */
    public interface UserInfoCallback {
        void onSuccess(UserInfoBean userInfoBean);
        void onFailed();
    }
}

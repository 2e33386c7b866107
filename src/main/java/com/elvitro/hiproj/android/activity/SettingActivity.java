/*
 * Settings screen that shows the cached user's avatar, background and nickname, lets each be
 * changed, and offers logout, account removal and links to the privacy and terms pages. Avatar and
 * background changes share one path. The tapped row sets whichUpload, sendImage opens the picker,
 * and uploadPicture sends the compressed file. processPictureUploadResult then sends the returned
 * path to the avatar or background endpoint by the type captured when the upload started. Each
 * successful save, and a successful logout, reloads user info through UserInfoLoader, and the
 * signOut flag decides whether that reload closes the screen. Storage permission is asked for from
 * initView when write access is missing.
 */
package com.elvitro.hiproj.android.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.fenrario.common.CommonResponse;
import com.fenrario.common.entity.UploadPictureInfo;
import com.elvitro.hiproj.android.R;
import com.elvitro.hiproj.android.activity.empty.CeShiWebViewActivity;
import com.elvitro.hiproj.android.base.BaseActivity;
import com.elvitro.hiproj.android.bean.UserInfoBean;
import com.elvitro.hiproj.android.myview.MyRelativeLayout;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import app.cache.PictureHelper;
import app.net.ExceptionFactory;
import app.net.ResponseObserver;
import app.network.api.ApiUrls;
import app.network.api.EndpointRequester;
import app.network.api.UserInfoLoader;
import app.session.UserPrefs;
import app.ui.dialog.LoginPromptDialog;
import app.ui.util.DebugLog;
import app.ui.util.DetailLauncher;
import app.ui.util.ImageLoader;
import app.upload.UploadContract;
import app.upload.UploadPictureRunner;
import app.util.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SettingActivity extends BaseActivity {

    private ConstraintLayout clActionbarBody;
    private ImageView ivBack;
    private TextView tvLeftText;
    private TextView tvTopTitle;
    private ImageView ivRightImage;
    private TextView tvRightText;
    private LinearLayout llChangeUserHead;
    private ImageView ivHead;
    private LinearLayout llChangeBackground;
    private ImageView ivBackground;
    private LinearLayout llChangeNickname;
    private TextView tvUserName;
    private LinearLayout llChangeCancellation;
    private TextView tvSignOut;
    private LinearLayout llChangePrivacy;
    private LinearLayout llChangeService;
    /**
     * One requester handles avatar, background, nickname and logout calls.
     */
    private EndpointRequester intnetModel;
    /**
     * The row tapped last; each upload keeps the value it started with, so its result goes to the
     * row that started it.
     */
    private int whichUpload = 1;    //1代表修改头像 2代表修改背景

    private MyRelativeLayout mllMainBody;

    /**
     * These are the values whichUpload takes, and processPictureUploadResult switches on them.
     */
    public static final int TYPE_HEAD_IMAGE = 1;
    public static final int TYPE_BACKGROUND_IMAGE = 2;

    /**
     * Created in initData with an image mime type from PictureMimeType and reused by sendImage for
     * both the avatar and the background rows.
     */
    private PictureHelper mSelectPicture;
    /**
     * Cleared at the start of each picker result.
     */
    public List<String> mSelectPictureList = new ArrayList<>();//图片集合
    private LinearLayout ll_go_ceshi;
    /**
     * Kept in a field so changeNickname can close the nickname dialog after a successful save.
     */
    private MaterialDialog tipsDialog;

    /**
     * Set when logout succeeds and checked in requestUserInfo, where a successful reload closes the
     * screen only while it is true. Reloads after avatar, background or nickname saves find it
     * false and leave the screen open.
     */
    private boolean signOut = false;//退出登录


    /**
     * initView runs first because initData writes into ivHead, ivBackground and tvUserName, which
     * it looks up.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        initView();
        initData();
    }

    //初始化页面
    private void initData() {
        // Fills the views from the locally cached user info, not from a server call.
        UserInfoBean userInfo = UserPrefs.getInstance().getUserInfo();
        ImageLoader.loadWithPlaceholder(SettingActivity.this, userInfo.getUser().getAvatar(), ivHead, 360);
        // An empty background URL falls back to the bundled me_topbg_two image instead of loading
        // nothing.
        if (TextUtils.isEmpty(userInfo.getUser().getBackground())) {
            ivBackground.setImageResource(R.mipmap.me_topbg_two);
        } else {
            ImageLoader.load(SettingActivity.this, userInfo.getUser().getBackground(), ivBackground);
        }
        tvUserName.setText(userInfo.getUser().getNickname());

        mSelectPicture = new PictureHelper(1, PictureMimeType.ofImage());
    }

    private void initView() {
        clActionbarBody = (ConstraintLayout) findViewById(R.id.cl_actionbar_body);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        tvLeftText = (TextView) findViewById(R.id.tv_left_text);
        tvTopTitle = (TextView) findViewById(R.id.tv_top_title);
        ivRightImage = (ImageView) findViewById(R.id.iv_right_image);
        tvRightText = (TextView) findViewById(R.id.tv_right_text);
        llChangeUserHead = (LinearLayout) findViewById(R.id.ll_change_user_head);
        ivHead = (ImageView) findViewById(R.id.iv_head);
        llChangeBackground = (LinearLayout) findViewById(R.id.ll_change_background);
        ivBackground = (ImageView) findViewById(R.id.iv_background);
        llChangeNickname = (LinearLayout) findViewById(R.id.ll_change_nickname);
        tvUserName = (TextView) findViewById(R.id.tv_user_name);
        llChangeCancellation = (LinearLayout) findViewById(R.id.ll_change_cancellation);
        tvSignOut = (TextView) findViewById(R.id.tv_sign_out);
        llChangePrivacy = (LinearLayout) findViewById(R.id.ll_change_privacy);
        llChangeService = (LinearLayout) findViewById(R.id.ll_change_service);
        mllMainBody = (MyRelativeLayout) findViewById(R.id.mll_main_body);
        ll_go_ceshi = (LinearLayout) findViewById(R.id.ll_go_ceshi);

        intnetModel = new EndpointRequester<>();
        // Listeners are attached only after every findViewById above, so no listener target is
        // null.
        initListener();

        isGrantExternalRW(this);
    }

    private void initListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        llChangeUserHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // whichUpload must be set before sendImage, because uploadPicture reads it when
                // the upload starts.
                whichUpload = TYPE_HEAD_IMAGE;
                sendImage();
            }
        });
        llChangeBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                whichUpload = TYPE_BACKGROUND_IMAGE;
                sendImage();
            }
        });
        llChangeNickname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNicknameDialog(SettingActivity.this);
            }
        });
        llChangeCancellation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(KillAccountActivity.class);
            }
        });
        tvSignOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Logout asks for confirmation first; only the positive button calls signOut, and
                // the negative button just closes the dialog.
                new MaterialDialog.Builder(SettingActivity.this)
                        .content("确定要退出吗？")
                        .positiveText("确定")
                        .negativeText("取消")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                signOut();
                            }
                        })
                        .build()
                        .show();
            }
        });
        llChangePrivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the privacy policy URL from ApiUrls, using the localized agreement title.
                DetailLauncher.openWebPage(SettingActivity.this, 4,
                        ApiUrls.privacyPolicyUrl, getResources().getString(R.string.privacy_agreement));
            }
        });
        llChangeService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DetailLauncher.openWebPage(SettingActivity.this, 4,
                        ApiUrls.termsOfServiceUrl, getResources().getString(R.string.terms_service));
            }
        });
        ll_go_ceshi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens CeShiWebViewActivity with no extras.
                openActivity(CeShiWebViewActivity.class);
            }
        });
    }

    /**
     * Static check that returns false when it has just requested permissions, so the result shows
     * the state before the user answers. On Android versions below 6.0 (M), permissions are
     * granted at install, so it returns true.
     */
    public static boolean isGrantExternalRW(Activity activity) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && activity.checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

            // Requests read and write together under request code 1, though only write access is
            // checked above.
            activity.requestPermissions(new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);

            return false;
        }
        return true;
    }


    //选择图片并上传
    private void sendImage() {
        // Opens the picker on each tap with a fresh listener; the row choice is taken from
        // whichUpload when each upload starts, not from this listener.
        mSelectPicture.openFromActivity(this, new PictureHelper.PictureResultListener() {
            @Override
            public void selectResultCallback(List<LocalMedia> selectedMedias) {
                // A null or empty result does nothing.
                if (selectedMedias != null && selectedMedias.size() > 0) {
                    int size = selectedMedias.size();
                    mSelectPictureList.clear();
                    for (int i = 0; i < size; i++) {
                        String compressPath = selectedMedias.get(i).getCompressPath();
                        // Only the compressed path is used; an item without one shows a failure
                        // toast and is not uploaded.
                        if (!TextUtils.isEmpty(compressPath)) {
                            File newFile = new File(compressPath);
                            uploadPicture(newFile);
                        } else {
                            Toast.makeText(SettingActivity.this, "选择图片失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }

            @Override
            public void selectResultPath(String path) {

            }

            @Override
            public void deletePictureCallback(List<LocalMedia> imageList, int position) {

            }
        });
    }

    /**
     * On code 1 it toasts, shows the uploaded path in ivHead straight away, then reloads user info
     * so the cached profile matches. Code 50402 opens the login prompt.
     */
    private void setUserHeadImage(final String imagePath) {
        Map<String, String> params = new HashMap<>();
        params.put("url", imagePath);
        intnetModel.updateAvatar(this, params, new ResponseObserver<CommonResponse>() {
            @Override
            public void onNext(CommonResponse response) {
                if (response.getCode() == 1) {
                    ToastUtils.showToast(getResources().getString(R.string.save_success));
                    ImageLoader.loadWithPlaceholder(SettingActivity.this, imagePath, ivHead, 360);
                    requestUserInfo();
                } else if (response.getCode() == 50402) {
                    LoginPromptDialog.showLoginPrompt(SettingActivity.this);
                }
            }

            @Override
            public void onError(ExceptionFactory.ApiException e) {
                ToastUtils.showToast(e.message);
            }
        });
    }


    /**
     * Same as setUserHeadImage for the background, except that success shows no toast.
     */
    private void setUserBackground(final String imagePath) {
        Map<String, String> params = new HashMap<>();
        params.put("url", imagePath);
        intnetModel.updateBackground(this, params, new ResponseObserver<CommonResponse>() {
            @Override
            public void onNext(CommonResponse response) {
                if (response.getCode() == 1) {
                    ImageLoader.load(SettingActivity.this, imagePath, ivBackground);
                    requestUserInfo();
                } else if (response.getCode() == 50402) {
                    LoginPromptDialog.showLoginPrompt(SettingActivity.this);
                }
            }

            @Override
            public void onError(ExceptionFactory.ApiException e) {
                ToastUtils.showToast(e.message);
            }
        });
    }

    /**
     * Sends an empty parameter map. The flag is set before the reload so that the reload's success
     * closes the screen; otherwise the server message is shown.
     */
    private void signOut() {
        HashMap<String, String> params = new HashMap<>();
        intnetModel.logoutUser(this, params, new ResponseObserver<CommonResponse<UserInfoBean>>() {
            @Override
            public void onNext(CommonResponse<UserInfoBean> response) {
                if (response.getCode() == 1) {
                    signOut = true;
                    requestUserInfo();
                } else if (response.getCode() == 50402) {
                    LoginPromptDialog.showLoginPrompt(SettingActivity.this);
                } else {
                    ToastUtils.showToast(response.getMsg());
                }
            }

            @Override
            public void onError(ExceptionFactory.ApiException e) {
                ToastUtils.showToast(e.message);
            }

        });

    }


    /**
     * Reloads user info; the loaded bean is not read here, and success only acts on the signOut
     * flag. A failed reload does nothing.
     */
    private void requestUserInfo() {
        new UserInfoLoader().loadUserInfo(this, false, new UserInfoLoader.UserInfoCallback() {
            @Override
            public void onSuccess(UserInfoBean userInfoBean) {
                if (signOut) {
                    finish();
                    // finish does not end this method, so the flag is reset after it and a later
                    // reload does not close the screen again.
                    signOut = false;
                }
            }

            @Override
            public void onFailed() {

            }
        });
    }


    /**
     * Any value other than the two types only reaches the log line.
     */
    private void processPictureUploadResult(String picturePath, int whichUp) {
        switch (whichUp) {
            case TYPE_HEAD_IMAGE://修改头像
                setUserHeadImage(picturePath);

                break;
            case TYPE_BACKGROUND_IMAGE://修改背景
                setUserBackground(picturePath);
                break;
        }
        DebugLog.log("pictureOath---" + picturePath);
    }

    /**
     * Shows the upload-failure toast; nothing was changed before the upload, so there is nothing
     * to undo.
     */
    private void removePicture() {
        ToastUtils.showToast(getResources().getString(R.string.up_image_fail));
    }

    /**
     * Every upload here uses the "dispatchSource" module, and on success the path is routed by
     * whichUpload as it was when the upload started.
     */
    private void uploadPicture(File newFile) {
        // Captured in a local. Example: tap the avatar row and pick an image, then tap the
        // background row before the upload ends; whichUpload becomes 2, but this upload still
        // carries 1 and updates the avatar.
        int whichUp = whichUpload;
        UploadPictureInfo info = new UploadPictureInfo();
        info.file = newFile;//设置需要上传的文件
        info.pictureModule = "dispatchSource";//设置文件所属模块
        new UploadPictureRunner(new UploadContract.UploadRule() {
            @Override
            public void onFailed(UploadPictureInfo info) {
                removePicture();
            }

            @Override
            public void onSuccess(UploadPictureInfo info, String picturePath) {
                processPictureUploadResult(picturePath, whichUp);
            }
        }).uploadImage(this, info);
    }

    //修改昵称
    private void showNicknameDialog(Context context) {
        // Input length is limited to 1 to 15 characters through inputRangeRes.
        tipsDialog = new MaterialDialog.Builder(context)
                .title("修改昵称")
                .inputRangeRes(1, 15, R.color.black)
                .input("请输入昵称", "", new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                    }
                })
                .autoDismiss(false)
                .positiveText("确定")
                .negativeText("取消")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        //获取输入框信息
                        String str = dialog.getInputEditText().getText().toString();
                        // Empty input shows a toast and closes the dialog without a request.
                        if (TextUtils.isEmpty(str)) {
                            ToastUtils.showToast("昵称不能为空~");
                            dialog.dismiss();
                        } else {
                            changeNickname(str);
                        }

                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * On code 1 the label is set from the submitted nickname rather than from reloaded data, then
     * the dialog is closed and user info is reloaded.
     */
    private void changeNickname(final String nickname) {
        Map<String, String> params = new HashMap<>();
        params.put("nickname", nickname);
        intnetModel.updateNickname(this, params, new ResponseObserver<CommonResponse>() {
            @Override
            public void onNext(CommonResponse response) {
                if (response.getCode() == 1) {
                    ToastUtils.showToast(getResources().getString(R.string.save_success));
                    tvUserName.setText(nickname);
                    // The dialog is closed only on success; on other codes or errors it stays open
                    // with the typed text.
                    tipsDialog.dismiss();
                    requestUserInfo();
                } else if (response.getCode() == 50402) {
                    LoginPromptDialog.showLoginPrompt(SettingActivity.this);
                }
            }

            @Override
            public void onError(ExceptionFactory.ApiException e) {
                ToastUtils.showToast(e.message);
            }

        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}

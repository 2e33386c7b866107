/*
 * Lets the user write a moment post with text and either pictures (up to nine) or a video, and
 * uploads each picked item as soon as it is chosen. Picker results come in through the
 * PictureHelper listener, and each item goes to UploadPictureRunner. Each successful upload adds
 * its media to mUploadedMediaList and its server path to mSelectPictureList at the same moment, so
 * the same index points to the same item in both lists. mSelectRound and mDeletedMediaList let
 * upload callbacks that arrive late, for an earlier selection or a deleted item, be dropped. The
 * publish button sends either the whole path list or the first path as a video URL through
 * EndpointRequester.
 */
package com.elvitro.hiproj.android.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrario.common.CommonResponse;
import com.fenrario.common.entity.UploadPictureInfo;
import com.google.gson.Gson;
import com.elvitro.hiproj.android.R;
import com.elvitro.hiproj.android.base.BaseActivity;
import com.elvitro.hiproj.android.myview.MyLinearLayout;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import app.cache.PictureHelper;
import app.net.ExceptionFactory;
import app.net.ResponseObserver;
import app.network.api.EndpointRequester;
import app.ui.dialog.LoginPromptDialog;
import app.ui.util.DebugLog;
import app.upload.UploadContract;
import app.upload.UploadPictureRunner;
import app.util.LogUtil;
import app.util.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SendFriendsCircleActivity extends BaseActivity {

    private ConstraintLayout clActionbarBody;
    private ImageView ivBack;
    private TextView tvLeftText;
    private TextView tvTopTitle;
    private ImageView ivRightImage;
    private TextView tvRightText;
    private EditText etSendText;
    private RecyclerView rlSendImage;

    private EndpointRequester intnetModel;
    private MyLinearLayout mllMainBody;//总布局

    /**
     * Picker helper limited to nine items and bound to the rlSendImage grid in initSendImage;
     * removePicture also uses it to take failed items out of the grid.
     */
    private PictureHelper mSelectPicture;
    /**
     * Holds server paths in the order uploads finish, not the order items were picked. It is sent
     * as a JSON array for picture posts, and its first entry is the videoUrl for video posts.
     */
    public List<String> mSelectPictureList = new ArrayList<>();//图片集合
    private List<LocalMedia> mUploadedMediaList = new ArrayList<>();//mSelectPictureList中各路径对应的图片
    private List<LocalMedia> mDeletedMediaList = new ArrayList<>();//本次选择中已删除的图片，其上传结果不再计入
    /**
     * Each upload captures this value when it starts and compares it in its callbacks. Example:
     * pick A (round 1), then pick B before A finishes (round 2); A's success carries 1, which is
     * not 2, so it is dropped.
     */
    private int mSelectRound;//第几次选择，之前选择的上传结果不再计入
    /**
     * Passed as the type to every upload here and checked in removePicture before an item is
     * removed from the picker.
     */
    public static final int TYPE_MOMENT_IMAGE = 11;
    /**
     * Rewritten for each item in the selection loop, and set back to "0" when a video is deleted
     * or its upload fails.
     */
    private String imageType = "0";//0==图片，1==视频


    /**
     * initView must run before initData, because initSendImage binds the picker to rlSendImage,
     * which is looked up in initView.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_friends_circle);
        initView();
        initData();
    }

    private void initData() {
        initSendImage();
    }


    private void initView() {
        clActionbarBody = (ConstraintLayout) findViewById(R.id.cl_actionbar_body);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        tvLeftText = (TextView) findViewById(R.id.tv_left_text);
        tvTopTitle = (TextView) findViewById(R.id.tv_top_title);
        ivRightImage = (ImageView) findViewById(R.id.iv_right_image);
        tvRightText = (TextView) findViewById(R.id.tv_right_text);
        etSendText = (EditText) findViewById(R.id.et_send_text);
        rlSendImage = (RecyclerView) findViewById(R.id.rl_send_image);

        // One requester serves both the picture-post and video-post endpoints.
        intnetModel = new EndpointRequester<>();
        ivBack.setVisibility(View.INVISIBLE);
        tvLeftText.setVisibility(View.VISIBLE);
        tvLeftText.setText("取消");
        tvRightText.setVisibility(View.VISIBLE);
        tvRightText.setText("发布");
        tvRightText.setTextColor(getResources().getColor(R.color.color_3AB5E6));
        mllMainBody = (MyLinearLayout) findViewById(R.id.mll_main_body);
        tvLeftText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });
        tvRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = etSendText.getText().toString();
                // A post is blocked only when the text is empty and no upload has finished. The
                // text is sent as typed, so whitespace alone passes. The list holds server paths
                // rather than picked files, so posting before uploads end sends only the finished
                // ones; a video post waits until its upload has finished.
                if (TextUtils.isEmpty(content) && !(mSelectPictureList.size() > 0)) {
                    ToastUtils.showToast(getResources().getString(R.string.tips_send_none));
                    return;
                }
                // imageType follows the last branch taken during selection, so one video item
                // sends the whole post to the video endpoint, until that video fails or is deleted.
                if ("1".equals(imageType) && mSelectPictureList.isEmpty()) {
                    ToastUtils.showToast("视频上传中，请稍后发布");
                } else if ("1".equals(imageType)) {
                    sendVideoFriendCircle(content);
                } else {
                    sendFriendCircle(content);
                }

            }
        });
    }

    /**
     * Gson turns the path list into a JSON array string, e.g. ["p1","p2"], or "[]" for a text-only
     * post. Code 1 shows the success toast and closes the screen, and code 50402 opens the login
     * prompt.
     */
    private void sendFriendCircle(String content) {
        Gson gson = new Gson();
        String images = gson.toJson(mSelectPictureList);
        Map<String, String> params = new HashMap<>();
        params.put("content", content);
        params.put("images", images);
        intnetModel.createPost(this, params, new ResponseObserver<CommonResponse>() {
            @Override
            public void onNext(CommonResponse response) {
                if (response.getCode() == 1) {
                    ToastUtils.showToast(getResources().getString(R.string.send_success));
                    finish();
                } else if (response.getCode() == 50402) {
                    LoginPromptDialog.showLoginPrompt(SendFriendsCircleActivity.this);
                }
            }

            @Override
            public void onError(ExceptionFactory.ApiException e) {
                ToastUtils.showToast(e.message);
            }
        });
    }


    /**
     * Sends only the first path as videoUrl; the publish handler calls this only when the list is
     * non-empty. Any code other than 1 or 50402 shows the server's message.
     */
    private void sendVideoFriendCircle(String content) {
        Map<String, String> params = new HashMap<>();
        params.put("content", content);
        params.put("videoUrl", mSelectPictureList.get(0));
        intnetModel.createVideoPost(this, params, new ResponseObserver<CommonResponse>() {
            @Override
            public void onNext(CommonResponse response) {
                if (response.getCode() == 1) {
                    ToastUtils.showToast(getResources().getString(R.string.send_success));
                    finish();
                } else if (response.getCode() == 50402) {
                    LoginPromptDialog.showLoginPrompt(SendFriendsCircleActivity.this);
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


    //初始化发送图片
    private void initSendImage() {
        // The picker must be bound before the user can pick anything; setupWithActivity attaches
        // it to the rlSendImage grid.
        mSelectPicture = new PictureHelper();
        mSelectPicture.setMaxSelectNum(9);
        mSelectPicture.setupWithActivity(this, new PictureHelper.PictureResultListener() {
            @Override
            public void selectResultCallback(List<LocalMedia> selectedMedias) {
                // A null or empty result changes nothing, so earlier uploads and paths are kept.
                if (selectedMedias != null && selectedMedias.size() > 0) {
                    int size = selectedMedias.size();
                    // Each new selection starts over: the old paths are dropped, uploads still
                    // running for an earlier selection are ignored, and every selected item is
                    // uploaded again.
                    mSelectPictureList.clear();
                    mUploadedMediaList.clear();
                    mDeletedMediaList.clear();
                    mSelectRound++;
                    for (int i = 0; i < size; i++) {
                        String compressPath = selectedMedias.get(i).getCompressPath();
                        String videoPath = selectedMedias.get(i).getPath();
                        if (!PictureMimeType.isHasVideo(selectedMedias.get(i).getMimeType())) {
                            // For pictures, the compressed file is used when there is one, and
                            // otherwise the original path from getPath, which the variable named
                            // videoPath holds for both kinds of media.
                            File newFile = new File(TextUtils.isEmpty(compressPath) ? videoPath : compressPath);
                            uploadPicture(TYPE_MOMENT_IMAGE, newFile, selectedMedias.get(i));
                            imageType = "0";
                        } else if (!TextUtils.isEmpty(videoPath)) {
                            File newFile = new File(videoPath);
                            uploadVideo(TYPE_MOMENT_IMAGE, newFile, selectedMedias.get(i));
                            imageType = "1";
                        }
                    }
                }
            }

            @Override
            public void selectResultPath(String path) {

            }

            @Override
            public void deletePictureCallback(List<LocalMedia> imageList, int position) {
                // size is read only for the log line below.
                int size = mSelectPictureList.size();
                LogUtil.log("position--" + position + "\nsize--" + size);
                // Position indexes the picker (the item is still in imageList here), and the
                // path removed is the one uploaded for that item; an upload still running for it
                // is ignored when it answers. Without the video a post goes out as text.
                mDeletedMediaList.add(imageList.get(position));
                if (PictureMimeType.isHasVideo(imageList.get(position).getMimeType())) {
                    imageType = "0";
                }
                // indexOf matches by LocalMedia equality. It returns -1 while the item's upload is
                // still running or after it failed; in that case only the mark in
                // mDeletedMediaList remains, and it blocks the late success.
                int index = mUploadedMediaList.indexOf(imageList.get(position));
                if (index >= 0) {
                    mSelectPictureList.remove(index);
                    mUploadedMediaList.remove(index);
                }
            }
        }, rlSendImage);
    }

    /**
     * Same flow as uploadPicture except that it calls uploadVideo and that a failure also resets
     * imageType. The round is captured before the runner starts, so callbacks compare against the
     * selection they belong to.
     */
    private void uploadVideo(final int type, File newFile, LocalMedia selectedMedia) {
        UploadPictureInfo info = new UploadPictureInfo();
        info.file = newFile;//设置需要上传的文件
        info.pictureModule = "dispatchSource";//设置文件所属模块
        final int round = mSelectRound;
        new UploadPictureRunner(new UploadContract.UploadRule() {

            @Override
            public void onFailed(UploadPictureInfo info) {
                // A failure from an older selection is ignored so it does not remove an item from
                // the current picker.
                if (round != mSelectRound) return;
                // A failed upload takes its item out of the picker, and nothing was added to the
                // list for it. Without the video a post goes out as text.
                imageType = "0";
                removePicture(type, selectedMedia);
            }

            @Override
            public void onSuccess(UploadPictureInfo info, String picturePath) {
                if (round != mSelectRound || mDeletedMediaList.contains(selectedMedia)) return;
                // Media and path are added together, keeping both lists on the same indexes for
                // deletePictureCallback.
                mUploadedMediaList.add(selectedMedia);
                processPictureUploadResult(picturePath, type);
            }
        }).uploadVideo(this, info);
    }

    /**
     * Uploads one picture through uploadImage; the callbacks drop results from older rounds and
     * from deleted items just as uploadVideo does, and a failure leaves imageType unchanged.
     */
    private void uploadPicture(final int type, File newFile, LocalMedia selectedMedia) {
        UploadPictureInfo info = new UploadPictureInfo();
        info.file = newFile;//设置需要上传的文件
        info.pictureModule = "dispatchSource";//设置文件所属模块
        final int round = mSelectRound;
        new UploadPictureRunner(new UploadContract.UploadRule() {
            @Override
            public void onFailed(UploadPictureInfo info) {
                if (round != mSelectRound) return;
                removePicture(type, selectedMedia);
            }

            @Override
            public void onSuccess(UploadPictureInfo info, String picturePath) {
                if (round != mSelectRound || mDeletedMediaList.contains(selectedMedia)) return;
                mUploadedMediaList.add(selectedMedia);
                processPictureUploadResult(picturePath, type);
            }
        }).uploadImage(this, info);
    }

    /**
     * Appends the server path; the caller must add the matching media first so indexes stay
     * aligned.
     */
    private void processPictureUploadResult(String picturePath, final int type) {
        mSelectPictureList.add(picturePath);
        DebugLog.log("pictureOath---" + picturePath);
    }

    /**
     * Removes the failed item from the picker grid, so it no longer shows as selected.
     */
    private void removePicture(int type, LocalMedia selectedMedia) {

        // Only TYPE_MOMENT_IMAGE removes from the picker, and it is the only type this class
        // passes.
        if (type == TYPE_MOMENT_IMAGE) {
            mSelectPicture.removeMedia(selectedMedia);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}

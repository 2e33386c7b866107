/*
 * Configures a PictureSelector gallery from one mutable set of options and delivers the picked
 * media to a PictureResultListener. There are two entry paths. openFromActivity and
 * openFromFragment force single selection and launch at once. setupWithActivity and
 * setupWithFragment bind a four-column RecyclerView grid whose add button launches the gallery in
 * multi-select mode and whose taps open a preview. Both paths end in the same result callback,
 * which reports the full list and one chosen file path; once a grid adapter exists, it also stores
 * the result so the next launch pre-checks it. Option setters take effect only for launches that
 * start after them.
 */
package app.cache;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elvitro.hiproj.android.R;
import com.fenrario.common.pictureSelector.FullyGridLayoutManager;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnItemClickListener;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import app.dialog2.Validator;
import app.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 媒体选择工具类
 * 用于在 Activity 和 Fragment 中设置图片/视频选择器
 */
public class PictureHelper {

    // 裁切比例模式常量
    public static final int MODE_DEFAULT = 0;       // 默认比例
    public static final int MODE_CROP_RATIO = 1;    // 16:3 比例
    public static final int MODE_FREE_CROP = 2;     // 1:1 比例

    /**
     * Media shown as already selected when the gallery opens; the grid adapter receives this list
     * at setup, and each grid-mode result replaces the reference with the returned list.
     */
    private List<LocalMedia> selectedMedia = new ArrayList<>();
    /**
     * Null until setupRecyclerView runs; while it is null, the result callback skips storing the
     * selection and the clear and remove helpers do nothing.
     */
    private PictureAdapter adapter;
    /**
     * Set only by setupRecyclerView; the grid's add button reads this field, not a captured
     * argument, at click time.
     */
    private PictureResultListener listener;

    private int maxSelectNum = 6;                       // 最大选择数量
    /**
     * Passed straight to PictureSelector's selectionMode; launchSingleSelect writes 1,
     * setupRecyclerView writes 2, and the last written value persists for later launches.
     */
    private int selectionMode = 1;                      // 选择模式
    private int mediaType = PictureMimeType.ofAll();    // 媒体类型
    private boolean enableCrop = false;                 // 是否启用裁切
    private boolean showCamera = true;                  // 是否显示相机
    private Validator validator;

    /**
     * Ratio passed to withAspectRatio on each launch; setAspectPreset changes it, and 0 by 0 is
     * what MODE_DEFAULT sets.
     */
    private int aspectRatioX = 0;
    private int aspectRatioY = 0;

    // 结果回调接口
    public interface PictureResultListener {
        /** 返回所有选择的媒体 */
        void selectResultCallback(List<LocalMedia> mediaList);

        /** 返回选择的第一个媒体路径 */
        void selectResultPath(String path);

        /** 删除图片时回调 */
        void deletePictureCallback(List<LocalMedia> mediaList, int position);
    }

    // 构造函数
    public PictureHelper() {}

    /**
     * 设置最大选择数量和媒体类型
     */
    public PictureHelper(int maxSelectNum, int mediaType) {
        // Replaces the defaults of 6 items and all media types; every other option keeps its field
        // default.
        this.maxSelectNum = maxSelectNum;
        this.mediaType = mediaType;
    }

    /**
     * 启动图库选择器
     */
    private void launchGallerySelector(PictureSelector pictureSelector, final PictureResultListener listener) {
        // Builds the selector from the current field values, so changes made by setters,
        // launchSingleSelect or setupRecyclerView apply here; at most one video can be picked
        // whatever maxSelectNum is.
        pictureSelector.openGallery(mediaType)
                .imageEngine(ImageEngineFactory.getEngine())
                .theme(R.style.pictureStyle) // 自定义样式
                .maxSelectNum(maxSelectNum)
                .maxVideoSelectNum(1)
                .minSelectNum(1)
                .imageSpanCount(4)
                .isReturnEmpty(false)
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .selectionMode(selectionMode)
                .isSingleDirectReturn(false)
                .previewImage(true)
                .isPreviewVideo(true)
                .videoMinSecond(10)
                .isCamera(showCamera)
                .enableCrop(enableCrop)
                .compress(true)
                .compressQuality(100)
                .synOrAsy(false)
                .withAspectRatio(aspectRatioX, aspectRatioY)
                .freeStyleCropEnabled(true)
                .circleDimmedLayer(false)
                .showCropFrame(true)
                .showCropGrid(false)
                .isDragFrame(true)
                .cutOutQuality(100)
                .minimumCompressSize(100)
                .scaleEnabled(true)
                .selectionMedia(selectedMedia)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        for (LocalMedia media : result) {
                            // Integer division truncates the byte size, so a 1536-byte file logs
                            // as 1k.
                            LogUtil.log("Size: " + media.getSize() / 1024 + "k");
                        }
                        // Only the first item supplies the single path given to selectResultPath;
                        // the whole list still goes to selectResultCallback.
                        LocalMedia media = result.get(0);
                        if (media != null && !TextUtils.isEmpty(media.getPath())) {
                            // Picks the file to report: cropped and not compressed gives the crop
                            // path, uncompressed and uncropped gives the original path, and any
                            // compressed item gives the compress path. Example: isCut true and
                            // isCompressed true fails the first test, fails the second because it
                            // needs !isCompressed, and returns getCompressPath().
                            String path = media.isCut() && !media.isCompressed()
                                    ? media.getCutPath()
                                    : (!media.isCompressed() && (!media.isCut() || !media.isCompressed()))
                                    ? media.getPath()
                                    : media.getCompressPath();
                            if (listener != null) {
                                if (result != null && result.size() > 0) {
                                    listener.selectResultCallback(result);
                                    if (adapter != null) {
                                        // In grid mode the result becomes the stored selection and
                                        // the adapter's list, so the next add-click opens with
                                        // these items checked; with no adapter nothing is stored.
                                        setSelectedMedia(result);
                                    }
                                }
                                // Runs after selectResultCallback, so the listener has the whole
                                // list before it gets the single path.
                                listener.selectResultPath(path);
                            }
                        }
                    }
                    @Override
                    public void onCancel() {
                        LogUtil.log("PictureSelector Cancel");
                    }
                });
    }

    private void launchSingleSelect(PictureSelector pictureSelector, final PictureResultListener listener) {
        // These writes stay on the instance, so after a direct open any later launch also allows
        // only 1 item until setMaxSelectNum changes it.
        maxSelectNum = 1;
        selectionMode = 1;
        launchGallerySelector(pictureSelector, listener);
    }

    /**
     * 设置 RecyclerView 和适配器
     */
    private void setupRecyclerView(Context context, PictureResultListener listener, RecyclerView recyclerView, final PictureAdapter.OnAddClickListener addClickListener) {
        // Grid launches use selection mode 2, replacing any 1 left by a direct open.
        selectionMode = 2;
        this.listener = listener;
        // Four columns, matching the gallery's imageSpanCount of 4.
        FullyGridLayoutManager layoutManager = new FullyGridLayoutManager(context, 4, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new PictureAdapter(context, addClickListener);
        adapter.setList(selectedMedia);
        // The int is passed by value, so a later setMaxSelectNum changes the gallery's limit but
        // not the cap given to the adapter here.
        adapter.setSelectMax(maxSelectNum);
        recyclerView.setAdapter(adapter);
        adapter.setOnDeleteListener(new PictureAdapter.OnDeleteListener() {
            @Override
            public void onDeletePicture(List<LocalMedia> paths, int position) {
                // Uses the listener argument captured when the grid is built to report the list
                // and position the adapter gives for a removed item.
                listener.deletePictureCallback(paths, position);
            }
        });
    }

    /**
     * 与 Activity 绑定
     */
    public void setupWithActivity(final Activity activity, PictureResultListener listener, RecyclerView recyclerView) {
        // Without a grid nothing is bound, so adapter stays null and the item-click setup below is
        // skipped.
        if (recyclerView == null) return;
        setupRecyclerView(activity, listener, recyclerView, new PictureAdapter.OnAddClickListener() {
            @Override
            public void onAddClick() {
                // Reads the listener field at click time rather than the method argument.
                launchGallerySelector(PictureSelector.create(activity), PictureHelper.this.listener);
            }
        });
        // Must come after setupRecyclerView, which creates the adapter this registers on.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Opens the full-screen preview only when getMimeType maps the item's MIME string
                // to 1; taps on other items are ignored.
                if (selectedMedia.size() > 0 && PictureMimeType.getMimeType(selectedMedia.get(position).getMimeType()) == 1) {
                    PictureSelector.create(activity).themeStyle(R.style.pictureStyle).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED).isNotPreviewDownload(true).imageEngine(ImageEngineFactory.getEngine())
                            .openExternalPreview(position, selectedMedia);

                }
            }
        });
    }

    /**
     * 与 Fragment 绑定
     */
    public void setupWithFragment(final Fragment fragment, PictureResultListener listener, RecyclerView recyclerView) {
        // Same binding as the Activity variant, but it uses the Fragment's context and a
        // Fragment-scoped selector.
        setupRecyclerView(fragment.getContext(), listener, recyclerView, new PictureAdapter.OnAddClickListener() {
            @Override
            public void onAddClick() {
                launchGallerySelector(PictureSelector.create(fragment), PictureHelper.this.listener);
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (selectedMedia.size() > 0 && PictureMimeType.getMimeType(selectedMedia.get(position).getMimeType()) == 1) {
                    PictureSelector.create(fragment).themeStyle(R.style.pictureStyle).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED).isNotPreviewDownload(true)
                            .imageEngine(ImageEngineFactory.getEngine()).openExternalPreview(position, selectedMedia);
                }
            }
        });
    }

    /**
     * 从 Activity 直接打开选择器
     */
    public void openFromActivity(Activity activity, PictureResultListener listener) {
        // Single selection from an Activity; the result is stored only if a grid adapter was set
        // up on this instance earlier.
        this.launchSingleSelect(PictureSelector.create(activity), listener);
    }

    /**
     * 从 Fragment 直接打开选择器
     */
    public void openFromFragment(Fragment fragment, PictureResultListener listener) {
        this.launchSingleSelect(PictureSelector.create(fragment), listener);
    }

    /**
     * 设置裁切比例
     */
    public void setAspectPreset(int modeType) {
        // Any value other than the three modes leaves the current ratio unchanged; for example,
        // setAspectPreset(1) makes the next launch call withAspectRatio(16, 3).
        if (modeType == MODE_DEFAULT) {
            aspectRatioX = 0;
            aspectRatioY = 0;
        } else if (modeType == MODE_CROP_RATIO) {
            aspectRatioX = 16;
            aspectRatioY = 3;
        } else if (modeType == MODE_FREE_CROP) {
            aspectRatioX = 1;
            aspectRatioY = 1;
        }
    }

    public void setEnableCrop(boolean enableCrop) { this.enableCrop = enableCrop; }
    public void setShowCamera(boolean showCamera) { this.showCamera = showCamera; }
    public void setMaxSelectNum(int maxSelectNum) { this.maxSelectNum = maxSelectNum; }

    public void clearMedia() {
        // Empties the adapter's list in place and redraws the whole grid.
        if (adapter != null && adapter.getData() != null) {
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
        }
    }

    public void removeMedia(LocalMedia media) {
        if (adapter != null && adapter.getData() != null) {
            adapter.getData().remove(media);
            adapter.notifyDataSetChanged();
        }
    }

    public void removeMediaAt(int index) {
        // Indexes at or past the current size are ignored.
        if (adapter != null && adapter.getData() != null && index < adapter.getData().size()) {
            adapter.getData().remove(index);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Previews any given list, independent of the stored selection and the grid.
     */
    public void openPreview(Activity activity, List<LocalMedia> mediaList, int position) {
        PictureSelector.create(activity).themeStyle(R.style.pictureStyle).isNotPreviewDownload(true).loadImageEngine(ImageEngineFactory.getEngine())
                .openExternalPreview(position, mediaList);
    }

    public void setValidator(Validator validator) { this.validator = validator; }

    /**
     * Stores the callback's list object itself rather than copying its items, so selectedMedia and
     * the list the listener received are the same object.
     */
    private void setSelectedMedia(List<LocalMedia> mediaList) {
        if (mediaList == null) return;
        selectedMedia = mediaList;
        adapter.setList(mediaList);
        adapter.notifyDataSetChanged();
    }
}

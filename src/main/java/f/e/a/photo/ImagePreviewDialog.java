/*
 * Full-screen dialog that shows images in a swipeable pager and can save the current image or all
 * of them. Callers set a comma-separated URL string and the save-button flag before showing;
 * onCreate inflates the layout, wires the pager and buttons, applies the flag and passes the split
 * URLs to showPictures. That method makes one zoomable PhotoView per URL, loads each through
 * ImageLoaderProxy and hands the list to PhotoPagerAdapter; the page listener keeps
 * currentPhotoView and the index label in step, and the save actions read bitmaps from those
 * views.
 */
package f.e.a.photo;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.bm.library.PhotoView;

import com.elvitro.hiproj.android.R;
import app.image.ImageLoaderProxy;
import app.util.BitmapSaver;
import app.util.ToastUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ImagePreviewDialog extends Dialog {
    private ViewPager viewPager;
    private TextView pageIndexText;
    private PhotoPagerAdapter pictureAdapter;
    /**
     * The adapter receives this same list object through setPhotoViews, so clearing or filling it
     * changes what the adapter counts.
     */
    private final List<PhotoView> photoViews = new ArrayList<>();
    private String urlsText;
    private ImageView saveCurrentButton;
    private TextView saveAllButton;
    /**
     * Read only in onCreate, so it must be set before the dialog is first shown.
     */
    private boolean saveButtonsVisible;

    /**
     * The view on the selected page, set to the first view by showPictures and then by
     * onPageSelected; null until pictures are shown, which keeps both save buttons inactive.
     */
    private PhotoView currentPhotoView;

    public ImagePreviewDialog(@NonNull Context context) {
        super(context, R.style.ImagePreviewDialog);
    }

    private void saveAllImages() {
        // An empty list reports failure without attempting a save.
        if (photoViews.size() > 0) {
            try {
                for (PhotoView photoView : photoViews) {
                    // The cast expects a BitmapDrawable; any other drawable, or none, throws and
                    // is caught below, ending the loop at that view.
                    Bitmap bitmap = ((BitmapDrawable)photoView.getDrawable()).getBitmap();
                    if (bitmap != null) {
                        BitmapSaver.saveBitmap(getContext(), bitmap);
                    }
                    ToastUtils.showToast("保存成功");
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showToast("保存失败");
            }
        } else {
            ToastUtils.showToast("保存失败");
        }
    }

    private void saveCurrentImage() {
        try {
            // Same cast and failure path as saveAllImages; a failure shows the failure toast
            // rather than propagating.
            Bitmap bitmap = ((BitmapDrawable) currentPhotoView.getDrawable()).getBitmap();
            BitmapSaver.saveBitmap(getContext(), bitmap);
            ToastUtils.showToast("保存成功");
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToast("保存失败");
        }
    }

    /**
     * Writes a JPEG at quality 100 into an order folder on external storage, creating the folder
     * if needed; nothing happens for a null bitmap or unmounted storage.
     */
    private void saveBitmapToFile(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            String fileDirPath = Environment.getExternalStorageDirectory() + "/" + "order" + "/";
            File dir = new File(fileDirPath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File file = new File(fileDirPath, System.currentTimeMillis() + ".jpg");
            FileOutputStream foutput = null;
            try {
                foutput = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, foutput);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            try {
                foutput.flush();
                foutput.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void setSaveButtonsVisible(boolean saveButtonsVisible) {
        this.saveButtonsVisible = saveButtonsVisible;
    }

    /**
     * Only stores the text; it is split and shown in onCreate, so it must be set before the dialog
     * is created.
     */
    public ImagePreviewDialog setUrls(String urls) {
        this.urlsText = urls;
        return this;
    }

    /**
     * Must run after onCreate, since viewPager, pageIndexText and pictureAdapter are assigned
     * there.
     */
    public void showPictures(List<String> urls) {
        if (urls == null || urls.size() <= 0) {
            return;
        }
        // Keeps every page attached instead of letting the pager destroy distant ones; e.g. 5 URLs
        // set a limit of 5.
        viewPager.setOffscreenPageLimit(urls.size());
        photoViews.clear();
        int size = urls.size();
        for (int i = 0; i < size; i++) {
            PhotoView photoView = new PhotoView(getContext());
            photoView.enable();
            // Tapping an image closes the dialog.
            photoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            ImageLoaderProxy.getInstance().loadAvatar(photoView, urls.get(i));
            photoViews.add(photoView);
            if (i == 0) {
                currentPhotoView = photoView;
            }
        }
        // Starts at page 1; e.g. 3 URLs show "1/3" until a page change updates it.
        pageIndexText.setText("1/" + size);
        pictureAdapter.setPhotoViews(photoViews);
        pictureAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_image_preview);
        viewPager = findViewById(R.id.image_preview_pager);
        pageIndexText = findViewById(R.id.image_preview_index);
        saveCurrentButton = findViewById(R.id.image_preview_save);
        saveAllButton = findViewById(R.id.image_preview_save_all);
        final Window window = getWindow();
        // A transparent window background and MATCH_PARENT width let the layout span the full
        // screen width.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);

        pictureAdapter = new PhotoPagerAdapter();
        viewPager.setAdapter(pictureAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                int size = photoViews.size();
                // position indexes photoViews directly because the adapter pages that same list;
                // e.g. position 2 of 4 selects the third view and shows "3/4".
                currentPhotoView = photoViews.get(position);
                pageIndexText.setText((position + 1) + "/" + size);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        saveCurrentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing until a picture has been shown, since currentPhotoView is set only
                // by showPictures and page selection.
                if (currentPhotoView != null) {
                    saveCurrentImage();
                    dismiss();
                }
            }
        });
        saveAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentPhotoView != null) {
                    // Saves every page regardless of which one is current, and the dialog closes
                    // whether or not saving succeeded.
                    saveAllImages();
                    dismiss();
                }
            }
        });

        if (saveButtonsVisible) {
            saveCurrentButton.setVisibility(View.VISIBLE);
            saveAllButton.setVisibility(View.VISIBLE);
        } else {
            saveCurrentButton.setVisibility(View.GONE);
            saveAllButton.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(urlsText)) {
            // Splits on each comma without trimming, so "a.jpg, b.jpg" keeps the leading space in
            // the second URL.
            String[] urls = urlsText.split(",");
            int size = urls.length;
            List<String> urlList = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                urlList.add(urls[i]);
            }
            if (urlList.size() > 0) {
                showPictures(urlList);
            }
        }
    }

    public void onBitmapLoaded(Bitmap bitmap) {

    }
}

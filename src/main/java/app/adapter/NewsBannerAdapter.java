/*
 * Feeds NewsBannerBean images to the banner library. One list object, the one given to the
 * constructor, stays the adapter's data for its whole life. setData copies new items into that
 * list instead of swapping it.
 */
package app.adapter;

import android.content.Context;

import com.elvitro.hiproj.android.bean.NewsBannerBean;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;

import java.util.List;

import app.ui.util.ImageLoader;

/**
 * Banner pages of the news tab, one image per banner.
 */
public class NewsBannerAdapter extends BannerImageAdapter<NewsBannerBean> {
    private Context context;
    private List<NewsBannerBean> banners;

    public NewsBannerAdapter(Context context, List<NewsBannerBean> banners) {
        super(banners);
        this.context = context;
        this.banners = banners;
    }

    /**
     * Refills the list given to the constructor, because the caller's click handler reads the
     * clicked banner from that same list.
     */
    public void setData(List<NewsBannerBean> items) {
        // If the caller passes that same list back, it is not cleared. Clearing it first would
        // leave addAll with nothing to copy and the banner empty.
        if (items != banners) {
            banners.clear();
            banners.addAll(items);
        }
        setDatas(banners);
    }

    @Override
    public void onBindView(BannerImageHolder holder, NewsBannerBean data, int position, int size) {
        // Only the image is bound. The position and size are not used.
        ImageLoader.load(context, data.getImage(), holder.imageView);
    }
}

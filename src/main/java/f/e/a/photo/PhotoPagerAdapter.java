package f.e.a.photo;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bm.library.PhotoView;

import java.util.List;

/**
 * Pages are PhotoViews built in advance. The list is held by reference, so callers must call
 * notifyDataSetChanged after changing it.
 */
public class PhotoPagerAdapter extends PagerAdapter {
    private List<PhotoView> photoViews;

    @Override
    public int getCount() {
        return photoViews == null ? 0 : photoViews.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Each page's key object is its view itself.
        return view == object;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The page's key is its own view, so the view removed is the one that was added, even
        // after the list was replaced or shrank.
        container.removeView((View) object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        if (photoViews != null) {
            if (position < photoViews.size()) {
                container.addView(photoViews.get(position));
            }
        }
        // The view is returned as its own page key; with no list set, the key is null.
        return photoViews == null ? null : photoViews.get(position);
    }

    public void setPhotoViews(List<PhotoView> photoViews) {
        this.photoViews = photoViews;
    }
}

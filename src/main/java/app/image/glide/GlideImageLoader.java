package app.image.glide;

import android.text.TextUtils;
import android.widget.ImageView;

import f.c.a.q.q.g_2;
import f.c.a.q.q.j_2;
import app.R;
import app.prefs.UserPrefs;
import app.util.LogUtil;
import app.image.ImageLoader;
import f.e.a.network.ApiClient;

/**
 * desc     :图片加载器
 */
public class GlideImageLoader implements ImageLoader {

    /**
     * Attaches an Authorization header carrying the saved token. The token is read on every call,
     * so a new login takes effect on the next load.
     */
    private g_2 createAuthUrl(String url) {
        String token = UserPrefs.getInstance().getToken();
        return new g_2(url, new j_2.a().b("Authorization", token).c());
    }


    @Override
    public void loadImage(ImageView imageView, String url, boolean memoryCache) {
        f.c.a.q.p.j_2 diskCacheStrategy =
                f.c.a.q.p.j_2.b;

        // memoryCache also selects the alternate disk strategy, so the two caching choices always
        // change together.
        if (memoryCache) {
            diskCacheStrategy =
                    f.c.a.q.p.j_2.a_4;
        }
        // url is relative here and is appended directly to the configured base URL, so the
        // separator between them must already be right.
        String baseUrl = ApiClient.getInstance().getConfig().getBaseUrl() + url;
        f.c.a.b.D(imageView.getContext())
                .n(createAuthUrl(baseUrl))
                .G0(!memoryCache)
                .q(diskCacheStrategy)
                .w0(R.drawable.default_image)
                .i1(imageView);
    }

    @Override
    public void loadJpgImage(ImageView imageView, String url) {
        // The extension is added before the base URL is prefixed, e.g. "p/1" loads base +
        // "p/1.jpg", with memoryCache false.
        loadImage(imageView, url + ".jpg", false);
    }

    @Override
    public void loadAvatar(ImageView imageView, String url) {
        // Avatars always load with memoryCache true.
        loadImage(imageView, url, true);
    }

    @Override
    public void loadPlaceholderImage(ImageView imageView, String url, int defaultIcon) {
        // A null or empty url returns early and leaves the view showing whatever it had before.
        if (TextUtils.isEmpty(url)) return;
        f.c.a.b.D(imageView.getContext())
                .s(url)
                .q(f.c.a.q.p.j_2.a_4)
                .w0(defaultIcon)
                .i1(imageView);
    }

    @Override
    public void loadImageChecked(ImageView imageView, String url, boolean memoryCache) {
        if (TextUtils.isEmpty(url)) return;
        LogUtil.log(url);
        f.c.a.q.p.j_2 diskCacheStrategy =
                f.c.a.q.p.j_2.b;

        if (memoryCache) {
            diskCacheStrategy =
                    f.c.a.q.p.j_2.a_4;
        }
        // Unlike loadImage, url is used as given, with no base URL prefix and no Authorization
        // header.
        f.c.a.b.D(imageView.getContext())
                .s(url)
                .G0(!memoryCache)
                .q(diskCacheStrategy)
                .w0(R.drawable.default_image)
                .i1(imageView);
    }
}

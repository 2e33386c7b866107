package app.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import com.elvitro.hiproj.android.R;
import com.elvitro.hiproj.android.bean.NewsListBean;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.yczbj.ycrefreshviewlib.holder.BaseViewHolder;

import java.util.Arrays;

import app.session.UserPrefs;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class NewsListAdapterTest {
    private static final String IMG = "\"http://127.0.0.1:1/p\"";
    private Activity activity;
    private NewsListAdapter adapter;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        adapter = new NewsListAdapter(activity);
        UserPrefs.getInstance().setUserId(7);
    }

    private static NewsListBean bean(String json) {
        return new Gson().fromJson(json, NewsListBean.class);
    }

    private View bind(int position) {
        BaseViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), adapter.getItemViewType(position));
        adapter.onBindViewHolder(holder, position);
        return holder.itemView;
    }

    @Test
    public void datasourceAndImageCountPickTheRowKind() {
        adapter.addAll(Arrays.asList(
                bean("{\"datasource\":1,\"images\":[" + IMG + "]}"),
                bean("{\"datasource\":1,\"images\":[" + IMG + "," + IMG + "," + IMG + "," + IMG + "," + IMG + "]}"),
                bean("{\"datasource\":1}"),
                bean("{\"datasource\":2,\"images\":[" + IMG + "]}"),
                bean("{\"datasource\":3,\"images\":[" + IMG + "]}"),
                bean("{\"datasource\":5,\"images\":[" + IMG + "," + IMG + "]}")));
        int[] kinds = {0, 1, 1, 2, 3, 1};
        for (int i = 0; i < kinds.length; i++) {
            assertEquals("row " + i, kinds[i], adapter.getItemViewType(i));
        }
        // The image grid shows at most three images, and none for a news item without images.
        GridView grid = bind(1).findViewById(R.id.gv_images);
        assertEquals(3, grid.getAdapter().getCount());
        assertEquals(View.GONE, bind(2).findViewById(R.id.gv_images).getVisibility());
    }

    @Test
    public void momentsRowHidesFollowForOwnPostsAndPrefersTheVideo() {
        adapter.addAll(Arrays.asList(
                bean("{\"datasource\":3,\"authorId\":7,\"title\":\"\",\"videoUrl\":\"http://127.0.0.1:1/v\",\"images\":[" + IMG + "," + IMG + "]}"),
                bean("{\"datasource\":3,\"authorId\":8,\"title\":\"t\",\"commentable\":false,\"images\":[" + IMG + "," + IMG + "]}"),
                bean("{\"datasource\":3,\"authorId\":9,\"followed\":true}")));
        View own = bind(0);
        assertEquals(View.GONE, own.findViewById(R.id.tv_follow).getVisibility());
        assertEquals(View.GONE, own.findViewById(R.id.tv_moments_text).getVisibility());
        assertEquals(View.VISIBLE, own.findViewById(R.id.iv_play).getVisibility());
        assertEquals(View.GONE, own.findViewById(R.id.gv_images).getVisibility());

        View other = bind(1);
        assertEquals(View.VISIBLE, other.findViewById(R.id.tv_follow).getVisibility());
        assertEquals(View.VISIBLE, other.findViewById(R.id.gv_images).getVisibility());
        assertEquals(View.GONE, other.findViewById(R.id.iv_play).getVisibility());
        assertEquals(View.GONE, other.findViewById(R.id.ll_comment_body).getVisibility());

        // a row recycled from a followed author shows the follow text again for one not followed
        BaseViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), 3);
        adapter.onBindViewHolder(holder, 2);
        TextView follow = holder.itemView.findViewById(R.id.tv_follow);
        assertEquals("已关注", follow.getText().toString());
        adapter.onBindViewHolder(holder, 1);
        assertEquals("关注", follow.getText().toString());
    }
}

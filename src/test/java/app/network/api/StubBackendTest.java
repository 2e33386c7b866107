package app.network.api;

import android.content.Context;

import com.elvitro.hiproj.android.bean.CommentListBean;
import com.elvitro.hiproj.android.bean.NewsListBean;
import com.fenrario.common.CommonResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import app.session.UserPrefs;
import testsupport.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The jobs of the backend replacement, reached through the app's EndpointRequester. */
@RunWith(RobolectricTestRunner.class)
public class StubBackendTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Server.start();
        UserPrefs.getInstance().clearSession();
    }

    private static <T> T answer(AtomicReference<Object> holder) {
        Server.await(() -> holder.get() != null);
        return (T) holder.get();
    }

    @Test
    public void loginSucceedsOnlyWithTheCodeThatWasSent() {
        Map<String, String> map = new HashMap<>();
        map.put("phone", "13800000123");
        map.put("code", "000000");
        AtomicReference<Object> wrong = new AtomicReference<>();
        new EndpointRequester<>().loginWithSmsCode(context, map, Server.observer(wrong));
        assertTrue(this.<CommonResponse<?>>answer(wrong).getCode() != 1);

        assertFalse(Server.login("13800000123").isNeedLogin());
        assertFalse(UserPrefs.getInstance().getToken().isEmpty());
    }

    @Test
    public void postedCommentIsListed() {
        Server.login("13800000124");
        Map<String, String> map = new HashMap<>();
        map.put("dataId", "1");
        map.put("datasource", "1");
        map.put("content", "说得好");
        map.put("replyCommentId", "");
        AtomicReference<Object> posted = new AtomicReference<>();
        new EndpointRequester<>().postComment(context, map, Server.observer(posted));
        assertEquals(1, this.<CommonResponse<?>>answer(posted).getCode());

        Map<String, String> params = new HashMap<>();
        params.put("dataId", "1");
        params.put("datasource", "1");
        params.put("page", "0");
        params.put("size", "10");
        AtomicReference<Object> listed = new AtomicReference<>();
        new EndpointRequester<>().getComments(context, params, Server.observer(listed));
        List<CommentListBean> comments = this.<CommonResponse<List<CommentListBean>>>answer(listed).getData();
        assertEquals("说得好", comments.get(0).getContent());
    }

    @Test
    public void feedListPages() {
        assertEquals(10, feedPage(0).size());
        List<NewsListBean> second = feedPage(1);
        assertFalse(second.isEmpty());
        assertTrue(second.size() < 10);
        assertTrue(feedPage(2).isEmpty());
    }

    private List<NewsListBean> feedPage(int page) {
        Map<String, String> params = new HashMap<>();
        params.put("tag", "recommend");
        params.put("tagSource", "1");
        params.put("page", String.valueOf(page));
        params.put("size", "10");
        AtomicReference<Object> holder = new AtomicReference<>();
        new EndpointRequester<Object>().getFeedList(context, params, false, upstream -> upstream, Server.observer(holder));
        return this.<CommonResponse<List<NewsListBean>>>answer(holder).getData();
    }
}

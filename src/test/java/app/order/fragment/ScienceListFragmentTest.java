package app.order.fragment;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import testsupport.NewsUi;
import testsupport.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ScienceListFragmentTest {
    private HttpServer feeds;

    @After
    public void tearDown() {
        feeds.stop(0);
    }

    @Test
    public void hostedListPagesTheScienceTagTwoAtATime() throws Exception {
        // A feed server that answers two items a page and keeps the queries it was sent.
        List<String> queries = new CopyOnWriteArrayList<>();
        feeds = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        feeds.createContext("/api/v1/feed/list", exchange -> {
            queries.add(URLDecoder.decode(exchange.getRequestURI().getRawQuery(), "UTF-8"));
            int page = queries.size() - 1;
            byte[] body = ("{\"code\":1,\"msg\":\"\",\"data\":[{\"id\":" + (2 * page + 1) + ",\"datasource\":1},"
                    + "{\"id\":" + (2 * page + 2) + ",\"datasource\":1}]}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        feeds.start();
        Server.pointAt("http://127.0.0.1:" + feeds.getAddress().getPort() + "/");

        ScienceListFragment list = NewsUi.host(ScienceListFragment.newInstance(0, "科学"));
        Server.await(() -> list.listAdapter != null && list.listAdapter.getCount() == 2);
        list.loadNextPage(false);
        Server.await(() -> list.listAdapter.getCount() == 4);
        list.refreshData(false);
        Server.await(() -> queries.size() == 3);
        Server.await(() -> list.listAdapter.getCount() == 2);

        assertTrue(queries.get(0), queries.get(0).contains("tag=科学"));
        assertTrue(queries.get(0), queries.get(0).contains("tagSource=1"));
        assertTrue(queries.get(0), queries.get(0).contains("size=2"));
        assertTrue(queries.get(1), queries.get(1).contains("page=1"));
        assertTrue(queries.get(2), queries.get(2).contains("page=0"));
        assertEquals(3, queries.size());
    }
}

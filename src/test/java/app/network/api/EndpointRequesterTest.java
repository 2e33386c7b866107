/*
 * Tests EndpointRequester.getTagList against three endpoints: the stub server, a local HttpServer
 * that answers 500 to everything, and a closed port. The Result observer stores whichever of data
 * or error arrives. tagList waits on done() before returning, so each test reads its outcome in
 * sequence.
 */
package app.network.api;

import android.content.Context;



import com.elvitro.hiproj.android.bean.AskTagItemBean;
import com.fenrario.common.CommonResponse;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.net.ExceptionFactory;
import app.net.ResponseObserver;
import testsupport.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class EndpointRequesterTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Keeps the onNext data or the onError exception in fields. done() turns true once either is
     * set, and the fields are read only after the wait ends.
     */
    private static class Result<T> implements ResponseObserver<T> {
        T data;
        ExceptionFactory.ApiException error;

        @Override
        public void onNext(T data) {
            this.data = data;
        }

        @Override
        public void onError(ExceptionFactory.ApiException e) {
            error = e;
        }

        boolean done() {
            return data != null || error != null;
        }
    }

    private Result<CommonResponse<List<AskTagItemBean>>> tagList() {
        Map<String, String> params = new HashMap<>();
        // tagSource 1 is the only parameter sent.
        params.put("tagSource", "1");
        Result<CommonResponse<List<AskTagItemBean>>> result = new Result<>();
        new EndpointRequester<>().getTagList(context, params, result);
        Server.await(result::done);
        return result;
    }

    @Test
    public void requestReachesTheServerAndParsesTheEnvelope() {
        Server.start();
        CommonResponse<List<AskTagItemBean>> response = tagList().data;
        assertEquals(1, response.getCode());
        assertFalse(response.getData().isEmpty());
        assertFalse(response.getData().get(0).getName().isEmpty());
    }

    @Test
    public void httpFailureArrivesAsServerError() throws Exception {
        // Port 0 binds a free port, and backlog 0 uses the system default.
        HttpServer failing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        failing.createContext("/", exchange -> {
            // A length of -1 sends status 500 with no body.
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        failing.start();
        try {
            Server.pointAt("http://127.0.0.1:" + failing.getAddress().getPort() + "/");
            // The HTTP status reaches the observer as the ApiException code.
            assertEquals(500, tagList().error.code);
        } finally {
            failing.stop(0);
        }
    }

    @Test
    public void unreachableServerArrivesAsConnectError() {
        // Nothing listens on port 1 here, so the connection fails and is reported as
        // ErrorCode.CONNECT.
        Server.pointAt("http://127.0.0.1:1/");
        assertEquals(ExceptionFactory.ErrorCode.CONNECT, tagList().error.code);
    }
}

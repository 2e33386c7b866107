/*
 * An OkHttp interceptor that attaches the stored login token to outgoing requests as a header
 * named token.
 */
package app.network.api;

import android.text.TextUtils;

import java.io.IOException;

import app.session.UserPrefs;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * <pre>
 *     desc   : 为header注入token
 * </pre>
 */
public class TokenInterceptor implements Interceptor {

    public static boolean enabled = false;

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        // The token is read from UserPrefs on every request, so a token saved by setToken applies
        // to the next call without rebuilding the client.
        String token = UserPrefs.getInstance().getToken();
        String url = chain.request().url().toString();

        if (!needsToken(url)) {
            return chain.proceed(chain.request());
        }
        Request.Builder builder = chain.request().newBuilder();
        // addHeader appends, so a request that already carries a token header ends up with two
        // values instead of one.
        builder.addHeader("token", token);

        return chain.proceed(builder.build());
    }

    private boolean handleTokenResponse(Response response) {
        String newToken = response.headers().get("token");
        if (!TextUtils.isEmpty(newToken)) {
            // then new token is updated and saved.
            UserPrefs.getInstance().setToken(newToken);
            return false;
        } else {
            return response.code() == 401 || response.code() == 50402;
        }
    }

    private boolean needsToken(String url) {
        return true;
    }
}

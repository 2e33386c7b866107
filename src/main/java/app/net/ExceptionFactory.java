/*
 * Turns any Throwable from a network call into an ApiException carrying a numeric code and a
 * Chinese message. convertException tests the throwable's type in a fixed order. It takes the code
 * from the custom ErrorCode range (1000 and up), from a ServerException's own code, or from an
 * HTTP status. Retrofit HttpExceptions are handed to mapHttpError, which switches on the response
 * status.
 */
package app.net;

import android.net.ParseException;

import com.google.gson.JsonParseException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;

import org.json.JSONException;

/**
 * 异常工厂类，用于将不同类型的异常转换为 ApiException
 */
public class ExceptionFactory {

    /**
     * 通用 API 异常类
     */
    public static class ApiException extends Exception {
        /**
         * Either an HTTP status such as 401 or 408, an ErrorCode value, or a ServerException's
         * code.
         */
        public int code;      // 错误码
        /**
         * Separate from Throwable's own message, which super(throwable) fills from the cause; this
         * field holds the mapped text assigned after construction.
         */
        public String message; // 错误信息

        /**
         * Leaves message null; every path in convertException and mapHttpError sets it right after
         * construction.
         */
        public ApiException(Throwable throwable, int code) {
            super(throwable);
            this.code = code;
        }
    }

    // HTTP 标准错误码常量
    private static final int CODE_UNAUTHORIZED = 401;      // 未授权
    private static final int CODE_FORBIDDEN = 403;         // 禁止访问
    private static final int CODE_NOT_FOUND = 404;         // 未找到
    private static final int CODE_TIMEOUT = 408;           // 请求超时
    private static final int CODE_SERVER_ERROR = 500;      // 服务器错误
    private static final int CODE_BAD_GATEWAY = 502;       // 错误网关
    private static final int CODE_UNAVAILABLE = 503;       // 服务不可用
    private static final int CODE_GATEWAY_TIMEOUT = 504;   // 网关超时

    /**
     * 自定义异常码
     */
    public class ErrorCode {
        /**
         * Custom codes lie outside HTTP's 100–599 status range, so they cannot be mistaken for a
         * status.
         */
        public static final int UNKNOWN = 1000;        // 未知错误
        public static final int PARSE = 1001;          // 解析错误
        public static final int CONNECT = 1002;        // 连接错误
        public static final int RESERVED = 1003;
        public static final int SSL_HANDSHAKE = 1005;  // SSL 握手错误
        /**
         * Private, yet convertException can read it because both are nested in the same top-level
         * class.
         */
        private static final int UNKNOWN_HOST = 1006;  // 未知主机错误
    }

    /**
     * 服务器异常类
     */
    public class ServerException extends RuntimeException {
        public int code;        // 服务器错误码
        public String message;  // 错误信息
    }

    /**
     * 将异常转换为 ApiException
     * @param e 原始异常
     * @return 转换后的 ApiException
     */
    public static ApiException convertException(Throwable e) {
        ApiException ex;

        // The first matching type wins, so a throwable is mapped by the earliest branch it is an
        // instance of.
        if (e instanceof UnknownHostException) {
            ex = new ApiException(e, ErrorCode.UNKNOWN_HOST);
            ex.message = "请打开网络";
        } else if (e instanceof ServerException) {
            ServerException serverException = (ServerException) e;
            // Keeps the server's own code and message instead of a fixed pair.
            ex = new ApiException(serverException, serverException.code);
            ex.message = serverException.message;
        } else if (e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof ParseException) {
            ex = new ApiException(e, ErrorCode.PARSE);
            ex.message = "解析错误";
        } else if (e instanceof ConnectException) {
            ex = new ApiException(e, ErrorCode.CONNECT);
            ex.message = "未连接到服务器";
        } else if (e instanceof SSLHandshakeException) {
            ex = new ApiException(e, ErrorCode.SSL_HANDSHAKE);
            ex.message = "证书验证失败";
        } else if (e instanceof SocketTimeoutException) {
            // Socket timeouts get code 408, the same code mapHttpError gives 408 and 504
            // responses, so callers can treat every timeout alike.
            ex = new ApiException(e, CODE_TIMEOUT);
            ex.message = "请求网络超时";
        } else if (e instanceof retrofit2.HttpException) {
            // Returns directly because mapHttpError builds and fills its own ApiException.
            return mapHttpError(e);
        } else {
            // 未知异常
            ex = new ApiException(e, ErrorCode.UNKNOWN);
            e.printStackTrace();
            // String concatenation turns a null getMessage() into the text null rather than
            // throwing.
            ex.message = "未知错误：\n" + e.getMessage();
        }

        return ex;
    }

    /**
     * 将 HTTP 异常转换为 ApiException
     * @param e 原始 HTTP 异常
     * @return 转换后的 ApiException
     */
    private static ExceptionFactory.ApiException mapHttpError(Throwable e) {
        ExceptionFactory.ApiException ex;
        // The cast relies on convertException calling this only after its retrofit2.HttpException
        // check.
        retrofit2.HttpException httpException = (retrofit2.HttpException) e;

        // Matches code() against the status constants. 408 and 504 both map to 408. 502,
        // 503 and any other value fall to default with code 1000.
        switch (httpException.code()) {
            case CODE_UNAUTHORIZED:
                ex = new ExceptionFactory.ApiException(e, CODE_UNAUTHORIZED);
                ex.message = "";
                break;
            case CODE_FORBIDDEN:
                ex = new ExceptionFactory.ApiException(e, CODE_FORBIDDEN);
                ex.message = "请求被服务器拒绝";
                break;
            case CODE_NOT_FOUND:
                ex = new ExceptionFactory.ApiException(e, CODE_NOT_FOUND);
                ex.message = "请求地址不存在";
                break;
            case CODE_TIMEOUT:
            case CODE_GATEWAY_TIMEOUT:
                ex = new ExceptionFactory.ApiException(e, CODE_TIMEOUT);
                ex.message = "请求网络超时";
                break;
            case CODE_SERVER_ERROR:
                ex = new ExceptionFactory.ApiException(e, CODE_SERVER_ERROR);
                ex.message = "服务器发生错误";
                break;
            default:
                ex = new ExceptionFactory.ApiException(e, ErrorCode.UNKNOWN);
                ex.message = "未知错误：\n" + e.getMessage();
                break;
        }

        return ex;
    }
}

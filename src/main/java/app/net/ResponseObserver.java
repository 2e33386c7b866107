package app.net;

/**
 * 定义响应监听器
 *
 * @param <T> 响应数据的类型
 */
public interface ResponseObserver<T> {

    // 当数据成功返回时调用
    void onNext(T data);

    // 当请求发生错误时调用
    void onError(ExceptionFactory.ApiException e);
}

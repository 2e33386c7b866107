package app.net;

/**
 * 定义取消请求的监听器
 */
public interface CancelListener {

    // 当进度对话框被取消时调用
    void onCancel();
}

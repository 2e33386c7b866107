package app.permission;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

/**
 * Permission checks and requests. Results that need a prompt arrive later through
 * PermissionCallback.
 */
public interface PermissionHandler {
    /**
     * 检测权限
     *
     * @param context            Context
     * @param permission         权限
     * @param permissionCallback PermissionCallback
     * @return true权限通过, false权限不通过
     */
    boolean checkPermission(Context context, String permission, PermissionCallback permissionCallback);

    /**
     * 弹出权限说明对话框，确认后打开应用详情设置页
     */
    void openAppSettings(Context context, String permission);

    /**
     * 请求权限
     *
     * @param activity
     * @param permissionCallback PermissionCallback
     * @param permissions        请求的权限
     * @return 结果通过 PermissionCallback 回调
     */
    boolean requestPermissions(FragmentActivity activity, PermissionCallback permissionCallback, String... permissions);
}

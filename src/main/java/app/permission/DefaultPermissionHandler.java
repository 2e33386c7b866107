/*
 * Checks one runtime permission and, when it is missing, shows a confirm dialog explaining it
 * before asking the system through RxPermissions. checkPermission reports an already granted
 * permission at once through the callback and returns true; every other path returns false, and
 * the outcome arrives later via onGranted, onDenied or onFailed. Below API 23 it skips both the
 * check and the dialog and calls requestPermissions directly. openAppSettings shows the same
 * explanatory text and, on confirm, opens the app's system details page. The context is cast to
 * FragmentActivity on the request paths, so callers must pass one.
 */
package app.permission;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import androidx.annotation.NonNull;

import app.dialog.ConfirmDialog;
import app.dialog2.ConfirmListener;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.lang.ref.WeakReference;

public class DefaultPermissionHandler implements PermissionHandler {
    /**
     * 获取弹窗提示消息 (定位，相机，存储卡，设备），未知权限返回权限名本身
     *
     * @param permission
     * @return
     */
    private String getPermissionMessage(String permission) {
        // Null or empty input yields an empty string, and an unmatched permission yields its own
        // name: ACCESS_FINE_LOCATION matches none of the cases below, so the dialog shows the raw
        // permission string.
        String simpleMessage = "";
        if (TextUtils.isEmpty(permission)) {
            return simpleMessage;
        }
        simpleMessage = permission;
        //定位
        if (permission.equals(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            simpleMessage = "示例应用需要打开定位权限，以便获取位置信息";
        }//存储
        else if (permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            simpleMessage = "示例应用需要打开存储权限，以便访问相册";
        }//相机
        else if (permission.equals(Manifest.permission.CAMERA)) {
            simpleMessage = "示例应用需要打开您的相机，用于上传照片，扫码和更换头像";
        }//设备信息权限
        else if (permission.equals(Manifest.permission.READ_PHONE_STATE)) {
            simpleMessage = "示例应用需要打开设备权限，以便获取设备信息";
        }
        return simpleMessage;
    }

    /**
     * 弹出权限说明对话框，确认后请求权限
     *
     * @param context
     * @param permission
     * @param permissionCallback
     */
    private void showRationaleDialog(final Context context, final String permission, final PermissionCallback permissionCallback) {
        if (TextUtils.isEmpty(permission)) {
            return;
        }
        // get() is called right away, so dialogContext holds the context itself; it must be a
        // FragmentActivity for the cast in the positive branch.
        final Context dialogContext = new WeakReference<>(context).get();
        final String message = getPermissionMessage(permission);
        new ConfirmDialog(dialogContext, new ConfirmListener() {
            @Override
            public void onPositiveClick() {
                // Confirming hands off to requestPermissions, whose RxPermissions result later
                // drives the callback; with a null callback nothing is requested at all.
                if (permissionCallback != null) {
                    requestPermissions((FragmentActivity) dialogContext, permissionCallback, permission);
                }
            }

            @Override
            public void onNegativeClick(boolean isChecked) {
                // Declining reports onDenied without asking the system, and the isChecked flag is
                // not used.
                if (permissionCallback != null) {
                    permissionCallback.onDenied();
                }
            }
        }).setMessage(message).show();
    }

    @Override
    public boolean checkPermission(Context context, String permission, PermissionCallback permissionCallback) {
        // Runtime permissions exist from API 23, so the granted state is checked first there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
                if (permissionCallback != null) {
                    permissionCallback.onGranted();
                }
                return true;
            } else {
                // The dialog's result reaches the callback asynchronously, so the false returned
                // below only means not granted yet.
                showRationaleDialog(context, permission, permissionCallback);
            }
        } else {
            requestPermissions((FragmentActivity) context, permissionCallback, permission);
        }

        return false;
    }

    @Override
    public void openAppSettings(final Context context, String permission) {
        final String message = getPermissionMessage(permission);
        new MaterialDialog.Builder(context)
                .content(message)
                .positiveText("确定")
                .negativeText("取消")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction button) {
                        Intent intent = new Intent();
                        // NEW_TASK lets startActivity work even when context is not an Activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        int sdkVersion = Build.VERSION.SDK_INT;
                        // API 9 and later target the app details screen by action with a package
                        // URI; the else branch covers API 8 and earlier with the older
                        // InstalledAppDetails activity and package extra, so every SDK level gets
                        // one of the two.
                        if (sdkVersion >= Build.VERSION_CODES.GINGERBREAD) {
                            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
                        } else if (sdkVersion <= Build.VERSION_CODES.FROYO) {
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                            intent.putExtra("com.android.settings.ApplicationPkgName", context.getPackageName());
                        }
                        try {
                            context.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).show();
    }

    @Override
    public boolean requestPermissions(final FragmentActivity activity, final PermissionCallback permissionCallback, String... permissions) {
        // requestEach emits one result per permission, so passing several permissions can fire the
        // callback several times with mixed outcomes.
        new RxPermissions(activity)
                .requestEach(permissions)
                .subscribe(permission -> {
                    // Only granted leads to onGranted and only a rationale to onDenied. Any other result is
                    // reported as onFailed.
                    if (permission.granted) {
                        if (permissionCallback != null) {
                            permissionCallback.onGranted();
                        }
                    } else if (permission.shouldShowRequestPermissionRationale) {
                        if (permissionCallback != null) {
                            permissionCallback.onDenied();
                        }
                    } else {
                        if (permissionCallback != null) {
                            // Reached when the user denied and the system no longer offers a
                            // rationale, as after choosing not to be asked again; the details page
                            // opened by openAppSettings is where it can still be granted.
                            permissionCallback.onFailed();
                        }
                    }
                });
        // The result is delivered only through the callback once the subscription emits, so the
        // return value carries no outcome.
        return false;
    }
}

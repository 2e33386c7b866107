/*
 * Receives each permission outcome, one method per kind of result.
 */
package app.permission;

public interface PermissionCallback {
    void onGranted();
    void onDenied();
    void onFailed();
}

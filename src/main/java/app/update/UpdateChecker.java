/*
 * Contract for checking for an app update and starting one from a result of type T, reporting
 * through an UpdateListener.
 */
package app.update;

import android.content.Context;

import com.fenrario.common.entity.UpdateResultInfo;

public interface UpdateChecker<T extends UpdateResultInfo> {

    public static final int TYPE_SOFT = 0;//0 非强制升级
    public static final int TYPE_FORCE = 1;//1 强制升级

    public void checkUpdate(Context context,UpdateListener listener);
    public void startUpdate(Context context, T data, UpdateListener listener);

}

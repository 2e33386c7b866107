/*
 * Holds an UpdateChecker and forwards checkUpdate to it unchanged; the checker is a public,
 * raw-typed field.
 */
package app.update;

import android.content.Context;

import com.fenrario.common.entity.UpdateResultInfo;

public class UpdateLauncher<T extends UpdateResultInfo> {

    public UpdateChecker checker;

    public UpdateLauncher(UpdateChecker checker) {
        this.checker = checker;
    }

    public void checkUpdate(Context context, UpdateListener listener) {
        this.checker.checkUpdate(context, listener);
    }

}

/*
 * Abstract Dialog base whose two constructors both call setupDialog after the superclass
 * constructor. setupDialog is private and empty.
 */
package com.fenrario.common.base;

import android.app.Dialog;
import android.content.Context;

import androidx.annotation.NonNull;

public abstract class BaseDialog extends Dialog {

      public BaseDialog(@NonNull Context context) {
        super(context);
        setupDialog(context);
    }

    public BaseDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        setupDialog(context);
    }

     private void setupDialog(Context context) {

    }

}

/*
 * Shows a seconds countdown in a TextView, made visible on construction, and when time runs out
 * clicks that view and notifies a callback. Callers start it with the inherited start(). A tick or
 * finish that finds the view gone cancels the timer instead.
 */
package app.util;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.elvitro.hiproj.android.R;

import java.lang.ref.WeakReference;

/**
 * 倒计时器
 */
public class CountdownTimerView extends CountDownTimer {
    /**
     * Weak so a pending timer does not keep the view alive.
     */
    private final WeakReference<TextView> viewRef;
    private CountdownCallback listener;

    public CountdownTimerView(TextView view, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        viewRef = new WeakReference<>(view);
        if (viewRef != null && viewRef.get() != null) {
            viewRef.get().setVisibility(View.VISIBLE);
        }
    }

    public void setCallback(CountdownCallback callback) {
        listener = callback;
    }

    public void stop() {
        cancel();
    }

    @Override
    public void onFinish() {
        if (viewRef.get() == null) {
            //可能已经被回收了
            stop();
            return;
        }
        viewRef.get().setText(String.format(
                AppUtils.getContext().getResources().getString(R.string.countdown_text),
                0));

        viewRef.get().performClick();
        // Needs setCallback to have been called first, since the listener is used without a null
        // check.
        listener.onCountdownEnd();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (viewRef.get() == null) {
            //可能已经被回收了
            stop();
            return;
        }

        // Shows whole seconds, truncated: 4999 ms left shows 4.
        viewRef.get().setText(String.format(
                AppUtils.getContext().getResources().getString(R.string.countdown_text),
                (int) (millisUntilFinished / 1000)));
    }

    public interface CountdownCallback {
        void onCountdownEnd();
    }

}

/*
 * Counts down on a resend button: each tick disables the TextView and shows the seconds left, and
 * finishing re-enables it with 重新获取.
 */
package app.util;

import android.os.CountDownTimer;
import android.widget.TextView;

import java.lang.ref.WeakReference;

/**
 * 验证码计时器
 * 必须传入控件对象
 */
public class VerifyCodeTimer extends CountDownTimer{

    /**
     * Weak, so a timer that outlives its screen does not keep the view alive; a tick or finish
     * after the view is collected cancels the timer.
     */
    private WeakReference<TextView> textRef;

    /**
     * 传入验证码Btn
     */
    public VerifyCodeTimer(TextView btn, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);

        this.textRef = new WeakReference<>(btn);
    }

    /**
     * 取消计时器
     */
    public void cancelTimer(){

        cancel();
    }

    @Override
    public void onFinish() {
        if (textRef.get() == null) {
            cancelTimer();
            return;
        }

        textRef.get().setEnabled(true);
        textRef.get().setText("重新获取");
    }

    @Override
    public void onTick(long millisUntilFinished) {

        if (textRef.get() == null) {
            cancelTimer();
            return;
        }

        textRef.get().setEnabled(false);

        // Integer division truncates, e.g. 59,500 ms left shows 59.
        textRef.get().setText("再次发送("+millisUntilFinished / 1000+")");
    }


}

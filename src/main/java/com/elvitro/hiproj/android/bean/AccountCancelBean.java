/*
 * Holds three plain values: a result flag, a need-verify flag and a verify type code, each with a
 * getter and setter. When unset they read false, false and 0.
 */
package com.elvitro.hiproj.android.bean;

public class AccountCancelBean {

    private boolean needVerify;
    private boolean result;
    private int verifyType;

    // 0 不需要验证,1 手机验证码,2实名
    public int getVerifyType() {
        return verifyType;
    }

    public boolean isNeedVerify() {
        return needVerify;
    }

    public boolean isResult() {
        return result;
    }

    public void setNeedVerify(boolean needVerify) {
        this.needVerify = needVerify;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public void setVerifyType(int verifyType) {
        this.verifyType = verifyType;
    }
}

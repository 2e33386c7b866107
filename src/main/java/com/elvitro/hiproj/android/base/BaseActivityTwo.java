/*
 * Each time a subclass resumes, it reads the first plain-text clipboard item. If the text holds a
 * share string with the expected markers, it Base64-decodes an order number, checks it with
 * ValidateUtil, and shows a tip dialog with the order number, consignor and content. The read is
 * skipped for activities named SplashActivity and LoginActivity, and any parsing exception is
 * caught and printed.
 */
package com.elvitro.hiproj.android.base;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.text.TextUtils;
import android.util.Base64;

import com.fenrario.common.CommonActivity;

import com.fenrario.common.base.BasePresenter;
import com.fenrario.common.base.BaseView;
import app.common.core.util.ValidateUtil;

public abstract class BaseActivityTwo<V extends BaseView, P extends BasePresenter<V>> extends CommonActivity<V, P> {

    @Override
    public void onResume() {
        super.onResume();
        // Posting to the decor view delays the clipboard read until after onResume has returned
        // and the queued main-thread work has run.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                readOrderShareInfo();
            }
        });
    }

    /**
     * 读取剪贴板的分享信息
     */
    private void readOrderShareInfo() {
        switch (activityName) {
            case "SplashActivity":
                return;
            case "LoginActivity":
                return;
            default:
                break;
        }

        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE); //得到 clipboard 对象

        if (clipboard == null) {
            return;
        }

        // 判断 剪贴板 中有无内容
        if (!clipboard.hasPrimaryClip()) {
            return;
        }

        // 检查 分类
        if (!clipboard.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
            return;
        }

        // 获取 ClipData
        ClipData clipData = clipboard.getPrimaryClip();

        if(clipData == null) {
            return;
        }

        // 检索 ClipData 数据
        ClipData.Item item = clipData.getItemAt(0);

        if(item == null || item.getText() == null) {
            return;
        }

        String text = item.getText().toString();

        try {
            // Both the "&&" separator and the fixed marker text must be present. strings[1] is the
            // text after the first "&&"; if nothing follows it, the index is out of bounds and the
            // catch below handles it.
            if (text.contains("&&") && text.contains("星达运")) {
                String[] strings = text.split("&&");
                String orderNo = strings[1];

                if (!TextUtils.isEmpty(orderNo)) {
                    String decode = "";

                    if (orderNo.contains("==")) {
                        // split drops the "==" delimiter, so it is added back to restore the
                        // Base64 padding before decoding the part in front of the first "==".
                        decode = new String(Base64.decode(orderNo.split("==")[0] + "==", Base64.DEFAULT));
                    } else if (orderNo.contains("接收")) {
                        // Without "==", only the text before the first "接收" is decoded.
                        decode = new String(Base64.decode(orderNo.split("接收")[0], Base64.DEFAULT));
                    }

                    // Content and consignor are parsed from the raw segment, not from the decoded
                    // number.
                    if (!TextUtils.isEmpty(decode) && ValidateUtil.isValid(decode)) {
                        String content = getContent(orderNo);
                        String consignor = getConsignor(orderNo);
                        showOrderShareDialog(decode, content, consignor);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String getContent(String orderNo) {
        String result = "";

        if(TextUtils.isEmpty(orderNo)) {
            return result;
        }

        // This returns the text between the first and second "」」". For "Zz==「「「A」」B" the result is
        // "B". If nothing follows "」」", the split has only one element, and the resulting
        // exception is caught in readOrderShareInfo.
        if(orderNo.contains("」」")) {
            String[] array = orderNo.split("」」");
            result = array[1];
        }

        return result;
    }

    private String getConsignor(String orderNo) {
        String result = "";

        if(TextUtils.isEmpty(orderNo)) {
            return result;
        }

        // This takes the text after "「「「" and cuts it at the first "」」". For "Zz==「「「A」」B" the
        // consignor is "A". If "」」" is missing, the result is "".
        if(orderNo.contains("「「「")) {
            String[] array = orderNo.split("「「「");
            String temp = array[1];

            if(!TextUtils.isEmpty(temp) && temp.contains("」」")) {
                array = temp.split("」」");
                result = array[0];
            }
        }

        return result;
    }

    private void showOrderShareDialog(String orderNo, String content, String consignor) {
        // The order number, consignor and content are shown on three labelled lines in the
        // inherited tip dialog.
        showTipDialog("货单号：" + orderNo + "\n发货人：" + consignor + "\n内容：" + content);
    }
}

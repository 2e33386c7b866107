/*
 * Callback that reports an order's new status together with its details.
 */
package app.session.callback;

import com.elvitro.hiproj.android.bean.OrderInfoBean;

public interface OrderCallback {
    void onOrderChanged(int status, OrderInfoBean orderInfo);
}

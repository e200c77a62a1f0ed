package com.obvorio.mvp.onedollar;

import com.obvorio.model.BaseResponseNew;
import com.obvorio.model.OneDollarPayResultBean;
import com.obvorio.mvp.wallet.PayWalletView;

/**
 * The screen that buys one-dollar lottery tickets. It also shows the coin wallet they are paid
 * with.
 */
public interface OneDollarOrderView extends PayWalletView {

    /**
     * The pay token that the next order must carry.
     */
    void setToken(String token);

    /**
     * Answer of the order check: code 0 means the order may be submitted.
     */
    void onSubmitResult(BaseResponseNew result);

    /**
     * Answer of the submitted order, successful or not.
     */
    void showPayResult(OneDollarPayResultBean result);
}

package com.obvorio.mvp.wallet;

import com.obvorio.model.BaseResponseNew;

/**
 * Shows the coin wallet (a WalletAccount). type is the tag of the request, as in
 * AccountPresenter.
 */
public interface PayWalletView {

    void showWalletBalance(int type, BaseResponseNew result);

    /**
     * The wallet did not load: result is the server's refusal, or null without an answer.
     */
    void onWalletLoadEmpty(int type, BaseResponseNew result);
}

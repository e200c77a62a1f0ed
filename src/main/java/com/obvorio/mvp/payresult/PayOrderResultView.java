package com.obvorio.mvp.payresult;

import com.obvorio.model.PromotionCalculateResult;
import com.obvorio.model.PromotionType;
import com.obvorio.model.UserAddresses;

import java.util.List;

/**
 * What an order screen loads before it pays: the delivery address and the order's promotions.
 * type is the tag of the request, as in UserAddressPresenter.
 */
public interface PayOrderResultView {

    void showAddress(int type, UserAddresses result);

    /**
     * The request of that type brought nothing (4: no address, 5: it failed).
     */
    void onRequestEmpty(int type);

    void onPromotionsLoaded(List<PromotionType> promotion);

    void onPromotionCalculated(PromotionCalculateResult result);

    void onCartDetailsLoaded(List<String> carDetailId);

    void onLoadComplete();

    void onLoadFinished();
}

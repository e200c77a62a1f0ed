package com.obvorio.mvp.presenter;

import android.support.v4.app.FragmentManager;

import com.obvorio.contract.UserAddressContract;
import com.obvorio.model.UserAddresses;
import com.obvorio.mvp.payaction.PayOrderActionView;
import com.obvorio.mvp.payresult.PayOrderResultView;
import com.obvorio.presenter.UserAddressPresenter;

/**
 * The order screen's presenter: the delivery address comes from UserAddressPresenter
 * (loadDefaultAddress) and goes to the PayOrderResultView. Nothing here reports order actions yet,
 * so the PayOrderActionView is not kept.
 */
public class PayOrderPresenter extends UserAddressPresenter {

    public PayOrderPresenter(FragmentManager fm, final PayOrderResultView resultView, PayOrderActionView actionView) {
        super(fm, new UserAddressContract.UserAddressCallback() {
            @Override
            public void onAddressesLoaded(int type, UserAddresses addresses) {
                resultView.showAddress(type, addresses);
            }

            @Override
            public void onAddressStatusChanged(int type) {
                resultView.onRequestEmpty(type);
            }
        });
    }
}

/*
 * Confirm listener for the extend-receive tip dialog. It forwards the package's parcelId to the
 * presenter's extendReceive and, unlike the other order callbacks, leaves
 * OrderActions.refreshPending unchanged.
 */
package com.obvorio.common.order;

import android.support.v4.app.DialogFragment;

import com.obvorio.model.OrderPackage;
import com.obvorio.presenter.OrderPresenter;
import com.obvorio.view.dialog.CustomizedDialog;

final class ExtendReceiveCallback implements CustomizedDialog.OnConfirmListener {
    private final OrderPresenter presenter;
    private final OrderPackage orderPackage;

    private ExtendReceiveCallback(OrderPresenter presenter, OrderPackage orderPackage) {
        this.presenter = presenter;
        this.orderPackage = orderPackage;
    }

    public static CustomizedDialog.OnConfirmListener create(OrderPresenter presenter, OrderPackage orderPackage) {
        return new ExtendReceiveCallback(presenter, orderPackage);
    }

    @Override
    public void onConfirm(DialogFragment dialog) {
        // Only the parcel id is used, so an empty OrderPackage would send its default parcelId.
        presenter.extendReceive(orderPackage.parcelId);
    }
}

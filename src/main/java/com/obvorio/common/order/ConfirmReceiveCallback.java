/*
 * Confirm listener for the receive-confirmation dialog. On confirm it sets
 * OrderActions.refreshPending and passes the package's parcelId, not an order id, to the
 * presenter's confirmReceive.
 */
package com.obvorio.common.order;

import android.support.v4.app.DialogFragment;

import com.obvorio.model.OrderPackage;
import com.obvorio.presenter.OrderPresenter;
import com.obvorio.view.dialog.CustomizedDialog;

final class ConfirmReceiveCallback implements CustomizedDialog.OnConfirmListener {
    private final OrderPresenter presenter;
    private final OrderPackage orderPackage;

    private ConfirmReceiveCallback(OrderPresenter presenter, OrderPackage orderPackage) {
        this.presenter = presenter;
        this.orderPackage = orderPackage;
    }

    public static CustomizedDialog.OnConfirmListener create(OrderPresenter presenter, OrderPackage orderPackage) {
        return new ConfirmReceiveCallback(presenter, orderPackage);
    }

    @Override
    public void onConfirm(DialogFragment dialog) {
        // The shared static flag is raised first, as the cancel and delete callbacks also do.
        OrderActions.refreshPending = true;
        presenter.confirmReceive(orderPackage.parcelId);
    }
}

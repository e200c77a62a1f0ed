/*
 * Confirm listener that, once the user confirms the cancel dialog, marks
 * OrderActions.refreshPending and asks the presenter to cancel the order by orderId. Instances are
 * made only through create.
 */
package com.obvorio.common.order;

import android.support.v4.app.DialogFragment;

import com.obvorio.model.OrderInfo;
import com.obvorio.presenter.OrderPresenter;
import com.obvorio.view.dialog.CustomizedDialog;

final class CancelOrderCallback implements CustomizedDialog.OnConfirmListener {
    private final OrderPresenter presenter;
    private final OrderInfo orderInfo;

    private CancelOrderCallback(OrderPresenter presenter, OrderInfo orderInfo) {
        this.presenter = presenter;
        this.orderInfo = orderInfo;
    }

    public static CustomizedDialog.OnConfirmListener create(OrderPresenter presenter, OrderInfo orderInfo) {
        return new CancelOrderCallback(presenter, orderInfo);
    }

    @Override
    public void onConfirm(DialogFragment dialog) {
        // The flag is set before the presenter call, so it is already true while the cancel
        // request runs.
        OrderActions.refreshPending = true;
        presenter.cancelOrder(orderInfo.orderId);
    }
}

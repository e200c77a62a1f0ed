/*
 * Confirm listener behind the delete dialog. It sets OrderActions.refreshPending and asks the
 * presenter to delete the order by orderId. It is built by DeleteClickListener once per click.
 */
package com.obvorio.common.order;

import android.support.v4.app.DialogFragment;

import com.obvorio.model.OrderInfo;
import com.obvorio.presenter.OrderPresenter;
import com.obvorio.view.dialog.CustomizedDialog;

final class DeleteOrderCallback implements CustomizedDialog.OnConfirmListener {
    private final OrderPresenter presenter;
    private final OrderInfo orderInfo;

    private DeleteOrderCallback(OrderPresenter presenter, OrderInfo mOrderInfo) {
        this.presenter = presenter;
        this.orderInfo = mOrderInfo;
    }

    public static CustomizedDialog.OnConfirmListener create(OrderPresenter presenter, OrderInfo mOrderInfo) {
        return new DeleteOrderCallback(presenter, mOrderInfo);
    }

    @Override
    public void onConfirm(DialogFragment dialog) {
        // Same flag as the cancel and confirm-receive callbacks, raised before the delete request
        // is sent.
        OrderActions.refreshPending = true;
        presenter.deleteOrder(orderInfo.orderId);
    }
}

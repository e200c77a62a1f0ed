/*
 * Click listener for an order's delete view. On a click that ViewUtils.canClick allows, it opens a
 * two-button confirmation dialog in the activity's fragment manager and hands the confirm action
 * to DeleteOrderCallback, which performs the delete. It is attached by
 * OrderActions.bindDeleteButton only to orders in status "60" or "90".
 */
package com.obvorio.common.order;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.obvorio.R;
import com.obvorio.common.util.DialogUtil;
import com.obvorio.common.util.ViewUtils;
import com.obvorio.framework.common.util.ResourceUtil;
import com.obvorio.model.OrderInfo;
import com.obvorio.presenter.OrderPresenter;

final class DeleteClickListener implements View.OnClickListener {
    private final FragmentActivity activity;
    private final OrderPresenter presenter;
    private final OrderInfo orderInfo;

    private DeleteClickListener(FragmentActivity activity, OrderPresenter presenter, OrderInfo orderInfo) {
        this.activity = activity;
        this.presenter = presenter;
        this.orderInfo = orderInfo;
    }

    public static View.OnClickListener create(FragmentActivity parentActivity,
                                              OrderPresenter presenter,
                                              OrderInfo orderInfo) {
        return new DeleteClickListener(parentActivity, presenter, orderInfo);
    }

    @Override
    public void onClick(View v) {
        // When canClick returns false the click is dropped and no dialog appears.
        if (ViewUtils.canClick()) {

            // Button labels are cancel and delete; only the confirm button reaches
            // DeleteOrderCallback, so a cancelled dialog leaves the order untouched.
            DialogUtil.createDialog(activity.getSupportFragmentManager(),
                    ResourceUtil.getString(R.string.dialog_order_delete_title),
                    ResourceUtil.getString(R.string.dialog_order_delete_tip),
                    ResourceUtil.getString(R.string.btn_cancel),
                    ResourceUtil.getString(R.string.shoppingCart_delete),
                    DeleteOrderCallback.create(presenter, orderInfo)).show();
        }
    }
}

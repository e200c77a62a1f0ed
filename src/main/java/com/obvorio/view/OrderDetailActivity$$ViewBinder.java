/*
 * Looks up each view of the order detail screen in a source object, casts it to the declared type
 * of the matching field on the target, and stores it there; four of those views also get click
 * listeners that forward to the target's onClick. The Finder decides how the source is searched,
 * so bind can only run once the layout holding these ids is in place, because findRequiredView
 * throws for any id it cannot find. The string passed with each lookup only feeds the error
 * message and names the field, and the method where one is wired. unbind nulls the same fields
 * that bind filled, so the target holds no view references from the old layout.
 */
package com.obvorio.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obvorio.R;

/**
 * The type parameter lets the same binder fill an OrderDetailActivity or any subclass, since it
 * only touches fields and onClick declared on that class.
 */
public class OrderDetailActivity$$ViewBinder<T extends OrderDetailActivity>
    implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of lines finds one required view by id and then casts it. The cast type comes from
   * the field being assigned, so changing a field's declared type in the activity changes what
   * castView checks at runtime.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The single local view is reused for every lookup, so the listener code below must attach to
    // view before the next lookup overwrites it.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.iv_orderstatus, "field 'mIvOrderstatus'");
    target.mIvOrderstatus = finder.castView(view, R.id.iv_orderstatus, "field 'mIvOrderstatus'");
    view = finder.findRequiredView(source, R.id.tv_orderType, "field 'mTvOrderType'");
    target.mTvOrderType = finder.castView(view, R.id.tv_orderType, "field 'mTvOrderType'");
    view = finder.findRequiredView(source, R.id.tv_close_auto, "field 'mTvCloseAuto'");
    target.mTvCloseAuto = finder.castView(view, R.id.tv_close_auto, "field 'mTvCloseAuto'");
    view = finder.findRequiredView(source, R.id.iv_address, "field 'mIvAddress'");
    target.mIvAddress = finder.castView(view, R.id.iv_address, "field 'mIvAddress'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'mTvPhone'");
    target.mTvPhone = finder.castView(view, R.id.tv_phone, "field 'mTvPhone'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'mTvAddress'");
    target.mTvAddress = finder.castView(view, R.id.tv_address, "field 'mTvAddress'");
    view = finder.findRequiredView(source, R.id.iv_message, "field 'mIvMessage'");
    target.mIvMessage = finder.castView(view, R.id.iv_message, "field 'mIvMessage'");
    view = finder.findRequiredView(source, R.id.tv_message_title, "field 'mTvMessageTitle'");
    target.mTvMessageTitle = finder.castView(view, R.id.tv_message_title, "field 'mTvMessageTitle'");
    view = finder.findRequiredView(source, R.id.tv_message, "field 'mTvMessage'");
    target.mTvMessage = finder.castView(view, R.id.tv_message, "field 'mTvMessage'");
    view = finder.findRequiredView(source, R.id.rl_remark, "field 'mRlRemark'");
    target.mRlRemark = finder.castView(view, R.id.rl_remark, "field 'mRlRemark'");
    view = finder.findRequiredView(source, R.id.rv_recycle, "field 'mRvRecycle'");
    target.mRvRecycle = finder.castView(view, R.id.rv_recycle, "field 'mRvRecycle'");
    view = finder.findRequiredView(source, R.id.tv_price_product, "field 'mTvPriceProduct'");
    target.mTvPriceProduct = finder.castView(view, R.id.tv_price_product, "field 'mTvPriceProduct'");
    view = finder.findRequiredView(source, R.id.tv_freight, "field 'mTvFreight'");
    target.mTvFreight = finder.castView(view, R.id.tv_freight, "field 'mTvFreight'");
    // mDividerL is declared as a plain View, so the found view is assigned directly with no
    // castView check.
    view = finder.findRequiredView(source, R.id.divider_l, "field 'mDividerL'");
    target.mDividerL = view;
    view = finder.findRequiredView(source, R.id.tv_price_real, "field 'mTvPriceReal'");
    target.mTvPriceReal = finder.castView(view, R.id.tv_price_real, "field 'mTvPriceReal'");
    // The description names both the field and onClick because this view is also wired for clicks.
    // A missing id therefore reports both in the thrown message.
    view = finder.findRequiredView(source, R.id.ll_customer_service, "field 'mLlCustomerService' and method 'onClick'");
    target.mLlCustomerService = finder.castView(view, R.id.ll_customer_service, "field 'mLlCustomerService'");
    // ButterKnife's DebouncingOnClickListener drops further clicks until the main thread runs a
    // re-enable step it posts. A quick double tap therefore reaches doClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Each of the four listeners calls the same target.onClick, which tells them apart by view
        // id and applies its own fast-click check on top of this debounce.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_orderId, "field 'mTvOrderId'");
    target.mTvOrderId = finder.castView(view, R.id.tv_orderId, "field 'mTvOrderId'");
    view = finder.findRequiredView(source, R.id.tv_submitTime, "field 'mTvSubmitTime'");
    target.mTvSubmitTime = finder.castView(view, R.id.tv_submitTime, "field 'mTvSubmitTime'");
    view = finder.findRequiredView(source, R.id.tv_cancelTime, "field 'mTvCancelTime'");
    target.mTvCancelTime = finder.castView(view, R.id.tv_cancelTime, "field 'mTvCancelTime'");
    view = finder.findRequiredView(source, R.id.rl_cancelTime, "field 'mRlCancelTime'");
    target.mRlCancelTime = finder.castView(view, R.id.rl_cancelTime, "field 'mRlCancelTime'");
    view = finder.findRequiredView(source, R.id.tv_payTime, "field 'mTvPayTime'");
    target.mTvPayTime = finder.castView(view, R.id.tv_payTime, "field 'mTvPayTime'");
    view = finder.findRequiredView(source, R.id.tv_payWay, "field 'mTvPayWay'");
    target.mTvPayWay = finder.castView(view, R.id.tv_payWay, "field 'mTvPayWay'");
    view = finder.findRequiredView(source, R.id.tv_payId, "field 'mTvPayId'");
    target.mTvPayId = finder.castView(view, R.id.tv_payId, "field 'mTvPayId'");
    view = finder.findRequiredView(source, R.id.ll_pay, "field 'mLlPay'");
    target.mLlPay = finder.castView(view, R.id.ll_pay, "field 'mLlPay'");
    view = finder.findRequiredView(source, R.id.tv_packTime, "field 'mTvPackTime'");
    target.mTvPackTime = finder.castView(view, R.id.tv_packTime, "field 'mTvPackTime'");
    view = finder.findRequiredView(source, R.id.rl_packTime, "field 'mRlPackTime'");
    target.mRlPackTime = finder.castView(view, R.id.rl_packTime, "field 'mRlPackTime'");
    view = finder.findRequiredView(source, R.id.rv_sendTime, "field 'mRvSendTime'");
    target.mRvSendTime = finder.castView(view, R.id.rv_sendTime, "field 'mRvSendTime'");
    view = finder.findRequiredView(source, R.id.rl_sendTime, "field 'mRlSendTime'");
    target.mRlSendTime = finder.castView(view, R.id.rl_sendTime, "field 'mRlSendTime'");
    view = finder.findRequiredView(source, R.id.rv_express, "field 'mRvExpress'");
    target.mRvExpress = finder.castView(view, R.id.rv_express, "field 'mRvExpress'");
    view = finder.findRequiredView(source, R.id.rl_express, "field 'mRlExpress'");
    target.mRlExpress = finder.castView(view, R.id.rl_express, "field 'mRlExpress'");
    view = finder.findRequiredView(source, R.id.rv_receiveTime, "field 'mRvReceiveTime'");
    target.mRvReceiveTime = finder.castView(view, R.id.rv_receiveTime, "field 'mRvReceiveTime'");
    view = finder.findRequiredView(source, R.id.rl_receiveTime, "field 'mRlReceiveTime'");
    target.mRlReceiveTime = finder.castView(view, R.id.rl_receiveTime, "field 'mRlReceiveTime'");
    view = finder.findRequiredView(source, R.id.tv_evaluateTime, "field 'mTvEvaluateTime'");
    target.mTvEvaluateTime = finder.castView(view, R.id.tv_evaluateTime, "field 'mTvEvaluateTime'");
    view = finder.findRequiredView(source, R.id.rl_evaluateTime, "field 'mRlEvaluateTime'");
    target.mRlEvaluateTime = finder.castView(view, R.id.rl_evaluateTime, "field 'mRlEvaluateTime'");
    view = finder.findRequiredView(source, R.id.ll_content, "field 'mLlContent'");
    target.mLlContent = finder.castView(view, R.id.ll_content, "field 'mLlContent'");
    view = finder.findRequiredView(source, R.id.tv_pay_real, "field 'mTvPayReal'");
    target.mTvPayReal = finder.castView(view, R.id.tv_pay_real, "field 'mTvPayReal'");
    // The three action buttons are bound the same way as the customer service row. Their handlers
    // reach onClick, which reads the button's current label to decide the action.
    view = finder.findRequiredView(source, R.id.tv_button1, "field 'mTvButton1' and method 'onClick'");
    target.mTvButton1 = finder.castView(view, R.id.tv_button1, "field 'mTvButton1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_button2, "field 'mTvButton2' and method 'onClick'");
    target.mTvButton2 = finder.castView(view, R.id.tv_button2, "field 'mTvButton2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_button3, "field 'mTvButton3' and method 'onClick'");
    target.mTvButton3 = finder.castView(view, R.id.tv_button3, "field 'mTvButton3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // mBtOrder gets no listener. The activity only hides it and hands it, together with the three
    // buttons, to the code that sets their state.
    view = finder.findRequiredView(source, R.id.bt_order, "field 'mBtOrder'");
    target.mBtOrder = finder.castView(view, R.id.bt_order, "field 'mBtOrder'");
  }

  /**
   * Clears exactly the fields bind assigned, each set to null. Any activity code that reads a view
   * field after this call sees null, which includes code that runs later from a callback.
   */
  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mIvOrderstatus = null;
    target.mTvOrderType = null;
    target.mTvCloseAuto = null;
    target.mIvAddress = null;
    target.mTvName = null;
    target.mTvPhone = null;
    target.mTvAddress = null;
    target.mIvMessage = null;
    target.mTvMessageTitle = null;
    target.mTvMessage = null;
    target.mRlRemark = null;
    target.mRvRecycle = null;
    target.mTvPriceProduct = null;
    target.mTvFreight = null;
    target.mDividerL = null;
    target.mTvPriceReal = null;
    target.mLlCustomerService = null;
    target.mTvOrderId = null;
    target.mTvSubmitTime = null;
    target.mTvCancelTime = null;
    target.mRlCancelTime = null;
    target.mTvPayTime = null;
    target.mTvPayWay = null;
    target.mTvPayId = null;
    target.mLlPay = null;
    target.mTvPackTime = null;
    target.mRlPackTime = null;
    target.mRvSendTime = null;
    target.mRlSendTime = null;
    target.mRvExpress = null;
    target.mRlExpress = null;
    target.mRvReceiveTime = null;
    target.mRlReceiveTime = null;
    target.mTvEvaluateTime = null;
    target.mRlEvaluateTime = null;
    target.mLlContent = null;
    target.mTvPayReal = null;
    target.mTvButton1 = null;
    target.mTvButton2 = null;
    target.mTvButton3 = null;
    target.mBtOrder = null;
  }
}

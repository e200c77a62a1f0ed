/*
 * Shows one order: setup hides the content, a presenter loads the order named by the "orderId"
 * intent extra, and the presenter reports back through onMessage, which fills the parcel list,
 * address, remark, prices, payment and timeline rows and the action buttons. Timeline rows are
 * first all hidden, then shown by order status, then adjusted per parcel status. Reloads always go
 * through onPayClosed, which is triggered from several places: refreshIfNeeded, unknown message
 * types, and the countdown kept for status "10" orders. The OrderActions static flags
 * autoRefreshEnabled and refreshPending are shared with other code. This screen sets them to ask
 * for reloads.
 */
package com.obvorio.view;

import android.content.ClipboardManager;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.obvorio.R;
import com.obvorio.common.order.OrderActions;
import com.obvorio.common.order.PayFormatter;
import com.obvorio.common.support.OrderHelper;
import com.obvorio.common.util.ActionUtils;
import com.obvorio.common.util.ShareUtil2;
import com.obvorio.common.util.ViewUtils;
import com.obvorio.contract.MessageContract;
import com.obvorio.presenter.OrderPresenter;
import com.obvorio.framework.common.util.ActivityNavigator;
import com.obvorio.framework.common.util.ResourceUtil;
import com.obvorio.model.OptionValue;
import com.obvorio.model.OrderInfo;
import com.obvorio.model.OrderPackage;
import com.obvorio.view.adapter.OptionAdapter;
import com.obvorio.view.adapter.OrderPackageAdapter;
import com.obvorio.view.base.BaseActivity;
import com.obvorio.view.base.BaseApp;
import com.obvorio.view.util.ViewCompat;
import com.obvorio.view.util.SpanUtils;
import com.obvorio.view.widget.ToolBarView;
import com.jaeger.library.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class OrderDetailActivity extends BaseActivity implements MessageContract,
    OrderActions.PayClosedListener {
  @Bind(R.id.toolbar) ToolBarView mToolbar;
  @Bind(R.id.iv_orderstatus) ImageView mIvOrderstatus;
  @Bind(R.id.tv_orderType) TextView mTvOrderType;
  @Bind(R.id.tv_close_auto) TextView mTvCloseAuto;

  @Bind(R.id.iv_address) ImageView mIvAddress;
  @Bind(R.id.tv_name) TextView mTvName;
  @Bind(R.id.tv_phone) TextView mTvPhone;
  @Bind(R.id.tv_address) TextView mTvAddress;

  @Bind(R.id.iv_message) ImageView mIvMessage;
  @Bind(R.id.tv_message_title) TextView mTvMessageTitle;
  @Bind(R.id.tv_message) TextView mTvMessage;
  @Bind(R.id.rl_remark) RelativeLayout mRlRemark;

  @Bind(R.id.rv_recycle) RecyclerView mRvRecycle;

  @Bind(R.id.tv_price_product) TextView mTvPriceProduct;
  @Bind(R.id.tv_freight) TextView mTvFreight;

  @Bind(R.id.divider_l) View mDividerL;
  @Bind(R.id.tv_price_real) TextView mTvPriceReal;

  @Bind(R.id.ll_customer_service) LinearLayout mLlCustomerService;

  //订单详情
  @Bind(R.id.tv_orderId) TextView mTvOrderId;
  @Bind(R.id.tv_submitTime) TextView mTvSubmitTime;
  @Bind(R.id.tv_cancelTime) TextView mTvCancelTime;
  @Bind(R.id.rl_cancelTime) RelativeLayout mRlCancelTime;
  @Bind(R.id.tv_payTime) TextView mTvPayTime;
  @Bind(R.id.tv_payWay) TextView mTvPayWay;
  @Bind(R.id.tv_payId) TextView mTvPayId;
  @Bind(R.id.ll_pay) LinearLayout mLlPay;
  @Bind(R.id.tv_packTime) TextView mTvPackTime;
  @Bind(R.id.rl_packTime) RelativeLayout mRlPackTime;
  @Bind(R.id.rv_sendTime) RecyclerView mRvSendTime;
  @Bind(R.id.rl_sendTime) RelativeLayout mRlSendTime;
  @Bind(R.id.rv_express) RecyclerView mRvExpress;
  @Bind(R.id.rl_express) RelativeLayout mRlExpress;
  @Bind(R.id.rv_receiveTime) RecyclerView mRvReceiveTime;
  @Bind(R.id.rl_receiveTime) RelativeLayout mRlReceiveTime;
  @Bind(R.id.tv_evaluateTime) TextView mTvEvaluateTime;
  @Bind(R.id.rl_evaluateTime) RelativeLayout mRlEvaluateTime;

  @Bind(R.id.ll_content) LinearLayout mLlContent;

  //订单按钮
  @Bind(R.id.tv_pay_real) TextView mTvPayReal;
  @Bind(R.id.tv_button1) TextView mTvButton1;
  @Bind(R.id.tv_button2) TextView mTvButton2;
  @Bind(R.id.tv_button3) TextView mTvButton3;
  @Bind(R.id.bt_order) FrameLayout mBtOrder;

  /**
   * Wraps parcelList itself, so onMessage refills that same list in place and then notifies.
   * Assigning a new list would leave the adapter showing stale data.
   */
  private OrderPackageAdapter parcelAdapter;
  private List<OrderPackage> parcelList = new ArrayList<>();
  /**
   * Created in initViews. It is cancelled at the start of every "order" message, on back and on
   * destroy, so a rebind does not keep an earlier countdown running.
   */
  public ActionUtils countDownHelper;

  /**
   * Replaced on each "order" message. onClick reads it for the share text and for the button
   * actions.
   */
  private OrderInfo orderInfo;

  /**
   * Delegates to createPresenter. Every later cast of presenter to OrderPresenter relies on this
   * returning that type.
   */
  @NonNull @Override protected Object getPresenter() {
    return createPresenter();
  }

  /**
   * Colours the status bar white with an alpha of 30, using StatusBarUtil.setColor's third
   * argument, and makes the toolbar's back action act on this activity.
   */
  @Override protected void applyStatusBar() {
    super.applyStatusBar();
    StatusBarUtil.setColor(this, ViewCompat.getColorCompat(this, android.R.color.white), 30);
    mToolbar.setBackPressed(this);
  }

  @NonNull protected OrderPresenter createPresenter() {
    return new OrderPresenter(getSupportFragmentManager(), this);
  }

  @Override protected int getLayoutId() {
    return R.layout.activity_orderdetail;
  }

  /**
   * Reloads at most once per setting of the flag and then clears it. Because initViews sets the
   * flag, the first call after setup triggers the initial load. Later calls reload only if other
   * code sets the flag again.
   */
  @Override protected void refreshIfNeeded() {
    if (OrderActions.autoRefreshEnabled) {
      onPayClosed();
      OrderActions.autoRefreshEnabled = false;
    }
  }

  /**
   * Resets the presenter before loading, so the load starts from a fresh presenter state. It uses
   * the "orderId" intent extra every time, not the id of the order currently shown.
   */
  @Override public void onPayClosed() {
    ((OrderPresenter) presenter).reset();
    ((OrderPresenter) presenter).loadOrderDetail(getIntent().getStringExtra("orderId"));
  }

  /**
   * The content and bottom bar start hidden. onMessage makes the content visible on the first
   * order, while mBtOrder's visibility is left to OrderActions.updateOrderButtons.
   */
  @Override protected void initViews() {
    OrderActions.autoRefreshEnabled = true;
    mToolbar.setFocusableInTouchMode(true);
    mLlContent.setVisibility(View.GONE);
    mBtOrder.setVisibility(View.GONE);
    LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,
        false);
    // Auto-measure lets this list size itself to its items instead of filling its parent.
    mLayoutManager.setAutoMeasureEnabled(true);
    mRvRecycle.setLayoutManager(mLayoutManager);
    parcelAdapter = new OrderPackageAdapter(this, R.layout.item_order_detail, parcelList,
        (OrderPresenter) presenter);
    mRvRecycle.setAdapter(parcelAdapter);

    countDownHelper = ActionUtils.create();
  }

  /**
   * Dispatches on the message type from the presenter. For "order", result must be an OrderInfo.
   * "close" leaves the screen, and every other type reloads the order.
   */
  @Override public void onMessage(String type, Object result) {
    switch (type) {
      case "order":
        // Stops any countdown tied to the previously shown order before its views are rebound.
        countDownHelper.cancel();
        // A stopped countdown's text goes; only a status "10" order shows its closing time again.
        mTvCloseAuto.setText("");
        mLlContent.setVisibility(View.VISIBLE);
        orderInfo = ((OrderInfo) result);
        // Clears the list and adds the new parcels to the same instance the adapter holds, then
        // notifies it once.
        parcelList.clear();
        parcelList.addAll(orderInfo.parcelList);
        parcelAdapter.notifyDataSetChanged();
        bindOrder(orderInfo);
        break;
      case "close":
        // Goes through this activity's onBackPressed, so it cancels the countdown and may open
        // MainActivity instead of only finishing.
        onBackPressed();
        break;
      default:
        onPayClosed();
        break;
    }
  }

  @Override public void onClear() {

  }

  @Override public void onMessageUpdated(String type, Object result) {

  }

  /**
   * The address joins province, city, block, town, street and address with single spaces. An empty
   * part therefore leaves two spaces in a row, for example "P C  T S A" when block is empty.
   */
  private void bindOrder(OrderInfo orderInfo) {
    mTvOrderType.setText(OrderHelper.getOrderName(orderInfo.orderType, true));
    mTvName.setText(
        ResourceUtil.getString(R.string.payprepare_receiver_name, orderInfo.contactsName));
    mTvAddress.setText(
        ResourceUtil.getString(R.string.payprepare_receiver_address, orderInfo.contactsProvince
            + " "
            + orderInfo.contactsCity
            + " "
            + orderInfo.contactsBlock
            + " "
            + orderInfo.contactsTown
            + " "
            + orderInfo.contactsStreet
            + " "
            + orderInfo.contactsAddress));
    mTvPhone.setText(orderInfo.contactsMobile);

    // Calls trim on remark, so a null remark would throw here. The row is only ever hidden in this
    // method. Nothing here makes it visible again on a later bind.
    if (TextUtils.isEmpty(orderInfo.remark.trim())) {
      mRlRemark.setVisibility(View.GONE);
    } else {
      mTvMessage.setText(orderInfo.remark);
    }

    // The currency sign is styled at size 10 and the pay amount at size 14, both in
    // R.color.fe5400. setColorfulText receives the text already set from R.string.price along with
    // these two pieces.
    SpanUtils.ColorfulText colorfulText =
        SpanUtils.createColorfulText("\u00A5", R.color.fe5400, 10);
    SpanUtils.ColorfulText colorfulText1 =
        SpanUtils.createColorfulText(orderInfo.payAmount, R.color.fe5400, 14);
    mTvPriceReal.setText(ResourceUtil.getString(R.string.price, orderInfo.payAmount));
    SpanUtils.setColorfulText(mTvPriceReal,
        new SpanUtils.ColorfulText[] {colorfulText, colorfulText1});
    mTvPriceProduct.setText(ResourceUtil.getString(R.string.price, orderInfo.amount));
    mTvFreight.setText(ResourceUtil.getString(R.string.price, orderInfo.freight));

    bindPayAndTimes(orderInfo);

    // OrderActions picks the button labels and visibility from the order status. onClick later
    // acts on those same labels, so the two must stay in step.
    OrderActions.updateOrderButtons(true, orderInfo.orderStatus, mTvButton1, mTvButton2, mTvButton3,
        mBtOrder, "", false);
    checkParcelStatusChanged(orderInfo);
  }

  // Flags a pending refresh when a parcel's status differs from the order passed in the intent.
  private void checkParcelStatusChanged(OrderInfo orderInfo) {
    // Parcels are paired by position i in both lists. The first pair whose status strings differ
    // sets the flag and ends the loop; for example, intent statuses ["40","40"] against loaded
    // ["40","60"] stop at i=1.
    OrderInfo orderInfoOut = (OrderInfo) getIntent().getSerializableExtra("orderInfo");
    for (int i = 0; i < orderInfo.parcelList.size(); i++) {
      if (!TextUtils.equals(orderInfoOut.parcelList.get(i).status, orderInfo.parcelList.get(i).status)) {
        OrderActions.refreshPending = true;
        break;
      }
    }
  }

  /**
   * Every optional row is hidden first, so reloading an order does not keep rows that an earlier
   * status had shown. updateStepVisibility then re-shows the rows that apply.
   */
  private void bindPayAndTimes(OrderInfo orderInfo) {
    mLlPay.setVisibility(View.GONE);
    mRlPackTime.setVisibility(View.GONE);
    mRlSendTime.setVisibility(View.GONE);
    mRlExpress.setVisibility(View.GONE);
    mRlReceiveTime.setVisibility(View.GONE);
    mRlEvaluateTime.setVisibility(View.GONE);
    mRlCancelTime.setVisibility(View.GONE);

    mTvOrderId.setText(orderInfo.orderId);
    // The lambda captures this bind's orderInfo. Each rebind replaces the listener, so a tap
    // copies the order currently shown.
    mTvOrderId.setOnClickListener(v -> copyOrderId(orderInfo, v));
    mTvSubmitTime.setText(orderInfo.createTime);
    mTvPayTime.setText(OrderActions.formatPayTime(orderInfo.payDate, orderInfo.payTime));
    mTvPayWay.setText(PayFormatter.getPayWayName(orderInfo.payWay));
    mTvPayId.setText(orderInfo.orderJnId);
    mTvPackTime.setText(orderInfo.allocateTime);
    bindParcelTimes(orderInfo, "time_send", mRvSendTime);
    bindParcelTimes(orderInfo, "express_no", mRvExpress);
    bindParcelTimes(orderInfo, "time_receive", mRvReceiveTime);
    updateStepVisibility(orderInfo);
  }

  /**
   * Puts the trimmed order id on the clipboard and then shows a confirmation toast through the
   * presenter.
   */
  void copyOrderId(OrderInfo info, View view) {
    ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
    cmb.setText(info.orderId.trim());
    ((OrderPresenter) presenter).showToast(
        ResourceUtil.getString(R.string.order_copy_orderId));
  }

  /**
   * Builds one row per parcel whose chosen value is non-empty, labelled with the parcel's 1-based
   * position. Parcels [t1, "", t3] give ("t1","1") and ("t3","3"), leaving a gap at 2. Only
   * "express_no" rows are copyable, and each call installs a new layout manager and adapter on rv.
   */
  private void bindParcelTimes(OrderInfo orderInfo, String type, RecyclerView rv) {
    boolean canCopy = false;
    List<OptionValue> times = new ArrayList<>();
    for (int i = 0; i < orderInfo.parcelList.size(); i++) {
      String time = "";
      switch (type) {
        case "time_send":
          canCopy = false;
          time = orderInfo.parcelList.get(i).shippingTime;
          break;
        case "express_no":
          canCopy = true;
          time = orderInfo.parcelList.get(i).expressNum;
          break;
        case "time_receive":
          canCopy = false;
          time = orderInfo.parcelList.get(i).receiveTime;
          break;
        default:
          break;
      }
      if (!TextUtils.isEmpty(time)) {
        times.add(new OptionValue(time, String.valueOf(i + 1)));
      }
    }

    OptionAdapter timeAdapter =
        new OptionAdapter(this, R.layout.item_order_time, times, canCopy);
    rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    rv.setAdapter(timeAdapter);
  }

  /**
   * Shows rows by order status first, for example "50" shows all five, then lets later checks
   * override that. An empty allocateTime always hides the pack row. Each parcel with status "40"
   * or "60" then shows or hides the send, express and receive rows, so the last such parcel in the
   * list decides; for example, ["60" with a shipping time, "40" without] ends with all three rows
   * hidden.
   */
  private void updateStepVisibility(final OrderInfo orderInfo) {
    if (!TextUtils.isEmpty(orderInfo.orderStatus)) {
      switch (orderInfo.orderStatus) {
        case "10": {
          // Starts ticking only when showAutoCancelCountdown returns true for the order's expiry
          // time.
          if (OrderActions.showAutoCancelCountdown(mTvCloseAuto, orderInfo.exprieTime)) {
            countDownHelper.startCountDown(0L, 1L, 30L * 60L, TimeUnit.SECONDS,
                new ActionUtils.CountDownCallback() {
                  @Override public void onTick() {
                    // Once the check returns false, the order is flagged for refresh and reloaded.
                    // The reload's "order" message cancels this countdown.
                    if (!OrderActions.showAutoCancelCountdown(mTvCloseAuto, orderInfo.exprieTime)) {
                      OrderActions.refreshPending = true;
                      onPayClosed();
                    }
                  }

                  @Override public void onFinish() {
                  }
                });
          }
        }
        // This break sits after the block's closing brace, so it ends the "10" case.
        break;
        case "20":
          mLlPay.setVisibility(View.VISIBLE);
          break;
        case "30":
          mLlPay.setVisibility(View.VISIBLE);
          mRlPackTime.setVisibility(View.VISIBLE);
          break;
        case "40":
          mLlPay.setVisibility(View.VISIBLE);
          mRlPackTime.setVisibility(View.VISIBLE);
          break;
        case "50":
          mLlPay.setVisibility(View.VISIBLE);
          mRlPackTime.setVisibility(View.VISIBLE);
          mRlSendTime.setVisibility(View.VISIBLE);
          mRlReceiveTime.setVisibility(View.VISIBLE);
          mRlExpress.setVisibility(View.VISIBLE);
          break;
        case "60":
          mLlPay.setVisibility(View.VISIBLE);
          mRlPackTime.setVisibility(View.VISIBLE);
          break;
        // Status "90", "99", any unlisted status and an empty status leave every optional row
        // hidden at this point.
        case "90":
        case "99":
        default:
          break;
      }
    }

    if (TextUtils.isEmpty(orderInfo.allocateTime)) {
      mRlPackTime.setVisibility(View.GONE);
    }
    for (OrderPackage parcel : orderInfo.parcelList) {
      if (TextUtils.equals(parcel.status, "40")
          || TextUtils.equals(parcel.status, "60")) {
        if (!TextUtils.isEmpty(parcel.shippingTime)) {
          mRlSendTime.setVisibility(View.VISIBLE);
          mRlExpress.setVisibility(View.VISIBLE);
          if (TextUtils.equals(parcel.status, "60")) {
            mRlReceiveTime.setVisibility(View.VISIBLE);
          }
        } else {
          mRlSendTime.setVisibility(View.GONE);
          mRlExpress.setVisibility(View.GONE);
          mRlReceiveTime.setVisibility(View.GONE);
        }
      }
    }
  }

  /**
   * Ignores the click unless ViewUtils.isFastClick() returns true. The three action buttons pass
   * their current label text to OrderActions, which picks the action from that label. Passing this
   * as the listener lets OrderActions call onPayClosed back to reload.
   */
  @OnClick({R.id.ll_customer_service,
      R.id.tv_button1,
      R.id.tv_button2,
      R.id.tv_button3}) public void onClick(View view) {
    if (!ViewUtils.isFastClick()) {
      return;
    }
    switch (view.getId()) {
      case R.id.ll_customer_service:
        // Shares a fixed title, an empty second field, the buyer's remark and the order id through
        // ShareUtil2, then records an analytics event.
        ShareUtil2.share(this, ShareUtil2.buildContent("订单详情信息", "", "买家留言:" + orderInfo.remark,
            "订单ID:" + orderInfo.orderId));
        BaseApp.getInstance().getAnalyticsTracker().trackEvent("订单相关");
        break;
      case R.id.tv_button1:
        OrderActions.onOrderButtonClickWithListener(this, (OrderPresenter) presenter,
            mTvButton1.getText().toString(), orderInfo, this);
        break;
      case R.id.tv_button2:
        OrderActions.onOrderButtonClickWithListener(this, (OrderPresenter) presenter,
            mTvButton2.getText().toString(), orderInfo, this);
        break;
      case R.id.tv_button3:
        OrderActions.onOrderButtonClickWithListener(this, (OrderPresenter) presenter,
            mTvButton3.getText().toString(), orderInfo, this);
        break;
    }
  }

  /**
   * Cancels the countdown and releases ShareUtil2 before the base class tears down.
   */
  @Override protected void onDestroy() {
    countDownHelper.cancel();
    ShareUtil2.release();
    super.onDestroy();
  }

  /**
   * When the "fromOrder" extra is missing or false, back navigates to MainActivity instead of the
   * default back behaviour.
   */
  @Override public void onBackPressed() {
    countDownHelper.cancel();
    boolean isFromOrder = getIntent().getBooleanExtra("fromOrder", false);
    if (isFromOrder) {
      super.onBackPressed();
    } else {
      ActivityNavigator.navigate(this, MainActivity.class, false, true);
    }
  }
}

/*
 * Shared logic for order list and order detail screens: status names, freight and pay-time text,
 * countdown labels, button visibility and click handling. Both entry points route into ItemClick,
 * which finds the action by comparing the clicked button's text with string resources. It then
 * opens a confirmation dialog whose callback calls the presenter, calls the presenter directly, or
 * starts another activity with a Bundle built from the order and package. The static
 * refreshPending flag is shared with the dialog callbacks, which set it before changing an order.
 * Status values are string codes matched in switch statements.
 */
package com.obvorio.common.order;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.obvorio.R;
import com.obvorio.common.util.DialogUtil;
import com.obvorio.framework.common.util.ActivityNavigator;
import com.obvorio.framework.common.util.DateUtils;
import com.obvorio.framework.common.util.NetworkUtil;
import com.obvorio.framework.common.util.ResourceUtil;
import com.obvorio.model.OrderInfo;
import com.obvorio.model.OrderPackage;
import com.obvorio.presenter.OrderPresenter;
import com.obvorio.view.LogisticsActivity;
import com.obvorio.view.OrderDetailActivity;
import com.obvorio.view.PayOptionActivity;
import com.obvorio.view.RefundDetailActivity;
import com.obvorio.view.WebViewActivity;
import com.obvorio.view.base.BaseApp;

import app.log.Logger;

/**
 * 订单列表和订单详情界面点击事件
 */

public class OrderActions {

    /**
     * Called by ItemClick when the user taps pay but the payment window has already expired, so
     * the caller can update its own view.
     */
    public interface PayClosedListener {
        void onPayClosed();
    }

    /**
     * Public mutable static set to true by the cancel, delete and confirm-receive callbacks and by
     * the pay action; nothing in this class resets it.
     */
    public static boolean refreshPending = false;
    public static boolean autoRefreshEnabled = false;

    public static String getFreightText(String freightThreshold) {
        String threshold;
        // Only the exact string "0" gives the free-freight text; any other value, including "00"
        // or empty, is formatted into the threshold message.
        if (TextUtils.equals("0", freightThreshold)) {
            threshold = ResourceUtil.getString(R.string.product_freight_free);
        } else {
            threshold = ResourceUtil.formatString(R.string.product_freight_limit, freightThreshold);
        }
        return threshold;
    }

    /**
     * 格式化支付时间
     */
    public static String formatPayTime(String payDate, String payTime) {
        // An empty or null payDate gives "". Otherwise payDate needs at least 8 characters and
        // payTime at least 6, read as fixed slices: payDate 0-4, 4-6, 6-8 become yyyy-MM-dd and
        // payTime 0-2, 2-4, 4-6 become HH:mm:ss.
        String time = "";
        if (!TextUtils.isEmpty(payDate)) {
            time = new StringBuilder().append(payDate.substring(0, 4)).append("-").append(payDate.substring(4, 6))
                    .append("-").append(payDate.substring(6, 8)).
                    append(" ").append(payTime.substring(0, 2)).append(":").append(payTime.substring(2, 4)).
                    append(":").append(payTime.substring(4, 6)).toString();
        }
        return time;
    }


    /**
     * 显示付款倒计时
     */
    public static boolean showAutoCancelCountdown(TextView countDownView, String expriedTime) {
        boolean isTimeLeft = false;
        if (!TextUtils.isEmpty(expriedTime)) {
            // Remaining time is measured against the app's server time from BaseApp, not the
            // device clock, and both strings go through DateUtils.parseTime.
            long serverTime = DateUtils.parseTime(BaseApp.getInstance().getTime());
            long exprieDate = DateUtils.parseTime(expriedTime);
            long timeLeft = exprieDate - serverTime;
            // A deadline equal to server time counts as expired, because only a strictly positive
            // difference counts as time left.
            if (timeLeft > 0) {
                isTimeLeft = true;
            } else {
                isTimeLeft = false;
            }

            if (isTimeLeft) {
                // The duration is shown as minutes and seconds only, so the pattern shows no
                // hours.
                String remiandTime = new StringBuilder().append(DateUtils.formatDuration(timeLeft, "mm分ss秒")).append("后关闭订单").toString();
                countDownView.setText(remiandTime);
            }
        }

        // Any expired or missing expiry clears the view, so a recycled TextView never keeps an old
        // countdown.
        if (!isTimeLeft) {
            countDownView.setText("");
        }

        return isTimeLeft;
    }

    /**
     * 显示自动收货倒计时
     */
    public static boolean showAutoReceiveCountdown(TextView countDownView, OrderPackage orderPackage) {
        boolean isTimeLeft = false;
        // No countdown is shown for packages without a deadline or in status "60".
        if (!TextUtils.isEmpty(orderPackage.deadline) &&
                !TextUtils.equals(orderPackage.status, "60")) {
            // getDistanceTimes supplies the parts shown in the text, while hasTimeLeft alone
            // decides whether anything is shown; indices 0 to 2 go into the label and index 3 is
            // only logged.
            Object[] times = DateUtils.getDistanceTimes(BaseApp.getInstance().getTime(), orderPackage.deadline);
            isTimeLeft = DateUtils.hasTimeLeft(BaseApp.getInstance().getTime(), orderPackage.deadline);
            if (isTimeLeft) {
                String countDownText = ResourceUtil.formatString(R.string.order_time_auto_receive,
                        times[0], times[1], times[2]);
                // Packages whose receive time was already extended ("Y") use the extend wording
                // with the same three time parts.
                if (TextUtils.equals(orderPackage.isDelayedReceive, "Y")) {
                    countDownText = ResourceUtil.formatString(R.string.order_time_auto_receive_extend,
                            times[0], times[1], times[2]);
                }
                countDownView.setText(countDownText);

                Logger.log("autorecevice = %s", countDownText + times[3]);
            }
        }

        if (!isTimeLeft) {
            countDownView.setText("");
        }

        return isTimeLeft;
    }

    /**
     * 根据配送状态编码返回配送状态信息
     */
    public static String getOrderStatusName(String orderStatus) {
        String orderStatusName = "";
        // Switching on a String throws NullPointerException when orderStatus is null; "99" and any
        // unknown code return the empty string.
        switch (orderStatus) {
            case "10"://待付款
                orderStatusName = ResourceUtil.getString(R.string.order_delay_pay);
                break;

            case "20"://待打包
                orderStatusName = ResourceUtil.getString(R.string.order_delay_pack);
                break;

            case "30"://待发货
                orderStatusName = ResourceUtil.getString(R.string.order_delay_send);
                break;

            case "40"://待收货
                orderStatusName = ResourceUtil.getString(R.string.order_delay_receive);
                break;

            case "50"://待评价
                orderStatusName = ResourceUtil.getString(R.string.order_delay_evaluate);
                break;

            case "60"://完成
                orderStatusName = ResourceUtil.getString(R.string.order_completed);
                break;

            case "90"://关闭
                orderStatusName = ResourceUtil.getString(R.string.order_canceled);
                break;

            case "99":
            default:
                break;
        }

        return orderStatusName;
    }

    /***
     * 更新订单列表按钮显示
     */
    public static void updateOrderButtons(boolean isDetail, String orderStatus, TextView leftBtn,
                                          TextView middleBtn, TextView rightBtn, View layout, String hasDelay, boolean hasLogistics) {
        // Every button and the container are hidden first, so views reused across list rows start
        // clean and only the matching case turns buttons back on.
        layout.setVisibility(View.GONE);
        leftBtn.setVisibility(View.GONE);
        middleBtn.setVisibility(View.GONE);
        rightBtn.setVisibility(View.GONE);

        if (TextUtils.isEmpty(orderStatus)) {
            return;
        }
        switch (orderStatus) {
            case "10": //待付款
                // In detail mode only status "10" shows buttons (cancel and pay now); the list
                // hides the whole bar for this status.
                if (isDetail) {
                    middleBtn.setText(R.string.order_cancel);
                    middleBtn.setVisibility(View.VISIBLE);
                    rightBtn.setText(R.string.order_pay_now);
                    rightBtn.setVisibility(View.VISIBLE);
                    layout.setVisibility(View.VISIBLE);
                } else {
                    layout.setVisibility(View.GONE);
                }
                break;

            case "20"://待打包
                // Statuses "20" to "60" show buttons only in list mode; the detail page keeps the
                // bar hidden.
                if (isDetail) {
                    layout.setVisibility(View.GONE);
                } else {
                    rightBtn.setText(R.string.order_remind_pack);
                    rightBtn.setVisibility(View.VISIBLE);
                    layout.setVisibility(View.VISIBLE);
                }
                break;

            case "30"://待发货
                if (isDetail) {
                    layout.setVisibility(View.GONE);
                } else {
                    rightBtn.setText(R.string.order_remind_send);
                    rightBtn.setVisibility(View.VISIBLE);
                    layout.setVisibility(View.VISIBLE);
                }
                break;

            case "40"://待收货
                if (isDetail) {
                    layout.setVisibility(View.GONE);
                } else {
                    leftBtn.setText(R.string.order_extend_receive);
                    // The extend-receive button stays hidden once hasDelay is "Y", so a package
                    // can be extended only while that flag is not set.
                    leftBtn.setVisibility(TextUtils.equals(hasDelay, "Y") ?
                            View.GONE : View.VISIBLE);
                    if (hasLogistics) {
                        middleBtn.setText(R.string.order_see_logistics);
                        middleBtn.setVisibility(View.VISIBLE);
                    }
                    rightBtn.setText(R.string.order_confirm_receive);
                    rightBtn.setVisibility(View.VISIBLE);
                    layout.setVisibility(View.VISIBLE);
                }
                break;

            case "50"://待评价
                if (isDetail) {
                    layout.setVisibility(View.GONE);
                } else {
                    if (hasLogistics) {
                        middleBtn.setText(R.string.order_see_logistics);
                        middleBtn.setVisibility(View.VISIBLE);
                    }
                    rightBtn.setText(R.string.order_evaluate);
                    rightBtn.setVisibility(View.VISIBLE);
                    layout.setVisibility(View.VISIBLE);
                }
                break;

            case "60"://完成
                if (isDetail) {
                    layout.setVisibility(View.GONE);
                } else if (hasLogistics) {
                    middleBtn.setText(R.string.order_see_logistics);
                    middleBtn.setVisibility(View.VISIBLE);
                    layout.setVisibility(View.VISIBLE);
                }
                break;

            case "90"://关闭
            case "99":
            default:
                break;
        }
    }

    /**
     * 绑定删除事件
     */
    public static void bindDeleteButton(final FragmentActivity parentActivity,
                                        final OrderPresenter presenter, final TextView deleteView, final OrderInfo orderInfo) {

        // Only statuses "60" and "90" get a visible delete view with a fresh DeleteClickListener.
        // Hidden views keep any earlier listener, but it cannot be tapped while GONE. A null
        // orderStatus throws in the switch.
        switch (orderInfo.orderStatus) {
            case "60":
            case "90":
                deleteView.setVisibility(View.VISIBLE);
                deleteView.setOnClickListener(DeleteClickListener.create(parentActivity,
                        presenter, orderInfo));
                break;

            default:
                deleteView.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 订单按钮添加监听方法
     *
     * @param activity    宿主界面
     * @param presenter   功能实现Presenter
     * @param mBtRemark   按钮文字
     * @param orderParcel 该按钮所属包裹
     */
    public static void onOrderButtonClick(FragmentActivity activity, OrderPresenter presenter, String mBtRemark, OrderPackage orderParcel) {
        // Package-level actions pass an empty OrderInfo, so the order fields in the Bundle are
        // that object's defaults. The null listener means an expired pay attempt here shows no
        // toast and calls nothing.
        ItemClick(activity, presenter, mBtRemark, new OrderInfo(), orderParcel, null);
    }

    /**
     * 订单按钮添加监听方法
     *
     * @param activity   宿主界面
     * @param presenter  功能实现Presenter
     * @param mBtRemark  按钮文字
     * @param mOrderInfo 该按钮所属订单
     */
    public static void onOrderButtonClickWithListener(FragmentActivity activity, OrderPresenter presenter, String mBtRemark, OrderInfo mOrderInfo, PayClosedListener listener) {
        // Order-level actions pass an empty OrderPackage, so parcel-based actions such as remind
        // or logistics get its default parcelId and express fields.
        ItemClick(activity, presenter, mBtRemark, mOrderInfo, new OrderPackage(), listener);
    }

    private static void ItemClick(FragmentActivity activity, OrderPresenter presenter, String mBtRemark, OrderInfo mOrderInfo, OrderPackage orderParcel, PayClosedListener listener) {
        // With no network only a toast is shown; no dialog or activity is opened.
        if (!NetworkUtil.isConnected(activity)) {
            //未联网
            presenter.showToast(ResourceUtil.getString(R.string.network_error));
        } else {
            // The Bundle is built for every click but only read by the pay and order-detail
            // branches; "type" comes from the package status and "orderInfo" carries the whole
            // order as a Serializable.
            final Bundle bundle = new Bundle();
            bundle.putString("type", orderParcel.status);
            bundle.putString("orderId", mOrderInfo.orderId);
            bundle.putString("orderJnId", mOrderInfo.orderJnId);
            bundle.putString("orderDetail", mOrderInfo.getOrderDetail());
            bundle.putString("totalAmount", mOrderInfo.payAmount);
            bundle.putSerializable("orderInfo", mOrderInfo);
            bundle.putBoolean("fromOrder", true);
            bundle.putString("key_from", "fromLogistic");
            if (mBtRemark != null) {
                // Actions are identified by button text, so a button's label must equal the
                // matching string resource exactly, and a null label does nothing. Labels that
                // match no resource fall through all branches.
                if (activity.getString(R.string.order_cancel).equals(mBtRemark)) //取消订单
                {
                    DialogUtil.createDialog(activity.getSupportFragmentManager(),
                            ResourceUtil.getString(R.string.dialog_order_cancel_title),
                            ResourceUtil.getString(R.string.dialog_order_cancel_tip),
                            ResourceUtil.getString(R.string.payWay_cancel_text),
                            ResourceUtil.getString(R.string.payWay_sure_text),
                            CancelOrderCallback.create(presenter, mOrderInfo))
                            .show();
                } else if (activity.getString(R.string.order_delete).equals(mBtRemark)) //删除订单
                {

                } else if (activity.getString(R.string.order_remind_pack).equals(mBtRemark)) //催包裹
                {
                    // Remind calls go straight to the presenter without a dialog.
                    presenter.remindPack(orderParcel.parcelId);
                } else if (activity.getString(R.string.order_remind_send).equals(mBtRemark)) //催发货
                {
                    presenter.remindSend(orderParcel.parcelId);
                } else if (activity.getString(R.string.order_extend_receive).equals(mBtRemark)) //延长收货
                {

                    // Extension uses the single-button tip dialog; the request is sent only from
                    // ExtendReceiveCallback on confirm.
                    DialogUtil.createTipDialog(activity.getSupportFragmentManager(),
                            ResourceUtil.getString(R.string.dialog_order_extend_title),
                            ResourceUtil.getString(R.string.dialog_order_extend_tip),
                            ExtendReceiveCallback.create(presenter, orderParcel)).show();

                } else if (activity.getString(R.string.order_confirm_receive).equals(mBtRemark)) //确认收货
                {
                    DialogUtil.createDialog(activity.getSupportFragmentManager(),
                            ResourceUtil.getString(R.string.dialog_order_receive_title),
                            ResourceUtil.getString(R.string.dialog_order_receive_tip),
                            ResourceUtil.getString(R.string.btn_cancel),
                            ResourceUtil.getString(R.string.order_confirm_receive),
                            ConfirmReceiveCallback.create(presenter, orderParcel)).show();
                } else if (activity.getString(R.string.order_pay_now).equals(mBtRemark)) //付款 跳转到选择付款方式页面
                {
                    // A throwaway TextView is passed only to reuse the expiry check; its result
                    // decides between opening payment and reporting the closed order.
                    if (showAutoCancelCountdown(new TextView(activity), mOrderInfo.exprieTime)) {
                        // refreshPending is raised before PayOptionActivity starts, so it is
                        // already set when the pay screen opens.
                        refreshPending = true;
                        ActivityNavigator.startWithBundle(activity, PayOptionActivity.class, bundle, false);
                    } else {
                        // Without a listener an expired order gives no feedback at all; with one,
                        // a toast is shown before onPayClosed.
                        if (listener != null) {
                            presenter.showToast(ResourceUtil.getString(R.string.payprepare_order_closed));
                            listener.onPayClosed();
                        }
                    }
                } else if (activity.getString(R.string.order_see_logistics).equals(mBtRemark)) //查看物流
                {
                    // Uses the parcel's express corp code and number; see openLogistics for which
                    // screen opens.
                    openLogistics(activity, orderParcel.expressCorp, orderParcel.expressNum);
                } else if (activity.getString(R.string.order_evaluate).equals(mBtRemark)) //评价
                {

                } else if (activity.getString(R.string.refund_after_sales).equals(mBtRemark)) {
                    // No Bundle is passed, so RefundDetailActivity gets no order data from here.
                    ActivityNavigator.start(activity, RefundDetailActivity.class, false);
                } else if (activity.getString(R.string.order_detail).equals(mBtRemark)) //订单详情
                {
                    // Opens the detail screen with the same Bundle prepared above.
                    ActivityNavigator.startWithBundle(activity, OrderDetailActivity.class, bundle, false);
                }
            }
        }
    }

    /**
     * 打开物流信息页面
     */
    public static void openLogistics(Activity activity, String expressCorpCode, String expressNum) {
        final Bundle bundle = new Bundle();
        // Codes "2" and "JD" open the in-app LogisticsActivity with only the tracking number;
        // every other code, including null or unknown ones, opens WebViewActivity with a built
        // tracking URL.
        if (TextUtils.equals(expressCorpCode,"2") || TextUtils.equals(expressCorpCode,"JD")) {
            bundle.putString("logistics_code", expressNum);
            ActivityNavigator.startWithBundle(activity, LogisticsActivity.class, bundle, false);
        } else {
            // "key_from" is set to "fromLogistic" only on the web path; the in-app path passes
            // just "logistics_code".
            bundle.putString("key_from", "fromLogistic");
            bundle.putString("key_url", buildTrackingUrl(expressCorpCode, expressNum));
            ActivityNavigator.startWithBundle(activity, WebViewActivity.class, bundle,false);
        }
    }


    /**
     * Builds a tracking page URL with the company slug as the type parameter and expressNum as
     * postid. A null or empty code, or any code not listed, leaves company empty, so the URL
     * carries "type=" with no value.
     */
    private static String buildTrackingUrl(String expressCorpCode, String expressNum) {
        String company = "";
        if (!TextUtils.isEmpty(expressCorpCode)) {
            // Codes "1" to "17" and their letter aliases map to the same slug in pairs; for
            // example "3" and "YTO" both give "yuantong".
            switch (expressCorpCode) {
                case "1":
                case "SF":
                    company = "shunfeng";
                    break;
                case "2":
                case "JD":
                    company = "JD";
                    break;
                case "3":
                case "YTO":
                    company = "yuantong";
                    break;
                case "4":
                case "STO":
                    company = "shentong";
                    break;
                case "5":
                case "YUNDAEX":
                    company = "yunda";
                    break;
                case "6":
                case "BESTEX":
                    company = "huitongkuaidi";
                    break;
                case "7":
                case "ZTO":
                    company = "zhongtong";
                    break;
                case "8":
                case "QFKD":
                    company = "quanfengkuaidi";
                    break;
                case "9":
                case "TTKDEX":
                    company = "tiantian";
                    break;
                case "10":
                case "UCE":
                    company = "youshuwuliu";
                    break;
                case "11":
                case "DEPPON":
                    company = "debangwuliu";
                    break;
                case "12":
                case "HOAU":
                    company = "tiandihuayu";
                    break;
                case "13":
                case "LBEX":
                    company = "longbanwuliu";
                    break;
                case "14":
                case "YCG":
                    company = "yuanchengwuliu";
                    break;
                case "15":
                case "ZENY":
                    company = "zengyisudi";
                    break;
                case "16":
                case "SURE":
                    company = "sue";
                    break;
                case "17":
                case "EMS":
                    company = "ems";
                    break;
                // The last four codes have only letter forms, with no numeric alias.
                case "ZJS":
                    company = "zhaijisong";
                    break;
                case "GTO":
                    company = "guotongkuaidi";
                    break;
                case "ND":
                    company = "ganzhongnengda";
                    break;
                case "KJSD":
                    company = "kuaijiesudi";
                    break;
            }
        }

        // expressNum is appended as given, so a null number shows up as the text "null" in the
        // URL.
        return new StringBuilder().append("http://m.kuaidi100.com/index_all.html?type=").
                append(company).append("&postid=").append(expressNum).toString();
    }
}

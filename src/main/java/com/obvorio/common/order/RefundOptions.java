/*
 * Supplies the choices and labels for the refund screens. The option lists pair a localized string
 * with the code sent to the server, and the text methods map those codes, and refund status codes,
 * back to labels. getAfterSalesButtonName uses an order status code and a receipt date to choose
 * which after-sales label, if any, to show.
 */
package com.obvorio.common.order;

import android.content.Context;
import android.text.TextUtils;

import com.obvorio.R;
import com.obvorio.framework.common.util.DateUtils;
import com.obvorio.framework.common.util.ResourceUtil;
import com.obvorio.model.OptionValue;
import com.obvorio.view.base.BaseApp;

import java.util.ArrayList;
import java.util.List;

import app.log.Logger;

public class RefundOptions {

  /**
   * These codes are the same keys that getRefundTypeText turns back into labels.
   */
  public static List<OptionValue> getRefundTypeOptions() {
    List<OptionValue> statusList = new ArrayList<>();
    statusList.add(new OptionValue(ResourceUtil.getString( R.string.refund_type_money),
        "REFUND_ONLY"));
    statusList.add(
        new OptionValue(ResourceUtil.getString( R.string.refund_type_money_goods), "RETURN_AND_REFUND"));

    return statusList;
  }

  /**
   * These codes are the same keys that getReceiveFlagText maps back.
   */
  public static List<OptionValue> getRefundReceiveOptions() {
    List<OptionValue> statusList = new ArrayList<>();
    statusList.add(
        new OptionValue(ResourceUtil.getString( R.string.refund_receive_success2), "RECEIVED"));
    statusList.add(
        new OptionValue(ResourceUtil.getString( R.string.refund_receive_fail2), "PENDING_RECEIVE"));

    return statusList;
  }

  public static List<OptionValue> getLogisticsCompanies(Context context) {
    List<OptionValue> LogisticsCompany = new ArrayList<>();
    // The two arrays are paired by index, and the loop is bounded by the list_name array, so the
    // list_key array needs at least as many entries. Entries from list_name go in the first
    // OptionValue argument and entries from list_key in the second.
    String[] COM_CODE = context.getResources().getStringArray(R.array.logistics_company_list_name);
    String[] COM_NAME = context.getResources().getStringArray(R.array.logistics_company_list_key);
    for (int i = 0; i < COM_CODE.length; i++) {
      LogisticsCompany.add(
          new OptionValue(COM_CODE[i], COM_NAME[i]));
    }
    return LogisticsCompany;
  }

  public static String getReceiveFlagText(String itemKey) {
    String statusText = "";
    // Null, empty or unknown keys all give an empty label.
    if (!TextUtils.isEmpty(itemKey)) {
      switch (itemKey) {
        case "RECEIVED":
          statusText = ResourceUtil.getString( R.string.refund_receive_success2);
          break;
        case "PENDING_RECEIVE":
          statusText = ResourceUtil.getString( R.string.refund_receive_fail2);
          break;
      }
    }
    return statusText;
  }

  public static String getRefundTypeText(String receiveFlag) {
    String typeRefund = "";
    // There is no empty check here: a null flag throws NullPointerException from the switch, and
    // unknown values give "".
    switch (receiveFlag) {
      case "REFUND_ONLY":
        typeRefund = ResourceUtil.getString( R.string.refund_type_money);
        break;
      case "RETURN_AND_REFUND":
        typeRefund = ResourceUtil.getString( R.string.refund_type_money_goods);
        break;
    }
    return typeRefund;
  }

  public static String getRefundStatusText(String itemKey) {
    String statusText = "";
    if (!TextUtils.isEmpty(itemKey)) {
      switch (itemKey) {
        case "IN_PROGRESSING":
          statusText = ResourceUtil.getString( R.string.refund_type_in_progressing);
          break;
        case "REJECT":
          statusText = ResourceUtil.getString( R.string.refund_type_reject);
          break;
        case "PENDING_REFUND":
          statusText = ResourceUtil.getString( R.string.refund_type_pending_refund);
          break;
        case "REFUNDED":
          statusText = ResourceUtil.getString( R.string.refund_type_refunded);
          break;
        case "USER_RETURNED":
          statusText = ResourceUtil.getString( R.string.refund_type_user_returned);
          break;
        case "PENDING_RETURN":
          statusText = ResourceUtil.getString( R.string.refund_type_pending_return);
          break;
      }
    }
    return statusText;
  }

  public static String getAfterSalesButtonName(String status, String receiveDate) {
    String afterSalesText = "";

    // A null status throws from the switch; any status other than 30, 40, 50 or 60 gets no label
    // ("").
    switch (status) {
      case "30":
      case "40":
        afterSalesText = ResourceUtil.getString( R.string.refund_apply_money);
        break;

      // For 50 and 60 the label appears only when a receive date is present and isWithinDays
      // accepts it against BaseApp's getTime with a limit of 7. For example, a receipt three days
      // before that time gives the after-sales label.
      case "50":
      case "60":
        // after-sales service is offered only within 7 days of receipt
        if (!TextUtils.isEmpty(receiveDate)) {
          String nowDate = BaseApp.getInstance().getTime();
          Logger.debug("serverTime=%s",nowDate);
          Logger.debug("receiveTime=%s",receiveDate);
          if (DateUtils.isWithinDays(DateUtils.parse(receiveDate),
              DateUtils.parse(nowDate), 7)) {
            afterSalesText = ResourceUtil.getString( R.string.refund_after_sales_apply);
          }
        }
        break;
      default:
        break;
    }
    return afterSalesText;
  }
}

/*
 * Turns payment amounts and pay-way codes into display text, looking up labels through
 * ResourceUtil.
 */
package com.obvorio.common.order;

import android.widget.TextView;

import com.obvorio.R;
import com.obvorio.framework.common.util.ResourceUtil;

import java.text.DecimalFormat;

public class PayFormatter {
  public static String formatPrice(double price){
    // Gives at least one integer digit, exactly two decimals and no grouping: 3.456 gives "3.46"
    // and 0.5 gives "0.50". The decimal mark follows the default locale.
    DecimalFormat decimalFormat=new DecimalFormat("####0.00");
    return decimalFormat.format(price);
  }


  public static String getPayWayName(String p_Value) {
    String way = "";
    // A code outside the four cases yields ""; a null code throws NullPointerException, as any
    // switch on a null String does.
    switch (p_Value) {
      case "ALIPAY":
        way = ResourceUtil.getString(R.string.pay_ali);
        break;
      case "WEIXIN":
        way = ResourceUtil.getString(R.string.pay_weixin);
        break;
      case "YIWUCOIN":
        way = ResourceUtil.getString( R.string.pay_yw);
        break;
      case "FEIMA":
        way = ResourceUtil.getString( R.string.pay_fm);
        break;
      default:
        break;
    }
    return way;
  }

  public static void setPayWayText(TextView p_PayWayView, String p_Value) {
    // Unlike getPayWayName, YIWUCOIN shows pay_byCoin rather than pay_yw, and an unknown code
    // leaves the view's text as it was.
    switch (p_Value) {
      case "ALIPAY":
        p_PayWayView.setText(ResourceUtil.getString(R.string.pay_ali));
        break;
      case "WEIXIN":
        p_PayWayView.setText(ResourceUtil.getString(R.string.pay_weixin));
        break;
      case "YIWUCOIN":
        p_PayWayView.setText(ResourceUtil.getString(R.string.pay_byCoin));
        break;
      case "FEIMA":
        p_PayWayView.setText(ResourceUtil.getString(R.string.pay_fm));
        break;
      default:
        break;
    }
  }
}

/*
 * Shows one coin ledger entry passed in the launching intent, filling a fixed detail layout. The
 * entry's type decides the labels, the sign and color of the amount, and which rows are shown.
 * onCreate loads the layout, reads the History entry, then calls init, which branches on Income,
 * Outcome or Drawback. Any other type leaves the layout as inflated. Tapping the title's left
 * image closes the screen.
 */
package com.obvorio.beta.modules.my.ewucoin;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvorio.R;
import com.obvorio.beta.common.component.TitleView;
import com.obvorio.beta.modules.base.activity.BaseActivity;
import com.obvorio.beta.modules.my.ewucoin.entity.JournalEntity;

import org.xutils.view.annotation.ViewInject;

/**
 * 易点收支明细详情
 */
public class CoinOrderDetailActivity extends BaseActivity {


    @ViewInject(R.id.ewucoin_income_title)
    TitleView ewucoin_income_title;

    @ViewInject(R.id.ewucoin_detail_success_txt)
    TextView ewucoin_detail_success_txt;

    @ViewInject(R.id.ewucoin_detail_type_txt)
    TextView ewucoin_detail_type_txt;

    @ViewInject(R.id.ewucoin_detail_number_txt)
    TextView ewucoin_detail_number_txt;

    @ViewInject(R.id.ewucoin_detail_itemid_txt)
    TextView ewucoin_detail_itemid_txt;

    @ViewInject(R.id.ewucoin_detail_itemid)
    TextView ewucoin_detail_itemid;

    @ViewInject(R.id.ewucoin_detail_flowid_txt)
    TextView ewucoin_detail_flowid_txt;

    @ViewInject(R.id.ewucoin_detail_flowid)
    TextView ewucoin_detail_flowid;
    //充值时间
    @ViewInject(R.id.ewucoin_detail_time_txt)
    TextView ewucoin_detail_time_txt;

    @ViewInject(R.id.ewucoin_detail_time)
    TextView ewucoin_detail_time;

    //充值方式
    @ViewInject(R.id.ewucoin_detail_way_txt)
    TextView ewucoin_detail_way_txt;

    @ViewInject(R.id.ewucoin_detail_way)
    TextView ewucoin_detail_way;

    @ViewInject(R.id.ewucoin_detail_way_rl)
    RelativeLayout ewuocin_detail_way_rl;


    //微信交易号
    @ViewInject(R.id.ewucoin_detail_thirdpay_txt)
    TextView ewucoin_detail_thirdpay_txt;

    @ViewInject(R.id.ewucoin_detail_thirdpay)
    TextView ewucoin_detail_thirdpay;

    @ViewInject(R.id.ewucoin_detail_thirdpay_rl)
    RelativeLayout ewucoin_detail_thirdpay_rl;

    @ViewInject(R.id.ewucoin_detail_itemid_layout)
    RelativeLayout ewucoin_detail_itemid_layout;

    @ViewInject(R.id.ewucoin_detail_pro_content)
    TextView ewucoin_detail_pro_content;

    @ViewInject(R.id.ewucoin_detail_pro_detail_line)
    View ewucoin_detail_pro_detail_line;

    @ViewInject(R.id.ewucoin_detail_pro_detail)
    LinearLayout ewucoin_detail_pro_detail;

    /**
     * Entry received under the "item" extra; it must be a serialized JournalEntity History.
     */
    private JournalEntity.Result.YiwucoinResponse.History item;

    /**
     * Copied from item.type; it must be non-null, since init calls equals on it.
     */
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ewucoin_order_detail);
        // getExtras returns null when the intent has no extras, so launching this screen without
        // any extras fails here with NullPointerException.
        item = (JournalEntity.Result.YiwucoinResponse.History) getIntent().getExtras().getSerializable("item");
        type = item.type;
        // Runs after setContentView so the layout views exist when init writes to them.
        init();
        ewucoin_income_title.setLeftImgeOnClickListener(new TitleView.onLeftImgeOnClickListener() {
            @Override
            public void onLeftImgeOnClick() {
                finish();
            }
        });

    }

    private void init() {
        // Income entries are recharges: the amount is shown with "+" in limegreen, and the card
        // and payment rows are filled from recharge fields.
        if (type.equals("Income")){
            ewucoin_detail_type_txt.setText("易点充值");
            ewucoin_detail_number_txt.setTextColor(getResources().getColor(R.color.limegreen));
            ewucoin_detail_number_txt.setText("+"+item.amount);
            ewucoin_detail_success_txt.setText("充值成功");
            ewucoin_detail_itemid_txt.setText("充值卡号");
            // An empty card id hides the whole card-number row instead of showing a blank value; a
            // null cardId throws here.
            if (item.cardId.equals("")){
                ewucoin_detail_itemid_layout.setVisibility(View.GONE);
            }else {
                ewucoin_detail_itemid.setText(item.cardId);
            }

            ewucoin_detail_flowid_txt.setText("流水单号");
            ewucoin_detail_flowid.setText(item.sequenceId);
            ewucoin_detail_time_txt.setText("充值时间");
            ewucoin_detail_time.setText(item.operateTime);

            // Only this branch and Outcome set the payment-method row visible; Drawback leaves it
            // as the layout defines it.
            ewuocin_detail_way_rl.setVisibility(View.VISIBLE);
            ewucoin_detail_way_txt.setText("充值方式");
            ewucoin_detail_way.setText(item.tradeType);
            // The third-party transaction row is shown only for payMode "WEIXIN" with a non-empty
            // paymentChargeId. For example, WEIXIN with "" leaves the row untouched. Both fields
            // must be non-null.
            if (item.payMode.equals("WEIXIN")&&!item.paymentChargeId.equals("")){
                ewucoin_detail_thirdpay_rl.setVisibility(View.VISIBLE);
                ewucoin_detail_thirdpay_txt.setText("微信交易号");
                ewucoin_detail_thirdpay.setText(item.paymentChargeId);
            }
        }else if (type.equals("Outcome")){
            ewucoin_detail_pro_detail.setVisibility(View.VISIBLE);
            ewucoin_detail_pro_detail_line.setVisibility(View.VISIBLE);
            ewucoin_detail_pro_content.setText(item.remark);
            ewucoin_detail_type_txt.setText("订单支付");
            ewucoin_detail_number_txt.setTextColor(getResources().getColor(R.color.orangered));
            ewucoin_detail_number_txt.setText("-"+item.amount);
            ewucoin_detail_success_txt.setText("支付成功");
            ewucoin_detail_itemid_txt.setText("交易单号");
            ewucoin_detail_itemid.setText(item.orderJnId);
            ewucoin_detail_flowid_txt.setText("流水单号");
            ewucoin_detail_flowid.setText(item.sequenceId);
            ewucoin_detail_time_txt.setText("支付时间");
            ewucoin_detail_time.setText(item.operateTime);
            ewuocin_detail_way_rl.setVisibility(View.VISIBLE);
            ewucoin_detail_way_txt.setText("支付方式");
            ewucoin_detail_way.setText(item.tradeType);
        }else if (type.equals("Drawback")){
            ewucoin_detail_pro_detail.setVisibility(View.VISIBLE);
            ewucoin_detail_pro_detail_line.setVisibility(View.VISIBLE);
            ewucoin_detail_pro_content.setText(item.remark);
            ewucoin_detail_type_txt.setText("订单退款");
            ewucoin_detail_number_txt.setTextColor(getResources().getColor(R.color.limegreen));
            ewucoin_detail_number_txt.setText("+"+item.amount);
            ewucoin_detail_success_txt.setText("退款成功");
            ewucoin_detail_itemid_txt.setText("交易单号");
            ewucoin_detail_itemid.setText(item.orderJnId);
            ewucoin_detail_flowid_txt.setText("流水单号");
            ewucoin_detail_flowid.setText(item.sequenceId);
            ewucoin_detail_time_txt.setText("退款时间");
            ewucoin_detail_time.setText(item.operateTime);
        }

    }

}

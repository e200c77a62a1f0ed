/*
 * Shows one card handed over by the list screen and lets the user redeem it. onCreate reads the
 * serialized Cards object from the "item" extra and keeps its status as type. init fills the rows
 * for the two known states, decrypts the card password and wires a tap toggle that hides or
 * reveals it. For a "Purchased" card, the use-now button opens a confirm dialog, and confirming
 * calls rechargeNow, which sends the card id and decrypted password and on success passes the
 * result to RechargeResultActivity.
 */
package com.obvorio.beta.modules.my.ewucard;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvorio.R;
import com.obvorio.beta.common.component.CoutomDialog;
import com.obvorio.beta.common.component.TitleView;
import com.obvorio.beta.common.network.EWuHttp;
import com.obvorio.beta.common.utils.DialogUtil;
import com.obvorio.beta.common.utils.ToastUtil;
import com.obvorio.beta.modules.base.activity.BaseActivity;
import com.obvorio.beta.modules.base.interfac.RequestCallback;
import com.obvorio.beta.modules.my.ewucard.decrypt.DecryptPwd;
import com.obvorio.beta.modules.my.ewucard.entity.CardDetailEntity;
import com.obvorio.beta.modules.my.ewucoin.RechargeResultActivity;
import com.obvorio.beta.modules.my.ewucoin.entity.RechargeCoinEntity;
import com.obvorio.beta.modules.shoppingCart.custom.LoadingPop;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ViewInject;

public class CardDetailActivity extends BaseActivity {
    @ViewInject(R.id.ewucard_detail_title)
    TitleView ewucard_detail_title;
    @ViewInject(R.id.ewucard_detail_state_txt)
    TextView ewucard_detail_state_txt;
    @ViewInject(R.id.ewucard_detail_amount_txt)
    TextView ewucard_detail_amount_txt;
    @ViewInject(R.id.ewucard_detail_cardid_txt)
    TextView ewucard_detail_cardid_txt;
    @ViewInject(R.id.ewucard_detail_cardpwd_txt)
    TextView ewucard_detail_cardpwd_txt;
    @ViewInject(R.id.ewucard_detail_getdate_txt)
    TextView ewucard_detail_getdate_txt;
    @ViewInject(R.id.ewucard_detail_usedate_txt)
    TextView ewucard_detail_usedate_txt;
    @ViewInject(R.id.ewucard_detail_useuser_txt)
    TextView ewucard_detail_useuser_txt;
    @ViewInject(R.id.card_line_1)
    View card_line_1;
    @ViewInject(R.id.card_line_2)
    View card_line_2;
    @ViewInject(R.id.ewucard_detail_useuser_rl)
    RelativeLayout ewucard_detail_useuser_rl;
    @ViewInject(R.id.ewucard_detail_usedate_rl)
    RelativeLayout ewucard_detail_usedate_rl;
    @ViewInject(R.id.usecard_now_btn)
    TextView usecard_now_btn;
    private String type;
    /**
     * The decrypted and filtered password, set once in init and read by both the reveal toggle and
     * rechargeNow.
     */
    private String cardPwd;
    CardDetailEntity.Result.YiwucoinResponse.Cards item;
    boolean isDebug;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ewucard_detail);
        // getExtras() is dereferenced directly, so the screen must be started with a bundle
        // holding "item", as EwucardActivity does.
        item = (CardDetailEntity.Result.YiwucoinResponse.Cards) getIntent().getExtras().getSerializable("item");
        type = item.status;
        ewucard_detail_title.setLeftImgeOnClickListener(new TitleView.onLeftImgeOnClickListener() {
            @Override
            public void onLeftImgeOnClick() {
                finish();
            }
        });
        init();
    }

    private void init() {
        // Only "Purchased" shows the use-now button; "Applied" also reveals the use-date and
        // used-by rows with their divider lines. Any other status fills none of these rows, and
        // only the password row below is set up.
        if (type.equals("Purchased")) {
            usecard_now_btn.setVisibility(View.VISIBLE);
            usecard_now_btn.setOnClickListener(usenowClick);
            ewucard_detail_state_txt.setText("未使用");
            ewucard_detail_amount_txt.setText(item.amount);
            ewucard_detail_cardid_txt.setText(item.cardId);
            ewucard_detail_getdate_txt.setText(item.extInfo.purchasedDate);
        }else if (type.equals("Applied")) {
            card_line_1.setVisibility(View.VISIBLE);
            ewucard_detail_usedate_rl.setVisibility(View.VISIBLE);
            card_line_2.setVisibility(View.VISIBLE);
            ewucard_detail_useuser_rl.setVisibility(View.VISIBLE);
            ewucard_detail_state_txt.setText("已使用");
            ewucard_detail_amount_txt.setText(item.amount);
            ewucard_detail_cardid_txt.setText(item.cardId);
            ewucard_detail_getdate_txt.setText(item.extInfo.purchasedDate);
            ewucard_detail_usedate_txt.setText(item.extInfo.appliedDate);
            ewucard_detail_useuser_txt.setText(item.extInfo.appliedBy);
        }
        try {
            // The key is loaded with the name public_release.key only when DecryptPwd reports it
            // has none yet; later screens reuse the loaded key.
            if (!DecryptPwd.hasInitPublicKey()) {
                LogUtil.e("tag isDebug"+isDebug);
                DecryptPwd.initPublicKey(context, "public_release.key");
            }
            // The regex drops every character except letters, digits and parentheses from the
            // decrypted text. If key loading or decryption throws, the stack trace is printed and
            // cardPwd stays null, and that null is what the toggle and rechargeNow then use.
            cardPwd = DecryptPwd.decrypt(item.cardPassword).replaceAll("[^(A-Za-z0-9)]", "");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The password starts hidden behind the "click to show" prompt; the listener tells the two
        // states apart by comparing the current text with that prompt, so the prompt string must
        // be identical in all three places.
        ewucard_detail_cardpwd_txt.setText("点击显示");
        ewucard_detail_cardpwd_txt.setTextColor(getResources().getColor(R.color.orangered));
        ewucard_detail_cardpwd_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ewucard_detail_cardpwd_txt.getText().equals("点击显示")){
                    ewucard_detail_cardpwd_txt.setText(cardPwd);
                    ewucard_detail_cardpwd_txt.setTextColor(getResources().getColor(R.color.textcolor_dark));
                }else {
                    ewucard_detail_cardpwd_txt.setText("点击显示");
                    ewucard_detail_cardpwd_txt.setTextColor(getResources().getColor(R.color.orangered));
                }
            }
        });


    }

    /**
     * Confirmation step before redeeming: cancel only dismisses the dialog, while confirm
     * dismisses it and then starts rechargeNow.
     */
    private View.OnClickListener usenowClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            DialogUtil.showTwoButtonDialog(activity, "提示","使用后，将会把改卡面值充值到您的易物点中，是否确认使用？","取消","确定",false)
                    .setCancelClickListener(new CoutomDialog.OnCoutomClickListener() {
                        @Override
                        public void onClick(CoutomDialog coutomDialog) {
                            coutomDialog.dismiss();
                        }
                    }).setConfirmClickListener(new CoutomDialog.OnCoutomClickListener() {
                @Override
                public void onClick(CoutomDialog coutomDialog) {
                    coutomDialog.dismiss();
                    rechargeNow();
                }
            }).show();
        }
    };
    /**
     * A loading popup anchored to the use-now button covers the request and is closed in both
     * callbacks.
     */
    private void rechargeNow(){
       final LoadingPop loadingPop = new LoadingPop(activity, "正在充值中请稍候...");
        loadingPop.show(usecard_now_btn);
        EWuHttp.getInstance(application).rechargeNow(item.cardId, cardPwd, new RequestCallback<RechargeCoinEntity>() {
            @Override
            public void onSuccess(RechargeCoinEntity rlt) {
              loadingPop.close();
              // Two levels of outcome: code "0000" means the request was accepted, then
              // result.success says whether the recharge itself worked, and each failure level
              // toasts its own msg field.
              if (rlt.code.equals("0000")){
                  if (rlt.result.success){
                      // On success the response details are copied into extras for
                      // RechargeResultActivity and this screen finishes, so back does not return
                      // to the redeemed card.
                      Intent  result = new Intent(CardDetailActivity.this, RechargeResultActivity.class);
                      Bundle bun = new Bundle();
                      bun.putBoolean("result",rlt.result.success);
                      bun.putString("cardid",rlt.result.yiwucoinResponse.cardId);
                      bun.putString("amount",rlt.result.yiwucoinResponse.amount);
                      bun.putString("time",rlt.result.yiwucoinResponse.operateTime);
                      bun.putString("flowid",rlt.result.yiwucoinResponse.journalQeqId);
                      bun.putString("topupType",rlt.result.yiwucoinResponse.tradeType);
                      bun.putBoolean("finish",false);
                      result.putExtras(bun);
                      startActivity(result);
                      finish();
                  }else {
                      ToastUtil.show(activity,rlt.result.msg);
                  }
              }else {
                  ToastUtil.show(activity,rlt.msg);
              }
            }

            @Override
            public void onFailure(int code, String message) {
                // Request-level failure: the popup is closed, and the callback's message is shown
                // and logged with its code.
                loadingPop.close();
                ToastUtil.show(activity,message);
                LogUtil.e("请求失败" + code + "----" + message);
            }
        });
    }
}

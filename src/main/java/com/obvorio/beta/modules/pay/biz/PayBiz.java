package com.obvorio.beta.modules.pay.biz;

import com.obvorio.R;
import com.obvorio.beta.WalleteApplication;
import com.obvorio.beta.modules.pay.entity.PayOptionEntity;

import java.util.ArrayList;

/**
 * Process-wide singleton of the pay screens. It keeps the application from the first getInstance
 * call.
 */
public class PayBiz {

    static volatile PayBiz payBiz;
    private WalleteApplication application;

    private PayBiz(WalleteApplication application) {
        this.application = application;
    }

    public static PayBiz getInstance(WalleteApplication application) {
        if (null == payBiz) {
            synchronized (PayBiz.class) {
                if (null == payBiz) {
                    payBiz = new PayBiz(application);
                }
            }
        }
        return payBiz;
    }

    /**
     * The pay ways of an order, a new list on each call: Yiwu coin (id 4, detail = coinDetail,
     * e.g. the balance) first and selected, then WeChat (id 3).
     */
    public ArrayList<PayOptionEntity> getOptionData(String coinDetail) {
        ArrayList<PayOptionEntity> items = new ArrayList<>();
        items.add(new PayOptionEntity.Builder().setSelect(true).setLabel("易物币支付").setIcon(R.mipmap.icon_yiwu).setDetail(coinDetail).setId(4).build());
        items.add(new PayOptionEntity.Builder().setSelect(false).setLabel("微信支付").setIcon(R.drawable.payoption_icon_wechat).setDetail("需安装微信客户端").setId(3).build());
        return items;
    }
}

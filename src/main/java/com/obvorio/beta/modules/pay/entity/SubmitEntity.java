package com.obvorio.beta.modules.pay.entity;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.obvorio.beta.modules.base.entity.BaseRespEntity;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of submitting an order: the payment serial and the orders it covers.
 */
public class SubmitEntity extends BaseRespEntity implements Serializable {
    public Result result;

    /**
     * The orders as the pay screens pass them on, e.g. [{"orderId":"1001"}]; "[]" without a
     * result.
     */
    public String getOrderDetail() {
        JSONArray array = new JSONArray();
        if (result != null && result.orderDetail != null) {
            for (Result.OrderDetail detail : result.orderDetail) {
                JSONObject sub = new JSONObject();
                sub.put("orderId", detail.orderId);
                array.add(sub);
            }
        }
        return array.toJSONString();
    }

    public class Result implements Serializable {
        public String orderJnId;
        public List<OrderDetail> orderDetail;

        public class OrderDetail implements Serializable {
            public String orderId;
        }
    }
}

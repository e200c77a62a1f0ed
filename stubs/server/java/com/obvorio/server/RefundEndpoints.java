// Stand-in for the shop's backend: the after-sales service (postpurchase-service) in B's
// BaseResponseNew envelope, and the picture upload (oss/upload) its requests carry pictures from:
// POST /oss/upload with the picture as the body answers {url}; GET /oss/<file> gives it back.
package com.obvorio.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.obvorio.server.Http.ApiError;
import com.obvorio.server.Http.Envelope;
import com.obvorio.server.Http.Raw;
import com.obvorio.server.Http.Request;
import com.obvorio.server.Http.Router;
import com.obvorio.server.Shop.Refund;
import com.obvorio.server.Store.User;

import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static com.obvorio.server.Http.fields;

final class RefundEndpoints {

    private static final String RETURN_ADDRESS = "浙江省 金华市 义乌市 稠城街道 义乌购退货仓 0579-85000000";

    private final Store store;
    private final Shop shop;
    private final AccountEndpoints accounts;

    RefundEndpoints(Store store, AccountEndpoints accounts) {
        this.store = store;
        this.shop = store.shop;
        this.accounts = accounts;
    }

    void addTo(Router router) {
        String base = "/postpurchase-service/postpurchase";
        router.on(base + "/create", Envelope.NEW, r -> fields("msg", "售后申请已提交", "requestFormId", create(r).requestId))
              .on(base + "/update", Envelope.NEW, r -> fields("msg", "售后申请已修改", "requestFormId", update(r).requestId))
              .on(base + "/detail/{requestId}", Envelope.NEW, r -> fields("details", List.of(detail(shop.refund(r.pathVar("requestId"))))))
              .on(base + "/detail/{orderId}/{skuId}", Envelope.NEW,
                      r -> fields("details", List.of(detail(shop.refund(r.pathVar("orderId"), r.pathVar("skuId"))))))
              .on(base + "/submit", Envelope.NEW, r -> {
                  Refund refund = shop.refund(AccountEndpoints.required(r.param("requestId"), "requestId不能为空"));
                  Shop.requireStatus(refund, "PENDING_RETURN");
                  refund.express = AccountEndpoints.required(r.param("exp"), "请选择快递公司");
                  refund.expressFormId = AccountEndpoints.required(r.param("expFormId"), "请填写快递单号");
                  returned(refund, r.param("committer"), "买家已寄回商品，快递单号 " + refund.expressFormId);
                  return fields("msg", "物流信息已提交");
              })
              .on(base + "/jd/returned", Envelope.NEW, r -> {
                  Refund refund = shop.refund(AccountEndpoints.required(r.param("requestId"), "requestId不能为空"));
                  if (!refund.order.platformId.equals("2")) throw new ApiError(Shop.REFUND_LOCKED, "该售后申请不是京东商品");
                  Shop.requireStatus(refund, "PENDING_RETURN");
                  returned(refund, r.param("committer"), "买家已确认退货，京东将上门取件");
                  return fields("msg", "已确认退货");
              })
              .on(base + "/trace/{requestId}", Envelope.NEW, r -> fields("items", shop.refund(r.pathVar("requestId")).traces))
              .on(base + "/list/{account}/{page}/{size}", Envelope.NEW, r -> {
                  List<Map<String, Object>> all = shop.refunds(accounts.caller(r).mobile).stream().map(this::detail).collect(Collectors.toList());
                  return fields("details", CatalogEndpoints.page(all, r.pathVar("page"), r.pathVar("size"), 0, 10), "total", all.size());
              })
              .on("/oss/upload", Envelope.NEW, r -> {
                  if (r.bytes.length == 0) throw new ApiError(AccountEndpoints.MISSING, "没有上传的图片");
                  return fields("msg", "上传成功", "url", store.saveUpload(r.bytes));
              })
              .raw("/oss/{file}", r -> {
                  byte[] picture = store.upload(r.pathVar("file"));
                  return picture == null ? null : new Raw("image/jpeg", picture);
              });
    }

    /** A new request from RefundParam (JSON): the line's order must be the user's and past payment. */
    private Refund create(Request r) {
        User user = accounts.caller(r);
        Refund refund = shop.newRefund(user.mobile, AccountEndpoints.required(r.param("orderId"), "orderId不能为空"),
                AccountEndpoints.required(r.param("skuId"), "skuId不能为空"));
        fill(refund, r);
        shop.addRefund(refund, user.mobile);
        return refund;
    }

    /** Changes a request that is still being reviewed (else 21006). */
    private Refund update(Request r) {
        User user = accounts.caller(r);
        Refund refund = shop.refund(AccountEndpoints.required(r.param("requestId"), "requestId不能为空"));
        if (!refund.account.equals(user.mobile)) throw new ApiError(Shop.NOT_FOUND, "售后申请不存在");
        Shop.requireStatus(refund, "IN_PROGRESSING");
        fill(refund, r);
        Shop.checkRefund(refund);
        refund.traces.add(Shop.trace(user.mobile, Store.now(), "修改了售后申请：" + refund.remark));
        return refund;
    }

    private static void fill(Refund refund, Request r) {
        if (r.param("refundType") != null) refund.refundType = r.param("refundType");
        if (r.param("receiveFlag") != null) refund.receiveFlag = r.param("receiveFlag");
        try {
            if (r.param("refundNumber") != null) refund.refundNumber = Integer.parseInt(r.param("refundNumber"));
            if (r.param("refundAmount") != null) refund.refundAmount = new BigDecimal(r.param("refundAmount")).setScale(2);
        } catch (RuntimeException e) {
            throw new ApiError(Shop.BAD_QUANTITY, "退货数量或金额不正确");
        }
        if (r.param("remark") != null) refund.remark = r.param("remark");
        if (!r.params("urls").isEmpty()) refund.pictures = r.params("urls");
        String pickup = r.param("pickupAddress");
        if (pickup != null) {
            Map<String, String> address = new LinkedHashMap<>();
            JsonParser.parseString(pickup).getAsJsonObject().entrySet().forEach(e -> address.put(e.getKey(), text(e.getValue())));
            refund.pickupAddress = address;
        }
    }

    private static String text(JsonElement e) {
        return e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static void returned(Refund refund, String committer, String message) {
        refund.status = "USER_RETURNED";
        refund.returnDate = Store.now();
        refund.traces.add(Shop.trace(committer == null ? refund.account : committer, refund.returnDate, message));
    }

    /** B's RefundDetailBean. */
    private Map<String, Object> detail(Refund r) {
        Catalog.Sku sku = r.line.sku;
        String[] shortcut = shortcut(r);
        return fields("requestId", r.requestId, "account", r.account, "orderId", r.orderId, "skuId", r.skuId,
                "status", r.status, "requestRefundType", r.refundType, "receievedFlag", r.receiveFlag,
                "refundNumber", String.valueOf(r.refundNumber), "refundAmount", r.refundAmount, "quantity", r.line.quantity,
                "unitPrice", r.line.price, "amount", r.line.amount(), "productName", sku.product.name, "skuName", String.join(" ", sku.attrs.values()),
                "skuPicture", sku.picture, "pictures", r.pictures, "remark", r.remark, "createDate", r.createDate,
                "platform", r.order.platformId, "paymode", r.order.payWay, "supplier", sku.product.supplier,
                "address", RETURN_ADDRESS, "pickupAddress", r.pickupAddress,
                "shortcut", fields("title", shortcut[0], "content", shortcut[1]),
                "snapshot", fields("applier", r.account, "appliedDate", r.createDate, "express", r.express,
                        "expressFormId", r.expressFormId, "returnDate", r.returnDate, "address", RETURN_ADDRESS));
    }

    /** The title and HTML text the detail screen shows for the request's status. */
    private static String[] shortcut(Refund r) {
        switch (r.status) {
            case "PENDING_RETURN":
                return new String[]{"请退回商品", "商家已同意退货，请在 <font color='#fe5400'>7</font> 天内寄回商品并提交物流信息。<br>退货地址：" + RETURN_ADDRESS};
            case "USER_RETURNED":
                return new String[]{"等待商家收货", "商品已寄回，商家收到后将为您办理退款。"};
            case "PENDING_REFUND":
                return new String[]{"等待退款", "商家已收到退货，正在为您退款。"};
            case "REFUNDED":
                return new String[]{"退款成功", "退款 <font color='#fe5400'>¥" + r.refundAmount + "</font> 已原路退回。"};
            case "REJECT":
                return new String[]{"售后申请未通过", "商家拒绝了您的售后申请，如有疑问请联系客服。"};
            default:
                return new String[]{"等待商家审核", "您的售后申请已提交，商家将在 <font color='#fe5400'>2</font> 个工作日内处理。"};
        }
    }
}

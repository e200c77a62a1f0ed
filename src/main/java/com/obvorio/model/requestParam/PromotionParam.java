/*
 * Carries the user's mobile number and the per-store SKU groups; orderSkuDTOs starts as an empty
 * list.
 */
package com.obvorio.model.requestParam;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 商品促销需要参数（不包含平台级别促销）
 */
public class PromotionParam implements Serializable{

    public String userMobile;
    public List<PlatformProductParam> orderSkuDTOs =new ArrayList<>();

}

/*
 * Request body pairing per-store SKU groups with the chosen promotions; both lists start empty
 * rather than null.
 */
package com.obvorio.model.requestParam;

import com.obvorio.model.PromotionType;

import java.util.ArrayList;
import java.util.List;

public class PromotionCalculateParam {

    public List<PlatformProductParam> orderSkuDTOs=new ArrayList<>();
    public List<PromotionType> promotionDTOs =new ArrayList<>();
}

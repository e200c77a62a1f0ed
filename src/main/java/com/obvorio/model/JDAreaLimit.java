/*
 * Stock state for one sku in one area, with a numeric sku id, state id and remaining count.
 */
package com.obvorio.model;

public class JDAreaLimit {
    /**
     * Primitive ints read 0 when absent, so 0 can mean either a missing value or a real zero.
     */
    public int skuId;
    public String areaId;
    public int stockStateId;
    public String stockStateDesc;
    //库存数量
    public int remainNum;

    @Override
    public String toString() {
        return "JDAreaLimit{" +
                "skuId=" + skuId +
                ", areaId='" + areaId + '\'' +
                ", stockStateId=" + stockStateId +
                ", stockStateDesc='" + stockStateDesc + '\'' +
                ", remainNum=" + remainNum +
                '}';
    }
}

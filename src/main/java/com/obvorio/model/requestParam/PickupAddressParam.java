/*
 * Holds a pickup contact, two phone fields and an address split into province, city, country and
 * village levels, with each level kept once as a name and once as a plain field. It is
 * Serializable, matching RefundParam, which holds one as a field, and it prints all twelve fields
 * for logging.
 */
package com.obvorio.model.requestParam;

import java.io.Serializable;

public class PickupAddressParam implements Serializable {
    public String contactor;
    public String mobile;
    public String telphone;
    public String provinceName;
    public String cityName;
    public String countryName;
    public String villageName;
    public String address;
    public String province;
    public String city;
    public String country;
    public String village;

    public PickupAddressParam() {

    }

    /**
     * Arguments map one to one onto the fields in declaration order, so swapping two String
     * arguments compiles but stores the values in the wrong fields.
     */
    public PickupAddressParam(String contactor, String mobile, String telphone, String provinceName, String cityName, String countryName, String villageName, String address, String province, String city, String country, String village) {
        this.contactor = contactor;
        this.mobile = mobile;
        this.telphone = telphone;
        this.provinceName = provinceName;
        this.cityName = cityName;
        this.countryName = countryName;
        this.villageName = villageName;
        this.address = address;
        this.province = province;
        this.city = city;
        this.country = country;
        this.village = village;
    }

    @Override
    public String toString() {
        // A null field prints as the text null inside quotes.
        return "{" +
                "contactor='" + contactor + '\'' +
                ", mobile='" + mobile + '\'' +
                ", telphone='" + telphone + '\'' +
                ", provinceName='" + provinceName + '\'' +
                ", cityName='" + cityName + '\'' +
                ", countryName='" + countryName + '\'' +
                ", villageName='" + villageName + '\'' +
                ", address='" + address + '\'' +
                ", province='" + province + '\'' +
                ", city='" + city + '\'' +
                ", country='" + country + '\'' +
                ", village='" + village + '\'' +
                '}';
    }
}

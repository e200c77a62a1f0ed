/*
 * Serializable value object for one delivery address: contact name, phone and ID number, the
 * region levels from province to street, a free-text detail, postal and area codes, and a default
 * flag. Every accessor passes its field through untouched except getDefault, which turns a null
 * flag into "0".
 */
package com.obvorio.beta.modules.my.entity;

import com.milelix.util.NormalH;
import com.obvorio.beta.common.ViewHolder_Q;

import java.io.Serializable;

/**
 * One delivery address as the screens pass it around (also in intents and in
 * WalleteApplication.addressEntity). A NormalAdapter draws it with ViewHolder_Q.
 */
@NormalH(holderName = ViewHolder_Q.class)
public class AddressEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The order preview fills both id and addressId from the address list answer; addressId is the
     * one it sends when an order is submitted.
     */
    private String id;
    private String addressId;
    private String name;
    private String phone;
    /**
     * In the order preview this ID number is shown only after it passes through
     * EWuViewUtil.getFilterIdCardTxt.
     */
    private String idcard;
    private String province;
    private String city;
    /**
     * block, town and street are the region levels below city. The order preview joins province,
     * city, block, street and address into one line and leaves town out.
     */
    private String block;
    private String town;
    private String street;
    private String address;
    private String postCode;
    private String areaCode;
    /** "1" for the default address. */
    private String isDefault = "0";
    private String user_phone;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getIdcard() {
        return idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getBlock() {
        return block;
    }

    public void setBlock(String block) {
        this.block = block;
    }

    public String getTown() {
        return town;
    }

    public void setTown(String town) {
        this.town = town;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPostCode() {
        return postCode;
    }

    public void setPostCode(String postCode) {
        this.postCode = postCode;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    /**
     * Never null: an unset flag reads "0".
     */
    public String getDefault() {
        return isDefault == null ? "0" : isDefault;
    }

    /**
     * A null is accepted here and getDefault still reads "0" afterwards, but any other value,
     * including an empty string, is returned exactly as set.
     */
    public void setDefault(String isDefault) {
        this.isDefault = isDefault;
    }

    public String getUser_phone() {
        return user_phone;
    }

    public void setUser_phone(String user_phone) {
        this.user_phone = user_phone;
    }
}

/*
 * Models the paged reply for the address list: the inherited base response fields plus paging
 * counters, all kept as strings, and a result list of address entries. Each entry carries contact,
 * region, ownership, default-use, status and timestamp fields, all as strings, so any numeric or
 * flag meaning has to be parsed by the code that reads them.
 */
package com.obvorio.beta.modules.my.entity;

import com.obvorio.beta.modules.base.entity.BaseRespEntity;

import java.io.Serializable;
import java.util.List;

/***
 * 地址管理
 *
 */
public class AddressListResp extends BaseRespEntity implements Serializable {
    public String total;
    public String pageCount;
    public String page;
    public String rowCount;
    public String pageSize;
    public List<Result> result;

    /**
     * Result is an inner (non-static) class, so each instance is tied to an enclosing
     * AddressListResp instance.
     */
    public class Result implements Serializable {
        public String id;
        public String addressId;
        public String userId;
        public String addressType;
        public String contactsProvince;
        public String contactsCity;
        public String contactsTown;
        public String contactsStreet;
        public String contactsBlock;
        public String contactsAddress;
        public String areaCode;
        public String contactsPostcode;
        public String contactsName;
        public String contactsIdNo;
        public String contactsMobile;
        public String contactsTelephone;
        public String contactsEmail;
        public String defaultUse;
        public String creDate;
        public String creTime;
        public String createTime;
        public String updateTime;
        public String status;
    }
}

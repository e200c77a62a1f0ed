/*
 * Models the card-detail response as nested serializable classes. result wraps a success flag and
 * yiwucoinResponse, which carries the list of cards; each card has purchase and use details in
 * extInfo. The inner classes are non-static, so each nested object belongs to an instance of its
 * enclosing class.
 */
package com.obvorio.beta.modules.my.ewucard.entity;

import com.obvorio.beta.modules.base.entity.BaseRespEntity;

import java.io.Serializable;
import java.util.List;

public class CardDetailEntity extends BaseRespEntity implements Serializable {
    public Result result;

    public class Result extends BaseRespEntity implements Serializable {
        public boolean success;
        public YiwucoinResponse yiwucoinResponse;

        public class YiwucoinResponse implements Serializable {

            public List<Cards> cards;

            public class Cards implements Serializable {
                /**
                 * Compared as exact text by EwucardListAdapter, for example "500.00".
                 */
                public String amount;
                public String cardId;
                public String status;
                public String cardPassword;
                public String price;

                public ExtInfo extInfo;

                public class ExtInfo implements Serializable {
                    public String purchasedBy;
                    public String purchasedDate;
                    public String expiredDate;
                    public String appliedBy;
                    public String appliedDate;
                }
            }
        }
    }

}

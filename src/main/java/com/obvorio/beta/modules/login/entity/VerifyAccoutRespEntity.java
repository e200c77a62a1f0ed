/*
 * Response to the account check, carrying isRearUser, hasIDcard and realName on top of the
 * BaseRespEntity fields; both flags default to false.
 */
package com.obvorio.beta.modules.login.entity;

import com.obvorio.beta.modules.base.entity.BaseRespEntity;

public class VerifyAccoutRespEntity extends BaseRespEntity {

    private static final long serialVersionUID = 1L;
    private boolean isRearUser;
    private boolean hasIDcard;   //是否认证
    private String realName;

    public boolean isRearUser() {
        return isRearUser;
    }

    public void setIsRearUser(boolean isRearUser) {
        this.isRearUser = isRearUser;
    }

    public boolean getHasIDcard() {
        return hasIDcard;
    }

    public void setHasIDcard(boolean hasIDcard) {
        this.hasIDcard = hasIDcard;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    @Override
    public String toString() {
        // Prints all three fields, with realName shown as null when it was never set.
        return "VerifyAccoutRespEntity [isRearUser=" + isRearUser + ", hasIDcard=" + hasIDcard + ", realName="
                + realName + "]";
    }

}

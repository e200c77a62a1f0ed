/*
 * Response body made of public fields only: result holds an accessToken and a userInfo whose
 * fields are all strings. Result and UserInfo are inner classes, not static ones, so each instance
 * is tied to an enclosing instance.
 */
package com.obvorio.beta.modules.login.entity;

import com.obvorio.beta.modules.base.entity.BaseRespEntity;

import java.io.Serializable;

public class UserInfoEntity extends BaseRespEntity {
    private static final long serialVersionUID = 1L;
    public Result result;

    public class Result implements Serializable {
        public String accessToken;
        public UserInfo userInfo;

        public class UserInfo implements Serializable {
            public String photoUrl;
            public String userName;
            public String avatar;
            public String mobilePhone;
            public String sex;
            public String province;
            public String city;
            public String area;
            public String birthDay;
            public String email;
        }
    }
}

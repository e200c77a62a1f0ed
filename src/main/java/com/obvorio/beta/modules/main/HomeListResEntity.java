/*
 * Response body listing showcases, each with a showcaseId and a showcaseName string; Result is an
 * inner class, not a static one.
 */
package com.obvorio.beta.modules.main;

import com.obvorio.beta.modules.base.entity.BaseRespEntity;

import java.io.Serializable;
import java.util.List;

public class HomeListResEntity extends BaseRespEntity  {
    public List<Result> result;
    public class Result implements Serializable{
        public String showcaseId;
        public String showcaseName;
    }




}

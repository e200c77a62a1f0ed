/*
 * Maps the category response: the BaseRespEntity fields plus a list of top-level categories, each
 * holding nested child entries with their own level, parent id and picture. Every value is a
 * public String, and nothing here validates or converts it. toString output lists the fields for
 * logging.
 */
package com.obvorio.beta.modules.search.entity;

import com.obvorio.beta.modules.base.entity.BaseRespEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 分类的响应实体
 */


public class CategoryEntity extends BaseRespEntity implements Serializable{
    public List<Result> result;
    /**
     * This is a non-static inner class, so each Result holds a hidden reference to its
     * CategoryEntity. Java serialization of a Result also writes that outer object.
     */
    public class Result implements Serializable{
        public String level;
        public String createTime;
        public String updateTime;
        public String id;
        public String categoryName;
        public String seriNumber;
        public String categoryId;
        public String parentId;
        public String picture;
        /**
         * The field has the same name as its element type. The type is a further inner class,
         * nested one level deeper.
         */
        public List<categoryInfos> categoryInfos;
        public class categoryInfos implements Serializable{
            public String level;
            public String categoryId;
            public String parentId;
            public String categoryName;
            public String picture;
            public String updateTime;
        }

        /**
         * The child entries have no toString of their own, so this prints them with Object's
         * default class-and-hash form.
         */
        @Override
        public String toString() {
            return "Result{" +
                    "level='" + level + '\'' +
                    ", createTime='" + createTime + '\'' +
                    ", updateTime='" + updateTime + '\'' +
                    ", id='" + id + '\'' +
                    ", categoryName='" + categoryName + '\'' +
                    ", seriNumber='" + seriNumber + '\'' +
                    ", categoryId='" + categoryId + '\'' +
                    ", parentId='" + parentId + '\'' +
                    ", picture='" + picture + '\'' +
                    ", categoryInfos=" + categoryInfos +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "CategoryEntity{" +
                "result=" + result +
                '}';
    }
}

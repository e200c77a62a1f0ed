/*
 * Serializable promotion record with descriptive String fields, including isEnable and version
 * kept as text. It also holds lists of store ids and PromotionRule entries, and every field is
 * null until assigned.
 */
package com.obvorio.model;

import java.io.Serializable;
import java.util.List;

public class Promotion implements Serializable {
    public String createTime;
    public String description;
    public String endTime;
    public String id;
    public String isEnable;
    public String label;
    public String name;
    public String startTime;
    public String type;
    public String version;

    public List<String> storeIds;
    public List<PromotionRule> rules;
}

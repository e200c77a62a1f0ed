/*
 * Serializable record of eight public String fields, including start and end times and a minimum
 * price, all kept as unparsed text.
 */
package com.obvorio.model;

import java.io.Serializable;

public class ProductActivity implements Serializable {
    public String activityId;
    public String activityType;
    public String end;
    public String minPrice;
    public String name;
    public String publishFlag;
    public String start;
    public String url;
}

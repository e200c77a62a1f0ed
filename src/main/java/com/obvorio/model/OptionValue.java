package com.obvorio.model;

import android.text.TextUtils;

import java.io.Serializable;

public class OptionValue implements Serializable{
    public String name;
    public String key;
    public OptionValue(String str,String key){
        this.name = TextUtils.isEmpty(str)?"":str;
        // key is normalised to empty when it is null or empty.
        this.key = TextUtils.isEmpty(key)?"":key;
    }
}

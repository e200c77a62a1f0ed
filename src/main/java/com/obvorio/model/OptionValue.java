package com.obvorio.model;

import android.text.TextUtils;

import java.io.Serializable;

public class OptionValue implements Serializable{
    public String name;
    public String key;
    public OptionValue(String str,String key){
        this.name = TextUtils.isEmpty(str)?"":str;
        // key is blanked whenever name is empty, even if a key was passed.
        this.key = TextUtils.isEmpty(str)?"":key;
    }
}

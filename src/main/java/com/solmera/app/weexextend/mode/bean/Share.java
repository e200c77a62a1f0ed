/*
 * Plain holder that ShareModule fills by parsing a JSON share request.
 */
package com.solmera.app.weexextend.mode.bean;

public class Share {
    public String  imageURL;
    public String  text;
    public String  title;
    public String  url;
}

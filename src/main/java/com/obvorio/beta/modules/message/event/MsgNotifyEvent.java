/*
 * Same shape as MsgEvent, except that num is carried as a String instead of an int; both fields
 * stay changeable through their setters.
 */
package com.obvorio.beta.modules.message.event;

public class MsgNotifyEvent {
    private String num;
    private boolean showPoint;

    public MsgNotifyEvent(String Num, boolean showPoint){
        this.num = Num;
        this.showPoint = showPoint;
    }
    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public boolean isShowPoint() {
        return showPoint;
    }

    public void setShowPoint(boolean showPoint) {
        this.showPoint = showPoint;
    }
}

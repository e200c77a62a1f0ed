/*
 * Event value carrying an int count num and a showPoint flag; the constructor sets both, and
 * setters can change them afterwards.
 */
package com.obvorio.beta.modules.message.event;

public class MsgEvent {
    private int num;
    private boolean showPoint;

    public MsgEvent(int Num,boolean showPoint){
        this.num = Num;
        this.showPoint = showPoint;
    }
    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public boolean isShowPoint() {
        return showPoint;
    }

    public void setShowPoint(boolean showPoint) {
        this.showPoint = showPoint;
    }
}

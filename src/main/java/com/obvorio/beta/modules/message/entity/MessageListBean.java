/*
 * Serializable holder of one personal message: its id, text, send time and read flag. It has no
 * logic, and every getter returns its field exactly as it was set.
 */
package com.obvorio.beta.modules.message.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * 我的消息: states 0 unread, anything else read.
 */
public class MessageListBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String messageId;
    private String content;
    private Date sendDate;
    /**
     * As a primitive int this is 0 on a new bean, so a message counts as unread until a value is
     * set.
     */
    private int states;

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Date getSendDate() {
        return sendDate;
    }

    public void setSendDate(Date sendDate) {
        this.sendDate = sendDate;
    }

    public int getStates() {
        return states;
    }

    public void setStates(int states) {
        this.states = states;
    }
}

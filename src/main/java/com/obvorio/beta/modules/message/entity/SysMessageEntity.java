/*
 * Serializable holder of one system message: its id, title, HTML body and send time. It has plain
 * getters and setters and checks no values.
 */
package com.obvorio.beta.modules.message.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * 系统消息
 */
public class SysMessageEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private String messageId;
    private String title;
    /** HTML body. */
    private String content;
    /**
     * Kept as a java.util.Date, so it is null until set, and the getter hands out the same object,
     * which callers can change.
     */
    private Date sendDate;

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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
}

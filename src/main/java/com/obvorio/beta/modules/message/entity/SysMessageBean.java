/*
 * Response body for system messages. It holds BaseRespEntity's state code and error message, a
 * list of SysMessageEntity items and a lastIndex string. toString starts with the runtime class
 * name and leaves out lastIndex.
 */
package com.obvorio.beta.modules.message.entity;

import com.obvorio.beta.modules.base.entity.BaseRespEntity;

import java.util.List;

/**
 * 系统消息实体
 */
public class SysMessageBean extends BaseRespEntity {

    private static final long serialVersionUID = 1L;

    private String lastIndex;//最后一条消息索引
    private List<SysMessageEntity> messageList;

    public List<SysMessageEntity> getMessageList() {
        return messageList;
    }

    public void setMessageList(List<SysMessageEntity> messageList) {
        this.messageList = messageList;
    }

    @Override
    public String toString() {
        return this.getClass().getName() + "[stateCode=" + getStateCode() +
                ",errorMsg=" + getErrorMsg() +
                ",messageList=" + messageList + "]";
    }

    public String getLastIndex() {
        return lastIndex;
    }

    public void setLastIndex(String lastIndex) {
        this.lastIndex = lastIndex;
    }
}

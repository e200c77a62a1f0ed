/*
 * Response body for the user's message list. It holds BaseRespEntity's state code and error
 * message, the page's MessageListBean items and a lastIndex string. toString prints the state
 * code, error message and list but leaves out lastIndex.
 */
package com.obvorio.beta.modules.message.entity;

import com.obvorio.beta.modules.base.entity.BaseRespEntity;

import java.util.List;

/**
 * 我的消息实体
 */
public class MyMessageRespBean extends BaseRespEntity {

    private static final long serialVersionUID = 1L;

    private String lastIndex;//最后一条消息索引
    private List<MessageListBean> messageList;

    public String getLastIndex() {
        return lastIndex;
    }

    public void setLastIndex(String lastIndex) {
        this.lastIndex = lastIndex;
    }

    public List<MessageListBean> getMessageList() {
        return messageList;
    }

    public void setMessageList(List<MessageListBean> messageList) {
        this.messageList = messageList;
    }

    @Override
    public String toString() {
        return "MyMessageRespBean [stateCode=" + getStateCode() +
                ", errorMsg=" + getErrorMsg() +
                ", messageList=" + messageList + "]";
    }
}

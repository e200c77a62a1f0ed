package com.solmera.app.weexextend.mode.event;

/**
 * A payment's result, posted on the EventBus and handed to JS by PayModule.onPayResult.
 */
public class PayEvent {
    public String msg;
}

package com.selbetor.luckymom.event;

/**
 * An EventBus message carrying a text.
 */
public class MessageEvent {

    private String msg;

    public MessageEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}

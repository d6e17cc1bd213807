package com.selbetor.luckymom.event;

/**
 * An EventBus signal identified by a number code (e.g. 1006 record saved, 1012 orders changed).
 */
public class IntEvent {

    private int type;

    public IntEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}

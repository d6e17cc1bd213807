/*
 * An empty type with no fields; an instance carries nothing beyond its type.
 */
package com.selbetor.luckymom.event;

public class InitOpenSDKEvent {
    public InitOpenSDKEvent() {
    }
}

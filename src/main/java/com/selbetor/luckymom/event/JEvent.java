/*
 * Wraps one notification-extras string in a mutable holder: the constructor sets it, and the
 * accessors read or replace it.
 */
package com.selbetor.luckymom.event;

public class JEvent {

    private String notificationExtras;

    public JEvent(String notificationExtras) {
        this.notificationExtras = notificationExtras;
    }

    public String getNotificationExtras() {
        return notificationExtras;
    }

    public void setNotificationExtras(String notificationExtras) {
        this.notificationExtras = notificationExtras;
    }

}

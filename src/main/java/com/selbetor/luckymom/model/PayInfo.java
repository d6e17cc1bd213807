package com.selbetor.luckymom.model;

/**
 * A payment reply: a status message and a content string.
 */
public class PayInfo {
    public String statusMessage;
    public String content;
}

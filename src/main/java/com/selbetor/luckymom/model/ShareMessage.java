package com.selbetor.luckymom.model;

/**
 * All four fields are plain strings with no defaults.
 */
public class ShareMessage {
    public String title;
    public String description;
    public String imageUrl;
    public String url;
}

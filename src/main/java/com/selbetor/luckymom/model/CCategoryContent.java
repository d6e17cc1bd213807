/*
 * Serializable holder for a content category's id, status, name and image URL.
 */
package com.selbetor.luckymom.model;

import java.io.Serializable;

public class CCategoryContent implements Serializable {
    public String id;
    public int status;
    public String name;
    public String imageUrl;
}

/*
 * Holds the app's custom JPush message permission name as a string constant.
 */
package com.selbetor.luckymom;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.selbetor.luckymom.permission.JPUSH_MESSAGE";
    }
}

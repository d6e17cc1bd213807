package com.selbetor.luckymom.utils;

import com.selbetor.luckymom.common.Urls;

/**
 * Server addresses. Both end in "/", so paths are appended directly.
 */
public class HostUtil {

    /**
     * The API server. Urls.HOST is the one setting; tests and the start point reassign it.
     */
    public static String getHost() {
        return Urls.HOST;
    }

    /**
     * Base of the H5 pages.
     */
    public static String getWebHost() {
        return Urls.getWebHost();
    }
}

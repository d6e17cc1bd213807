/*
 * Holds cache size limits: a fixed 50 MB disk cap, and a memory cap of one quarter of the maximum
 * heap the runtime reports.
 */
package com.selbetor.luckymom.Glide;

public class ConfigConstants {

    /**磁盘缓存上限：默认52428800 B = 50 M*/
    public static final int MAX_CACHE_DISK_SIZE = 52428800; // 50MB
    /**Runtime.getRuntime().maxMemory() byte为单位*/
    public static final int MAX_HEAP_SIZE = (int) Runtime.getRuntime().maxMemory();
     /**最大内存使用量*/
    public static final int MAX_CACHE_MEMORY_SIZE = MAX_HEAP_SIZE / 4;
}

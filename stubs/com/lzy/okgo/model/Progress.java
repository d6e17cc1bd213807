// Stand-in for OkGo (com.lzy.okgo): download progress.
package com.lzy.okgo.model;

public class Progress {
    /** Share done, 0..1. */
    public float fraction;
}

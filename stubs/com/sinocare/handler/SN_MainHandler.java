// Stand-in for the Sinocare Bluetooth meter SDK (com.sinocare): a handle with no device behind it.
package com.sinocare.handler;

import android.content.Context;

public class SN_MainHandler {
    private static SN_MainHandler instance;

    private SN_MainHandler() {
    }

    /** One shared handle until close() releases it. */
    public static synchronized SN_MainHandler getBlueToothInstance(Context context) {
        if (instance == null) instance = new SN_MainHandler();
        return instance;
    }

    public void close() {
        synchronized (SN_MainHandler.class) {
            if (instance == this) instance = null;
        }
    }
}

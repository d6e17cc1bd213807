// Stand-in for the Sinocare Bluetooth meter SDK (com.sinocare): a handle whose connected fetal monitor sends a steady made-up trace.
package com.sinocare.handler;

import android.content.Context;

import java.util.Timer;
import java.util.TimerTask;

public class SN_MainHandler {
    private static SN_MainHandler instance;
    private Timer timer;

    private SN_MainHandler() {
    }

    /** One shared handle until close() releases it. */
    public static synchronized SN_MainHandler getBlueToothInstance(Context context) {
        if (instance == null) instance = new SN_MainHandler();
        return instance;
    }

    public void close() {
        setOnFetalDataListener(null);
        synchronized (SN_MainHandler.class) {
            if (instance == this) instance = null;
        }
    }

    /** One fetal-monitor sample: heart rate (bpm), toco and the half second of sound it came with. */
    public interface OnFetalDataListener {
        void onFetalData(int fhr, int toco, byte[] sound);
    }

    /** While a listener is set, the monitor sends it a sample every half second on its own thread; null stops it. */
    public synchronized void setOnFetalDataListener(OnFetalDataListener listener) {
        if (timer != null) timer.cancel();
        timer = null;
        if (listener == null) return;
        timer = new Timer("fetal-monitor", true);
        timer.scheduleAtFixedRate(new TimerTask() {
            int n;

            @Override
            public void run() {
                n++;
                byte[] sound = new byte[4000];
                for (int i = 0; i < sound.length; i++) sound[i] = (byte) ((i / 20 + n) % 2 == 0 ? 40 : -40);
                listener.onFetalData(140 + (int) Math.round(8 * Math.sin(n / 6.0)), 15 + (n / 4) % 10, sound);
            }
        }, 0, 500);
    }
}

// Stand-in for the Sinocare Bluetooth meter SDK (com.sinocare): finds no meter itself; readings handed to deliver*() (a test's or a run's input) go to the app's registered listener on the main thread, else are dropped.
package com.sinocare.handler;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class SN_MainHandler {
    private static SN_MainHandler instance;
    private final Handler main = new Handler(Looper.getMainLooper());
    private OnFetalDataListener fetalListener;
    private OnBloodPressureListener pressureListener;
    private OnBloodSugarListener sugarListener;

    private SN_MainHandler() {
    }

    /** One shared handle until close() releases it. */
    public static synchronized SN_MainHandler getBlueToothInstance(Context context) {
        if (instance == null) instance = new SN_MainHandler();
        return instance;
    }

    public void close() {
        fetalListener = null;
        pressureListener = null;
        sugarListener = null;
        synchronized (SN_MainHandler.class) {
            if (instance == this) instance = null;
        }
    }

    /** One fetal-monitor sample: heart rate (bpm), toco and the sound it came with. */
    public interface OnFetalDataListener {
        void onFetalData(int fhr, int toco, byte[] sound);
    }

    /** A finished blood-pressure measurement (mmHg, bpm). */
    public interface OnBloodPressureListener {
        void onBloodPressure(int systolic, int diastolic, int pulse);
    }

    /** A finished blood-sugar measurement (mmol/L). */
    public interface OnBloodSugarListener {
        void onBloodSugar(float mmol);
    }

    /** Null unregisters. */
    public void setOnFetalDataListener(OnFetalDataListener listener) {
        fetalListener = listener;
    }

    public void setOnBloodPressureListener(OnBloodPressureListener listener) {
        pressureListener = listener;
    }

    public void setOnBloodSugarListener(OnBloodSugarListener listener) {
        sugarListener = listener;
    }

    public void deliverFetalData(int fhr, int toco, byte[] sound) {
        onMain(() -> {
            if (fetalListener != null) fetalListener.onFetalData(fhr, toco, sound);
        });
    }

    public void deliverBloodPressure(int systolic, int diastolic, int pulse) {
        onMain(() -> {
            if (pressureListener != null) pressureListener.onBloodPressure(systolic, diastolic, pulse);
        });
    }

    public void deliverBloodSugar(float mmol) {
        onMain(() -> {
            if (sugarListener != null) sugarListener.onBloodSugar(mmol);
        });
    }

    /** Runs at once on the main thread, else is posted to it. */
    private void onMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) r.run();
        else main.post(r);
    }
}

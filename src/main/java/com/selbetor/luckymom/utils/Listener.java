package com.selbetor.luckymom.utils;

import java.io.Serializable;

/**
 * Fetal-monitor samples.
 */
public class Listener {

    /**
     * One sample: fetal heart rate, uterine pressure (toco), its time, and the marks for a felt
     * movement and a toco reset. Stored and sent as JSON lists.
     */
    public static class TimeData implements Serializable {
        public int fhr1;
        public int toco;
        public long time;
        public int fmFlag;
        public int tocoFlag;
    }
}

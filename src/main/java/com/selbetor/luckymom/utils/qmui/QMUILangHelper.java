/*
 * Clamps a float into a range, e.g. constrain(7, 0, 5) gives 5 and constrain(-1, 0, 5) gives 0.
 */
package com.selbetor.luckymom.utils.qmui;

public class QMUILangHelper {

    /**
     * The value clamped to min..max.
     */
    public static float constrain(float amount, float low, float high) {
        return amount < low ? low : (amount > high ? high : amount);
    }
}

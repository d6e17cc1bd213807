/*
 * Hospital default and warning settings, all kept as strings. They cover time-of-day boundaries,
 * pre- and post-meal limits, systolic and diastolic pressure, and fetal heart rate, movement, time
 * and speed ranges. Six getters convert selected ranges to int on demand.
 */
package com.selbetor.luckymom.model;

public class HospitalDefault {
    public String hospitalFirst;
    public String platformFirst;
    public String hospitalId;
    public String doctorFirst;
    public String afterDinnerMin;
    public String morningEnd;
    public String eveningEnd;
    public String afternoonEnd;
    public String whetherWorkingTime;

    public String fischerMin;

    public String fischerMax;

    public String FHRMin;
    /**
     * Each of these getters parses its string as a double and truncates toward zero: for example,
     * "120.7" gives 120 and "-3.9" gives -3. A null field throws NullPointerException, and text
     * that is not a number throws NumberFormatException.
     */
    public int getFHRMin() {
        return (int)(Double.valueOf(FHRMin).doubleValue());
    }
    public int getFHRMax() {
        return (int)(Double.valueOf(FHRMax).doubleValue());
    }

    public int getFetalTimeMin() {
        return (int)(Double.valueOf(fetalTimeMin).doubleValue());
    }

    public int getFetalTimeMax() {
        return (int)(Double.valueOf(fetalTimeMax).doubleValue());
    }

    public int getFetalSpeedMin() {
        return (int)(Double.valueOf(fetalSpeedMin).doubleValue());
    }

    public int getFetalSpeedMax() {
        return (int)(Double.valueOf(fetalSpeedMax).doubleValue());
    }

    public String FHRMax;
    public String systolicPressureMin;
    public String systolicPressureMax;
    public String anteprandialMax;
    public String afternoonStart;
    public String eveningStart;
    public String fetalSpeedMin;
    public String fetalSpeedMax;
    public String twelveFMMin;
    public String twelveFMMax;
    public String oneFMMin;
    public String oneFMMax;
    public String bedTimeMin;
    public String bedTimeMax;
    public String FMfeedDefault;
    public String morningStart;
    public String whetherHandleReport;
    public String anteprandialMin;
    public String afterDinnerMax;
    public String earlyMorningMin;
    public String earlyMorningMax;
    public String fetalTimeMin;
    public String fetalTimeMax;
    public String diastolicPressureMin;
    public String diastolicPressureMax;
}

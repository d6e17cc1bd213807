// Stand-in for this app's MPAndroidChart addition: a horizontal band from startY to stopY (chart values) filled with color.
package com.github.mikephil.charting.data;

public class XyBgColor {

    private float startY;
    private float stopY;
    private int color;

    public XyBgColor() {
    }

    public XyBgColor(float startY, float stopY, int color) {
        this.startY = startY;
        this.stopY = stopY;
        this.color = color;
    }

    public float getStartY() {
        return startY;
    }

    public void setStartY(float startY) {
        this.startY = startY;
    }

    public float getStopY() {
        return stopY;
    }

    public void setStopY(float stopY) {
        this.stopY = stopY;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }
}

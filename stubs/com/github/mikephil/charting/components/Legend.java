// Stand-in for MPAndroidChart: the legend; every chart here turns it off, so the stand-in draws none.
package com.github.mikephil.charting.components;

public class Legend {

    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}

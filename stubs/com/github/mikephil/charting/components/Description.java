// Stand-in for MPAndroidChart: the chart description; the app only sets none (null), so it holds nothing.
package com.github.mikephil.charting.components;

public class Description {
}

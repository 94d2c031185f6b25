// Stands in for MPAndroidChart's XAxis (com.github.mikephil.charting, JitPack only): the x axis, labelled below the chart.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
    private float labelRotationAngle;

    /** Degrees; 270 writes the labels upwards. */
    public void setLabelRotationAngle(float angle) {
        labelRotationAngle = angle;
    }

    public float getLabelRotationAngle() {
        return labelRotationAngle;
    }
}

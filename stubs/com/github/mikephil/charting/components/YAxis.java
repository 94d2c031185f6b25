// Stands in for MPAndroidChart's YAxis (com.github.mikephil.charting, JitPack only): a value axis.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    public enum AxisDependency {
        LEFT,
        RIGHT
    }
}

// Stands in for MPAndroidChart's IBarDataSet (com.github.mikephil.charting, JitPack only): the type of bar series;
// BarDataSet is the one implementation.
package com.github.mikephil.charting.interfaces.datasets;

public interface IBarDataSet {
}

// Stands in for MPAndroidChart's ILineDataSet (com.github.mikephil.charting, JitPack only): the type of line series;
// LineDataSet is the one implementation.
package com.github.mikephil.charting.interfaces.datasets;

public interface ILineDataSet {
}

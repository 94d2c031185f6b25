// Stands in for MPAndroidChart's Legend (com.github.mikephil.charting, JitPack only): only its switch; this chart draws no
// legend.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}

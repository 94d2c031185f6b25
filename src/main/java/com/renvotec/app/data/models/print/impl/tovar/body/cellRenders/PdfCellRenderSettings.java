/*
 * Holds the layout inputs for one body data cell: the row index, the alignment, the calculated
 * width, the actual width set after construction, and whether the form is a grid.
 */
package com.renvotec.app.data.models.print.impl.tovar.body.cellRenders;

public class PdfCellRenderSettings {

    private final int index;
    private final int cellAlignment;
    private final float calcCellWidth;
    /**
     * Not final: it is set through setRealCellWidth and stays 0 until that call.
     */
    private float realCellWidth;
    private final boolean isGridView;

    public PdfCellRenderSettings(int index, int cellAlignment, float calcCellWidth, boolean isGridView) {
        this.index = index;
        this.cellAlignment = cellAlignment;
        this.calcCellWidth = calcCellWidth;
        this.isGridView = isGridView;
    }

    public float getCalcCellWidth() {
        return calcCellWidth;
    }

    public int getCellAlignment() {
        return cellAlignment;
    }

    public float getExactCellWidth() {
        // Uses the smaller of the two widths; for example, a calculated width of 120 and a real
        // width of 95 give 95, and a real width never set gives 0 for any positive calculated
        // width.
        return Math.min(calcCellWidth, realCellWidth);
    }

    public int getIndex() {
        return index;
    }

    public float getRealCellWidth() {
        return realCellWidth;
    }

    public boolean isGridView() {
        return isGridView;
    }

    public void setRealCellWidth(float realCellWidth) {
        this.realCellWidth = realCellWidth;
    }
}

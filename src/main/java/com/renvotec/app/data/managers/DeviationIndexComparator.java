package com.renvotec.app.data.managers;

import java.util.Comparator;

/**
 * Orders column indexes by how far rounding moved them, the largest rounding error first, so the
 * columns that lost or gained most are corrected first.
 */
public final class DeviationIndexComparator implements Comparator<Integer> {
    public final float[] rawPercents;
    public final int[] intPercents;

    public DeviationIndexComparator(float[] rawPercents, int[] intPercents) {
        this.rawPercents = rawPercents;
        this.intPercents = intPercents;
    }

    @Override
    public int compare(Integer first, Integer second) {
        return Float.compare(Math.abs(rawPercents[second] - intPercents[second]), Math.abs(rawPercents[first] - intPercents[first]));
    }
}

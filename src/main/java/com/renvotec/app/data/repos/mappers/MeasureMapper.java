/*
 * Empty generic base for Measure mappers, which CloudMeasureMapper extends.
 */
package com.renvotec.app.data.repos.mappers;

import com.renvotec.app.data.models.Measure;

public class MeasureMapper<M extends Measure> {
}

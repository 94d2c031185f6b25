package com.renvotec.app.ui.activities;

/**
 * Units of measure in cloud mode; the measures sync through their cloud models, so the screen
 * itself is the same.
 */
public class CloudMeasuresListActivity extends MeasuresListActivity {
}

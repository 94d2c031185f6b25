/*
 * Marker interface for the parameter objects each filter strategy receives.
 */
package com.renvotec.app.data.database.orm.tables.filters

interface FilterStrategyParams

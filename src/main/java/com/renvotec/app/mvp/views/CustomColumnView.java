/*
 * Declares the edit view for a single CustomColumn; the annotation names OneExecutionStateStrategy
 * as the default strategy for its commands.
 */
package com.renvotec.app.mvp.views;

import com.renvotec.app.data.models.customcolumns.CustomColumn;

import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategyType;

@StateStrategyType(OneExecutionStateStrategy.class)
public interface CustomColumnView extends CustomColumnBaseView<CustomColumn> {
}

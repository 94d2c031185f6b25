// Stands in for ShowTipsView's callback (net.frederico.showtipsview, JitPack only): told when a tip is closed.
package net.frederico.showtipsview;

public interface ShowTipsViewInterface {
    void showTooltip();
}

/*
 * Reuses EmailPresenter unchanged under a separate cloud presenter type.
 */
package com.renvotec.app.mvp.presenters;

public class CloudEmailPresenter extends EmailPresenter {
}

/*
 * ImageManager subclass with an empty body, so it behaves exactly as ImageManager does.
 */
package com.renvotec.app.data.managers.impl;

import com.renvotec.app.data.managers.ImageManager;

public class RequisiteImageManager extends ImageManager {
}

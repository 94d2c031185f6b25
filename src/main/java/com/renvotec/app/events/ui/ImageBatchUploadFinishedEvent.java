package com.renvotec.app.events.ui;

import com.renvotec.app.events.BaseEvent;

/**
 * Событие, уведомляющее об окончании загрузки изображений.
 */
public class ImageBatchUploadFinishedEvent extends BaseEvent {}

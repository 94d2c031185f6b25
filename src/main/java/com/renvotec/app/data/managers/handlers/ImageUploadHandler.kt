package com.renvotec.app.data.managers.handlers

import com.renvotec.app.data.auth.CloudAuthManager
import com.renvotec.app.data.managers.ConnectionManager
import com.renvotec.app.data.models.exception.UploadImageException
import com.renvotec.app.events.ImageUploadEvent
import com.renvotec.app.utils.reportNonFatal

import org.greenrobot.eventbus.EventBus

abstract class ImageUploadHandler(
    @JvmField val uploadId: Int,
    requestCode: Int,
    @JvmField val imageName: String,
    @JvmField val imagePath: String,
) {
    /**
     * Tags the uploaded image URL with uploadId so subscribers can match it to its product.
     */
    open fun postSuccess(imageResultUrl: String?) {
        EventBus.getDefault()
            .post(ImageUploadEvent(null, imageResultUrl, uploadId))
    }
    /**
     * Records a non-fatal with store id and email for context, then posts the failure with -1 in
     * place of uploadId.
     */
    open fun onError(throwable: RuntimeException) {
        val errorMsg = "userStoreId: ${ConnectionManager.getUserStoreId()} email: ${CloudAuthManager.getUserEmail()}"
        reportNonFatal(UploadImageException(errorMsg, throwable))
        EventBus.getDefault()
            .post(ImageUploadEvent(throwable, null, -1))
    }
}

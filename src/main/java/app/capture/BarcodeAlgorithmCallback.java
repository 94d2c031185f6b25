/*
 * Records the user's barcode-algorithm choice in the shared SettingProvider settings, then tells
 * the wrapped callback the step is done. When used as an Rx consumer it ignores the emitted value
 * and only signals completion.
 */
package app.capture;

import com.renvotec.app.data.beans.BarcodeAlgorithm;
import com.renvotec.app.data.callbacks.BaseCallback;
import com.renvotec.app.data.callbacks.SelectObjectCallback;
import com.renvotec.app.data.models.SettingProvider;

import io.reactivex.functions.Consumer;

public final class BarcodeAlgorithmCallback implements Consumer, SelectObjectCallback {
    public final BaseCallback callback;

    public BarcodeAlgorithmCallback(BaseCallback baseCallback) {
        this.callback = baseCallback;
    }

    @Override
    public void accept(Object obj) {
        this.callback.onComplete();
    }

    @Override
    public void onSelected(Object obj) {
        BarcodeAlgorithm barcodeAlgorithm = (BarcodeAlgorithm) obj;
        // Choosing SYMBOLS_16 also sets textInBarcode, and other choices leave it unchanged.
        if (barcodeAlgorithm == BarcodeAlgorithm.SYMBOLS_16) {
            SettingProvider.textInBarcode.setValue(Boolean.TRUE);
        }
        // The enum constant's name is what gets stored, so renaming a constant changes the
        // persisted value.
        SettingProvider.barcodeAlgorithm.setValue(barcodeAlgorithm.name());
        BaseCallback baseCallback = this.callback;
        // The callback may be null. In that case the settings are still written and only the
        // completion signal is skipped.
        if (baseCallback != null) {
            baseCallback.onComplete();
        }
    }
}

/*
 * Forwards color choices from a dialog to a CardButtonView's colorSettingsListener, with the
 * action number chosen at construction deciding the behaviour. On completion, action 0 opens the
 * color dialog seeded with the listener's current color id and hands it a second instance with
 * action 3 to receive the pick. Any other action reports -99 instead.
 */
package com.renvotec.app.ui.components.views;

import com.renvotec.app.data.callbacks.BaseCallback;
import com.renvotec.app.data.callbacks.IntegerSimpleResultCallback;
import com.renvotec.app.utils.DialogUtils;

public final class CardButtonCallback implements BaseCallback, IntegerSimpleResultCallback {
    public final int action;
    public final CardButtonView cardButtonView;

    public CardButtonCallback(CardButtonView cardButtonView, int callbackAction) {
        this.action = callbackAction;
        this.cardButtonView = cardButtonView;
    }

    @Override
    public void onComplete() {
        switch (action) {
            case 0:
                int colorValue = cardButtonView.colorSettingsListener.getColorId();
                // Action 3 falls into the default branch of onIntegerResult, so the integer the
                // dialog returns reaches onColorSelected.
                CardButtonCallback colorResultCallback = new CardButtonCallback(cardButtonView, 3);
                DialogUtils.showColorDialog(cardButtonView.activity, colorValue, colorResultCallback);
                return;
            default:
                cardButtonView.colorSettingsListener.onColorSelected(-99);
                return;
        }
    }

    @Override
    public void onIntegerResult(int resultValue) {
        // Every action value passes the integer on unchanged to onColorSelected.
        switch (action) {
            case 2:
                cardButtonView.colorSettingsListener.onColorSelected(resultValue);
                return;
            default:
                cardButtonView.colorSettingsListener.onColorSelected(resultValue);
                return;
        }
    }
}

package app.ui.listeners;

import android.graphics.Rect;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;

import com.renvotec.app.system.keyboard.KeyboardHandler;

/**
 * Reacts to layout passes on the view. Type 0 needs a KeyboardHandler as target, or the cast
 * fails.
 */
public final class ViewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final int type;
    public final Object target;
    public final View view;

    public ViewLayoutListener(View view, int type, Object target) {
        this.type = type;
        this.target = target;
        this.view = view;
    }

    @Override
    public final void onGlobalLayout() {
        switch (this.type) {
            case 0:
                KeyboardHandler keyboardHandler = (KeyboardHandler) this.target;
                Rect rect = new Rect();
                View rootView = this.view;
                rootView.getWindowVisibleDisplayFrame(rect);
                // height minus rect.bottom is the part of the root view below the visible window
                // frame.
                int height = rootView.getRootView().getHeight();
                // the keyboard counts as visible when it hides more than 15% of the root view
                boolean visible = ((double) (height - rect.bottom)) > ((double) height) * 0.15d;
                // For example, with height 2000 and rect.bottom 1500, 500 exceeds 300 so the
                // keyboard is visible. With rect.bottom 1800, 200 does not.
                keyboardHandler.keyboardVisible = visible;
                Log.d("keyboard_state", "keyBoardVisible = " + visible);
                return;
        }
    }
}

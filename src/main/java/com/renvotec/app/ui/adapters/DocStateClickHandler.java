/*
 * Relays a click on a document state row to the adapter's OnStateClickListener, passing the row
 * position captured when the handler was built. Action 0 and every other action code make the same
 * onStateClick call.
 */
package com.renvotec.app.ui.adapters;

import android.view.View;

public final class DocStateClickHandler implements View.OnClickListener {
    public final DocStateAdapter adapter;
    public final int position;
    public final int action;

    public DocStateClickHandler(DocStateAdapter docStateAdapter, int position, int action) {
        this.action = action;
        this.adapter = docStateAdapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // The adapter's clickListener is read at click time rather than construction time, so a
        // listener set or cleared after binding is honoured.
        switch (this.action) {
            case 0:
                DocStateAdapter.OnStateClickListener onStateClickListener = this.adapter.clickListener;
                if (onStateClickListener != null) {
                    onStateClickListener.onStateClick(this.position);
                    return;
                }
                return;
            default:
                DocStateAdapter.OnStateClickListener onStateClickListener2 = this.adapter.clickListener;
                if (onStateClickListener2 != null) {
                    onStateClickListener2.onStateClick(this.position);
                    return;
                }
        }

    }

}

/*
 * Lists document states as rows, each with a name and a button whose icon and background depend on
 * the row's position. Tapping either the row or its button reports the position to an
 * OnStateClickListener. context, inflater, states and clickListener are public fields read during
 * create and bind, so they must be set before the list is shown.
 */
package com.renvotec.app.ui.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.renvotec.app.R;
import com.renvotec.app.data.beans.DocumentState;
import com.renvotec.app.ui.viewholders.DocStateViewHolder;

import java.util.ArrayList;

public class DocStateAdapter extends RecyclerView.Adapter<DocStateViewHolder> {

    public Context context;
    public LayoutInflater inflater;
    public ArrayList<DocumentState> states; /// array of states
    public OnStateClickListener clickListener; /// click listener

    ///interface declaration
    public interface OnStateClickListener {
        void onStateClick(int position);
    }

    @NonNull
    @Override
    public final DocStateViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.recyclerview_doc_state_model, parent, false);
        return new DocStateViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(@NonNull DocStateViewHolder docHolder, int position) {
        DocumentState state = states.get(position);
        // The row label comes from DocumentState.toString().
        docHolder.tvName.setText(state.toString());

        // These defaults are the plus icon with the edit background, the same look that position 2
        // sets explicitly.
        int btnImage = R.drawable.ic_plus_white_16dp;
        Drawable btnBackground = ContextCompat.getDrawable(context, R.drawable.edit_button_selector);

        // Only positions 0, 1 and 2 get their own look: edit icon on the draft background, done
        // icon on the check background, and plus icon on the edit background. Any later position
        // keeps the defaults, so it looks like position 2.
        switch (position) {
            case 0: {
                btnImage = R.drawable.ic_mode_edit_white_24dp;
                btnBackground = ContextCompat.getDrawable(context, R.drawable.draft_button_selector);
                break;
            }
            case 1: {
                btnImage = R.drawable.ic_done_white_16dp;
                btnBackground = ContextCompat.getDrawable(context, R.drawable.check_button_selector);
                break;
            }
            case 2: {
                btnImage = R.drawable.ic_plus_white_16dp;
                btnBackground = ContextCompat.getDrawable(context, R.drawable.edit_button_selector);
                break;
            }
        }

        docHolder.btnDocState.setBackground(btnBackground);
        docHolder.btnDocState.setImageResource(btnImage);

        // The position is captured at bind time, so both listeners report the index the row had
        // when it was last bound.
        docHolder.itemView.setOnClickListener((View v) -> clickListener.onStateClick(position));
        docHolder.btnDocState.setOnClickListener((View v) -> clickListener.onStateClick(position));
    }

    @Override
    public final int getItemCount() {
        return states.size();
    }

}

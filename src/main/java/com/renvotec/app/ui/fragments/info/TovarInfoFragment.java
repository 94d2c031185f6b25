/*
 * Shows the rows for one item from TovarInfoPresenter together with a total quantity. onCreate
 * hands the fragment arguments to the presenter and sets the title. The presenter then toggles
 * progress and delivers rows to getDataFinished, which refreshes the adapter, restores the scroll
 * position and updates the total.
 */
package com.renvotec.app.ui.fragments.info;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvotec.app.R;
import com.renvotec.app.mvp.presenters.TovarInfoPresenter;
import com.renvotec.app.mvp.views.TovarInfoView;
import com.renvotec.app.ui.adapters.TovarInfoAdapter;
import com.renvotec.app.ui.fragments.BaseFragment;
import com.renvotec.app.utils.GuiUtils;

import java.util.ArrayList;

import moxy.presenter.InjectPresenter;

public class TovarInfoFragment extends BaseFragment implements TovarInfoView {

    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public TextView countText;
    public TovarInfoAdapter adapter;
    public LinearLayoutManager layoutManager;

    @InjectPresenter
    TovarInfoPresenter tovarInfoPresenter;

    @Override
    public final void showProgress() {
        // The list and progress bar are shown in turn, and closeProgress reverses this.
        recyclerView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public final void closeProgress() {
        recyclerView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public final void onContentViewCreated(View contentView) {
        recyclerView = contentView.findViewById(R.id.recyclerView);
        progressBar = contentView.findViewById(R.id.taskProgress);
        countText = contentView.findViewById(R.id.countText);
    }

    @Override
    public final View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.rest_info_layout, container, false);
    }

    @Override
    public final void onViewReady() {
        // An empty adapter with the same two flags, true and false, that getDataFinished uses;
        // this method sets no adapter on the list, and getDataFinished does.
        adapter = new TovarInfoAdapter(activity, new ArrayList<>(), true, false);

        layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(activity, layoutManager.getOrientation());
        recyclerView.addItemDecoration(dividerItemDecoration);
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter gets the arguments before any view exists; the title comes from a string
        // resource.
        tovarInfoPresenter.readTovarIdFromBundle(getArguments());
        showTitle(getString(R.string.btn_rest_doc));
    }

    @Override
    public final void getDataFinished(ArrayList resultItems) {
        // Null only when rows arrive before onViewReady; otherwise the new list is swapped in and
        // redrawn.
        if (adapter == null) {
            adapter = new TovarInfoAdapter(activity, resultItems,
                    true,
                    false);
        } else {
            adapter.items = resultItems;
            adapter.notifyDataSetChanged();
        }

        GuiUtils.setAdapterKeepPosition(recyclerView, adapter);
        // 79 is a different value from the 71 the documents list uses, so the two lists' scroll
        // states are kept apart.
        GuiUtils.restoreScrollState(activity, recyclerView, 79);
        // Set after the items so the total reflects the new rows.
        countText.setText(adapter.getTotalQuantityText());
    }

}

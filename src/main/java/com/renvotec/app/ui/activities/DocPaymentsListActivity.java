/*
 * Lists the payments of one document and shows its sum, amount paid and remainder. A Moxy-injected
 * DocPaymentsPresenter drives the screen through the DocPaymentsView methods here: progress, list,
 * summary and close. A tap on a row opens an edit dialog, and a long tap offers deletion. The
 * presenter reads the document id from the launching Intent, and its state is saved and restored
 * through StateHelper. The row touch listener is attached only while the activity is resumed.
 */
package com.renvotec.app.ui.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.clans.fab.FloatingActionMenu;
import com.nikhilpanju.recyclerviewenhanced.RecyclerTouchListener;
import com.renvotec.app.R;
import com.renvotec.app.data.database.DbState;
import com.renvotec.app.data.models.Document;
import com.renvotec.app.data.models.DocumentPayment;
import com.renvotec.app.mvp.presenters.DocPaymentsCallbacks;
import com.renvotec.app.mvp.presenters.DocPaymentsPresenter;
import com.renvotec.app.mvp.presenters.RestoreStateAction;
import com.renvotec.app.mvp.views.DocPaymentsView;
import com.renvotec.app.ui.components.state.StateHelper;
import com.renvotec.app.ui.viewholders.DocPaymentsAdapter;
import com.renvotec.app.utils.ConvertUtils;
import com.renvotec.app.utils.DialogUtils;
import com.renvotec.app.utils.GuiUtils;

import io.reactivex.internal.operators.completable.CompletableCreate;

import java.util.ArrayList;
import java.util.List;

import moxy.presenter.InjectPresenter;
import com.renvotec.app.data.managers.MultiModeHandler;

public class DocPaymentsListActivity extends BaseActivity implements DocPaymentsView,
        DocPaymentsAdapter.PaymentClickListener {
    public static final int REQUEST_CODE_NONE = -1;
    public static final int ACTION_REFRESH = 0;

    /**
     * Filled by DocPaymentsListActivity$$PresentersBinder, which assigns the field directly, so it
     * must stay visible to that class.
     */
    @InjectPresenter
    DocPaymentsPresenter docPaymentsPresenter;

    public TextView countText;
    public TextView sumText;
    public TextView totalText;

    public Toolbar toolbar;
    public FloatingActionMenu fabMenu;
    public RecyclerView recyclerView;
    public ProgressBar progressBar;

    public RecyclerTouchListener touchListener;
    public DocPaymentsAdapter adapter;

    @Override
    public final void initViews() {
        toolbar = findViewById(R.id.toolbar);
        fabMenu = findViewById(R.id.fabMenu);
        recyclerView = findViewById(R.id.recyclerView);
        progressBar = findViewById(R.id.progressBar);
        countText = findViewById(R.id.countText);
        sumText = findViewById(R.id.sumText);
        totalText = findViewById(R.id.totalText);
    }

    @Override
    public final void showProgress() {
        // showProgress and closeProgress toggle the list and the bar in opposite directions, so
        // only one of them is visible at a time.
        recyclerView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public final void closeProgress() {
        progressBar.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void initContent() {
        // layoutId is set before super.initContent(), and the view fields used from here on are
        // read only after that call.
        layoutId = R.layout.activity_doc_payments_list;
        super.initContent();
        // The presenter takes the document id from the Intent that started this activity.
        docPaymentsPresenter.restoreDocId(getIntent());
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null){
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        setTitle(R.string.payments);
        fabMenu.setClosedOnTouchOutside(true);

        fabMenu.setOnMenuButtonClickListener(new ActivityActionClickListener(this, 6));

        // The adapter starts with an empty list; showItems fills it when the presenter delivers
        // payments.
        adapter = new DocPaymentsAdapter(this, new ArrayList<>(), this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        touchListener = new RecyclerTouchListener(this, recyclerView);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, layoutManager.getOrientation());
        recyclerView.addItemDecoration(dividerItemDecoration);

        GuiUtils.attachScrollVisibility(fabMenu, recyclerView);

        // The touch listener is configured here with the rowFG row view and a DocPaymentsListener,
        // but it is attached to the list only in onResume.
        touchListener.g(R.id.rowFG);
        touchListener.h(new DocPaymentsListener(this, 1));
    }

    @Override
    public final void showItems(List paymentList) {
        // Creates the adapter if showItems arrives before initContent has built it. Otherwise the
        // existing adapter just receives the new list.
        if (adapter == null) {
            adapter = new DocPaymentsAdapter(this, paymentList, this);
        } else {
            adapter.changeList(paymentList);
        }
        GuiUtils.setAdapterKeepPosition(recyclerView, adapter);
    }

    @Override
    public final void onPaymentClicked(DocumentPayment payment) {
        // The payment is switched to dsEdit before the dialog opens, so the dialog receives it in
        // edit state.
        payment.setDbState(DbState.dsEdit);
        DialogUtils.showPaymentDialog(this, getString(R.string.title_add_payment),
                payment, new DocPaymentsListener(this, 0));
    }

    @Override
    public final void onPaymentLongClicked(DocumentPayment payment) {
        // Showing a dialog from a finishing activity can fail because its window is going away, so
        // the menu is skipped then.
        if (!isFinishing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Dialog);
            // A one-item menu: choosing delete reports index 0 to a ConfirmActionClickListener
            // bound to this payment.
            builder.setItems(new String[]{getString(R.string.menu_delete)},
                    new ConfirmActionClickListener(this, payment, 0));
            builder.create().show();
        }
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        DocPaymentsPresenter presenter = docPaymentsPresenter;
        // StateHelper restores the presenter's saved state first. The completable built next runs
        // through the presenter's RxManager, and the same RestoreStateAction is passed twice as
        // its handlers.
        StateHelper.restoreState(savedInstanceState, presenter);
        CompletableCreate completable = new CompletableCreate(new DocPaymentsCallbacks(presenter, 4));
        RestoreStateAction restoreAction = new RestoreStateAction(presenter, savedInstanceState, 4);
        presenter.rxManager.subscribeCompletableWithHandlers(completable, restoreAction, restoreAction,
                new MultiModeHandler(28));
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Mirrors onRestoreInstanceState: the presenter's state goes into the same Bundle that the
        // restore reads back.
        StateHelper.saveState(outState, docPaymentsPresenter);
    }

    @Override
    public final void closeView() {
        finish();
    }

    @Override
    public final void setDocSummary(Document.DocSummary docSummary) {
        // The sum and the total paid go through currency formatting. The remainder is shown as
        // getRemainder returns it.
        sumText.setText(ConvertUtils.formatCurrency(docSummary.sum));
        totalText.setText(ConvertUtils.formatCurrency(docSummary.getTotalPaid()));
        countText.setText(docSummary.getRemainder());
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            this.finish();
            return false;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Detached while paused so that row touches are not handled while the screen is inactive.
        recyclerView.removeOnItemTouchListener(touchListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Removing before adding keeps a single registration. RecyclerView keeps item touch
        // listeners in a list that accepts the same listener twice, and onResume can run many
        // times.
        recyclerView.removeOnItemTouchListener(touchListener);
        recyclerView.addOnItemTouchListener(touchListener);
    }
}

/*
 * Keeps a shared BreadCrumbs bar in step with this fragment's lifecycle. onCreate hands the bar
 * the activity, reads PARENT_ID from the arguments and passes the arguments to the presenter.
 * attachBreadCrumb moves the bar's toolbar into this fragment's scroll view and fills it from a
 * "PATH" argument, from an Rx load, or not at all. detachBreadCrumb undoes that move.
 * onSaveInstanceState and onViewCreated carry the items and presenter state across recreation. The
 * public hooks that return null or do nothing can be overridden by subclasses, and Builder writes
 * launch arguments into a TovarFragment and shows it.
 */
package com.renvotec.app.ui.fragments.lists;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.HorizontalScrollView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import com.renvotec.app.R;
import com.renvotec.app.data.database.DbObject;
import com.renvotec.app.mvp.presenters.BreadCrumbsPresenter;
import com.renvotec.app.mvp.views.BreadCrumbsView;
import com.renvotec.app.ui.activities.editors.MultiActionCallback;
import com.renvotec.app.ui.components.state.State;
import com.renvotec.app.ui.components.state.StateHelper;
import com.renvotec.app.ui.fragments.BaseFragment;
import com.valrarex.filedialog.BreadCrumbs;

import io.reactivex.internal.operators.single.SingleCreate;

import java.util.HashMap;

import moxy.presenter.InjectPresenter;

public class BreadCrumbFragment extends BaseFragment implements BreadCrumbsView {

    public BreadCrumbFragment() {}

    /**
     * activity is left null, so the caller must set it before attachTo, which calls
     * getSupportFragmentManager on it.
     */
    public static Builder createBuilder() {
        Builder builder = new Builder();
        builder.parentId = -1;
        builder.useSelect = false;
        builder.clearBreadCrumbs = false;
        builder.restoreBreadCrumbs = false;
        builder.currentDocId = -1;
        builder.initiateBarcodeSearch = false;
        builder.barcode = null;
        builder.searchMode = false;
        return builder;
    }

    @State
    protected int parentId = -1;

    public void setParentId(int i) {
        parentId = i;
    }

    @InjectPresenter
    BreadCrumbsPresenter breadCrumbsPresenter;
    /**
     * Null until onContentViewCreated runs; attachBreadCrumb makes it the toolbar's new parent, so
     * the content view must exist first.
     */
    public HorizontalScrollView scrollView;
    public BreadCrumbs breadCrumbs;

    @Override
    public void onContentViewCreated(View view) {
        scrollView = view.findViewById(R.id.svBreadCrumbs);
    }

    // Steps one level back through the breadcrumbs; without breadcrumbs the default handling runs
    @Override
    public void notifyActivity() {
        // When the map holds any items, this method returns without the default handling, even if
        // nothing is removed because the listener is null or the toolbar is hidden.
        if (breadCrumbs.a.size() > 0) {
            if (breadCrumbs.e != null) {
                Toolbar toolbar = breadCrumbs.b;
                if (toolbar != null && toolbar.getVisibility() == View.VISIBLE) {
                    View view = breadCrumbs.e();
                    if (view != null) {
                        // Every item view's tag must be a numeric string; a null or non-numeric
                        // tag throws NumberFormatException.
                        int itemId = Integer.parseInt((String) view.getTag());
                        if (itemId == -1) {
                            breadCrumbs.c();
                        }
                        // The listener is told the removed view's id before the view leaves the
                        // toolbar and the map.
                        breadCrumbs.e.a(String.valueOf(itemId));
                        toolbar.removeView(view);
                        HashMap items = breadCrumbs.a;
                        // The view is removed from both the toolbar and the map so that the next
                        // e() call works on the shortened map.
                        items.remove(view);
                        // A second view is removed only while entries remain; the view e() returns
                        // after that is reported to the listener but kept in place.
                        if (!items.isEmpty()) {
                            View previousView = breadCrumbs.e();
                            if (previousView != null) {
                                toolbar.removeView(previousView);
                                items.remove(previousView);
                            }
                        }
                        View lastView = breadCrumbs.e();
                        if (lastView != null) {
                            int lastItemId = Integer.parseInt((String) lastView.getTag());
                            if (lastItemId == -1) {
                                breadCrumbs.c();
                            }
                            breadCrumbs.e.a(String.valueOf(lastItemId));
                        }
                    }
                }
            }
            return;
        }
        super.notifyActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // breadCrumbs must already be non-null here, because this line writes into it before
        // anything else touches it.
        breadCrumbs.d = activity;
        Log.d("restore_state","activity create");
        if (getArguments() != null) {
            // Bundle.getInt returns 0 for a missing key, so arguments without PARENT_ID set
            // parentId to 0, not -1.
            setParentId(getArguments().getInt("PARENT_ID"));
        }
        // Called even when the arguments are null.
        breadCrumbsPresenter.restoreState(getArguments());
    }

    @Override
    public final void attachBreadCrumb(boolean restoreBreadCrumbState, boolean loadPathData) {
        Log.d("search_query","attach breadcrumb");
        // moves the breadcrumb toolbar into this fragment's scroll view
        breadCrumbs.c = scrollView;
        View toolbar = breadCrumbs.b;
        // An Android View can have only one parent, so the toolbar must leave its old scroll view
        // before addView; the cast throws if that parent is not a HorizontalScrollView.
        if (toolbar.getParent() != null) {
            ((HorizontalScrollView) toolbar.getParent()).removeView(toolbar);
        }
        breadCrumbs.c.setBackgroundResource(R.drawable.breadcrumbs_background);
        breadCrumbs.c.addView(breadCrumbs.b);
        if (restoreBreadCrumbState) {
            breadCrumbs.c();
        }
        // A new listener bound to this fragment replaces any earlier one; detachBreadCrumb sets it
        // back to null.
        breadCrumbs.e = new BreadCrumbSelectItemListener(this);
        if (getArguments() != null && getArguments().containsKey("PATH")) {
            try {
                // A value that is not a HashMap throws ClassCastException here; the catch logs it
                // and control falls through to the loadPathData branch.
                HashMap<Integer, String> childTablesPath = (HashMap<Integer, String>) getArguments().getSerializable("PATH");
                breadCrumbs.c();
                breadCrumbs.f(childTablesPath);
                breadCrumbsPresenter.setParentId(parentId);
                onBreadCrumbsReady();
                // The finally block still runs on this return, so PATH is consumed once and a
                // later attach does not apply it again.
                return;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                getArguments().remove("PATH");
            }
        }
        if (loadPathData) {
            // Only the Rx subscription starts here; onBreadCrumbsReady is not called on this path.
            SingleCreate create = createPathSingle();
            FragmentEventHandler consumer = new FragmentEventHandler(this, 0);
            rxManager.subscribeSingle(create, consumer);
        } else {
            onBreadCrumbsReady();
        }
    }

    @Override
    public final void detachBreadCrumb() {
        View toolbar = breadCrumbs.b;
        if (toolbar.getParent() != null) {
            ((HorizontalScrollView) toolbar.getParent()).removeView(toolbar);
        }
        // With e null, notifyActivity skips its listener branch, and the bar keeps no reference to
        // this fragment's view or listener.
        breadCrumbs.c = null;
        breadCrumbs.e = null;
        StringBuilder builder = new StringBuilder("detach: parentId = ");
        Log.d("breadcrumb", builder.append(parentId).toString());
    }

    @Override
    public final void showBreadcrumbToolbar(boolean visible) {
        breadCrumbs.g(visible);
    }

    /**
     * Runs after a PATH restore or when loadPathData is false.
     */
    public void onBreadCrumbsReady() { /* no code */ }

    public HashMap getPathItems() {
        return null;
    }

    public SingleCreate createPathSingle() {
        MultiActionCallback onSubscribe = new MultiActionCallback(7);
        return new SingleCreate<>(onSubscribe);
    }

    public void onPathItemSelected(int itemId) {}

    public DbObject getDbObject(int id) {
        return null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The value from d() is saved under "ITEMS" and given back to f() in onViewCreated.
        outState.putSerializable("ITEMS", breadCrumbs.d());
        StateHelper.saveState(outState, breadCrumbsPresenter);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Log.d("restore_state", "activity created");

        // The items are refilled only on recreation; StateHelper.restoreState is still called when
        // the bundle is null.
        if (savedInstanceState != null) {
            breadCrumbs.c();
            breadCrumbs.f((HashMap) savedInstanceState.getSerializable("ITEMS"));
        }
        StateHelper.restoreState(savedInstanceState, breadCrumbsPresenter);
    }

    public static class Builder {
        public AppCompatActivity activity;
        public int parentId;
        public boolean useSelect;
        public boolean clearBreadCrumbs;
        public boolean restoreBreadCrumbs;
        public int currentDocId;
        public boolean initiateBarcodeSearch;
        public String barcode;
        public boolean searchMode;

        public final void attachTo(TovarFragment fragment) {
            Bundle args = new Bundle();
            if (fragment.getArguments() != null) {
                // The existing bundle is reused, so other keys such as PATH survive and only these
                // eight are overwritten.
                args = fragment.getArguments();
            }
            args.putInt("PARENT_ID", parentId);
            args.putInt("CURRENT_DOC_ID", currentDocId);
            args.putBoolean("USE_SELECT", useSelect);
            args.putBoolean("CLEAR_BREADCRUMBS", clearBreadCrumbs);
            args.putBoolean("RESTORE_BREADCRUMBS", restoreBreadCrumbs);
            args.putBoolean("INITIATE_BARCODE_SEARCH", initiateBarcodeSearch);
            args.putString("BARCODE", barcode);
            args.putBoolean("SEARCH_MODE", searchMode);
            fragment.setArguments(args);

            FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
            // commit only schedules the replacement, so the fragment is not yet attached when
            // attachTo returns; committing after the activity has saved its state throws
            // IllegalStateException.
            transaction.replace(R.id.flMainContainer, fragment, "TOVAR_FRAGMENT");
            transaction.commit();
        }
    }
}

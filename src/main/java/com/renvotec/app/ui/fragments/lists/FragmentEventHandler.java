/*
 * Handles list and document-tab events, with the action chosen by the actionType passed alongside
 * the fragment. Each callback casts the stored fragment to the type it expects, so one instance
 * only works for the callbacks that match the fragment it was built with; any other pairing throws
 * ClassCastException. onComplete redraws a CloudDocumentFragment's documents. h looks up the
 * tapped TovarListFragment row and routes by view id to the fragment or its presenter. accept
 * takes a Boolean and either updates a BreadCrumbFragment or sets up a DocumentTabFragment's
 * pages.
 */
package com.renvotec.app.ui.fragments.lists;

import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;

import com.nikhilpanju.recyclerviewenhanced.RecyclerTouchListener;
import com.renvotec.app.R;
import com.renvotec.app.data.callbacks.BaseCallback;
import com.renvotec.app.data.models.Tovar;
import com.renvotec.app.data.repos.TovarGroupRepository;
import com.renvotec.app.mvp.handlers.ActivityResultHandler;
import com.renvotec.app.mvp.presenters.TovarListFunctions;
import com.renvotec.app.mvp.presenters.TovarListPresenter;
import com.renvotec.app.ui.adapters.DocumentPageAdapter;
import com.renvotec.app.ui.adapters.TovarListAdapter;
import com.renvotec.app.ui.fragments.BaseFragment;
import com.renvotec.app.utils.CommonUtils;

import io.reactivex.functions.Consumer;
import io.reactivex.internal.operators.single.SingleCreate;

import app.data.tasks.TovarGroupTask;

public final class FragmentEventHandler implements Consumer, RecyclerTouchListener.OnSwipeOptionsClickListener, BaseCallback {
    /**
     * Fragment the callbacks act on; each method casts it to the concrete fragment type it needs.
     */
    public final BaseFragment fragment;
    /**
     * Picks the branch in accept: 0 is the breadcrumb update and every other value is the
     * document-tab setup; onComplete and h ignore it.
     */
    public final int actionType;

    public FragmentEventHandler(BaseFragment baseFragment, int i) {
        this.actionType = i;
        this.fragment = baseFragment;
    }

    /**
     * Ignores actionType; the stored fragment must be a CloudDocumentFragment.
     */
    @Override
    public void onComplete() {
        ((CloudDocumentFragment) this.fragment).documentAdapter.notifyDataSetChanged();
    }

    /**
     * viewId is the id of the tapped swipe option and position is the adapter row it belongs to.
     */
    @Override
    public void h(int viewId, int position) {
        Tovar tovar;
        TovarListFragment tovarListFragment = (TovarListFragment) this.fragment;
        TovarListAdapter tovarListAdapter = tovarListFragment.listAdapter;
        // A position past the end yields null, which skips the whole switch; for example, with 3
        // items, position 3 does nothing.
        if (tovarListAdapter.items.size() > position) {
            tovar = tovarListAdapter.items.get(position);
        } else {
            tovar = null;
        }
        if (tovar != null) {
            switch (viewId) {
                // Group rows pass their id as a string to loadTovarsByName, and other rows open
                // the group through the presenter.
                case R.id.item_group_icon:
                    if (tovar.isGroupItem()) {
                        tovarListFragment.loadTovarsByName(String.valueOf(tovar.tovarId));
                        break;
                    }
                    tovarListFragment.openGroupFromPresenter(tovar.tovarId);
                    break;
                // Only group rows react to this option; for other rows it does nothing.
                case R.id.item_min_quantity_container:
                    if (tovar.isGroupItem()) {
                        tovarListFragment.openSelectActivityForTovarEdit(tovar.tovarId);
                    }
                    break;
                case R.id.item_price_container:
                    {
                        // Group rows go to the presenter's onTovarClick with true; other rows run
                        // a TovarGroupTask on the group repository.
                        if (tovar.isGroupItem()) {
                            tovarListFragment.tovarListPresenter.onTovarClick(tovar.tovarId, true);
                            break;
                        }
                        TovarListPresenter tovarListPresenter = tovarListFragment.tovarListPresenter;
                        int groupId = tovar.tovarId;
                        TovarGroupRepository tovarGroupRepository = tovarListPresenter.tovarGroupRepository;
                        // Dereferences the repository so that a null one fails here, before the
                        // task is built.
                        tovarGroupRepository.getClass();
                        TovarGroupTask tovarGroupTask = new TovarGroupTask(tovarGroupRepository, groupId, 3);
                        SingleCreate create = new SingleCreate<>(tovarGroupTask);
                        // The Single is handed to the presenter's rxManager together with a
                        // TovarListFunctions built from the same group id and 6.
                        tovarListPresenter.rxManager.subscribeSingle(create, new TovarListFunctions(tovarListPresenter, groupId, 6));
                        break;
                    }
                case R.id.item_quantity_text:
                    {
                        Intent intent;
                        ActivityResultLauncher launcher;
                        // Group rows pass -1 as the first id and use the tovar-tree launcher;
                        // other rows pass their own id for both arguments and use the group-tree
                        // launcher.
                        if (tovar.isGroupItem()) {
                            intent = tovarListFragment.createSelectGroupIntent(-1, String.valueOf(tovar.tovarId));
                            launcher = tovarListFragment.tovarTreeViewLauncher;
                        } else {
                            String ids = String.valueOf(tovar.tovarId);
                            intent = tovarListFragment.createSelectGroupIntent(tovar.tovarId, ids);
                            launcher = tovarListFragment.groupTreeViewLauncher;
                        }
                        CommonUtils.launchSafely(launcher, intent);
                        break;
                    }
                // As with the min-quantity container, only group rows react here.
                case R.id.item_tovar_icon_min_quantity:
                    if (tovar.isGroupItem()) {
                        tovarListFragment.openSelectActivityForTovar(tovar.tovarId);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void accept(Object obj) {
        // Both branches cast obj to Boolean, so a null or non-Boolean value throws.
        switch (this.actionType) {
            case 0:
                BreadCrumbFragment breadCrumbFragment = (BreadCrumbFragment) this.fragment;
                breadCrumbFragment.getClass();
                // The breadcrumb items and the presenter's parent id are refreshed only when the
                // value is true; onBreadCrumbsReady runs either way.
                if (((Boolean) obj).booleanValue()) {
                    breadCrumbFragment.breadCrumbs.setItems(breadCrumbFragment.getPathItems());
                    breadCrumbFragment.breadCrumbsPresenter.setParentId(breadCrumbFragment.parentId);
                }
                breadCrumbFragment.onBreadCrumbsReady();
                return;
            default:
                DocumentTabFragment documentTabFragment = (DocumentTabFragment) this.fragment;
                boolean booleanValue = ((Boolean) obj).booleanValue();
                // A new adapter is built on each call and replaces any previous pageAdapter.
                DocumentPageAdapter documentPageAdapter = new DocumentPageAdapter(documentTabFragment.activity.getSupportFragmentManager());
                // isInventory is set before the adapter is attached to the pager.
                documentPageAdapter.isInventory = booleanValue;
                documentTabFragment.pageAdapter = documentPageAdapter;
                documentTabFragment.viewPager.setAdapter(documentPageAdapter);
                // Restored after setAdapter because pages exist only from then on. The page
                // listener is added afterwards and then told the restored page once.
                documentTabFragment.restoreLastSelectedTab();
                DocumentTabPageChangeListener pageListener = new DocumentTabPageChangeListener(documentTabFragment);
                documentTabFragment.viewPager.addOnPageChangeListener(pageListener);
                pageListener.onPageSelected(documentTabFragment.viewPager.getCurrentItem());
                // A pending activityResultHandler has its execute listener run once the pages
                // exist. It is then cleared so that a later call does not run it again.
                ActivityResultHandler activityResultHandler = documentTabFragment.activityResultHandler;
                if (activityResultHandler != null) {
                    ActivityResultHandler.ExecActionListener execActionListener = activityResultHandler.execListener;
                    if (execActionListener != null) {
                        execActionListener.execute();
                    }
                    documentTabFragment.activityResultHandler = null;
                    return;
                }
                return;
        }
    }
}

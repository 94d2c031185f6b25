package com.renvotec.app.mvp.presenters;

import com.renvotec.app.data.models.Tag;
import com.renvotec.app.utils.GuiUtils;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * Kind 0 handles the loaded tags. Every other kind treats its argument as the load error.
 */
public final class SelectTovarTagsHandler implements Consumer {
    public final int kind;
    public final SelectTovarTagsPresenter presenter;

    public SelectTovarTagsHandler(SelectTovarTagsPresenter presenter, int kind) {
        this.kind = kind;
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object tags) {
        switch (this.kind) {
            case 0:
                List<Tag> data = (List<Tag>) tags;
                SelectTovarTagsPresenter sp = this.presenter;
                // Each tag's selected flag is rebuilt from tagFilter, so selections from an
                // earlier load are reset.
                for (Tag tag : data) {
                    tag.selected = false;
                    for (Object id : sp.tagFilter) {
                        if (tag.id == (Integer) id) {
                            tag.selected = true;
                        }
                    }
                }
                // With no search filter, tagFilter is reduced to ids present in data. For
                // example, filter {2, 7} with tag ids 2 and 4 becomes {2}. While filtered, the filter
                // is left as it is.
                if (!sp.tagRepository.tag.filter.isFiltered()) {
                    sp.selectedTags.clear();
                    for (Tag tag : data) {
                        if (tag.selected) {
                            sp.selectedTags.add(tag.id);
                        }
                    }
                    sp.tagFilter.clear();
                    sp.tagFilter.addAll(sp.selectedTags);
                }
                sp.loading = false;
                sp.getViewState().closeProgress();
                sp.getViewState().getDataFinished(data);
                // The empty layout is updated only when no search filter is set. Otherwise the
                // previous layout stays.
                if (!sp.tagRepository.tag.filter.isFiltered()) {
                    sp.getViewState().setEmptyLayout(!data.isEmpty());
                }
                return;
            default:
                // Error path: progress is closed, the empty layout is forced, and the error is
                // shown.
                Throwable e = (Throwable) tags;
                SelectTovarTagsPresenter p = this.presenter;
                p.loading = false;
                p.getViewState().closeProgress();
                p.getViewState().setEmptyLayout(false);
                GuiUtils.showToastOrDefault(e.getLocalizedMessage());
        }
    }
}

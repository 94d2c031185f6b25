/*
 * Callbacks for TagItemPresenter around loading, saving and closing the tag being edited.
 * subscribe prepares the tag for insert or edit and sets the view title. apply saves the tag only
 * when it changed, and accept handles results by mode: mode 2 closes or cancels the view, mode 4
 * finishes a save, and mode 1 and the default branch report errors. The presenter's loading flag
 * and the tag's database state are shared with these branches.
 */
package com.renvotec.app.mvp.presenters;

import com.renvotec.app.R;
import com.renvotec.app.data.models.Tag;
import com.renvotec.app.utils.GuiUtils;
import com.renvotec.app.utils.ResUtils;

import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.Single;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

public final class TagItemHandler implements CompletableOnSubscribe, Consumer, Function {
    public final int mode;
    public final TagItemPresenter tagItemPresenter;

    public TagItemHandler(TagItemPresenter tagItemPresenter,
                          int i) {
        this.mode = i;
        this.tagItemPresenter = tagItemPresenter;
    }

    @Override
    public void subscribe(CompletableEmitter completableEmitter) {
        TagItemPresenter presenter = this.tagItemPresenter;
        Tag tag = presenter.tag;
        // id -1 stands for a tag that has to be created
        if (tag.id == -1) {
            tag.initInsert();
            presenter.viewTitle = ResUtils.getString(R.string.new_tag);
        } else {
            presenter.viewTitle = ResUtils.getString(R.string.edit_tag);
            Tag existingTag = presenter.tag;
            existingTag.loadForEdit(existingTag.id);
        }
        // After disposal no completion is signalled, but the tag and the title have already been
        // changed.
        if (!completableEmitter.isDisposed()) {
            completableEmitter.onComplete();
        }
    }

    @Override
    public void accept(Object object) {
        switch (this.mode) {
            case 1:
                this.tagItemPresenter.loading = false;
                GuiUtils.showToastOrDefault(((Throwable) object).getLocalizedMessage());
                return;
            case 2: {
                boolean changed = (Boolean) object;
                TagItemPresenter presenter = this.tagItemPresenter;
                // A true value requests close for the tag id, and a false value cancels the close
                // with the flag false.
                if (changed) {
                    presenter.getViewState().requestClose(presenter.tag.id);
                } else {
                    presenter.getViewState().cancelClose(presenter.tag.id, false);
                }
                return;
            }
            case 4: {
                Boolean saved = (Boolean) object;
                TagItemPresenter presenter = this.tagItemPresenter;
                // Both this branch and the default error branch restore the tag's database state
                // before clearing loading.
                presenter.tag.restoreDbState();
                boolean savedValue = saved;
                presenter.loading = false;
                if (savedValue) {
                    presenter.getViewState().saveClose(presenter.tag.id);
                }
                return;
            }
            default: {
                Throwable e = (Throwable) object;
                TagItemPresenter presenter = this.tagItemPresenter;
                presenter.tag.restoreDbState();
                presenter.loading = false;
                GuiUtils.showToastOrDefault(e.getLocalizedMessage());
            }
        }
    }

    @Override
    public Object apply(Object object) {
        Boolean changed = (Boolean) object;
        TagItemPresenter presenter = this.tagItemPresenter;
        // Every mode shares this apply. An unchanged tag skips saveAsync and TRUE is emitted
        // instead.
        return changed.booleanValue() ? presenter.tag.saveAsync() : Single.just(Boolean.TRUE);
    }
}

/*
 * Handles the load and save of TovarTagsPresenter's tag list, chosen by the constructor's int. A
 * load reconciles each Tag's selected flag with the presenter's selectedTagIds and allTagIds sets
 * before the list goes to the view. A save result of true closes the screen. Every branch clears
 * loading, and the error branches show the message as a toast.
 */
package com.renvotec.app.mvp.presenters;

import com.renvotec.app.data.models.Tag;
import com.renvotec.app.utils.GuiUtils;

import io.reactivex.functions.Consumer;

import java.util.HashSet;
import java.util.List;

public final class TovarTagsConsumer implements Consumer {
   public final int type;
   public final TovarTagsPresenter presenter;

   public TovarTagsConsumer(TovarTagsPresenter presenter, int k) {
      this.type = k;
      this.presenter = presenter;
   }

   @Override
   public final void accept(Object o) {
      switch(this.type) {
      case 0: {
         List tags = (List) o;
         TovarTagsPresenter presenter = this.presenter;
         HashSet selectedTagIds = presenter.selectedTagIds;
         // Once the user has changed the selection, the selection set wins over the loader's
         // flags, and a tag ends up selected exactly when its id is in selectedTagIds.
         if (presenter.selectionHasBeenChanged) {
            // re-apply the user's current selection to the freshly loaded tags
            for (Tag tag : (List<Tag>) tags) {
               tag.selected = false;
               // For example, with selected ids {3, 7}, a tag with id 7 ends up selected and one
               // with id 5 ends up unselected.
               for (Integer tagId : (HashSet<Integer>) selectedTagIds) {
                  if (tag.id == tagId.intValue()) {
                     tag.selected = true;
                  }
               }
            }
         } else if (!presenter.tagRepository.tag.filter.isFiltered()) {
            // With no user changes and no filter, the loader's flags become the baseline:
            // allTagIds records them and selectedTagIds is reset to the same ids. While a filter
            // is active, both sets are left as they are.
            HashSet allTagIds = presenter.allTagIds;
            allTagIds.clear();
            for (Tag tag : (List<Tag>) tags) {
               if (tag.selected) {
                  allTagIds.add(tag.id);
               }
            }
            selectedTagIds.clear();
            selectedTagIds.addAll(allTagIds);
         }

         presenter.loading = false;
         presenter.getViewState().closeProgress();
         presenter.getViewState().getDataFinished(tags);
         // The empty layout is updated only for unfiltered results, so a filter that matches
         // nothing does not change it; the view gets true when tags exist.
         if (!presenter.tagRepository.tag.filter.isFiltered()) {
            presenter.getViewState().setEmptyLayout(!tags.isEmpty());
         }
         break;
      }
      case 1: {
         Throwable throwable = (Throwable) o;
         TovarTagsPresenter presenter = this.presenter;
         presenter.loading = false;
         presenter.getViewState().closeProgress();
         // After a load error the view gets false, the same as for an empty list.
         presenter.getViewState().setEmptyLayout(false);
         GuiUtils.showToastOrDefault(throwable.getLocalizedMessage());
         break;
      }
      case 2: {
         Boolean saved = (Boolean) o;
         TovarTagsPresenter presenter = this.presenter;
         presenter.loading = false;
         // false keeps the screen open.
         if (saved) {
            presenter.getViewState().saveClose();
         }
         break;
      }
      default: {
         // A save error for any other type keeps the view open and only shows the toast.
         Throwable throwable = (Throwable) o;
         this.presenter.loading = false;
         GuiUtils.showToastOrDefault(throwable.getLocalizedMessage());
      }
      }

   }
}

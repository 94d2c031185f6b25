/*
 * Serves as the RxJava callback set for CloudUserPresenter, and the int given to the constructor
 * picks the branch that accept runs. The branches handle a close request, a plain profile list
 * load, a combined permission-and-profiles load, and the matching errors. Every branch clears the
 * presenter's loading flag so the next request is accepted, and most branches also close the
 * progress view. apply is a separate flatMap step: it stores the Permission from an Optional on
 * the presenter, which branch 5 later reads, and returns a Single that loads profiles.
 */
package com.renvotec.app.mvp.presenters;

import com.renvotec.app.data.beans.Optional;
import com.renvotec.app.data.models.firebase.Permission;
import com.renvotec.app.data.models.firebase.Profile;
import com.renvotec.app.data.repos.firebase.ProfileRepository;
import com.renvotec.app.mvp.views.CloudUserView;
import com.renvotec.app.utils.GuiUtils;

import app.data.tasks.ListQuery;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.internal.operators.single.SingleCreate;

import java.util.Iterator;
import java.util.List;

public final class CloudUserDataConsumer implements Consumer, Function {
   /**
    * Picks the accept branch: 0, 1, 2, 3 and 5 have their own cases, and any other value is
    * handled as an error.
    */
   public final int type;
   public final CloudUserPresenter presenter;

   public CloudUserDataConsumer(CloudUserPresenter presenter, int k) {
      this.type = k;
      this.presenter = presenter;
   }

   @Override
   public Object apply(Object o) {
      Optional optional = (Optional) o;
      CloudUserPresenter presenter = this.presenter;
      presenter.permission = (Permission) optional.value;
      ProfileRepository profileRepository = presenter.profileRepository;
      ListQuery loadTask = new ListQuery(profileRepository, true, 3);
      return new SingleCreate<>(loadTask);
   }

   @Override
   public void accept(Object o) {
      switch(this.type) {
      case 0: {
         Boolean closed = (Boolean) o;
         CloudUserPresenter presenter = this.presenter;
         presenter.loading = false;
         // true asks the view to close; false tells it to cancel the pending close.
         if (closed) {
            presenter.getViewState().requestClose();
         } else {
            presenter.getViewState().cancelClose();
         }
         break;
      }
      case 1: {
         Throwable throwable = (Throwable) o;
         this.presenter.loading = false;
         GuiUtils.showToastOrDefault(throwable.getLocalizedMessage());
         break;
      }
      case 2: {
         List profiles = (List) o;
         CloudUserPresenter presenter = this.presenter;
         presenter.loading = false;
         // A plain list load always preselects index 0.
         presenter.getViewState().setProfiles(0, profiles);
         presenter.getViewState().closeProgress();
         break;
      }
      case 3: {
         Throwable throwable = (Throwable) o;
         CloudUserPresenter presenter = this.presenter;
         presenter.loading = false;
         presenter.getViewState().closeProgress();
         GuiUtils.showToastOrDefault(throwable.getLocalizedMessage());
         break;
      }
      case 5: {
         // Shows the permission first. Unless it is the user's own permission, the loop then
         // preselects the profile whose id equals the permission's profileId; for example, with
         // profiles [A, B, C] and a profileId equal to B's id, the loop stops at index 1.
         List profiles = (List) o;
         CloudUserPresenter presenter = this.presenter;
         int selectedIndex = 0;
         presenter.loading = false;
         presenter.getViewState().setData(presenter.permission);
         if (!presenter.permission.isSelfPermission()) {
            CloudUserView viewState = presenter.getViewState();
            Iterator iterator = profiles.iterator();
            int index = 0;

            // The scan keeps a position counter next to the iterator. selectedIndex stays 0 when
            // nothing matches, and with an empty list setProfiles receives index 0 and no
            // profileId is written.
            while(true) {
               if (!iterator.hasNext()) {
                  // no profile matches the permission: fall back to the first one
                  if (profiles.size() > 0) {
                     presenter.permission.setProfileId(((Profile) profiles.get(0)).getId());
                  }
                  break;
               }

               Profile profile = (Profile) iterator.next();
               if (profile.getId().equals(presenter.permission.getProfileId())) {
                  selectedIndex = index;
                  break;
               }

               ++index;
            }

            viewState.setProfiles(selectedIndex, profiles);
         } else {
            presenter.getViewState().hideProfiles();
         }

         presenter.getViewState().closeProgress();
         break;
      }
      // Error handler for any other type value; it behaves like case 3.
      default: {
         Throwable throwable = (Throwable) o;
         CloudUserPresenter presenter = this.presenter;
         presenter.loading = false;
         presenter.getViewState().closeProgress();
         GuiUtils.showToastOrDefault(throwable.getLocalizedMessage());
      }
      }

   }
}

/*
 * Supplies Moxy with MenuActivity's two presenter fields. getPresenterFields lists one
 * PresenterField per presenter. Each field builds a new presenter in providePresenter and writes
 * it into the activity in bind. The tag strings name each entry, and the null presenterId is
 * passed unchanged to PresenterField.
 */
package com.renvotec.app.ui.activities;

import com.renvotec.app.mvp.presenters.EmailPresenter;
import com.renvotec.app.mvp.presenters.MenuPresenter;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class MenuActivity$$PresentersBinder extends PresenterBinder<MenuActivity> {
    public MenuActivity$$PresentersBinder() {
        super();
    }

    @Override
    public List<PresenterField<? super MenuActivity>> getPresenterFields() {
        // The raw list holds two entries, the menu presenter first and the email presenter second,
        // and it is built anew on each call.
        List presenters = new ArrayList(2);
        MenuPresenterBinder binder = new MenuPresenterBinder(
                "menuPresenter", null, MenuPresenter.class);
        presenters.add(binder);
        EmailPresenterBinder binder1 = new EmailPresenterBinder(
                "emailPresenter", null, EmailPresenter.class);
        presenters.add(binder1);
        return presenters;
    }

    public static class EmailPresenterBinder extends PresenterField<MenuActivity> {
        public EmailPresenterBinder(String tag, String presenterId,
                Class<? extends MvpPresenter<?>> cls) {
            super(tag, presenterId, cls);
        }

        /**
         * bind assigns the package-private emailPresenter field directly, so that field's name,
         * type and package must stay in line with this binder.
         */
        @Override
        public void bind(MenuActivity menuActivity, MvpPresenter mvpPresenter) {
            menuActivity.emailPresenter = (EmailPresenter) mvpPresenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(MenuActivity menuActivity) {
            return new EmailPresenter();
        }
    }

    public static class MenuPresenterBinder extends PresenterField<MenuActivity> {
        public MenuPresenterBinder(String tag, String presenterId,
                Class<? extends MvpPresenter<?>> cls) {
            super(tag, presenterId, cls);
        }

        /**
         * The cast to MenuPresenter throws ClassCastException if a presenter of any other type is
         * passed in.
         */
        @Override
        public void bind(MenuActivity menuActivity, MvpPresenter mvpPresenter) {
            menuActivity.menuPresenter = (MenuPresenter) mvpPresenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(MenuActivity menuActivity) {
            return new MenuPresenter();
        }
    }
}

/*
 * Tells Moxy about the single presenter field of GalleryImageActivity. getPresenterFields returns
 * one entry for imageActivityPresenter with a null tag; providePresenter creates the
 * ImageActivityPresenter and bind writes it into the activity. Because bind assigns the field
 * directly, its name, type and non-private access must stay as they are.
 */
package com.renvotec.app.ui.activities;

public class GalleryImageActivity$$PresentersBinder extends moxy.PresenterBinder<com.renvotec.app.ui.activities.GalleryImageActivity> {


                                                                
                                                                                                                                    @Override
                                                    public java.util.List<moxy.presenter.PresenterField<? super com.renvotec.app.ui.activities.GalleryImageActivity>> getPresenterFields() {
                        // Capacity 1 matches the one presenter field described.
                        java.util.ArrayList<moxy.presenter.PresenterField<? super com.renvotec.app.ui.activities.GalleryImageActivity>> result = new java.util.ArrayList<>(1);
                                                result.add(new ImageActivityPresenterBinder("imageActivityPresenter",null,com.renvotec.app.mvp.presenters.ImageActivityPresenter.class));                                             return result;
            
                                }
                
                                

    
    public class ImageActivityPresenterBinder extends moxy.presenter.PresenterField<com.renvotec.app.ui.activities.GalleryImageActivity> {
        
                
        public ImageActivityPresenterBinder(String fieldName, String tag, Class<? extends moxy.MvpPresenter> presenterClass) {
            super(fieldName, tag, presenterClass);
        }

                
        @Override
        public void bind(com.renvotec.app.ui.activities.GalleryImageActivity target, moxy.MvpPresenter presenter) {
            // The cast means only an ImageActivityPresenter may be bound here; any other presenter
            // throws ClassCastException.
            target.imageActivityPresenter = (com.renvotec.app.mvp.presenters.ImageActivityPresenter)presenter;
        }

        @Override
        public moxy.MvpPresenter providePresenter(com.renvotec.app.ui.activities.GalleryImageActivity delegated) {
            // A new presenter is built on each call; nothing from the activity is passed to it.
            return new com.renvotec.app.mvp.presenters.ImageActivityPresenter();
        }
    }
}

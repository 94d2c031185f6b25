/*
 * Builds a BreadCrumbs holder from AppModule's context. It first applies the app theme's style to
 * that context. It then sets an empty map, the context and layout parameters for crumb items, and
 * creates a Toolbar of fixed height. Each get() makes a new BreadCrumbs and a new Toolbar.
 */
package com.renvotec.app.di.modules;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import com.renvotec.app.R;
import com.renvotec.app.data.prefs.AppPrefs;
import com.valrarex.filedialog.BreadCrumbs;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.util.HashMap;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AppModule_ProvideBreadCrumbsFactory implements Factory<BreadCrumbs> {
  public final AppModule module;

  public AppModule_ProvideBreadCrumbsFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public BreadCrumbs get() {
    // module.context must already be set; if it is null, the next line throws at getTheme().
    Context context = module.context;
    // applyStyle with force=true overrides matching attributes in the context's own theme, and
    // that change stays for every later user of the context. It runs before the Toolbar is built
    // so the toolbar's constructor reads the themed attributes.
    context.getTheme().applyStyle(AppPrefs.getAppTheme().d(), true);
    BreadCrumbs crumbs = new BreadCrumbs();
    crumbs.a = new HashMap<>();
    crumbs.b = null;
    crumbs.c = null;
    crumbs.d = context;
    crumbs.f = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
    // getDimension returns pixels as a float and the cast truncates, so 7.9px becomes a 7px
    // margin. Margins are applied only on the right and bottom.
    crumbs.f.setMargins(0, 0, (int) context.getResources().getDimension(R.dimen.breadcrumb_margin_end),
        (int) context.getResources().getDimension(R.dimen.breadcrumb_margin_bottom));
    // Toolbar that holds the breadcrumb items
    Toolbar toolbar = new Toolbar(context, null);
    crumbs.b = toolbar;
    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        (int) context.getResources().getDimension(R.dimen.breadcrumb_toolbar_height));
    // Gravity.LEFT stays on the left even in right-to-left layouts.
    params.gravity = Gravity.LEFT;
    toolbar.setLayoutParams(params);
    toolbar.setPopupTheme(R.style.AppTheme_PopupOverlay);
    toolbar.setTitleTextAppearance(context, R.style.ToolbarTitleText);
    return crumbs;
  }
}

package com.renvotec.app.ui.components;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

/**
 * Request manager that hands out GlideRequest builders, so callers get the typed builder.
 */
public class GlideRequests extends RequestManager {

  public GlideRequests(Glide glide, Lifecycle lifecycle,
      RequestManagerTreeNode treeNode, Context context) {
    super(glide, lifecycle, treeNode, context);
  }

  @Override
  public final void s(RequestOptions toSet) {
    // Options that are not already GlideOptions are wrapped in a new GlideOptions through G, so
    // the stored options are always GlideOptions.
    if (toSet instanceof GlideOptions) {
      super.s(toSet);
    } else {
      super.s(new GlideOptions().G(toSet));
    }
  }

  @Override
  public final RequestBuilder as(Class transcodeClass) {
    // Every typed request is built here, so the GlideRequest casts in k, f, load and p depend on
    // this return type.
    return new GlideRequest<>(a, this, transcodeClass, b);
  }

  @Override
  public final RequestBuilder k() {
    return (GlideRequest) as(Drawable.class);
  }

  @Override
  public final RequestBuilder f() {
    return (GlideRequest) super.f();
  }

  @Override
  public final RequestBuilder load(Uri uri) {
    return (GlideRequest) super.load(uri);
  }

  @Override
  public final RequestBuilder load(File file) {
    return (GlideRequest) super.load(file);
  }

  @Override
  public final RequestBuilder p(Object o) {
    return (GlideRequest) super.p(o);
  }
}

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
  public final void setRequestOptions(RequestOptions toSet) {
    // Options that are not already GlideOptions are wrapped in a new GlideOptions through apply, so
    // the stored options are always GlideOptions.
    if (toSet instanceof GlideOptions) {
      super.setRequestOptions(toSet);
    } else {
      super.setRequestOptions(new GlideOptions().apply(toSet));
    }
  }

  @Override
  public final RequestBuilder as(Class transcodeClass) {
    // Every typed request is built here, so the GlideRequest casts in asDrawable, asBitmap and load depend on
    // this return type.
    return new GlideRequest<>(glide, this, transcodeClass, context);
  }

  @Override
  public final RequestBuilder asDrawable() {
    return (GlideRequest) as(Drawable.class);
  }

  @Override
  public final RequestBuilder asBitmap() {
    return (GlideRequest) super.asBitmap();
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
  public final RequestBuilder load(Object o) {
    return (GlideRequest) super.load(o);
  }
}

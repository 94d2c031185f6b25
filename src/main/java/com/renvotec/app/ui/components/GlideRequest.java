package com.renvotec.app.ui.components;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

import java.io.File;

/**
 * Typed request builder. Every override calls the superclass and casts the result back, so chained
 * calls keep the GlideRequest type. Each cast needs the superclass to return a GlideRequest.
 */
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {
    public GlideRequest(Glide glide, RequestManager requestManager,
                 Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    public final RequestBuilder G(RequestListener listener) {
        return (GlideRequest) super.G(listener);
    }

    @Override
    public final RequestBuilder H_3(BaseRequestOptions options) {
        return (GlideRequest) super.H_3(options);
    }

    @Override
    public final RequestBuilder J_2() {
        return (GlideRequest) super.J_2();
    }

    @Override
    public final BaseRequestOptions a(BaseRequestOptions options) {
        // Forwards to H_3, the same path as the H_3 override.
        return (GlideRequest) super.H_3(options);
    }

    @Override
    public final BaseRequestOptions e_3() {
        // Forwards to J_2, the same call that clone() makes.
        return (GlideRequest) super.J_2();
    }

    @Override
    public final BaseRequestOptions n() {
        // Sets the inherited field z directly and returns this builder, with no superclass call.
        z = true;
        return this;
    }

    @Override
    public final BaseRequestOptions q() {
        return (GlideRequest) super.q();
    }

    @Override
    public final BaseRequestOptions j() {
        return (GlideRequest) super.j();
    }

    @Override
    public final BaseRequestOptions decode(Class resourceClass) {
        return (GlideRequest) super.decode(resourceClass);
    }

    @Override
    public final BaseRequestOptions set(Option option, Object value) {
        return (GlideRequest) super.set(option, value);
    }

    @Override
    public final BaseRequestOptions k(Drawable drawable) {
        return (GlideRequest) super.k(drawable);
    }

    @Override
    public final BaseRequestOptions w() {
        return (GlideRequest) super.w();
    }

    @Override
    public final BaseRequestOptions v(Drawable drawable) {
        return (GlideRequest) super.v(drawable);
    }

    @Override
    public final BaseRequestOptions B() {
        return (GlideRequest) super.B();
    }

    @Override
    public final BaseRequestOptions h() {
        return (GlideRequest) super.h();
    }

    @Override
    public final BaseRequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        return (GlideRequest) super.diskCacheStrategy(strategy);
    }

    @Override
    public final BaseRequestOptions F() {
        return (GlideRequest) super.F();
    }

    @Override
    public final BaseRequestOptions o() {
        return (GlideRequest) super.o();
    }

    @Override
    public final BaseRequestOptions p() {
        return (GlideRequest) super.p();
    }

    @Override
    public final BaseRequestOptions override(int width, int height) {
        return (GlideRequest) super.override(width, height);
    }

    @Override
    public final BaseRequestOptions theme(Resources.Theme theme) {
        return (GlideRequest) super.theme(theme);
    }

    @Override
    public final BaseRequestOptions signature(Key signature) {
        return (GlideRequest) super.signature(signature);
    }

    @Override
    public final BaseRequestOptions u() {
        return (GlideRequest) super.u();
    }

    @Override
    public final BaseRequestOptions downsample(DownsampleStrategy strategy) {
        // Goes through set() with DownsampleStrategy.f rather than through the superclass
        // downsample.
        return (GlideRequest) set(DownsampleStrategy.f, strategy);
    }

    @Override
    public final Object clone() {
        return (GlideRequest) super.J_2();
    }

    @Override
    public final RequestBuilder load(Uri uri) {
        return (GlideRequest) super.load(uri);
    }

    @Override
    public final RequestBuilder load(File file) {
        // File, String and Object loads all go through Q. Only the Uri load calls super.load.
        return (GlideRequest) Q(file);
    }

    @Override
    public final RequestBuilder O(Object o) {
        return (GlideRequest) Q(o);
    }

    @Override
    public final RequestBuilder load(String s) {
        return (GlideRequest) Q(s);
    }
}

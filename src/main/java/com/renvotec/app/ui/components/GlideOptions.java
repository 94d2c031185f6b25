package com.renvotec.app.ui.components;

import com.bumptech.glide.request.RequestOptions;

/**
 * Typed request options of the generated Glide API; GlideRequests stores its options in this
 * form.
 */
public final class GlideOptions extends RequestOptions implements Cloneable {
}

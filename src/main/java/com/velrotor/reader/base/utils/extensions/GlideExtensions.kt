package com.velrotor.reader.base.utils.extensions

import android.widget.ImageView
import com.bumptech.glide.RequestManager
import com.bumptech.glide.signature.ObjectKey

/** Loads [url] into [imageView]; a new [signature] makes Glide load it again instead of using its cache. */
fun RequestManager.loadImage(imageView: ImageView, url: String, signature: String?) {
    var request = load(url)
    // With no signature, Glide keys its cache on the URL alone.
    if (signature != null) {
        request = request.signature(ObjectKey(signature))
    }
    // into() also cancels any earlier load into the same view.
    request.into(imageView)
}

package com.drabenor.apps.pelisvideosplus.utilities

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.drabenor.apps.pelisvideosplus.R

fun ImageView.loadImage(url: String) {
    Glide.with(context).load(url).placeholder(R.drawable.ic_app).into(this)
}

/**
 * Requests the image at a fixed size, whatever the view's size.
 */
fun ImageView.loadImageResized(url: String, width: Int = 400, height: Int = 300) {
    Glide.with(context)
        .load(url)
        .placeholder(R.drawable.ic_app)
        .apply(RequestOptions().override(width, height))
        .into(this)
}

/**
 * Fixed size, cropped to fill and with rounded corners, as the detail screens show their posters.
 */
fun ImageView.loadImageWithTransform(url: String, width: Int, height: Int) {
    Glide.with(context)
        .load(url)
        .placeholder(R.drawable.ic_app)
        .apply(
            RequestOptions()
                .override(width, height)
                .transform(CenterCrop(), RoundedCorners(16))
        )
        .into(this)
}

/**
 * Google-hosted images carry their size in a "=w…-h…" suffix; that suffix asks for a 400×300
 * copy. Addresses without it are returned unchanged.
 */
fun String.resizeImageUrl(): String = replace(Regex("=w\\d+-h\\d+"), "=w400-h300")

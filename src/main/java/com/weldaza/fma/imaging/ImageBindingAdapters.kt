/*
 * Loads images into ImageViews from data binding attributes. bindImage converts the optional dp
 * size to pixels and picks a loader by the crop type string. Each loader builds a Glide request
 * with that crop, an optional square size and a placeholder, then loads into the view. The
 * initials path uses GlideApp so it can apply the initials placeholder and border from
 * ProfileImageOptions.
 */
package com.weldaza.fma.imaging

import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.databinding.BindingAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.weldaza.fitbodybykrista.R
import com.weldaza.fma.util.extensions.display.DensityUtils

/**
 * Binding adapters that load images into an [ImageView] with Glide, using the crop mode
 * given by the "imageCropType" attribute.
 */
object ImageBindingAdapters {

    /**
     * With requireAll set to false, binding calls this when any of these attributes is set and
     * passes null for the ones left out.
     */
    @JvmStatic
    @BindingAdapter(
        "imageUrl",
        "imageInitials",
        "imageCropType",
        "imagePlaceholder",
        "imageSizeDp",
        requireAll = false
    )
    fun bindImage(
        imageView: ImageView,
        imageUrl: String?,
        imageInitials: String?,
        imageCropType: String?,
        imagePlaceholder: Drawable?,
        imageSizeDp: Int?
    ) {
        // A null imageSizeDp gives a null pixel size, and the loaders then skip the size override.
        val imageSizePx = imageSizeDp?.let { DensityUtils.dpToPx(imageView.resources.displayMetrics, it) }
        // A null or unknown crop type falls back to center crop, the same as "centerCrop".
        when (imageCropType) {
            "profileInitials" -> loadProfileWithInitials(imageView, imageUrl, imageInitials, imageSizePx)
            "circleCrop" -> loadCircleCrop(imageView, imageUrl, imagePlaceholder, imageSizePx)
            "centerInside" -> loadCenterInside(imageView, imageUrl, imagePlaceholder, imageSizePx)
            "centerCrop" -> loadCenterCrop(imageView, imageUrl, imagePlaceholder, imageSizePx)
            else -> loadCenterCrop(imageView, imageUrl, imagePlaceholder, imageSizePx)
        }
    }

    @JvmStatic
    fun loadCircleCrop(
        imageView: ImageView,
        imageUrl: String?,
        placeholder: Drawable?,
        sizePx: Int?
    ) {
        val requestBuilder = Glide.with(imageView.context)
            .load(imageUrl)
            .circleCrop()
            .withPlaceholder(placeholder)
        // When a size is given, the same value is used for both width and height.
        if (sizePx != null) {
            requestBuilder.override(sizePx)
        }
        requestBuilder.into(imageView)
    }

    @JvmStatic
    fun loadCenterCrop(imageView: ImageView,
                       imageUrl: String?,
                       placeholder: Drawable?,
                       sizePx: Int?) {
        val requestBuilder = Glide.with(imageView.context)
            .load(imageUrl)
            .centerCrop()
            .withPlaceholder(placeholder)
        if (sizePx != null) {
            requestBuilder.override(sizePx)
        }
        requestBuilder.into(imageView)
    }

    @JvmStatic
    fun loadCenterInside(
        imageView: ImageView,
        imageUrl: String?,
        placeholder: Drawable?,
        sizePx: Int?
    ) {
        val requestBuilder = Glide.with(imageView.context)
            .load(imageUrl)
            .centerInside()
            .withPlaceholder(placeholder)
        if (sizePx != null) {
            requestBuilder.override(sizePx)
        }
        requestBuilder.into(imageView)
    }

    @JvmStatic
    fun loadProfileWithInitials(
        imageView: ImageView,
        imageUrl: String?,
        initials: String?,
        sizePx: Int?
    ) {
        val requestBuilder = GlideApp.with(imageView.context)
            .load(imageUrl)
        if (sizePx != null) {
            requestBuilder.override(sizePx)
        }
        // Null initials become an empty string before the initials drawable is built. The
        // cross-fade animates from the placeholder to the loaded image.
        requestBuilder.applyInitialsPlaceholder(imageView.context, initials ?: "")
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(imageView)
    }

    /**
     * A null placeholder falls back to the brand logo, so every load through this helper shows a
     * placeholder.
     */
    private fun RequestBuilder<Drawable>.withPlaceholder(placeholder: Drawable?): RequestBuilder<Drawable> {
        return if (placeholder == null) {
            placeholder(R.drawable.brand_logo)
        } else {
            placeholder(placeholder)
        }
    }
}

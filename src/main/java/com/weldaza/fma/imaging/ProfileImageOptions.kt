/*
 * Defines Glide options that become chainable calls on GlideApp requests. The two profile options
 * pair a placeholder with the circular border transformation and size the ring from the
 * photo_border_width dimension. The video option uses one drawable for both placeholder and error.
 */
package com.weldaza.fma.imaging

import android.content.Context
import android.graphics.drawable.LayerDrawable
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.bumptech.glide.annotation.GlideExtension
import com.bumptech.glide.annotation.GlideOption
import com.bumptech.glide.request.BaseRequestOptions
import com.weldaza.fitbodybykrista.R
import com.weldaza.fma.core.extensions.drawable.ColorResolver
import com.weldaza.fma.views.drawables.InitialsPlaceholderDrawable

/**
 * Glide request options for profile pictures and video thumbnails.
 */
@GlideExtension
object ProfileImageOptions {
    @GlideOption
    @JvmStatic
    fun applyProfileSilhouette(
        options: BaseRequestOptions<*>,
        context: Context,
        @ColorRes colorRes: Int
    ): BaseRequestOptions<*> {
        // mutate gives this drawable its own state, so the tint below does not change the
        // silhouette used elsewhere. The !! and the cast throw if the resource is missing or is
        // not a layer list.
        val layeredSilhouette: LayerDrawable =
            ContextCompat.getDrawable(context, R.drawable.profile_silhouette)!!.mutate() as LayerDrawable
        val background = layeredSilhouette.findDrawableByLayerId(R.id.background)
        val borderColor: Int = ContextCompat.getColor(context, colorRes)
        val borderWidth: Float = context.resources.getDimension(R.dimen.photo_border_width)
        // Only the background layer is tinted, with the same color the border transformation
        // strokes.
        DrawableCompat.setTint(background, borderColor)
        return options
            .transform(CircleBorderTransformation(borderWidth, borderColor))
            .placeholder(layeredSilhouette)
    }

    @GlideOption
    @JvmStatic
    fun applyInitialsPlaceholder(
        options: BaseRequestOptions<*>,
        context: Context,
        initials: String
    ): BaseRequestOptions<*> {
        // The border color comes from the theme attribute rather than a fixed resource.
        val borderColor: Int = ColorResolver.resolveColor(context, R.attr.profilePicBorderColor)
        val borderWidth: Float = context.resources.getDimension(R.dimen.photo_border_width)
        return options
            .placeholder(R.drawable.profile_picture_default)
            .error(InitialsPlaceholderDrawable(context, initials))
            .transform(CircleBorderTransformation(borderWidth, borderColor))
    }

    @GlideOption
    @JvmStatic
    fun applyVideoThumbnailPlaceholder(
        options: BaseRequestOptions<*>
    ): BaseRequestOptions<*> {
        return options
            .placeholder(R.drawable.video_thumbnail_placeholder)
            .error(R.drawable.video_thumbnail_placeholder)
    }
}

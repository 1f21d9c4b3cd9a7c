/*
 * Provides a slider page that shows an image Picasso loads from a URL set beforehand.
 */
package com.bratevio.tus.ui.home

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView

import com.daimajia.slider.library.SliderTypes.BaseSliderView
import com.bratevio.tus.R
import com.squareup.picasso.Picasso

class ImageSliderView(context: Context?) : BaseSliderView(context) {
    private var imageUrl: String? = null
    override fun getView(): View {
        val view = LayoutInflater.from(getContext()).inflate(R.layout.image_view_slide, null)
        val target = view.findViewById<View>(R.id.img) as ImageView

        val imageUrl = this.imageUrl
        // The local copy allows the smart cast. Without a URL the image view stays empty, but the
        // slide is still bound and shown.
        if (imageUrl != null) {
            Picasso.with(getContext()).load(imageUrl).into(target)
        }
        bindEventAndShow(view, target)
        return view
    }

    /**
     * This must be called before getView for the image to load.
     */
    fun setImageUrl(url: String) {
        this.imageUrl = url
    }
}

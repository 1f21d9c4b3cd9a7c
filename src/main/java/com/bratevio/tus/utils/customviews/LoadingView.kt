/*
 * A ConstraintLayout that wraps a Lottie animation as a loading indicator. The container and the
 * animation are looked up once in init. startLoading shows the container and plays the animation,
 * and stopLoading hides it and cancels the animation.
 */
package com.bratevio.tus.utils.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.airbnb.lottie.LottieAnimationView
import com.bratevio.tus.R

class LoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val animation: LottieAnimationView
    private val parent: ConstraintLayout

    init {
        // attachToRoot is true, so inflate returns this view itself, and both lookups search the
        // children it has just added.
        val view = LayoutInflater.from(context).inflate(R.layout.search_view_custom, this, true)
        animation = view.findViewById(R.id.animation_loading)
        parent = view.findViewById(R.id.main_component_animation)
    }

    fun startLoading() {
        parent.visibility = View.VISIBLE
        animation.playAnimation()
    }

    fun stopLoading() {
        parent.visibility = View.GONE
        animation.cancelAnimation()
    }
}

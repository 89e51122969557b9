/*
 * Loads an image URL into an ImageView through ImageLoader and keeps the last requested URL in a
 * view tag, so binding the same URL again does nothing. Both public entry points call
 * loadImageInternal, which works out a target size, waits for layout if there is none, resizes the
 * URL, then sets placeholders, processors and an aspect ratio before starting the request.
 */
package app.detail.track

import android.graphics.drawable.Drawable
import android.util.Log
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import base.framework.bitmap.processor.BitmapProcessor
import app.image.effects.border.ImageBorderProcessor
import app.image.loader.ImageLoader
import app.image.loader.ImageRequest
import app.image.loader.event.ImageCallback
import app.image.loader.event.ImageFallback
import app.image.loader.event.ImageResult
import app.image.url.ImageUrlHelper
import app.util.Logger
import com.zalnotra.android.search.uikit.RoundedCornersBitmapProcessor
import com.taobao.phenix.loader.network.HttpCodeResponseException
import com.taobao.tmoversea.android.R
import kotlin.math.roundToInt

object ImageBinder {

	/**
	 * The tag holds the caller's URL, not the resized one, and is set when a request starts or a
	 * null URL is shown.
	 */
	private fun getImageUrl(view: View) = view.getTag(R.id.detail_image_url_tag_id) as? String

	@JvmStatic
	fun loadImage(
		view: ImageView,
		url: String?,
		placeholder: Drawable? = null,
		empty: Drawable? = null,
		error: Drawable? = null,
		radius: Float? = null,
		ratio: Float? = null,
		hasBorder: Boolean? = null,
		borderWidth: Float? = null,
		borderColor: Int? = null
	) {
		// A repeat of the tagged URL, null included, is skipped before any work is done.
		if (getImageUrl(view) == url) {
			return
		}
		loadImageInternal(
			view,
			url,
			placeholder,
			empty,
			error,
			radius,
			ratio,
			hasBorder,
			borderWidth,
			borderColor
		)
	}


	@JvmStatic
	fun loadImageWithResources(
		view: ImageView,
		url: String?,
		placeholderRes: Int? = R.drawable.image_default_loading,
		emptyRes: Int? = R.drawable.image_default_empty,
		errorRes: Int? = R.drawable.image_default_error,
		radius: Float? = null,
		ratio: Float? = null,
		hasBorder: Boolean? = null,
		borderWidth: Float? = null,
		borderColor: Int? = null
	) {
		if (getImageUrl(view) == url) {
			return
		}
		loadImageInternal(
			view,
			url,
			placeholderRes?.let {
				// A null id gives no drawable for that state, and the defaults are the standard
				// loading, empty and error images.
				view.resources.getDrawable(
					it
				)
			},
			emptyRes?.let {
				view.resources.getDrawable(
					it
				)
			},
			errorRes?.let {
				view.resources.getDrawable(
					it
				)
			},
			radius,
			ratio,
			hasBorder,
			borderWidth,
			borderColor
		)
	}

	@JvmStatic
	fun loadImageInternal(
		view: ImageView,
		url: String?,
		placeholder: Drawable?,
		empty: Drawable?,
		error: Drawable?,
		radius: Float? = null,
		ratio: Float? = null,
		hasBorder: Boolean? = null,
		borderWidth: Float? = null,
		borderColor: Int? = null
	) {
		if (getImageUrl(view) == url) {
			return
		}

		// A null URL makes no request: the empty drawable is shown, and a ratio ≤ 0 takes the
		// aspect ratio from that drawable's intrinsic size.
		if (url == null) {
			setImageUrl(view, url)
			view.setImageDrawable(empty)
			if (ratio != null && view.layoutParams is ConstraintLayout.LayoutParams) {
				if (ratio > 0) {
					setRatio(view, ratio)
				} else {
					empty?.let { setRatioFromSize(view, empty.intrinsicWidth, empty.intrinsicHeight) }
				}
			}
			return
		}

		var (width, height) = view.run {
			// 获取控件的宽高
			var width = width
			var height = height

			// 这里都是 0 的话可能得监听布局变化了
			val lp = this.layoutParams
			val isMatchParent: Boolean
			if (lp != null) {
				// A positive layout size wins over the measured one, while non-positive values
				// such as -1 and -2 (MATCH_PARENT, WRAP_CONTENT) keep the measured value.
				if (lp.width > 0) {
					width = lp.width
				}
				if (lp.height > 0) {
					height = lp.height
				}
				// This is true only when both layout dimensions are -2 (WRAP_CONTENT). Such a view
				// logs a warning and loads with the unresized URL instead of waiting.
				isMatchParent = lp.width == -2 && lp.height == -2
			} else {
				isMatchParent = false
			}

			if (width == 0 && height == 0) {
				if (!isMatchParent) {
					if (ratio != null && ratio > 0 && view.layoutParams is ConstraintLayout.LayoutParams) {
						setRatio(view, ratio)
					}
					// The tag is not set yet at this point, so the call from this listener passes
					// the URL check.
					view.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
						override fun onLayoutChange(
							v: View?,
							left: Int,
							top: Int,
							right: Int,
							bottom: Int,
							oldLeft: Int,
							oldTop: Int,
							oldRight: Int,
							oldBottom: Int
						) {
							// The listener waits until both sides are positive, then loads once
							// and removes itself.
							if ((bottom - top) > 0 && (right - left) > 0) {
								loadImageInternal(
									view,
									url,
									placeholder,
									empty,
									error,
									radius,
									ratio,
									hasBorder,
									borderWidth,
									borderColor
								)
								view.removeOnLayoutChangeListener(this)
							}
						}
					})
					return
				} else {
					Logger.warn(
						"ImageBindingAdapters",
						"width = 0 && height = 0, isFullyWrapContent: " + isMatchParent + ", stack: " + Log.getStackTraceString(
							Throwable("Stack")
						)
					)
				}
			}
			Pair(width, height)
		}

		// 规定URL
		val finalUrl: String? = if (width != 0 && height != 0) {
			url?.run {
				ImageUrlHelper.resize(url, width, height, null)
			}
		} else {
			url
		}

		setImageUrl(
			view,
			url
		)

		val creator = ImageLoader.instance().load(finalUrl)

		// Only a changed URL gets a fallback and the origin_url extra.
		if (finalUrl != url) {
			creator.setFallback(OriginalUrlFallback(url))
			creator.addExtra("origin_url", url)
		}

		if (placeholder != null) {
			creator.setPlaceholder(placeholder)
		}
		if (error != null) {
			creator.setError(error)
		}
		// Radii below 0.5 would round to 0, so they add no processor, while 2.6 rounds to 3. The
		// border processor is added to the request before the corner one.
		if (radius != null && radius >= 0.5f || hasBorder == true) {
			val processors = mutableListOf<BitmapProcessor>()
			if (radius != null && radius >= 0.5f) {
				processors.add(
					RoundedCornersBitmapProcessor(
						radius.roundToInt(), 0
					)
				)
			}
			if (hasBorder == true) {
				creator.addProcessor(
					ImageBorderProcessor(
						borderWidth
							?: 0f, borderColor ?: 0
					)
				)
			}
			creator.addProcessor(*processors.toTypedArray())
		}

		// 设置宽高比
		if (ratio != null && view.layoutParams is ConstraintLayout.LayoutParams) {
			if (ratio > 0) {
				setRatio(view, ratio)
			} else {
				// With a ratio ≤ 0, the aspect ratio comes from the loaded drawable's intrinsic
				// size once the load succeeds.
				creator.setSuccessCallback(object : ImageCallback<ImageResult> {
					override fun onHappen(result: ImageResult): Boolean {
						result.drawable?.let { res ->
							setRatioFromSize(view, res.intrinsicWidth, res.intrinsicHeight)
						}
						return true
					}
				})
			}
		}

		creator.into(view)
	}

	/**
	 * Offers the caller's URL when the resized one fails with HTTP 404, and null for any other
	 * failure.
	 */
	class OriginalUrlFallback(private val originalUrl: String) : ImageFallback {
		override fun fallbackUrl(creator: ImageRequest, throwable: Throwable?): String? {
			return if (throwable is HttpCodeResponseException && throwable.httpCode == 404) {
				originalUrl
			} else {
				null
			}
		}
	}

	private fun setRatio(view: View, ratio: Float) {
		(view.layoutParams as? ConstraintLayout.LayoutParams)?.let {
			// ConstraintLayout reads the string as width over height, so 1.5 makes the width 1.5
			// times the height, and requestLayout applies the change.
			it.dimensionRatio = ratio.toString()
		}
		view.requestLayout()
	}

	private fun setRatioFromSize(view: View, width: Int, height: Int) {
		// Non-positive sizes, such as the -1 of a drawable with no intrinsic size, are ignored,
		// while 400 x 300 gives "1.3333334".
		if (width > 0 && height > 0) {
			(view.layoutParams as? ConstraintLayout.LayoutParams)?.let {
				it.dimensionRatio = (width.toFloat() / height.toFloat()).toString()
			}
			view.requestLayout()
		}
	}

	private fun setImageUrl(view: View, url: String?) {
		view.setTag(R.id.detail_image_url_tag_id, url)
	}
}

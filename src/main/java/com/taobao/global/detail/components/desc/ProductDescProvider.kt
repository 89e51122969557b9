/*
 * Builds the product description row: createViewHolder inflates the layout, and the holder's
 * bindViewModel shows either highlight lines or HTML text in a web view, at most one of them. The
 * web view and the highlight container start as view stubs that are inflated on first use and then
 * reused on later binds. updateVisibility is the single switch between the two areas. A separate
 * view-all button opens the model's url through the navigation engine when a url is present.
 */
package com.taobao.global.detail.components.desc

import android.taobao.windvane.extra.uc.WVUCWebView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.global.detail.ui.ViewHolderFactory
import com.taobao.tmoversea.android.R
import com.alibaba.global.GlobalEngine
import g.c.h.c.page.productdesc.ProductDescViewModel
import app.detail.adapter.ViewHolderCreator
import app.util.Logger

class ProductDescProvider : ViewHolderCreator<ProductDescProvider.ViewHolder> {

    override fun createViewHolder(parent: ViewGroup): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.detail_product_description, parent, false)
        return ViewHolder(view)
    }

    class ViewHolder(root: View) : ViewHolderFactory.Holder<ProductDescViewModel>(root) {
        val root: View = root
        /**
         * Stays null until loadHtml first inflates the stub. updateVisibility skips it while it is
         * null.
         */
        var webView: WVUCWebView? = null
        /**
         * Stays null until setHighlights first inflates the highlight stub.
         */
        var textContainer: LinearLayout? = null
        val webViewStub: ViewStub = root.findViewById(R.id.stub_webview)!!
        val highlightStub: ViewStub = root.findViewById(R.id.stub_highlight)!!
        val viewAllView = root.findViewById<View>(R.id.view_all)!!

        override fun bindViewModel(viewModel: ProductDescViewModel?) {
            if (viewModel != null) {
                // Highlights take precedence over text, so when both are set only the highlights
                // show. When neither is set, both areas are hidden.
                if (!viewModel.highlights.isNullOrEmpty()) {
                    setHighlights(viewModel.highlights!!)
                } else if (viewModel.text != null && viewModel.text!!.isNotEmpty()) {
                    loadHtml(viewModel.text!!)
                } else {
                    updateVisibility(hideWebView = true, hideHighlights = true)
                }
                // The listener is replaced on every bind so that it always holds the current
                // model. The button is hidden when url is null or empty.
                viewAllView.setOnClickListener(NavigateClickListener(viewModel))
                if (!TextUtils.isEmpty(viewModel.url)) {
                    viewAllView.visibility = View.VISIBLE
                } else {
                    viewAllView.visibility = View.GONE
                }
            }
        }

        class NavigateClickListener(val viewModel: ProductDescViewModel) : View.OnClickListener {
            override fun onClick(v: View) {
                if (!TextUtils.isEmpty(viewModel.url)) {
                    try {
                        // Any exception thrown during navigation is caught and logged instead of
                        // escaping onClick.
                        GlobalEngine.getInstance().addressSource.navigate(v.context, viewModel.url, 0, null, null, 0)
                    } catch (e: Exception) {
                        Logger.error("ProductDetailActivity", "navigation error $e")
                    }
                }
            }

        }

        fun loadHtml(html: String) {
            // ViewStub.inflate can run only once, so the inflated view is kept and reused on later
            // binds.
            if (webView == null) {
                webView = webViewStub.inflate() as WVUCWebView
            }
            // Wraps the fragment in a body tag that sets the default text colour to #666666.
            val fullHtml = "<body text=\"#666666\">$html</body>"
            webView?.loadData(fullHtml, "text/html; charset=utf-8", "UTF-8")
            updateVisibility(false, true)
        }

        fun setHighlights(highlights: List<String>) {
            if (textContainer == null) {
                textContainer = highlightStub.inflate() as LinearLayout
            }
            val container = textContainer!!

            // Existing TextViews are reused and only the difference is added or removed. For
            // example, 5 children and 3 highlights removes the first 2, while 1 child and 3
            // highlights inflates and attaches 2 more.
            if (container.childCount > highlights.size) {
                container.removeViews(0, container.childCount - highlights.size)
            } else if (highlights.size > container.childCount) {
                // 添加有必要的textview
                for (i in container.childCount until highlights.size) {
                    LayoutInflater.from(container.context).inflate(R.layout.detail_product_des_textview, textContainer, true)
                }
            }

            // After the adjustment the counts match, so each child receives the highlight at its
            // own index.
            if (container.childCount == highlights.size) {//填充textview
                for (i in 0 until container.childCount) {
                    val textView = container.getChildAt(i) as TextView
                    textView.text = highlights[i]
                }
            }

            updateVisibility(hideWebView = true, hideHighlights = false)
        }

        /**
         * A view whose stub has not been inflated yet is left untouched.
         */
        fun updateVisibility(hideWebView: Boolean, hideHighlights: Boolean) {
            webView?.visibility = if (hideWebView) View.GONE else View.VISIBLE
            textContainer?.visibility = if (hideHighlights) View.GONE else View.VISIBLE
        }
    }
}

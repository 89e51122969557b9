package com.alibaba.global.message.ui.card

import android.view.View
import android.widget.TextView
import com.zalnotra.msg.ui.view.viewwraper.MessageUrlImageView

public open class ProductCardPresenter {
   public open fun setIcon(ivIcon: MessageUrlImageView, url: String?) {
      // A null or empty URL hides the icon. Any other URL makes it visible again and loads it.
      if (url == null || url.isEmpty()) {
         ivIcon.visibility = View.GONE
      } else {
         ivIcon.visibility = View.VISIBLE
         ivIcon.setImageUrl(url)
      }
   }

   public open fun setTitle(tvTitle: TextView, title: String?) {
      tvTitle.setText(title)
   }

   public open fun setSubTitle(tvSubTitle: TextView, subTitle: String?) {
      tvSubTitle.setText(subTitle)
   }

   public open fun setContent(tvContent: TextView, content: String?) {
      tvContent.setText(content)
   }
}

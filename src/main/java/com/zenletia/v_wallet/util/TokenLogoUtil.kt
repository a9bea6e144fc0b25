/*
 * Shows a token's logo in an ImageView. setLogo puts the launcher icon in directly when the token
 * has no avatar URL. Otherwise setProjectItemIcon loads the URL through Glide, which shows the
 * launcher icon while it loads and again if the load fails.
 */
package com.zenletia.v_wallet.util

import android.content.Context
import android.text.TextUtils
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.zenletia.v_wallet.R
import com.zenletia.v_wallet.item.Token

object TokenLogoUtil {

    /** The token's avatar, or the default logo for a token without one. */
    fun setLogo(token: Token, context: Context, imageView: ImageView) {
        if (TextUtils.isEmpty(token.avatar)) {
            imageView.setImageResource(R.mipmap.ic_launcher)
        } else {
            setProjectItemIcon(context, token.avatar, imageView)
        }
    }

    fun setProjectItemIcon(context: Context, url: String?, imageView: ImageView) {
        val options = RequestOptions().placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher)
        Glide.with(context).load(url).apply(options).into(imageView)
    }
}

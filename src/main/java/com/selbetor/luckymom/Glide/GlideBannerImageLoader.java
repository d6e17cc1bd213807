/*
 * Plugs Glide into the banner library's ImageLoader, so each banner page loads from whatever path
 * object the banner passes in. While the image loads, and if it fails, the page shows image_null.
 */
package com.selbetor.luckymom.Glide;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.selbetor.luckymom.R;
import com.youth.banner.loader.ImageLoader;

public class GlideBannerImageLoader extends ImageLoader {
    @SuppressLint("CheckResult")
    @Override
    public void displayImage(Context context, Object path,ImageView imageView) {
        // Glide's RequestOptions setters change this object in place, so dropping their return
        // values works. That is why the CheckResult lint warning is suppressed on the method.
        RequestOptions options = new RequestOptions();
        options.placeholder(R.drawable.image_null);//图片加载出来前，显示的图片 不要使用vector格式的！！！
        options.error(R.drawable.image_null);//图片加载失败后，显示的图片 不要使用vector格式的!!!
        Glide.with(context)
                .load(path)
                .apply(options)
                .into(imageView);
    }
}

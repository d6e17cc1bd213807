/*
 * Banner image loader that loads each page through Glide with image_null as placeholder and error
 * image. It also builds each page's ImageView with a horizontal margin, so neighbouring banner
 * images are set apart.
 */
package com.selbetor.luckymom.Glide;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.selbetor.luckymom.R;
import com.selbetor.luckymom.utils.qmui.QMUIDisplayHelper;
import com.youth.banner.loader.ImageLoader;

public class GlideBannerImageMarginLoader extends ImageLoader {
    @SuppressLint("CheckResult")
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        RequestOptions options = new RequestOptions();
        options.placeholder(R.drawable.image_null);//图片加载出来前，显示的图片 不要使用vector格式的！！！
        options.error(R.drawable.image_null);//图片加载失败后，显示的图片 不要使用vector格式的!!!
        Glide.with(context).load(path).apply(options).into(imageView);
    }

    /**
     * The banner library calls this to make each page's view, and displayImage later loads into
     * that view.
     */
    @Override
    public ImageView createImageView(Context context) {
        ImageView imageView = new ImageView(context);
        // Adds 10 dp of padding on the left and right only; for example, on a screen with density
        // 3.0 that is 30 px per side. Top and bottom stay at 0.
        imageView.setPadding(QMUIDisplayHelper.dp2px(context,10), 0, QMUIDisplayHelper.dp2px(context,10), 0);
        return imageView;
    }
}

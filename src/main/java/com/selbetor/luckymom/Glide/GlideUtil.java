/*
 * Static helpers that load a URL or a resource id into an ImageView through Glide. They differ
 * only in the options they add: none, a default image for loading and errors, rounded corners,
 * fitCenter scaling, or a custom target that sets the drawable itself. Some go through GlideApp,
 * whose builders are the GlideRequests and GlideRequest types, and some through plain Glide.
 */
package com.selbetor.luckymom.Glide;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.ViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.selbetor.luckymom.R;

/**
 * Suppressed for the whole class because the RequestOptions setters below change the options in
 * place and their return values are not used.
 */
@SuppressLint("CheckResult")
public class GlideUtil {

    /**
     * Plain load with no placeholder, error image or transform.
     */
    public static void loadImageView(Context context, String url, ImageView mImageView) {
        GlideApp.with(context)
                .load(url)
                .into(mImageView);
    }

    /**
     * Uses image_morentu for both placeholder and error, while the Loding variants use image_null.
     */
    public static void loadImageViewDef(Context context,String url, ImageView mImageView){
        RequestOptions options = new RequestOptions();
        options.placeholder(R.drawable.image_morentu);
        options.error(R.drawable.image_morentu);
        Glide.with(context).load(url)
                .apply(options)
                .into(mImageView);
    }


    /**
     * radius goes to GlideRoundTransform, which is applied to the loaded image before it is shown.
     */
    public  static void loadImageView(Context context, String url, int radius, ImageView mImageView) {
        RequestOptions options = new RequestOptions();

        //圆角显示
        options.transform(new GlideRoundTransform(context, radius));
        GlideApp.with(context)
                .load(url)
                .apply(options)
                .into(mImageView);
    }

    /**
     * The resource id is loaded through Glide's resource loading path, with no placeholder or
     * error image.
     */
    public static void loadImageView(Context context, Integer resId, ImageView mImageView) {
        Glide.with(context)
                .load(resId)
                .into(mImageView);
    }

    public static void loadImageViewLoding(Context context, Integer resId, ImageView mImageView) {
        RequestOptions options = new RequestOptions();
        options.placeholder(R.drawable.image_null);//图片加载出来前，显示的图片 不要使用vector格式的！！！
        options.error(R.drawable.image_null);//图片加载失败后，显示的图片 不要使用vector格式的!!!
        Glide.with(context)
                .load(resId)
                .apply(options)
                .into(mImageView);
    }

    /**
     * URL version of the Integer overload above, run through GlideApp, and it also sets fitCenter.
     */
    public static void loadImageViewLoding(Context context, String url, ImageView mImageView) {
        RequestOptions options = new RequestOptions();
        options.placeholder(R.drawable.image_null);//图片加载出来前，显示的图片 不要使用vector格式的！！！
        options.error(R.drawable.image_null);//图片加载失败后，显示的图片 不要使用vector格式的!!!
        options.fitCenter();//fitCenter全部显示在 ImageView 中，不进行裁剪
        GlideApp.with(context)
                .load(url)
                .apply(options)
                .into(mImageView);
    }

    /**
     * The drawable is set by hand. The ViewTarget ties the load to the view, so a later load into
     * the same view clears an earlier one still running.
     */
    public static void loadImageViewDrawable(Context context, String url, final ImageView mImageView) {
        // asDrawable fixes the request's resource type, so the target below receives a Drawable.
        GlideApp.with(context)
                .asDrawable()
                .load(url)
                .into(new ViewTarget<ImageView, Drawable>(mImageView) {
                    @Override
                    public void onResourceReady(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> transition) {
                        // No transition is run; the drawable replaces the view's image as soon as
                        // it is ready.
                        mImageView.setImageDrawable(drawable);
                    }
                });
    }


}

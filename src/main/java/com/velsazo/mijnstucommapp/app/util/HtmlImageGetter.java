package com.velsazo.mijnstucommapp.app.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Loads the images of HTML text (img src) for a TextView: each starts as an empty drawable that
 * Glide fills once the image arrives, scaled to the view's width, and the text is laid out again.
 */
public class HtmlImageGetter implements Html.ImageGetter {
    private final TextView view;

    public HtmlImageGetter(TextView view) {
        this.view = view;
    }

    @Override
    public Drawable getDrawable(String source) {
        final ImageDrawable drawable = new ImageDrawable();
        Glide.with(view).asBitmap().load(source).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                int available = view.getWidth() - view.getPaddingLeft() - view.getPaddingRight();
                float scale = available > 0 && bitmap.getWidth() > available ? available / (float) bitmap.getWidth() : 1f;
                drawable.image = new BitmapDrawable(view.getResources(), bitmap);
                drawable.image.setBounds(0, 0, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale));
                drawable.setBounds(drawable.image.getBounds());
                view.setText(view.getText());
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
                drawable.image = null;
            }
        });
        return drawable;
    }

    /** Draws the loaded image, nothing before. */
    private static class ImageDrawable extends BitmapDrawable {
        Drawable image;

        @Override
        public void draw(Canvas canvas) {
            if (image != null) image.draw(canvas);
        }
    }
}

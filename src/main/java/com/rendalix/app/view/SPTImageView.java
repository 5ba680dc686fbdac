/*
 * Loads images through Glide into an image view, optionally as a rounded rectangle or a circle.
 * Each of the three loaders (URL, Uri, File) builds RequestOptions from the type constant and
 * skips the load when the hosting Activity is destroyed. A success listener then restores the
 * scale type and adjust-view-bounds captured in init or set through setAdjustViewXY. Only the URL
 * loader shows a placeholder and switches to CENTER_INSIDE while the load runs.
 */
package com.rendalix.app.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.rendalix.app.R;

import java.io.File;

public class SPTImageView extends AppCompatImageView {

  /**
   * Type constants for the loaders: Round crops to fill and rounds the corners, CIRCLE crops to a
   * circle, and any other value, NOMAL included, applies no transform.
   */
  public static final int Round  = 1;
  public static final int CIRCLE = 2;
  public static final int NOMAL = 3;

  /**
   * Scale type and adjust-view-bounds read at construction, usually from the XML, and reapplied
   * after each successful load.
   */
  private ScaleType mScaleType;
  private boolean   mAdjustViewBounds;

  public SPTImageView(Context context) {
    super(context);
    init(context, null);
  }

  public SPTImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context, attrs);
  }

  public SPTImageView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context, attrs);
  }

  private void init(Context context, AttributeSet attrs) {
    mScaleType = getScaleType();
    mAdjustViewBounds = getAdjustViewBounds();
  }

  /**
   * Changes only the value restored after a load; the view's current adjust-view-bounds setting is
   * left as it is until a load succeeds.
   */
  public void setAdjustViewXY(boolean adjust) {
    this.mAdjustViewBounds = adjust;
  }

  public void setImageUrl(String url,int type){
    RequestOptions options = null;
    if (type == Round){
      // CenterCrop runs before RoundedCorners so the corners are rounded on the cropped image; 20
      // is the corner radius in pixels.
      options = new RequestOptions().transforms(new CenterCrop(),new RoundedCorners(20)).encodeQuality(100)
              .diskCacheStrategy(DiskCacheStrategy.ALL);
    } else if (type == CIRCLE){
      options = new RequestOptions().transform(new CircleCrop()).encodeQuality(100)
              .diskCacheStrategy(DiskCacheStrategy.ALL);
    } else {
      options = new RequestOptions().encodeQuality(100)
              .diskCacheStrategy(DiskCacheStrategy.ALL);
    }
    // The placeholder is drawn with the temporary CENTER_INSIDE scale type set below, so it is not
    // stretched by the view's own scale type.
    options = options.placeholder(R.drawable.ic_default_image_c);

    if (!canRunTask()) {
      return;
    }

    // These temporary settings remain if the load fails, because only onResourceReady restores the
    // saved ones.
    this.setAdjustViewBounds(false);
    this.setScaleType(ScaleType.CENTER_INSIDE);

    Glide.with(this).load(url).apply(options)
            .listener(new RequestListener<Drawable>() {
              @Override
              public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

                // Returning false lets Glide carry on with its normal failure handling on the
                // target.
                return false;
              }

              @Override
              public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                // Returning false below lets Glide still put the drawable into this view after the
                // saved layout settings are back.
                setAdjustViewBounds(mAdjustViewBounds);
                setScaleType(mScaleType);

                return false;
              }
            })
            .into(this);
  }

  /**
   * Works like setImageUrl, but without a placeholder, without encodeQuality, and without the
   * temporary CENTER_INSIDE switch.
   */
  public void setGlideImageUri(Uri uri, int type) {
    RequestOptions options = null;
    if (type == Round){
      options = new RequestOptions().transforms(new CenterCrop(),new RoundedCorners(20))
              .diskCacheStrategy(DiskCacheStrategy.ALL);
    } else if (type == CIRCLE){
      options = new RequestOptions().transform(new CircleCrop())
              .diskCacheStrategy(DiskCacheStrategy.ALL);
    } else {
      options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
    }

    if (!canRunTask()) {
      return;
    }

    Glide.with(this).load(uri).apply(options)
            .listener(new RequestListener<Drawable>() {
              @Override
              public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

                return false;
              }

              @Override
              public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                // Restores the scale type saved at construction, so a setScaleType made from code
                // after construction is overwritten on each successful load.
                setScaleType(mScaleType);
                setAdjustViewBounds(mAdjustViewBounds);

                return false;
              }
            })
            .into(this);
  }

  /**
   * Same options and restore steps as setGlideImageUri, loading from a local File.
   */
  public void setGlideImageFile(File file, int type) {
    RequestOptions options = null;
    if (type == Round){
      options = new RequestOptions().transforms(new CenterCrop(),new RoundedCorners(20))
              .diskCacheStrategy(DiskCacheStrategy.ALL);
    } else if (type == CIRCLE){
      options = new RequestOptions().transform(new CircleCrop())
              .diskCacheStrategy(DiskCacheStrategy.ALL);
    } else {
      options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
    }

    if (!canRunTask()) {
      return;
    }

    Glide.with(this).load(file).apply(options)
            .listener(new RequestListener<Drawable>() {
              @Override
              public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

                return false;
              }

              @Override
              public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                setScaleType(mScaleType);
                setAdjustViewBounds(mAdjustViewBounds);

                return false;
              }
            })
            .into(this);
  }

  /**
   * Returns false only when the context is an Activity that is already destroyed; any other
   * context, such as an application or wrapped context, always allows the load.
   */
  private boolean canRunTask() {
    if (getContext() instanceof Activity) {
      if (((Activity)getContext()).isDestroyed()) {
        return false;
      } else {
        return true;
      }
    } else {
      return true;
    }
  }

}

/*
 * Wraps an inflated layout that holds an image and a ring progress bar, so a caller can show a
 * local image file with an upload progress overlay. The ring starts hidden at 0 of 100 and appears
 * once an image path is set. It is updated through setProgress and setMaxProgress, and hidden
 * again by setSuccess or setFail, which behave identically.
 */
package com.vincent.filepicker.upload;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.vincent.filepicker.R;

import java.io.File;

public class ProgressImageView extends RelativeLayout {
    private Context context;
    private RingProgressBar ringProgressBar;
    private ImageView imageView;
    private View rootView;

    public ProgressImageView(Context context) {
        this(context,null);
    }

    public ProgressImageView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public ProgressImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }


    private void initView() {
        // With a null parent the inflated root's own layout width and height attributes are not
        // applied; addView then gives it default params inside this RelativeLayout.
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_progress_imageview, null);
        addView(rootView);
        imageView = (ImageView) rootView.findViewById(R.id.imageview);
        ringProgressBar = (RingProgressBar) rootView.findViewById(R.id.ring_progress_bar);
        ringProgressBar.setVisibility(GONE);
        // A default scale of 100 matches the percentages UploadActivity computes; setMaxProgress
        // can change it.
        ringProgressBar.setMax(100);
        ringProgressBar.setProgress(0);
    }


    public void setImagePath(String path) {
        // Glide loads the file asynchronously, so the ring becomes visible before the picture
        // appears.
        Glide.with(context).load(new File(path)).into(imageView);
        ringProgressBar.setVisibility(VISIBLE);
    }


    public void setProgress(int progress) {
        ringProgressBar.setProgress(progress);
    }

    public void setMaxProgress(int maxProgress) {
        ringProgressBar.setMax(maxProgress);
    }

    public void setSuccess() {
        ringProgressBar.setVisibility(GONE);
    }

    public void setFail() {
        ringProgressBar.setVisibility(GONE);
    }


}

package com.lordenor.qwapp.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.solvotra.qwbaseres.R;

/**
 * Shows the referenced animated resource, which plays automatically as soon as the view is
 * constructed.
 */
public class LoadingGifImageView extends SimpleImageView {

	public LoadingGifImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		DraweeController draweeController = Fresco.newDraweeControllerBuilder()
				.setUri(Uri.parse("res://com.solvotra.qwbaseres/" + R.drawable.loading_gif))
				.setAutoPlayAnimations(true).build();
		setController(draweeController);
	}

}

/*
 * A TextView that parses every text set on it as HTML, after turning line breaks into <BR/> tags
 * with an ideographic indent. Its <img> sources are loaded through the shared Universal Image
 * Loader. Html.fromHtml asks URLImageParser for each image and gets an empty URLDrawable at once.
 * When a load completes, the callback gives that placeholder its bitmap and bounds and invalidates
 * the view so it is redrawn.
 */
package tsou.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import tsou.lib.R;

public class XTextView extends TextView{
	
	private static final ImageLoader mImageLoader = ImageLoader.getInstance();
	/**
	 * One drawable stands for an empty URI, a failed load and the in-progress stub; RGB_565 uses
	 * two bytes per pixel instead of four, and results are cached in memory and on disc.
	 */
	private DisplayImageOptions mOptions  = 
		new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.acquiescein)
		.showImageOnFail(R.drawable.acquiescein)
		.showStubImage(R.drawable.acquiescein)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.build();

	public XTextView(Context context) {
		super(context);
	}
	
	public XTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public XTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	public void setText(CharSequence text, BufferType type) {
		// Null text is treated as empty so the regex steps always get a string.
		String html = text == null?"":text.toString();
		// line breaks become <BR/> followed by a two-character ideographic indent
		Pattern pat = Pattern.compile("\\n*\\r\\n*|\\n"
			    ,Pattern.MULTILINE);
			Matcher mat = pat.matcher(html);
			while (mat.find()){
				html = html.replaceAll(mat.group(), "<BR/>　　");
			}

		// Runs of two or more ideographic spaces, such as indents stacked up by consecutive
		// breaks, are cut back to exactly two.
		pat = Pattern.compile("　{2,}",Pattern.MULTILINE);
		mat = pat.matcher(html);
		while (mat.find()){
			html =html.replaceAll(mat.group(), "　　");
		}
		// A new parser for each setText call; each image gets a loader of its own.
		URLImageParser p = new URLImageParser();
		Spanned htmlSpan = Html.fromHtml(html, p, null);
		super.setText(htmlSpan, type);
	}

	/**
	 * The placeholder that Html.fromHtml receives before its image exists; it draws nothing until
	 * drawable is set, and its bounds stay at the Drawable default of zero until the load
	 * completes.
	 */
	public class URLDrawable extends BitmapDrawable {
		protected Drawable drawable;

		@Override
		public void draw(Canvas canvas) {
			if (drawable != null) {
				drawable.draw(canvas);
			}
		}
	}

	public class URLImageParser implements Html.ImageGetter,ImageLoadingListener {

		URLDrawable urlDrawable;
		
		@Override
		public Drawable getDrawable(String source) {
			// Each image tag gets its own loader and placeholder, so each load fills its own image.
			URLImageParser loader = new URLImageParser();
			loader.urlDrawable = new URLDrawable();
			mImageLoader.loadImage(source, mOptions, loader);
			return loader.urlDrawable;
		}

		@Override
		public void onLoadingStarted(String imageUri, View view) { }

		@Override
		public void onLoadingFailed(String imageUri, View view, FailReason failReason) { }

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			// A null bitmap leaves the placeholder empty. Otherwise the placeholder takes the
			// bitmap's intrinsic width and height as its bounds and draws the bitmap, and
			// invalidate requests a redraw of the text view.
			if (loadedImage != null) {
				Drawable result = new BitmapDrawable(loadedImage);
				result.setBounds(0, 0, result.getIntrinsicWidth(), result.getIntrinsicHeight());
				urlDrawable.setBounds(0, 0, result.getIntrinsicWidth(),
						result.getIntrinsicHeight());
				urlDrawable.drawable = result;
				XTextView.this.invalidate();
			}
		}

		@Override
		public void onLoadingCancelled(String imageUri, View view) { }
	}
}

/*
 * An ImageView that loads network images through the shared Universal Image Loader instance. It
 * first turns a bare file name into a full URL under the upload directory. setImageURL displays
 * the image straight into the view, with or without placeholder pictures. setBackgroundURL loads a
 * bitmap and sets it as the background once it arrives.
 */
package tsou.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

import tsou.lib.R;
import tsou.lib.config.NetworkConstant;
import tsou.lib.util.HelpClass;

/**
 * 网络图片ImageView：只给文件名时从上传目录加载
 */
public class XImageView extends ImageView {

	private static final ImageLoader mImageLoader = ImageLoader.getInstance();
	/**
	 * RGB_565 uses half the memory per pixel of ARGB_8888. Images are cached in memory and on
	 * disk, and the default picture shows when the URL is empty, while loading, and on failure.
	 */
	private static final DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
			.showImageForEmptyUri(R.drawable.acquiescein)
			.showImageOnFail(R.drawable.acquiescein)
			.showStubImage(R.drawable.acquiescein)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.cacheInMemory(true)
			.cacheOnDisc(true)
			.build();
	/**
	 * The same bitmap format and caching, but without placeholder pictures.
	 */
	private static final DisplayImageOptions mNoStubOptions = new DisplayImageOptions.Builder()
			.bitmapConfig(Bitmap.Config.RGB_565)
			.cacheInMemory(true)
			.cacheOnDisc(true)
			.build();

	public XImageView(Context context) {
		super(context);
	}

	public XImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 文件名加上图片上传目录，完整的url不变 */
	public static String toUrl(String url) {
		if (HelpClass.isEmpty(url) || url.startsWith("http://") || url.startsWith("https://")) {
			return url;
		}
		return NetworkConstant.url_image + url;
	}

	public void setImageURL(String url) {
		setImageURL(url, true);
	}

	/** showStub: 为空、加载中和失败时显示默认图 */
	public void setImageURL(String url, boolean showStub) {
		mImageLoader.displayImage(toUrl(url), this, showStub ? mOptions : mNoStubOptions);
	}

	/** 加载的图片作为背景 */
	public void setBackgroundURL(String url) {
		// The default picture is set first. The view shows it while loading, and keeps it when the
		// URL is empty or loading fails, since only onLoadingComplete is handled.
		setBackgroundResource(R.drawable.acquiescein);
		if (HelpClass.isEmpty(url)) {
			return;
		}
		mImageLoader.loadImage(toUrl(url), mOptions, new SimpleImageLoadingListener() {
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				if (loadedImage != null) {
					setBackgroundDrawable(new BitmapDrawable(getResources(), loadedImage));
				}
			}
		});
	}
}

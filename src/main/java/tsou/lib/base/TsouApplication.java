/*
 * Application base class that, at startup, runs the subclass config hooks, installs the crash
 * handler and image loader, and starts a one-shot location request. It also offers network checks
 * and a small object cache: objects are serialized into files named by key in the cache directory,
 * and isCacheDataFailure judges their age by file modification time. The location fix is stored in
 * StaticConstant and reported through the single NotifyLocation callback.
 */
package tsou.lib.base;

import android.app.Application;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.List;

import tsou.lib.config.StaticConstant;
import tsou.lib.util.Utils;

/**
 * Application基类：配置初始化、网络状态、数据缓存、定位
 */
public class TsouApplication extends Application {

	/**
	 * Set in onCreate, so it is null before the application is created.
	 */
	public static TsouApplication sTsouApplication;

	/**
	 * Only one listener is kept; a later setNotifyLocation replaces the earlier one.
	 */
	private NotifyLocation mNotifyLocation;

	public static class Config {
		public static boolean DEVELOPER_MODE = false;
	}

	public enum NetType {
		NONE, WIFI, MOBILE
	}

	/** 定位成功后的回调 */
	public interface NotifyLocation {
		void knowLocation();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		sTsouApplication = this;
		// The config tables are filled before anything reads TsouConfig or BaseConstants.
		initConstant();
		// Resources are set up after the constants they may depend on.
		initResource();
		Thread.setDefaultUncaughtExceptionHandler(AppException.getAppExceptionHandler());
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		// Location starts last, once configuration and the image loader are ready.
		startLocationClient();
	}

	/**
	 * Hook for subclasses to fill configuration values; the base does nothing.
	 */
	protected void initConstant() {
	}

	/**
	 * Hook for subclasses to register resources; the base does nothing.
	 */
	protected void initResource() {
	}

	/** 当前网络类型 */
	public NetType getNetworkType() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return NetType.NONE;
		}
		// Any connected network that is not Wi-Fi, including ethernet, counts as MOBILE.
		return info.getType() == ConnectivityManager.TYPE_WIFI ? NetType.WIFI : NetType.MOBILE;
	}

	/** 网络是否可用 */
	public boolean isNetworkConnected() {
		return Utils.isConnect(this);
	}

	/** 缓存是否不存在或已超过cacheTime(毫秒) */
	public boolean isCacheDataFailure(String key, long cacheTime) {
		File file = new File(getCacheDir(), key);
		// Example: with cacheTime 60000 and a file written 90 seconds ago, 90000 > 60000, so the
		// cache is reported stale.
		return !file.exists() || System.currentTimeMillis() - file.lastModified() > cacheTime;
	}

	public boolean saveObject(Serializable ser, String key) {
		// Writes to the file named by key, replacing any earlier object; any failure is printed
		// and reported as false.
		try (ObjectOutputStream os = new ObjectOutputStream(new FileOutputStream(new File(getCacheDir(), key)))) {
			os.writeObject(ser);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Returns null both when no file exists and when reading or deserializing fails, so callers
	 * cannot tell the two apart.
	 */
	public Serializable readObject(String key) {
		File file = new File(getCacheDir(), key);
		if (!file.exists()) {
			return null;
		}
		try (ObjectInputStream is = new ObjectInputStream(new FileInputStream(file))) {
			return (Serializable) is.readObject();
		} catch (Exception e) {
			return null;
		}
	}

	public void setNotifyLocation(NotifyLocation notifyLocation) {
		mNotifyLocation = notifyLocation;
	}

	/**
	 * 定位：取系统定位服务的一次位置，写入StaticConstant的经纬度和城市，然后通知回调
	 */
	public void startLocationClient() {
		final LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		LocationListener listener = new LocationListener() {
			@Override
			public void onLocationChanged(Location location) {
				// Removing the listener on the first fix stops updates from every provider it was
				// registered with, so only one fix is handled.
				lm.removeUpdates(this);
				knowLocation(location);
			}
			@Override
			public void onStatusChanged(String provider, int status, Bundle extras) {
			}
			@Override
			public void onProviderEnabled(String provider) {
			}
			@Override
			public void onProviderDisabled(String provider) {
			}
		};
		try {
			// Asks every enabled provider at once; whichever reports first wins. With no enabled
			// provider, nothing is requested and the callback never fires.
			for (String provider : lm.getProviders(true)) {
				// Zero time and distance ask for the earliest fix; the main looper means callbacks
				// run on the UI thread.
				lm.requestLocationUpdates(provider, 0, 0, listener, Looper.getMainLooper());
			}
		} catch (SecurityException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Stores the coordinates, tries to resolve a city, then notifies the listener.
	 */
	private void knowLocation(Location location) {
		StaticConstant.location = location;
		StaticConstant.latitude = location.getLatitude();
		StaticConstant.longitude = location.getLongitude();
		try {
			List<Address> list = new Geocoder(this).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
			// The city is only overwritten when a locality is found, so a failed lookup keeps the
			// previous city.
			if (list != null && !list.isEmpty() && list.get(0).getLocality() != null) {
				StaticConstant.city = list.get(0).getLocality();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The listener is called even if the city lookup failed.
		if (mNotifyLocation != null) {
			mNotifyLocation.knowLocation();
		}
	}
}

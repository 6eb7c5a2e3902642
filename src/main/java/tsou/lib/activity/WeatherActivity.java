/*
 * Shows cached weather from AppShareData when created and refetches it when the locate button is
 * tapped. Fetching runs on a worker thread and posts the result through mHandler, so the thirteen
 * text views are updated on the main thread. When no city is known it starts the application's
 * location client and retries after a location is reported, or shows a failure toast. The location
 * callback is cleared in onDestroy.
 */
package tsou.lib.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import tsou.lib.R;
import tsou.lib.base.AppShareData;
import tsou.lib.base.TsouApplication;
import tsou.lib.bean.WeatherBean;
import tsou.lib.config.StaticConstant;
import tsou.lib.config.TsouConfig;
import tsou.lib.config.TsouRescourse;
import tsou.lib.util.HelpClass;
import tsou.lib.util.WeatherUtil;

public class WeatherActivity extends Activity{
	private TextView mSTView, mWeatherView, mWindView, mLocationView, mWeek1View, mImgTitle1View,
			mTemp1View, mWeek2View, mImgTitle2View, mTemp2View, mWeek3View, mImgTitle3View,
			mTemp3View;

	/**
	 * Last fetched bean, written from the worker thread before being posted.
	 */
	private WeatherBean mWeatherBean;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weather_layout);
		initView();
		initData(AppShareData.weatherBean);
	}
	
	private void initData(WeatherBean weatherBean) {
		// A null bean leaves the layout's default texts in place.
		if (weatherBean != null) {

			mSTView.setText(weatherBean.getSt());

			mWeatherView.setText(weatherBean.getWeather());

			mWindView.setText(weatherBean.getWind());

			mLocationView.setText(weatherBean.getCityName());

			mWeek1View.setText(weatherBean.getWeek1());

			mImgTitle1View.setText(weatherBean.getImg_title1());

			mTemp1View.setText(weatherBean.getTemp1());

			mWeek2View.setText(weatherBean.getWeek2());

			mImgTitle2View.setText(weatherBean.getImg_title2());

			mTemp2View.setText(weatherBean.getTemp2());

			mWeek3View.setText(weatherBean.getWeek3());

			mImgTitle3View.setText(weatherBean.getImg_title3());

			mTemp3View.setText(weatherBean.getTemp3());

		}
	}

	private void initView() {
		mSTView = (TextView) findViewById(R.id.weather_st);
		mWeatherView = (TextView) findViewById(R.id.weather_weather);
		mWindView = (TextView) findViewById(R.id.weather_wind);
		mLocationView = (TextView) findViewById(R.id.weather_position);
		mWeek1View = (TextView) findViewById(R.id.weather_week1);
		mImgTitle1View = (TextView) findViewById(R.id.weather_img_title1);
		mTemp1View = (TextView) findViewById(R.id.weather_temp1);
		mWeek2View = (TextView) findViewById(R.id.weather_week2);
		mImgTitle2View = (TextView) findViewById(R.id.weather_img_title2);
		mTemp2View = (TextView) findViewById(R.id.weather_temp2);
		mWeek3View = (TextView) findViewById(R.id.weather_week3);
		mImgTitle3View = (TextView) findViewById(R.id.weather_img_title3);
		mTemp3View = (TextView) findViewById(R.id.weather_temp3);
		findViewById(R.id.weather_fix_position).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Passes the current city; when it is null or empty loadWeatherInfo takes the
				// location path instead.
				loadWeatherInfo(StaticConstant.city);
			}
		});
		
	}

	/**
	 * 获取天气Json数据
	 */
	private void loadWeatherInfo(final String localCity) {
		// The weather request runs off the main thread; its results reach the views only through
		// mHandler.
		new Thread(new Runnable() {

			@Override
			public void run() {
				String cityName = null; // 城市名称
				if (TsouConfig.IS_HOME_WEATHER_FIXED) {
					cityName = StaticConstant.city;
				} else {
					cityName = getString(TsouRescourse.string.weather);
				}

				// 定位城市
				if (localCity != null && !"".equals(localCity)) {
					// 查询此城市的天气
					cityName = localCity;
					mWeatherBean = WeatherUtil.getWeatherJson(cityName, WeatherActivity.this);

					try {
						// Only a bean with a non-empty first temperature is posted; otherwise the
						// screen is left unchanged.
						if (mWeatherBean != null && mWeatherBean.getTemp1() != null
								&& !"".equals(mWeatherBean.getTemp1())) {
							// Message code 1 carries the bean to handleMessage, which calls
							// initData.
							Message msg = mHandler.obtainMessage(1, mWeatherBean);
							msg.sendToTarget();
						}
					} catch (Exception e) {
					}

				} else {
					// With no city known, the location client is started and this method runs
					// again once a location arrives; a location without a city reports failure.
					TsouApplication baseApplication = (TsouApplication) getApplication();
					// Replaces any callback already set on the application; a successful retry
					// starts a new worker thread.
					baseApplication.setNotifyLocation(new TsouApplication.NotifyLocation() {
						public void knowLocation() {
							if (HelpClass.isEmpty(StaticConstant.city)) {
								// Code -1 makes the handler show the failure toast.
								mHandler.sendEmptyMessage(-1);
							} else {
								loadWeatherInfo(StaticConstant.city);
							}
						};
					});
					baseApplication.startLocationClient();
				}
			}
		}).start();

	}

	/**
	 * Created during field initialization on the main thread, so it is bound to the main looper
	 * and handleMessage may touch views.
	 */
	Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				initData((WeatherBean) msg.obj);
				break;
			case -1:
				Toast.makeText(WeatherActivity.this, "定位失败", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}

	};
	
	/**
	 * Clearing the callback keeps a late location report from reloading weather into a destroyed
	 * activity.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		((TsouApplication)getApplication()).setNotifyLocation(null);
	} 
	

}

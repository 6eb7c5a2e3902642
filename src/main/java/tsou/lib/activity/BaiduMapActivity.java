package tsou.lib.activity;

import android.os.Bundle;
import android.widget.TextView;

import tsou.lib.R;
import tsou.lib.base.TsouActivity;
import tsou.lib.config.StaticConstant;

/**
 * Stand-in for the Baidu map screen (the map SDK is not available): a plain view that shows the
 * title it is given and the device's location.
 */
public class BaiduMapActivity extends TsouActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The city line is left out while StaticConstant.city is null, such as before the first
		// location fix or when no locality was found.
		setContentView(R.layout.baidu_map);
		((TextView) findViewById(R.id.bmapsView)).setText(mTitle + "\n纬度：" + StaticConstant.latitude
				+ "\n经度：" + StaticConstant.longitude
				+ (StaticConstant.city == null ? "" : "\n" + StaticConstant.city));
	}
}

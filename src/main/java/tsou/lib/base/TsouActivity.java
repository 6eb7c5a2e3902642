/*
 * Base screen that wraps every subclass layout in a shared shell with a title bar. Calling
 * setContentView reads the launch Intent's extras, then inflates the subclass layout below the
 * header. It then sets up the left image (which finishes the screen when tapped), the optional
 * right button and the title from those extras. Each instance registers itself with AppManager
 * when resumed and unregisters when destroyed.
 */
package tsou.lib.base;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import tsou.lib.R;
import tsou.lib.config.TsouRescourse;
import tsou.lib.util.HelpClass;

/**
 * Activity基类
 */
@SuppressWarnings("deprecation")
public class TsouActivity extends ActivityGroup {

	protected Context mContext;
	protected Activity mActivity;
	protected LinearLayout mContainerLayout;
	protected View mContentView;
	protected View mHeaderView;

	protected ImageView mMainLeftView;
	protected Button mMainRightView;
	protected TextView mMainTitleView;

	protected int GONE = View.GONE;
	protected int VISIBLE = View.VISIBLE;
	protected int INVISIBLE = View.INVISIBLE;

	/**
	 * These default to true and false when the Intent lacks ExtraTitleBarAble or ExtraHasRight.
	 */
	private boolean mHasHeader;
	private boolean mHasRightView;
	protected String mTitle;
	protected String TAG;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void setContentView(int layoutResID) {
		// The argument is not used as the window content; the shell main_fragment layout is set
		// instead. initData must run before initView because initView reads the flags and title
		// that initData fills.
		super.setContentView(R.layout.main_fragment);
		initData();
		initView(layoutResID);
	}

	@Override
	protected void onResume() {
		AppManager.getAppManager().addActivity(this);
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		AppManager.getAppManager().removeActivity(this);
		super.onDestroy();
	}

	private void initData() {
		Intent intent = getIntent();
		mHasHeader = intent.getBooleanExtra("ExtraTitleBarAble", true);
		mHasRightView = intent.getBooleanExtra("ExtraHasRight", false);
		mTitle = intent.getStringExtra("ExtraTitle");
		// A missing ExtraTitle becomes an empty string, so setText later never receives null.
		mTitle = mTitle == null ? "" : mTitle;
	}

	private void initView(int layoutResID) {
		mContentView = View.inflate(this, layoutResID, null);
		mContainerLayout = (LinearLayout) findViewById(R.id.main_content);

		mContainerLayout.setBackgroundResource(TsouRescourse.drawable.bg_inbody);

		// MATCH_PARENT in both directions lets the inflated subclass layout fill the container.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		// 预留出顶部导航
		params.setMargins(
				0,
				getResources().getDimensionPixelSize(
						TsouRescourse.dimen.topMargin), 0, 0);

		mContainerLayout.addView(mContentView, params);

		mHeaderView = findViewById(R.id.title);

		mMainLeftView = (ImageView) findViewById(R.id.main_left_img);
		mMainRightView = (Button) findViewById(R.id.main_right_btn);
		mMainTitleView = (TextView) findViewById(R.id.main_title_tv);
		mMainTitleView.setTextColor(TsouRescourse.color.main_title);
		mMainRightView.setTextColor(TsouRescourse.color.main_right);

		mHeaderView.setBackgroundResource(TsouRescourse.drawable.bg_header_small);
		mMainLeftView.setImageResource(TsouRescourse.drawable.button_return);
		mMainRightView
				.setBackgroundResource(TsouRescourse.drawable.bt_select);

		if (!mHasHeader) {
			mHeaderView.setVisibility(GONE);
		} else {
			// With no parent Activity the left image is shown. Inside a parent ActivityGroup it is
			// made INVISIBLE, so it keeps its space but is hidden.
			if (getParent() == null) {
				mMainLeftView.setVisibility(VISIBLE);
			} else {
				mMainLeftView.setVisibility(INVISIBLE);
			}
			mMainLeftView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (v.getId() == R.id.main_left_img) {
						finish();
					}
				}
			});
			// When the extra is false, the right button keeps whatever visibility the shell layout
			// gives it.
			if (mHasRightView) {
				mMainRightView.setVisibility(VISIBLE);
			}
			mMainTitleView.setText(mTitle);

		}
	}

	/**
	 * 获取用户是否登陆
	 */
	protected boolean isUserLogin() {
		// Login status comes only from AppShareData.userId; any value that HelpClass.isEmpty does
		// not treat as empty counts as logged in.
		if (HelpClass.isEmpty(AppShareData.userId)) {
			return false;
		} else {
			return true;
		}
	}
}

/*
 * Home screen with a search box and five rotating image tiles that lead into areas of the channel
 * tree. onCreate binds the views and starts the rotation, runs the update check and loads the
 * channel list into list. isGetChannelData stays false until that load succeeds, and tile taps do
 * nothing until then. Tiles one to four pick a child of the first channel and store its area in
 * AppShareData before opening MainHomeActivity. The fifth tile sets contentSign and opens
 * ListColumnClassification for the first channel, so that screen routes its rows the same way.
 */
package tsou.lib.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import tsou.lib.R;
import tsou.lib.base.AppShareData;
import tsou.lib.base.TsouProtocolActivity;
import tsou.lib.bean.AsyncResult;
import tsou.lib.bean.ChannelBean;
import tsou.lib.common.Async;
import tsou.lib.config.TypeConstant;
import tsou.lib.util.UpdateSoft;
import tsou.lib.util.Utils;

public class FirstMainHomeActivity extends TsouProtocolActivity implements
		View.OnClickListener {

	private EditText search_EditText;
	private Button search_button;
	private ImageView clickImage1;
	private ImageView clickImage2;
	private ImageView clickImage3;
	private ImageView clickImage4;
	private ImageView clickImage5;
	/**
	 * Set only on a successful channel load; skipCity ignores taps while it is false.
	 */
	private boolean isGetChannelData;
	private Animation rotateAnimation;
	private String position,fatherId;
	public final static int CHANNEL_DATA_END = 1000;
	/**
	 * Channels from ZChannel_List; skipCity reads only element 0 and that element's children.
	 */
	public List<ChannelBean> list = new ArrayList<ChannelBean>();
	public boolean timeFlag = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.first_main_home);
		initView();
		// 检测应用版本是否更新
		new UpdateSoft.UpdateSoftware(FirstMainHomeActivity.this).execute();
		// 获得首页数据
		setListData();
	}

	public void setListData() {
		if (Utils.isConnect(mContext)) {
			// The loading dialog is skipped when AppShareData.ISMENU is set. It is dismissed on
			// any reply.
			if (!AppShareData.ISMENU) {
				Utils.onCreateDialog(this);
			}
			mCommonAsyncTask.taskInitChannel(mServersPort.ZChannel_List(),
					new Async.TaskStatusListener<AsyncResult<ChannelBean>>() {
						@Override
						public void onResult(AsyncResult.ResultType status,
								AsyncResult<ChannelBean> result,
								Async.LoadedFrom loadedFrom) {
							if (status == AsyncResult.ResultType.SUCCESS) {
								// Appends without clearing, so each successful call adds its
								// channels again.
								list.addAll(result.list);
								isGetChannelData = true;
							}
							Utils.onfinishDialog();
						}
					});
		} else {
			mToastShow.show();
		}
	}

	/**
	 * One Animation instance, loaded once, drives all five tiles. The linear interpolator keeps
	 * the rotation at a constant speed.
	 */
	private void startAnim() {
		if (rotateAnimation == null) {
			rotateAnimation = AnimationUtils.loadAnimation(this,
					R.anim.home_image_rotate);
		}
		LinearInterpolator lin = new LinearInterpolator();
		rotateAnimation.setInterpolator(lin);
		clickImage1.startAnimation(rotateAnimation);
		clickImage2.startAnimation(rotateAnimation);
		clickImage3.startAnimation(rotateAnimation);
		clickImage4.startAnimation(rotateAnimation);
		clickImage5.startAnimation(rotateAnimation);
	}

	private void initView() {
		isGetChannelData = false;
		search_EditText = (EditText) findViewById(R.id.search_EditText);
		search_button = (Button) findViewById(R.id.search_button);
		search_button.setOnClickListener(this);
		clickImage1 = (ImageView) findViewById(R.id.clickImage1);
		clickImage2 = (ImageView) findViewById(R.id.clickImage2);
		clickImage3 = (ImageView) findViewById(R.id.clickImage3);
		clickImage4 = (ImageView) findViewById(R.id.clickImage4);
		clickImage5 = (ImageView) findViewById(R.id.clickImage5);
		clickImage1.setOnClickListener(this);
		clickImage2.setOnClickListener(this);
		clickImage3.setOnClickListener(this);
		clickImage4.setOnClickListener(this);
		clickImage5.setOnClickListener(this);
		startAnim();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.search_button) {
			// The search text is trimmed and passed in "Extra", with the search type and title, to
			// TsouListActivity.
			Intent intent = new Intent(this, TsouListActivity.class);
			intent.putExtra("ExtraType", TypeConstant.SEARCH);
			intent.putExtra("ExtraTitle",
					getString(R.string.grabble));
			intent.putExtra("Extra", search_EditText.getText()
					.toString().trim());
			startActivity(intent);
		} else if (v.getId() == R.id.clickImage1) {
			skipCity(0);
		} else if (v.getId() == R.id.clickImage2) {
			skipCity(1);
		} else if (v.getId() == R.id.clickImage3) {
			skipCity(2);
		} else if (v.getId() == R.id.clickImage4) {
			skipCity(3);
		} else if (v.getId() == R.id.clickImage5) {
			Toast.makeText(mContext, "更多", Toast.LENGTH_SHORT).show();
			skipCity(4);
		}
	}

	/**
	 * Indices 0 to 3 select children of the first channel, so that channel needs at least four
	 * children; index 4 opens its list instead. Example: clickImage2 passes 1 and sets
	 * AppShareData.area from the second child.
	 */
	private void skipCity(int currentCity) {
		if (isGetChannelData) {
			if (currentCity == 4) {
				// ListColumnClassification checks this value and then sends a tapped row to
				// MainHomeActivity with its area.
				AppShareData.contentSign = "FirstMainHomeActivity";
				fatherId = list.get(0).getChid();
				Intent intent = new Intent(mContext, ListColumnClassification.class);
				intent.putExtra("ExtraPosition", position);
				intent.putExtra("ExtraChid", fatherId);
				intent.putExtra("ExtraTitle", "更多");
				startActivity(intent);
				return;
			}
			String area = list.get(0).getSon().get(currentCity).getArea();
			AppShareData.area = area;
			Intent intent = new Intent(mContext, MainHomeActivity.class);
			startActivity(intent);
		}
	}

	@Override
	protected void onResume() {
		// startAnim runs here too, so the tiles rotate again after returning from another screen.
		// At launch it restarts the animation that initView already started.
		timeFlag = false;
		startAnim();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Animations are cleared only if startAnim has loaded one.
		if (rotateAnimation != null) {
			clickImage1.clearAnimation();
			clickImage2.clearAnimation();
			clickImage3.clearAnimation();
			clickImage4.clearAnimation();
			clickImage5.clearAnimation();
		}
		super.onDestroy();
	}

}

/*
 * Hosts the app's bottom tab bar inside an ActivityGroup. At creation it adds one RadioButton per
 * entry of TsouConfig.MAIN_TAB_BOTTOM_TYPE and registers a matching TabSpac with the shared
 * TabManager, which has already been handed this host and the content frame. Checking a button
 * goes through onCheckedChanged: for personal, collection and comment tabs it first swaps in a
 * login screen or the real screen, based on AppShareData.userId, and then asks TabManager to start
 * that tab. The share tab posts a share message instead and re-checks the home tab. A back key
 * press asks for confirmation before finishing.
 */
package tsou.lib.activity;

import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.umeng.api.sns.UMSnsService;

import java.util.ArrayList;

import tsou.lib.R;
import tsou.lib.base.AppShareData;
import tsou.lib.config.TsouConfig;
import tsou.lib.config.TsouRescourse;
import tsou.lib.config.TypeConstant;
import tsou.lib.util.Skip;
import tsou.lib.util.TabManager;

/**
 * 底部Activity组容器
 */
public class MainTabhostActivity extends ActivityGroup implements
		CompoundButton.OnCheckedChangeListener {

	/**
	 * Frame that TabManager shows tab content in; it is handed over in initView before any tab is
	 * started.
	 */
	private FrameLayout mContent;
	
	private RadioGroup mRadioGroup;

	/**
	 * Static, so it outlives any single instance; onDestroy clears it.
	 */
	public static ArrayList<RadioButton> mBtnList = new ArrayList<RadioButton>();

	/** 首页位置标记 **/
	private int mHomePosition;
	
	public static String cityName;

	long exitTime = 0L;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The no-title feature must be requested before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_tabhost);
		initView();
	}

	private void initView() {
		DisplayMetrics metric = new DisplayMetrics();
		findViewById(R.id.layout_maintab).setBackgroundResource(TsouRescourse.drawable.bg_body);
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		int sWidth = metric.widthPixels;	//屏幕宽度

		mContent = (FrameLayout) findViewById(R.id.layout_content);
		
		// The cast assumes the content frame sits directly in a RelativeLayout; any other parent
		// type would throw ClassCastException here.
		RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) mContent.getLayoutParams();
		p.setMargins(0, 0, 0, getResources().getDimensionPixelSize(TsouRescourse.dimen.bottomMargin));
		
		// TabManager must get the host and the content frame before the loop below, because
		// checking the default button starts a tab during that same loop.
		TabManager tm = TabManager.instance();
		tm.setTabHost(this);
		tm.setContent(mContent);
		
		// Sizes the spec table to the tab count so the setTabSpac(i, ...) calls below have a slot
		// for every index.
		tm.initTabSpac(TsouConfig.MAIN_TAB_BOTTOM_TYPE.length);
		
		// tabhost主界面底部页签
		mRadioGroup = (RadioGroup) findViewById(R.id.buttom_radioGroup);
		for (int i = 0; i < TsouConfig.MAIN_TAB_BOTTOM_TYPE.length; i++) {
			RadioButton rb = (RadioButton) View.inflate(this, R.layout.main_tabhost_radio, null);
			rb.setBackgroundResource(getBottomImgId(TsouConfig.MAIN_TAB_BOTTOM_TYPE[i]));
			rb.setOnCheckedChangeListener(this);
			// Two tags per button: the plain tag holds the BottomType and the keyed tag holds the
			// index; onCheckedChanged reads both back.
			rb.setTag(TsouConfig.MAIN_TAB_BOTTOM_TYPE[i]);
			rb.setTag(R.id.buttom_radioGroup, i);
			// Each button gets an equal share of the screen width, and its height keeps the
			// configured height:width ratio. For example, 720 px over 4 tabs gives 180 px wide,
			// and a 1:2 ratio then gives 90 px high. Multiplying before dividing limits integer
			// truncation.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(sWidth / TsouConfig.MAIN_TAB_BOTTOM_TYPE.length, 0);
			params.height = params.width * TsouConfig.MAIN_TAB_BOTTOM_HEIGHT
					/ TsouConfig.MAIN_TAB_BOTTOM_WIDTH;
			mRadioGroup.addView(rb, params);

			Intent intent = new Intent(this, getClassByType(TsouConfig.MAIN_TAB_BOTTOM_TYPE[i]));
			// The home tab is started without a title bar. The comment tab discards the class from
			// getClassByType and uses the list intent built by Skip instead.
			if(TsouConfig.MAIN_TAB_BOTTOM_TYPE[i] == TsouConfig.BottomType.HOME){
				intent.putExtra("ExtraTitleBarAble", false);
			}else if(TsouConfig.MAIN_TAB_BOTTOM_TYPE[i] == TsouConfig.BottomType.COMMENT){
				intent = new Skip(tm.getTabHost()).getListIntent(TypeConstant.COMMENT, TypeConstant.ID_0, "", getString(R.string.my_comment));
			}
			// Applied to every tab, including the replaced comment intent.
			intent.putExtra("ExtraHasBack", false);
			
			// The spec is registered before the button can be checked below, so the default tab's
			// spec already exists when its start is triggered.
			tm.setTabSpac(i, tm.new TabSpac("item", intent));
			
			// setChecked calls the listener right away, so the default tab starts during initView,
			// while later tabs are not yet registered.
			if (TsouConfig.MAIN_TAB_BOTTOM_TYPE[i] == TsouConfig.MAIN_TAB_DEFAULT_CHECKED) {
				rb.setChecked(true);
			}
			// If no tab is HOME, this stays 0 and the share flow re-checks the first button
			// instead.
			if (TsouConfig.MAIN_TAB_BOTTOM_TYPE[i] == TsouConfig.BottomType.HOME) {
				mHomePosition = i;
			}
		}
	}

	// 获取Bottom图片id
	private int getBottomImgId(TsouConfig.BottomType type) {
		// Types not listed fall through with 0, and setBackgroundResource(0) leaves the button
		// with no background.
		int imgId = 0;
		switch (type) {
		case HOME:
			imgId = TsouRescourse.drawable.bottom_home;
			break;
		case PERSEONAL:
			imgId = TsouRescourse.drawable.bottom_personal;
			break;
		case COLLECTION:
			imgId = TsouRescourse.drawable.bottom_collection;
			break;
		case MAP:
			imgId = TsouRescourse.drawable.bottom_map;
			break;
		case SET:
			imgId = TsouRescourse.drawable.bottom_set;
			break;
		case SEARCH:
			imgId = TsouRescourse.drawable.bottom_search;
			break;
		case COMMENT:
			imgId = TsouRescourse.drawable.bottom_comment;
			break;
		case MORE:
			imgId = TsouRescourse.drawable.bottom_more;
			break;
		case SHARE:
			imgId = TsouRescourse.drawable.bottom_share;
			break;
		case OTHER:
			imgId = TsouRescourse.drawable.bottom_other;
			break;
		default:
			break;
		}
		return imgId;
	}

	// 获取class
	private Class<?> getClassByType(TsouConfig.BottomType type) {
		// Unlisted types fall back to the personal center. MORE and SET share the settings screen,
		// and SHARE and OTHER share TypeOtherActivity.
		Class<?> clazz = PersonalCenterActivity.class;
		switch (type) {
		case HOME:
			clazz = MainHomeActivity.class;
			break;
		case PERSEONAL:
			clazz = PersonalCenterActivity.class;
			break;
		case COLLECTION:
			clazz = MainCollectionActivity.class;
			break;
		case MAP:
			clazz = BaiduMapActivity.class;
			break;
		case SET:
			clazz = MainSettingActivity.class;
			break;
		case SEARCH:
			clazz = MainSearchActivity.class;
			break;
		case COMMENT:
			clazz = TsouListActivity.class;
			break;
		case MORE:
			clazz = MainSettingActivity.class;
			break;
		case SHARE:
			clazz = TypeOtherActivity.class;
			break;
		case OTHER:
			clazz = TypeOtherActivity.class;
			break;
		default:
			clazz = PersonalCenterActivity.class;
			break;
		}
		return clazz;
	}
	
	/**
	 * A non-empty userId counts as logged in; userId must not be null, or equals throws.
	 */
	public boolean isUserLogin() {
		if (!AppShareData.userId.equals("")) {
			return true;
		} else {
			return false;
		}
	}
	
	// 底部导航切换事件
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			TabManager tm = TabManager.instance();
			// The listener also fires for the button being unchecked; only the newly checked one
			// is handled.
			if (isChecked) {
				TsouConfig.BottomType type = (TsouConfig.BottomType) buttonView.getTag();
				// Reads back the Integer index stored as the keyed tag in initView.
				int position = Integer.parseInt(buttonView.getTag(R.id.buttom_radioGroup).toString());
				// These three tabs rebuild their spec on every selection, so login state is
				// rechecked each time. Logged-out users get LoadOrRegister in that tab, with
				// AppShareData.TAG naming the screen that asked. Other types keep the spec from
				// initView.
				switch (type) {
				case PERSEONAL:
					if (isUserLogin()) {
						AppShareData.TAG = "PersonalCenterActivity";
						Intent i = new Intent(this, PersonalCenterActivity.class);
						tm.setTabSpac(position, tm.new TabSpac("item", i));
					} else {
						AppShareData.TAG = "PersonalCenterActivity";
						Intent intent = new Intent(this, LoadOrRegister.class);
						tm.setTabSpac(position, tm.new TabSpac("item", intent));
					}
					
					break;
				case COLLECTION:
					if (isUserLogin()) {
						AppShareData.TAG = "MainCollectionActivity";
						Intent i = new Intent(this, MainCollectionActivity.class);
						i.putExtra("ExtraTitle", getString(R.string.collection_title));
						tm.setTabSpac(position, tm.new TabSpac("item", i));
					} else {
						AppShareData.TAG = "MainCollectionActivity";
						Intent intent = new Intent(this, LoadOrRegister.class);
						tm.setTabSpac(position, tm.new TabSpac("item", intent));
					}
					
					break;
				case COMMENT:
					if (isUserLogin()) {
						AppShareData.TAG = "CommentActivity";
						tm.setTabSpac(
								position,
								tm.new TabSpac("item", new Skip(this).getListIntent(
										TypeConstant.COMMENT, TypeConstant.ID_0, "", getString(R.string.my_comment))));
					} else {
						AppShareData.TAG = "CommentActivity";
						Intent intent = new Intent(this, LoadOrRegister.class);
						tm.setTabSpac(position, tm.new TabSpac("item", intent));
					}
					
					break;
				default:
					break;
				}
				// Share never starts a tab. The Spanned link is concatenated as a string, so only
				// its visible text, the URL itself, ends up in the message. Re-checking the home
				// button afterwards goes back through this listener and starts the home tab.
				if (type != TsouConfig.BottomType.SHARE) {
					tm.startTabActivity(position);
				}else{
					String url = "<a href=\'"+ TsouConfig.SHARE_URL_INDENT + "\'>"+TsouConfig.SHARE_URL_INDENT+"</a>";
					Spanned text = Html.fromHtml(url);
					
					String strShare = "我正在使用“"+getString(R.string.app_name)+"”,"+"这是一款非常好的软件，推荐给你哦！"+text;
					UMSnsService.share(this,strShare,null);
					((RadioButton)(mRadioGroup.getChildAt(mHomePosition))).setChecked(true);
				}
			}
		}

	@Override
	protected void onDestroy() {
		// Empties the shared static list so it does not carry buttons over to a later instance.
		mBtnList.clear();
		super.onDestroy();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			// Only the key-down event is consumed; the matching key-up still goes to super.
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				new AlertDialog.Builder(this)
						.setTitle(getString(R.string.quit))
						.setMessage(getString(R.string.isQuit))
						.setPositiveButton(getString(R.string.yes),
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {
										// The yes button finishes the host activity; the no button
										// only cancels the dialog.
										finish();
									}
								})
						.setNeutralButton(getString(R.string.no),
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.cancel();
									}
								}).show();
				return true;
			}
		}
		return super.dispatchKeyEvent(event);
	}
}

/*
 * Shows the detail page for one content item and lets the user collect, share, dial, navigate to
 * it and comment on it. initData reads the item id, type and coordinates from the intent. initView
 * binds the views and click handlers. BeanAsyncTask then loads the item's JSON, parses it with
 * Gson into a ContentBean and fills the views. The comment bar switches between the soft keyboard
 * and an emoji grid through mHideFlag and the static sCommentBarMode, which the keyboard-hide
 * callback reads. Posting a comment or resuming the activity refreshes the comment count shown on
 * the right title button.
 */
package tsou.lib.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.api.sns.UMSnsService;

import java.lang.reflect.Type;

import tsou.lib.R;
import tsou.lib.base.AppShareData;
import tsou.lib.base.TsouProtocolActivity;
import tsou.lib.bean.AsyncResult;
import tsou.lib.bean.CompanyInfo;
import tsou.lib.bean.ContentBean;
import tsou.lib.common.Async;
import tsou.lib.config.StaticConstant;
import tsou.lib.config.TsouConfig;
import tsou.lib.config.TsouRescourse;
import tsou.lib.config.TypeConstant;
import tsou.lib.util.HelpClass;
import tsou.lib.util.Skip;
import tsou.lib.util.UpdateSoft;
import tsou.lib.util.Utils;
import tsou.widget.KeyboardLayout;
import tsou.widget.XImageView;

@SuppressLint("DefaultLocale")
public class TsouDetailsActivity extends TsouProtocolActivity implements View.OnClickListener
{
	/**
	 * Static, so every instance shares it. The value 1 means the comment bar is open for typing,
	 * so a keyboard-hide event collapses it. The value 0 means the emoji grid has replaced the
	 * keyboard and the bar must stay open.
	 */
	private static int sCommentBarMode = 0;
	
	public static final Integer TASK_GET_ALL_REPORT_COUNT = 1;
	public static final Integer TASK_SEND_REPORT = 2;
	public static final Integer TASK_COLLECTION = 3;

	private TextView mHelpView, mTitleView, mRegTimeView, mContentView, mTelePhoneView, mAddressView, mContentTitleView;
	private ProgressBar mProgressBar;
	private ViewSwitcher mViewSwitcher;
	private RatingBar mRatingBar;
	private XImageView  mContentImage;
	private GridView mExpressionGv;
	/**
	 * True while the emoji grid is the active input, or right after the edit box is tapped. The
	 * back key and showOrHideIMM both branch on it.
	 */
	private boolean mHideFlag = false;
	private ContentBean mData;
	private Button mExpressionBtn, mSendView;
	private String mType, mID;
	private String mArticleName, mPageUrl;
	private String mTypeID;
	/**
	 * The ContentBean passed in by the caller, or an empty one. initData only uses it as a
	 * fallback source of coordinates.
	 */
	private ContentBean mOriginalData;
	// 本地数据
	private CompanyInfo mCompanyInfo = CompanyInfo.getCompanyInfo();
	private KeyboardLayout mKeyboardLayout;
	private InputMethodManager mInputMethodManager;
	
	// 评论
	private LinearLayout mCommentLayout;
	private LinearLayout mCoverLayout;
	// 编辑框
	private EditText mCommentsEditText;
	private ImageView mWriteView;
	// 图片
	private Bitmap mUploadBitmap;
	// 输入框文字
	private String mCommentText;
	private String mMaplat;
	private String mMaplng;
	
	/**
	 * Set for the duration of a detail load, so a second BeanAsyncTask started meanwhile returns
	 * without fetching.
	 */
	private boolean isLoadData = false;
	
	private  ImageView mContentArrow;
	/**
	 * True while mContentView holds the description, false while it holds the full content.
	 */
	private  boolean isShowDes = true;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.detail_activity);
		// Must run before initView, which reads mType to decide whether the share button is
		// hidden.
		initData();
		initView();
		new BeanAsyncTask().execute();
	}

	private void initData()
	{
		Intent intent = getIntent();
		mID = intent.getExtras().getString("ExtraID");
		mArticleName = intent.getExtras().getString("ExtraShareTitle");
		mPageUrl = intent.getExtras().getString("ExtraPageURL");

		mMaplat = intent.getExtras().getString("ExtraLAT");
		mMaplng = intent.getExtras().getString("ExtraLNG");
		mType = getIntent().getStringExtra("ExtraType");
		mTypeID = getIntent().getStringExtra("ExtraTypeID");

		mOriginalData = (ContentBean) getIntent().getSerializableExtra("ExtraContentBean");
		// From here on, every string field is non-null, which spares the later null checks.
		mOriginalData = mOriginalData == null ? new ContentBean() : mOriginalData;

		mID = mID == null ? "" : mID;
		mArticleName = mArticleName == null ? "" : mArticleName;
		mPageUrl = mPageUrl == null ? "" : mPageUrl; 
		// An intent coordinate that is null or empty falls back to the bean's value; e.g. ExtraLAT
		// "" with a bean maplat of "31.2" gives mMaplat "31.2".
		mMaplat = (mMaplat == null || mMaplat.equals("")) ? mOriginalData.getMaplat() : mMaplat;
		mMaplng = (mMaplng == null || mMaplng.equals("")) ? mOriginalData.getMaplng() : mMaplng;
		mType = mType == null ? "" : mType;
		mTypeID = mTypeID == null ? "" : mTypeID;
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		// 重新获取评论数量
		getAllCommentCount();
	}

	private void initView()
	{
		mInputMethodManager = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
		mKeyboardLayout = (KeyboardLayout) findViewById(R.id.keyboardLayout);
		mKeyboardLayout.setOnKeyboardStateListener(new KeyboardStateChange());
		// With counts disabled, the right button shows a comment icon instead of a number;
		// getAllCommentCount then never writes text into it.
		if (!TsouConfig.IS_DETAIL_SHOW_COUNT)
		{
			mMainRightView.setBackgroundResource(TsouRescourse.drawable.bt_comment_select);
		}
		mMainRightView.setOnClickListener(this);
		mViewSwitcher = (ViewSwitcher) findViewById(R.id.viewSwitcher);
		mProgressBar = (ProgressBar) findViewById(R.id.progressBar);
		mHelpView = (TextView) findViewById(R.id.listHelpText);
		mTitleView = (TextView) findViewById(R.id.content_title);
		mRegTimeView = (TextView) findViewById(R.id.content_regtime);
		mRatingBar = (RatingBar) findViewById(R.id.ratingBar);
		mContentImage = (XImageView) findViewById(R.id.content_img);
		mContentView = (TextView) findViewById(R.id.content_content);
		mContentTitleView = (TextView) findViewById(R.id.content_content_title);
		mContentTitleView.setText("介绍");
		
		mContentArrow = (ImageView) findViewById(R.id.content_arraw);
		mTelePhoneView = (TextView) findViewById(R.id.content_tel);
		mAddressView = (TextView) findViewById(R.id.content_location);
		mExpressionBtn = (Button) findViewById(R.id.btn_expression);
		mSendView = (Button) findViewById(R.id.btn_send);
		findViewById(R.id.content_share).setOnClickListener(this);
		// Blog items get no share button, although content_share1 stays active.
		if(TypeConstant.BLOG.equals(mType)){
			findViewById(R.id.content_share).setVisibility(GONE);
		}
		findViewById(R.id.content_collection).setOnClickListener(this);
		findViewById(R.id.content_tel_iv).setOnClickListener(this);
		findViewById(R.id.content_location_iv).setOnClickListener(this);
		findViewById(R.id.content_share1).setOnClickListener(this);
		findViewById(R.id.content_collection1).setOnClickListener(this);
		mExpressionGv = (GridView) findViewById(R.id.gv_message_exfaces);
		// Starts hidden, matching mHideFlag's initial false.
		mExpressionGv.setVisibility(View.GONE);
		mCommentsEditText = (EditText) findViewById(R.id.et_comments);
		mCommentsEditText.setOnClickListener(this);
		mWriteView = (ImageView) findViewById(R.id.content_write_comment);
		mSendView.setText(R.string.send_list);
		mCommentLayout = (LinearLayout) findViewById(R.id.content_comment_layout);
		mCoverLayout = (LinearLayout) findViewById(R.id.content_cover_layout);
		mExpressionBtn.setOnClickListener(this);
		mSendView.setOnClickListener(this);
		mWriteView.setOnClickListener(this);
		mContentView.setOnClickListener(this);
		mMainRightView.setVisibility(VISIBLE);
	}



	@Override
	public void onClick(View v)
	{
		if (v.getId() == R.id.main_right_btn)
		{
			Skip skip = new Skip(this);
			skip.skipToCommentActivity(mID, mType, mTitle);
		}
		else if (v.getId() == R.id.listHelpText)
		{
			// Retry after a failed load: the page is reset and the listener is removed so repeated
			// taps cannot start parallel loads; onPostExecute re-attaches it on another failure.
			mDataPage = 1;
			mHelpView.setText(R.string.data_loading);
			new BeanAsyncTask().execute();
			mHelpView.setOnClickListener(null);
		}
		else if (v.getId() == R.id.et_comments)
		{
			// Forcing the flag to true makes showOrHideIMM take its keyboard branch, so tapping
			// the edit box always brings up the keyboard and hides the grid.
			mHideFlag = true;
			showOrHideIMM();
		}
		else if (v.getId() == R.id.content_collection1 || v.getId() == R.id.content_collection)
		{
			// 收藏
			collect();
		}
		else if (v.getId() == R.id.btn_expression)
		{
			showOrHideIMM();
		}
		else if (v.getId() == R.id.btn_send)
		{
			sendComment();
			
		}else if (v.getId() == R.id.content_share1 || v.getId() == R.id.content_share)
		{
			// The shared text is a fixed server prefix, then page URL, then id, then two spaces
			// and the article title.
			String strShare = "http://appserver.example/MobiSoft/"+mPageUrl+mID+ "  " + mArticleName;
			UMSnsService.share(TsouDetailsActivity.this, strShare, null);
		}
		else if (v.getId() == R.id.content_write_comment)
		{
			// Swaps the cover bar for the comment bar and puts it in mode 1, so hiding the
			// keyboard afterwards collapses the bar again.
			mCoverLayout.setVisibility(View.GONE);
			mCommentLayout.setVisibility(View.VISIBLE);
			openKeyboard();
			mCommentsEditText.requestFocus();
			sCommentBarMode = 1;
			
		}else if(v.getId() == R.id.content_content){
			// mData is only set after a successful load. The click listener is in place from
			// initView, so a tap before loading finishes reaches mData while it is still null.
			isShowDes = !isShowDes;
			// Each tap flips between the description (arrow right) and the full content (arrow
			// down).
			if(isShowDes){
				mContentView.setText(mData.getDescribe());
				mContentArrow.setImageResource(R.drawable.tb_right);
			}else{
				mContentView.setText(mData.getContent());
				mContentArrow.setImageResource(R.drawable.tb_down);
			}
		}else if(v.getId() == R.id.content_location_iv){
			double maplat ;
			double maplng ;
			try
			{
				
				// In "baidumap" mode the company's own coordinates are used instead of the item's.
				if(AppShareData.contentSign.equals("baidumap")){
					maplat = Double.valueOf(mCompanyInfo.getMaplat()).doubleValue();
					maplng = Double.valueOf(mCompanyInfo.getMaplng()).doubleValue();
				}else{
					maplat = Double.valueOf(mMaplat).doubleValue();
					maplng = Double.valueOf(mMaplng).doubleValue();
				}
			}
			catch (Exception e)
			{
				// Double.valueOf throws on null or non-numeric text, so a missing coordinate
				// reaches this toast rather than crashing.
				mToastShow.show("抱歉，没有坐标不能定位");
				return;
			}
			// A 0,0 position counts as missing coordinates.
			if(maplat==0&&maplng == 0){
				mToastShow.show("抱歉，没有坐标不能定位");
				return;
			}else{
				try
				{
					
					
					// Builds a driving-directions URL from the device position in StaticConstant
					// to the target. setClassName pins the request to one maps activity, so if it
					// is not installed startActivity throws and the catch offers a download
					// instead.
					Intent intent = new Intent(Intent.ACTION_VIEW, 
							  Uri.parse("http://ditu.google.cn/maps?f=d&source=s_d"
							    + "&saddr=" + StaticConstant.latitude + "," + StaticConstant.longitude
							    + "&daddr=" + maplat + "," + maplng
							    +"&hl=zh"));
							intent.setClassName("com.google.android.apps.maps","com.google.android.maps.MapsActivity");
							startActivity(intent);
				}
				catch (Exception e)
				{
					AlertDialog.Builder b = new AlertDialog.Builder(this).setTitle("下载提示").setMessage("是否下载Google纵横");
					b.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int whichButton)
						{
							// 点击"确认"后的操作
							mToastShow.show("应用正在下载中...稍后将会安装");
							new UpdateSoft(TsouDetailsActivity.this, false).downGoogleMapsFile();
						}
					}).setNeutralButton(getString(R.string.no), new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int whichButton)
						{
							// 点击"取消"后的操作
							dialog.cancel();
						}
					}).show();
				}
				
				
				
			
			}
			
		}else if(v.getId() == R.id.content_tel_iv){
			// ACTION_DIAL only opens the dialer with the number filled in; nothing happens when
			// the item has no phone number.
			if(mData.getTel() != null&&!mData.getTel().equals("")){
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mData.getTel()));
				startActivity(intent);
			}else{
				return;
			}
		}
		
	}
	/*
	 * 收藏
	 */
	private void collect()
	{
		// Without a login, the user is sent to LoadOrRegister with AppShareData.TAG set to
		// "finish"; otherwise the item id and type are handed to the shared collection task.
		if (!isUserLogin())
		{
			// 未登录跳转
			AppShareData.TAG = "finish";
			Intent intent = new Intent();
			intent.setClass(this, LoadOrRegister.class);
			startActivity(intent);
		}
		else
		{
			// The anonymous subclass's instance initializer fills the parameters before the task
			// receives them.
			mCommonAsyncTask.taskCollection(new Async.TypeParams() {
				{
					setId(mID);
					setType(mType);
				}
			});
		}
	}
	
	private void sendComment()
	{
		if (!isUserLogin())
		{
			// 未登录跳转
			AppShareData.TAG = "finish";
			Intent intent = new Intent();
			intent.setClass(this, LoadOrRegister.class);
			startActivity(intent);
		}
		else
		{
			if (Utils.isConnect(mContext))
			{
				// Trimming means a comment of only spaces is treated as empty and rejected.
				mCommentText = mCommentsEditText.getText().toString().trim();
				if (!"".equals(mCommentText) )
				{
					mCommonAsyncTask.taskSendReport(new Async.CommentParams() {
						{
							setBitmap(mUploadBitmap);
							setContent(mCommentText);
							setId(mID);
							setTitle(mTitle);
							setType(mType);
							setListener(new Async.TaskStatusListener<AsyncResult<Integer>>() {
								@Override
								public void onResult(AsyncResult.ResultType status,
										AsyncResult<Integer> t,
										Async.LoadedFrom loadedFrom) {
									// Only on success are the box cleared, the keyboard closed and
									// the count re-fetched; on failure the typed text stays for
									// another attempt.
									if (status == AsyncResult.ResultType.SUCCESS) {
										mCommentsEditText.setText("");
										mCommentsEditText.clearFocus();
										closeKeyboard();
										getAllCommentCount();
									}
								}
							});
						}
					});
				}
				else
				{
					mToastShow.show("请输入内容之后再评论");
				}
			}
			else
			{
				mToastShow.show();
			}
		}
	}
	
	/**
	 * Does nothing when counts are disabled by config. In that case, initView gave the right button
	 * a comment icon instead of a number. Any failure shows "0".
	 */
	private void getAllCommentCount()
	{
		if (TsouConfig.IS_DETAIL_SHOW_COUNT)
		{
			mCommonAsyncTask.taskGetAllCommentCount(new Async.TypeParams() {
				{
					setType(mType);
					setId(mID);
					setListener(new Async.TaskStatusListener<AsyncResult<Integer>>() {
						
						@Override
						public void onResult(AsyncResult.ResultType status, AsyncResult<Integer> t, Async.LoadedFrom loadedFrom) {
							if (status == AsyncResult.ResultType.SUCCESS) {
								// The task's integer result is the total comment count, shown
								// directly as the button text.
								mMainRightView.setText(String.valueOf(t.getT()));
							} else {
								mMainRightView.setText("0");
							}
						}
					});
				}
			});
		}
	}
	
	private void showOrHideIMM()
	{
		// mHideFlag true means the emoji grid was requested. Each call flips between the keyboard
		// and the grid and sets sCommentBarMode, so the keyboard-hide callback does not collapse the
		// comment bar while the grid is showing.
		if (!mHideFlag)
		{
			// Grid branch: mode 0 first, so the keyboard-hide event caused by the next line leaves
			// the comment bar open.
			sCommentBarMode = 0;
			mInputMethodManager.hideSoftInputFromWindow(mExpressionBtn.getWindowToken(), 0); // 强制隐藏键盘
			showFace();
			mExpressionBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.keyboard));
			mHideFlag = true;
		}
		else
		{
			// Keyboard branch: mode 1 again, so a later keyboard hide collapses the bar. Two taps
			// on the expression button give grid, then keyboard, and the icon swaps each time.
			sCommentBarMode = 1;
			mInputMethodManager.showSoftInput(mCommentsEditText, 0);
			hideFace();
			mExpressionBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.expression));
			mHideFlag = false;
		}
	}
	
	private void showFace()
	{
		mExpressionBtn.setTag(1);
		mExpressionGv.setVisibility(View.VISIBLE);
	}

	private void hideFace()
	{
		mExpressionBtn.setTag(null);
		mExpressionGv.setVisibility(View.GONE);
	}

	private void openKeyboard()
	{
		// SHOW_FORCED keeps the keyboard up until it is hidden explicitly; the toggle call follows
		// the showSoftInput request.
		mInputMethodManager.showSoftInput(mCommentsEditText, InputMethodManager.SHOW_FORCED);
		mInputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
	}

	private void closeKeyboard()
	{
		// 隐藏键盘
		mInputMethodManager.hideSoftInputFromWindow(mKeyboardLayout.getWindowToken(), 0);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean b = false;
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			// While the grid or a freshly tapped edit box is active, back closes the grid and the
			// comment bar instead of leaving the screen, and the key is reported as unhandled.
			if (mHideFlag)
			{
				mExpressionGv.setVisibility(View.GONE);
				
				mCoverLayout.setVisibility(View.VISIBLE);
				mCommentLayout.setVisibility(View.GONE);
				mHideFlag = false;
			}
			else
			{
				b = super.onKeyDown(keyCode, event);
			}
		}
		// Keys other than back always return false, leaving them unconsumed.
		return b;
	}
	
	class KeyboardStateChange implements KeyboardLayout.OnKeyboardStateChangeListener
	{
		@Override
		public void onKeyBoardStateChange(int state)
		{
			switch (state)
			{
				// 键盘收起
				case KeyboardLayout.KEYBOARD_STATE_HIDE:
					// In mode 0 the emoji grid caused the hide, so the bar is kept open.
					if (sCommentBarMode == 1)
					{
						mCoverLayout.setVisibility(View.VISIBLE);
						mCommentLayout.setVisibility(View.GONE);
					}
					break;
			}
		}
	}
	
	class BeanAsyncTask extends AsyncTask<Integer, Void, AsyncResult<ContentBean>> {
		
		@Override
		protected AsyncResult<ContentBean> doInBackground(Integer... params)
		{
			AsyncResult<ContentBean> result = new AsyncResult<ContentBean>();

			// When a load is already running, the fresh result is returned as built, without any
			// request.
			if (!isLoadData)
			{
				Gson gson = new Gson();
				isLoadData = true;
				
				// 获取详情数据
				String httpUrl = mServersPort.Detail(mType,mID);
				Type listType = new TypeToken<ContentBean>()
				{
				}.getType();

				try
				{
					String jsonString = mProtocol.getJsonData(httpUrl);
					if (jsonString != null)
					{
						// A non-empty body other than "[]" is parsed; "[]" means EMPTY; an empty
						// body or a null response means FAILED. Network or Gson exceptions become
						// ERROR.
						if (!jsonString.isEmpty() && !jsonString.equals("[]"))
						{
							result.t = gson.fromJson(jsonString, listType);
							// The parsed bean gets the activity's type, because the detail JSON is
							// read without it.
							result.t.setType(mType);
						}
						else if (jsonString.equals("[]"))
						{
							result.type = AsyncResult.ResultType.EMPTY;
						}
						else
						{
							result.type = AsyncResult.ResultType.FAILED;
						}
					}
					else
					{
						result.type = AsyncResult.ResultType.FAILED;
					}
				}
				catch (Exception e1)
				{
					result.type = AsyncResult.ResultType.ERROR;
				}
			}
			
			return result;
		}

		@Override
		protected void onPostExecute(AsyncResult<ContentBean> result)
		{
			super.onPostExecute(result);

			if (result.type == AsyncResult.ResultType.SUCCESS)
			{
				if (result.t != null)
				{
					// Child 0 is the loading view; the switch to content happens only once, so a
					// reload does not flip back.
					if (mViewSwitcher.getDisplayedChild() == 0)
					{
						mViewSwitcher.showNext();
					}
					
					// Cleared on every outcome below so that a retry is able to fetch again.
					isLoadData = false;
					mData = result.t;
					mData.setType(mType);
					mArticleName = mData.getTitle();
					mMainTitleView.setText(mArticleName);
					if (!HelpClass.isEmpty(mData.getTitle()))
					{
						mTitleView.setText(mData.getTitle());
					}
					if (!HelpClass.isEmpty(mData.getRegtime()))
					{
						mRegTimeView.setText(mData.getRegtime());
					}
					mRatingBar.setRating(mData.getScoreFloat());
					// A missing logo or one named "0.gif" in any letter case hides the image's
					// grandparent container instead of showing a placeholder.
					if (!HelpClass.isEmpty(mData.getLogo())&&!mData.getLogo().toLowerCase().equals("0.gif")) {
						mContentImage.setImageURL(mData.getLogo(), true);

					}else{
						((View)mContentImage.getParent().getParent()).setVisibility(GONE);
					}
					if (!HelpClass.isEmpty(mData.getDescribe()))
					{
						
						
						mContentView.setText(mData.getDescribe());
						// With a description, it is shown first and the arrow animates, keeping
						// the tap toggle from initView.
						mContentArrow.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.rotate_one));
					}
					else
					{
						mContentView.setText(mData.getContent());
						mContentArrow.setImageResource(R.drawable.tb_down);
						// Without a description there is nothing to toggle, so the content is
						// shown with the arrow down and the click is removed.
						mContentView.setOnClickListener(null);
					}
					if (!HelpClass.isEmpty(mData.getAddress()))
					{
						mAddressView.setText(mData.getAddress());
					}
					else
					{
						((View)mAddressView.getParent()).setVisibility(GONE);
					}
					if (!HelpClass.isEmpty(mData.getTel()))
					{
						mTelePhoneView.setText(mData.getTel());
					}
					else
					{
						((View)mTelePhoneView.getParent()).setVisibility(GONE);
					}
					// When both phone and address are empty, the whole contact block above their
					// rows is hidden as well.
					if(HelpClass.isEmpty(mData.getTel())&&HelpClass.isEmpty(mData.getAddress())){
						((View)mTelePhoneView.getParent().getParent()).setVisibility(GONE);
					}
					
					
				}
				else
				{
					// A SUCCESS result with no bean is handled like a failed load and offers a
					// retry.
					isLoadData = false;
					mToastShow.show(R.string.data_load_failed);
					mProgressBar.setVisibility(GONE);
					mHelpView.setText(R.string.data_load_try);
					mHelpView.setOnClickListener(TsouDetailsActivity.this);
				}
			}
			else if (result.type == AsyncResult.ResultType.EMPTY)
			{
				isLoadData = false;
				mToastShow.show(R.string.data_load_end);
				mProgressBar.setVisibility(GONE);
				mHelpView.setText(R.string.data_load_empty);
				// An empty item cannot be reloaded, so the help text stays without a click
				// handler.
				mHelpView.setOnClickListener(null);
			}
			else if (result.type == AsyncResult.ResultType.FAILED || result.type == AsyncResult.ResultType.ERROR)
			{
				isLoadData = false;
				mToastShow.show(R.string.data_load_failed);
				mProgressBar.setVisibility(GONE);
				mHelpView.setText(R.string.data_load_try);
				// The help text becomes the retry button, handled by the listHelpText branch of
				// onClick.
				mHelpView.setOnClickListener(TsouDetailsActivity.this);
			}
		}
		
	}
}

/*
 * Personal-center menu: each row click opens the profile editor, the password editor, the
 * collection screen, or the comment or share list through Skip, or logs the user out. Logout
 * clears AppShareData.userId. When the bottom tab bar is configured, it either finishes this
 * screen or replaces the current tab's spec with LoadOrRegister and restarts that tab, using the
 * shared TabManager.
 */
package tsou.lib.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import tsou.lib.R;
import tsou.lib.base.AppShareData;
import tsou.lib.base.TsouProtocolActivity;
import tsou.lib.config.TsouConfig;
import tsou.lib.config.TypeConstant;
import tsou.lib.util.Skip;
import tsou.lib.util.TabManager;

/**
 * 个人中心
 */
public class PersonalCenterActivity extends TsouProtocolActivity implements View.OnClickListener {

	/**
	 * Reused by every row that opens a screen directly; it holds only the most recently built
	 * intent.
	 */
	private Intent intent;

	private RelativeLayout mMaterialLayout, mCommentLayout, mCollectLayout,
			mChangePasswordLayout, mLogoutLayout;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_center);
		initView();
	}

	private void initView() {
		mMainTitleView.setText(R.string.personal_center);
		// Hidden because this screen serves as a tab root.
		mMainLeftView.setVisibility(GONE);
		mMaterialLayout = (RelativeLayout) findViewById(R.id.my_material);
		mCommentLayout = (RelativeLayout) findViewById(R.id.my_message_comment);
		mCollectLayout = (RelativeLayout) findViewById(R.id.my_collect);
		mChangePasswordLayout = (RelativeLayout) findViewById(R.id.change_password);
		mLogoutLayout = (RelativeLayout) findViewById(R.id.my_logout);
		
		mMaterialLayout.setOnClickListener(this);
		mCommentLayout.setOnClickListener(this);
		mCollectLayout.setOnClickListener(this);
		mChangePasswordLayout.setOnClickListener(this);
		mLogoutLayout.setOnClickListener(this);
		findViewById(R.id.my_share).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Skip skip = new Skip(this);
		if (v.getId() == R.id.my_material) {
			/** 我的资料 **/
			intent = new Intent(this, EditUserInfoActivity.class);
			intent.putExtra("ExtraTitle", getString(R.string.my_material));
			startActivity(intent);
		} else if (v.getId() == R.id.my_message_comment) {
			/** 我的评论 **/
			skip.skipToListActivity(TypeConstant.COMMENT, TypeConstant.ID_0, "", getString(R.string.my_comment));
		} else if (v.getId() == R.id.change_password) {
			/** 修改密码 **/
			intent = new Intent(this, EditPasswordActivity.class);
			startActivity(intent);
		} else if (v.getId() == R.id.my_logout) {
			/** 退出登录 **/
			AppShareData.userId = "";
			// If AppShareData.TAG says the login screen opened this one, this screen just
			// finishes. Otherwise the current tab is switched to the login screen, with TAG naming
			// this screen the way MainTabhostActivity does.
			if (TsouConfig.HAS_MAIN_BOTTOM_TAB) {
				if (AppShareData.TAG.equals("LoadOrRegister")) {
					finish();
				} else {
					TabManager tm = TabManager.instance();
					AppShareData.TAG = "PersonalCenterActivity";
					// The spec is replaced before startTabActivity, so the restarted tab shows
					// LoadOrRegister instead of this screen.
					tm.setTabSpac(tm.getCurPosition(), tm.new TabSpac("item1", new Intent(this,LoadOrRegister.class)));
				    tm.startTabActivity(tm.getCurPosition());
				}
			} else {
				// With no tab bar there is no tab to swap, so logout only closes this screen.
				finish();
			}
		} else if (v.getId() == R.id.my_collect) {
			/** 我的收藏 **/
			intent = new Intent(this, MainCollectionActivity.class);
			intent.putExtra("ExtraTitle", getString(R.string.my_collect));
			startActivity(intent);
		}else if(v.getId() == R.id.my_share){
			/** 我的分享 **/
			skip.skipToListActivity(TypeConstant.SHARE, TypeConstant.ID_0, "", getString(R.string.my_share));
		}
	}

}

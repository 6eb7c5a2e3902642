/*
 * Lets a user log in or register from one screen whose ViewSwitcher holds the login form as child
 * 0 and the registration form as child 1; the title bar's right button switches between them.
 * onCreate binds the views and listeners. Pressing login validates the fields, builds a query in
 * sBuilder and runs LoginTask; pressing register validates into uInfor, builds sBuilderRegister
 * and runs RegisterTask. Each task leaves its parsed reply in a field (loginCode, errCode) that
 * onPostExecute reads on the UI thread. A successful login saves the credentials through
 * MyPreference, copies them into AppShareData and routes onward according to AppShareData.TAG.
 */
package tsou.lib.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import tsou.lib.R;
import tsou.lib.base.AppShareData;
import tsou.lib.base.TsouProtocolActivity;
import tsou.lib.bean.UserInfor;
import tsou.lib.config.TsouConfig;
import tsou.lib.config.TypeConstant;
import tsou.lib.protocol.Protocol;
import tsou.lib.util.MyPreference;
import tsou.lib.util.Skip;
import tsou.lib.util.ServersPort;
import tsou.lib.util.TabManager;
import tsou.lib.util.Utils;

public class LoadOrRegister extends TsouProtocolActivity implements View.OnClickListener {
	/** 操作控制器 */
	private ViewSwitcher mViewSwitcher;

	/** 用户名称文本框 */
	private TextView userNameView;
	/** 密码文本框 */
	private TextView passWordView;
	/** 用户登錄输入框 */
	private EditText userNameEdit;
	/** 密码登錄输入框 */
	private EditText passWordEdit;
	/** 登录按钮 */
	private Button btnLogin;
	/**记住密码 */
	private CheckBox savePassWord;

	/** 用户信息输入框 */
	private EditText userNameReg;
	private EditText userEmail;
	private EditText passWordReg;
	private EditText passWordAgain;
	private EditText phoneNum;
	/** 需要填写资料 */
	private TextView userNameLabel, userEmailLabel, passWordLabel, passWordAgainLabel, phoneNumLabel;

	/** 注册按钮 */
	private Button btnRegisterReg;

	/**
	 * Supplies the saved user name and password that prefill the login form, and receives the new
	 * ones after a successful login.
	 */
	private MyPreference mPreference;
	/** 用户名字 */
	private String userName = "";
	/** 密码 */
	private String passWord = "";

	/**
	 * Holds the trimmed registration input. Each checkInformation call rebuilds it, and
	 * RegisterTask reads it again to prefill the login form after success.
	 */
	private UserInfor uInfor;

	/** 注册登录的返回值 */
	private int loginCode, errCode;

	/**
	 * Query strings built on the UI thread just before each task starts and read by that task's
	 * background thread; each click replaces them with a new builder.
	 */
	private StringBuilder sBuilder, sBuilderRegister;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loadorregister);
		mPreference = new MyPreference(this);
		initView();
		// Each init call looks up the button that the following SetOnClick call attaches a
		// listener to, so each pair must stay in this order.
		loginInit();
		loginSetOnClick();
		registerInit();// 注册
		registerSetOnClick();
	}

	/**
	 * 初始化界面控件
	 * */
	private void initView() {
		mViewSwitcher = (ViewSwitcher) findViewById(R.id.viewSwitcher);
		// The right title button switches forms in onClick. The left one is made INVISIBLE rather
		// than GONE, so it keeps its space in the bar.
		mMainRightView.setOnClickListener(this);

		mMainRightView.setText(R.string.register);
		mMainTitleView.setText(R.string.login);
		mMainLeftView.setVisibility(View.INVISIBLE);
		mMainRightView.setVisibility(View.VISIBLE);
	}

	/**
	 * initialization init 用户登陆
	 */
	private void loginInit() {
		userNameView = (TextView) findViewById(R.id.load_userName);
		userNameView.setText(R.string.userName);
		passWordView = (TextView) findViewById(R.id.load_userPw);
		passWordView.setText(R.string.passWord);

		userNameEdit = (EditText) findViewById(R.id.load_userName_edit);
		userNameEdit.setHint(R.string.hintUserName);
		passWordEdit = (EditText) findViewById(R.id.load_userPw_edit);
		passWordEdit.setHint(R.string.hintPassword);

		btnLogin = (Button) findViewById(R.id.userload_login);
		btnLogin.setText(R.string.login);

		// LoginTask writes null for the password when remember-password is unchecked, so the
		// password field may stay empty here while the name is filled.
		if (mPreference.userName != null) {
			userNameEdit.setText(mPreference.userName);
		}
		if (mPreference.passWord != null) {
			passWordEdit.setText(mPreference.passWord);
		}
		savePassWord = (CheckBox) findViewById(R.id.auto_save_password);
		savePassWord.setText(R.string.rememberPassword);
		// Remember-password starts checked on every visit, whatever was chosen at the last login.
		savePassWord.setChecked(true);
	}

	/**
	 * 注册
	 */
	private void registerInit() {
		btnRegisterReg = (Button) findViewById(R.id.register_btn);
		btnRegisterReg.setText(R.string.register);

		userNameLabel = (TextView) findViewById(R.id.register_userName);
		userNameLabel.setText(R.string.userName);
		userEmailLabel = (TextView) findViewById(R.id.register_email);
		userEmailLabel.setText(R.string.email);
		passWordLabel = (TextView) findViewById(R.id.register_pw);
		passWordLabel.setText(R.string.passWord);
		passWordAgainLabel = (TextView) findViewById(R.id.register_pwAgain);
		passWordAgainLabel.setText(R.string.AgainPw);
		phoneNumLabel = (TextView) findViewById(R.id.register_phoneNum);
		phoneNumLabel.setText(R.string.PhoneNum);

		userNameReg = (EditText) findViewById(R.id.register_userName_edit);
		userNameReg.setHint(R.string.hintUserName);
		userEmail = (EditText) findViewById(R.id.register_userEmail_edit);
		userEmail.setHint(R.string.hintemail);
		passWordReg = (EditText) findViewById(R.id.register_pw_edit);
		passWordReg.setHint(R.string.hintPassword);
		passWordAgain = (EditText) findViewById(R.id.register_pwAgain_edit);
		passWordAgain.setHint(R.string.hintpwagain);
		phoneNum = (EditText) findViewById(R.id.register_phoneNum_edit);
		phoneNum.setHint(R.string.hintPhoneNum);
	}

	/**
	 * 用户登录登录数据判断以 及跳转
	 * */
	private void loginSetOnClick() {
		btnLogin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				userName = userNameEdit.getText().toString();
				passWord = passWordEdit.getText().toString();
				// The query is built before validation, so even a rejected click replaces
				// sBuilder. Uri.encode escapes reserved characters; for example, a user name "a
				// b&c" becomes "a%20b%26c".
				sBuilder = new StringBuilder();
				sBuilder.append("?username=");
				sBuilder.append(Uri.encode(userName));
				sBuilder.append("&password=");
				sBuilder.append(Uri.encode(passWord));

				// The user name is checked first, so with both fields empty only that field shows
				// the error. Unlike registration there is no trim, so a password made of spaces
				// passes.
				if (userName.equals("")) {
					userNameEdit.requestFocus();
					userNameEdit.setFocusable(true);
					userNameEdit.setError(mContext
							.getString(R.string.promptUsername));
				} else if (passWord.equals("")) {
					passWordEdit.requestFocus();
					passWordEdit.setFocusable(true);
					passWordEdit.setError(mContext
							.getString(R.string.promptPassword));
				} else {
					// This progress dialog is closed at the start of LoginTask.onPostExecute,
					// whatever the outcome.
					Utils.onCreateDialog(mContext);
					new LoginTask().execute();
				}
			}
		});
	}

	/**
	 * 注册
	 * */
	private void registerSetOnClick() {
		btnRegisterReg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Validation fills uInfor, which the query below reads. When offline, only the
				// default toast appears and no task runs.
				if (checkInformation()) {
					if (Utils.isConnect(mContext)) {
						sBuilderRegister = new StringBuilder();
						sBuilderRegister.append("?obj.username=");
						sBuilderRegister.append(Uri.encode(uInfor.getName()));
						sBuilderRegister.append("&obj.password=");
						sBuilderRegister.append(Uri.encode(uInfor.getPw()));
						sBuilderRegister.append("&obj.tel=");
						sBuilderRegister.append(Uri.encode(uInfor.getPhone()));
						sBuilderRegister.append("&obj.email=");
						sBuilderRegister.append(Uri.encode(uInfor.getEmail()));

						new RegisterTask().execute();
					} else {
						mToastShow.show();
					}
				}
			}
		});
	}

	/**
	 * 判断输入框信息
	 */
	private boolean checkInformation() {
		// Checks run in field order and stop at the first failure, putting the error on that
		// field. The phone number is never checked, so it may be empty. Passwords are compared
		// after trimming, so "abc " and "abc" match.
		uInfor = new UserInfor();
		uInfor.setName(userNameReg.getText().toString().trim());
		uInfor.setEmail(userEmail.getText().toString().trim());
		uInfor.setPw(passWordReg.getText().toString().trim());
		uInfor.setPwAgain(passWordAgain.getText().toString().trim());
		uInfor.setPhone(phoneNum.getText().toString().trim());

		if (uInfor.getName().equals("")) {
			userNameReg.requestFocus();
			userNameReg.setFocusable(true);
			userNameReg.setError(getString(R.string.promptUsername));
			return false;
		}
		if (uInfor.getEmail().equals("")) {
			userEmail.requestFocus();
			userEmail.setFocusable(true);
			userEmail.setError(getString(R.string.promptemail));
			return false;
		}
		if (uInfor.getPw().equals("")) {
			passWordReg.requestFocus();
			passWordReg.setFocusable(true);
			passWordReg.setError(getString(R.string.promptPassword));
			return false;
		}
		if (uInfor.getPwAgain().equals("")) {
			passWordAgain.requestFocus();
			passWordAgain.setFocusable(true);
			passWordAgain.setError(getString(R.string.promptAgainPw));
			return false;
		}
		// Reached only when both passwords are non-empty; a mismatch marks the confirm field.
		if (!uInfor.getPwAgain().equals(uInfor.getPw())) {
			passWordAgain.requestFocus();
			passWordAgain.setFocusable(true);
			passWordAgain.setError(getString(R.string.promptAgainPw1));
			return false;
		}
		return true;
	}

	@Override
	public void onClick(View v) {
		// With two children showNext alternates on each press. The labels are then set from the
		// child now shown, child 0 being login.
		if (v.getId() == R.id.main_right_btn) {
			mViewSwitcher.showNext();
			if (mViewSwitcher.getDisplayedChild() == 0) {
				mMainRightView.setText(R.string.register);
				mMainTitleView.setText(R.string.login);
			} else {
				mMainRightView.setText(R.string.login);
				mMainTitleView.setText(R.string.register);
			}
		}
	}

	public class RegisterTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			try {
				String reply = Protocol.getInstance(LoadOrRegister.this)
						.getHttpGet(
								"http://appserver.example/app/User_Reg" + sBuilderRegister
										+ "&obj.cid=" + TsouConfig.CID);
				// The reply must be a bare integer. A non-numeric reply or a network error lands
				// in the catch and becomes 0, which is reported as a plain failure.
				errCode = Integer.parseInt(reply);
			} catch (Exception e) {
				e.printStackTrace();
				errCode = 0;
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// A value of -1 means the user already exists. Zero and other non-positive values mean
			// failure, and a positive value means success.
			if (errCode <= 0) {
				if (errCode == -1) {
					Toast.makeText(LoadOrRegister.this, "该用户已存在！！",
							Toast.LENGTH_SHORT).show();
				} else
					Toast.makeText(LoadOrRegister.this, "注册失败！",
							Toast.LENGTH_SHORT).show();
			} else if (errCode > 0) {
				Toast.makeText(LoadOrRegister.this, "注册成功！",
						Toast.LENGTH_SHORT).show();
				// On success the switcher moves back to the login form. It prefills the registered
				// name, and fills the password only when remember-password is checked.
				mViewSwitcher.showNext();
				userNameEdit.setText(uInfor.getName());
				if (savePassWord.isChecked()) {
					passWordEdit.setText(uInfor.getPw());
				}
			} else if (errCode == -1) {
				Toast.makeText(LoadOrRegister.this, "帐号已存在或资料不完整！",
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	/** 用户登录判断 */
	public class LoginTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			try {
				String returns = Protocol.getInstance(LoadOrRegister.this)
						.getJsonData("User_Log" + sBuilder);
				// The reply is an integer code. Zero and -1 are the failure states handled below;
				// any other value is taken as the user id.
				loginCode = Integer.parseInt(returns);
			} catch (Exception e) {
				e.printStackTrace();
				// -2 marks a network or parse failure, so onPostExecute can tell it apart from the
				// server's own 0 and -1 codes.
				loginCode = -2;
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			Utils.onfinishDialog();

			// Example: a reply of "57" skips the first three branches, and "57" is stored as
			// userId both in the preferences and in AppShareData.
			if (loginCode == 0) {
				mToastShow.show(R.string.promptLoginState);

			} else if (loginCode == -1) {
				passWordEdit.requestFocus();
				passWordEdit.setFocusable(true);
				passWordEdit.setError(getString(R.string.promptPwState));
			} else if (loginCode == -2) {
				mToastShow.show(R.string.data_load_failed);
			} else {
				// 保存信息
				mPreference.editor.putString("userName", userName);
				// With remember-password unchecked, the stored password is overwritten with null
				// rather than left over from an earlier login.
				if (savePassWord.isChecked()) {
					mPreference.editor.putString("passWord", passWord);
				} else {
					mPreference.editor.putString("passWord", null);
				}
				mPreference.editor.putString("userId", String.valueOf(loginCode));
				AppShareData.userId = String.valueOf(loginCode);
				// The URL builder is shared by every screen; this refreshes the uid it sends.
				ServersPort.getInstance();
				AppShareData.userName = userName;
				AppShareData.passWord = passWord;
				// The putString calls above reach the preferences only when this runs.
				mPreference.saveToPref();

				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				// Hides the keyboard before the screen is left or replaced.
				imm.hideSoftInputFromWindow(passWordEdit.getWindowToken(), 0);

				TabManager tm = TabManager.instance();
				// 跳转到一个Activity
				if (AppShareData.TAG.equals("MainCollectionActivity")) {
					tm.setTabSpac(
							tm.getCurPosition(),
							tm.getTabSpac("activity",
									MainCollectionActivity.class));
					tm.startTabActivity(tm.getCurPosition());
				} else if (AppShareData.TAG.equals("CommentActivity")) {
					tm.setTabSpac(tm.getCurPosition(),
							tm.new TabSpac("activity", new Skip(tm.getTabHost())
									.getListIntent(TypeConstant.COMMENT,
											TypeConstant.ID_0, "",
											getString(R.string.my_comment))));
					tm.startTabActivity(tm.getCurPosition());
				} else if (AppShareData.TAG.equals("PersonalCenterActivity")) {
					tm.setTabSpac(
							tm.getCurPosition(),
							tm.getTabSpac("activity",
									PersonalCenterActivity.class));
					tm.startTabActivity(tm.getCurPosition());
				} else if (AppShareData.TAG.equals("finish")) {
					finish();
				} else if (AppShareData.TAG.equals("BbsReport")) {
					finish();
				} else if (AppShareData.TAG.equals("ToPersonalCenterActivity")) {
					// The tag is reset before the personal center starts, so a later login here
					// matches none of these branches.
					AppShareData.TAG = "LoadOrRegister";
					startActivity(new Intent(LoadOrRegister.this,
							PersonalCenterActivity.class));
					finish();
				}

				// Without a bottom tab bar the screen closes after any successful login, whatever
				// the tag, even when a branch above already called finish.
				if (!TsouConfig.HAS_MAIN_BOTTOM_TAB) {
					LoadOrRegister.this.finish();
				}
			}
		}
	}
}

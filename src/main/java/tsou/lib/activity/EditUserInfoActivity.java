/*
 * Shows the signed-in user's profile, lets the user edit it, and lets the user replace the head
 * image. onCreate locks the fields and starts a UserAsync fetch, whose result fills the fields
 * through setUserData. The title-bar button then toggles the screen through setEditable between
 * locked and editing. A tap while editing sends getUpdateParams and the Base64 head image, and
 * reloads the profile after the server answers "1". The head image comes from the camera or the
 * gallery, passes through the system crop activity and ends in bmpImg, which the next update
 * uploads; isLocked and isUpdateHead are the shared state that decides what each tap does.
 */
package tsou.lib.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Type;

import tsou.lib.R;
import tsou.lib.base.AppShareData;
import tsou.lib.base.TsouProtocolActivity;
import tsou.lib.bean.AsyncResult;
import tsou.lib.bean.UserInfoBean;
import tsou.lib.protocol.Protocol;
import tsou.lib.util.Utils;

@SuppressLint("NewApi")
public class EditUserInfoActivity extends TsouProtocolActivity implements View.OnClickListener {

	/**
	 * Task codes passed to UserAsync.execute; onPostExecute switches on the same values to pick
	 * the follow-up step.
	 */
	private final int UPDATE_USER_END = 1002;
	private final int GET_USER_END = 1003;
	private RadioButton reg_man;
	private RadioButton reg_woman;
	private EditText explain_e;
	private EditText microblog_e;
	private EditText qq_e;
	private EditText zipCode_e;
	private EditText address_e;
	private EditText email_e;
	private EditText phone_e;
	private EditText userUnit_e;
	private EditText userName_e;

	private ImageView image_head;
	/**
	 * True only while editing, as set by setEditable; taps on image_head open the picture chooser
	 * only then.
	 */
	private boolean isUpdateHead;

	/**
	 * Request codes for startActivityForResult that onActivityResult routes on, so they must stay
	 * distinct. Camera and gallery results both lead to a crop request, and only the crop result
	 * sets the image.
	 */
	private final int MEDIA_CAMERA_REQUEST_CODE = 203949;
	private final int MEDIA_IMAGE_REQUEST_CODE = 203948;
	private final int MEDIA_CROP_REQUEST_CODE = 203947;
	/**
	 * MediaStore row created before the camera starts; the camera writes into it, and
	 * onActivityResult then crops from it or deletes it.
	 */
	private Uri imageFilePath;
	/**
	 * Base64 PNG of the last cropped head image, null until a crop returns data; each update
	 * passes it to postUpLogo.
	 */
	private String bmpImg = null;

	/**
	 * Base64 image text fetched from the logo endpoint by the GET task, decoded in setUserData.
	 */
	private String loadImg = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_center_xml);
		initView();
		setDataList();
	}

	/**
	 * Without a connection only the toast is shown and the fields stay empty. The dialog opened
	 * here is closed in onPostExecute.
	 */
	private void setDataList() {
		if (Utils.isConnect(mContext)) {
			Utils.onCreateDialog(this);
			new UserAsync().execute(GET_USER_END);
		} else
			mToastShow.show();
	}

	private void initView() {
		reg_man = (RadioButton) findViewById(R.id.reg_man);
		reg_woman = (RadioButton) findViewById(R.id.reg_woman);
		userName_e = (EditText) findViewById(R.id.userName_e);
		userUnit_e = (EditText) findViewById(R.id.userUnit_e);
		phone_e = (EditText) findViewById(R.id.phone_e);
		email_e = (EditText) findViewById(R.id.email_e);
		address_e = (EditText) findViewById(R.id.address_e);
		zipCode_e = (EditText) findViewById(R.id.zipCode_e);
		qq_e = (EditText) findViewById(R.id.qq_e);
		microblog_e = (EditText) findViewById(R.id.microblog_e);
		explain_e = (EditText) findViewById(R.id.explain_e);

		// The title-bar button serves as both the edit and the save control; onClick tells the two
		// apart through isLocked.
		mMainRightView.setVisibility(View.VISIBLE);
		mMainRightView.setText(R.string.user_compile);
		mMainRightView.setOnClickListener(this);

		image_head = (ImageView) findViewById(R.id.image_head);
		image_head.setOnClickListener(this);

		// Starts locked. setEditable flips isLocked, so after this call isLocked is true, which
		// here means the fields are locked and the next tap starts editing.
		setEditable(isLocked);
	}

	/**
	 * True while the fields are locked and false while editing. Every setEditable call
	 * toggles it.
	 */
	private boolean isLocked = false;

	@Override
	public void onClick(View view) {
		// Locked: switch to editing. Editing: send the update; the fields stay editable until the
		// server answers "1".
		if (view.getId() == R.id.main_right_btn) {
			if (isLocked) {
				setEditable(isLocked);
				mMainRightView.setText(R.string.user_save);
			} else {
				if (Utils.isConnect(mContext))
					new UserAsync().execute(UPDATE_USER_END);
				else
					mToastShow.show();
			}
		} else if (view.getId() == R.id.image_head) {
			if (isUpdateHead)
				getSDcardImage();
		}

	}

	private void setUserData(UserInfoBean user) {
		userName_e.setText(user.getRealname());
		zipCode_e.setText(user.getPostcode());
		// Any sex text other than the R.string.man string checks the woman button. getUpdateParams
		// sends the same two strings back.
		if (user.getSex().equals(getString(R.string.man))) {
			reg_man.setChecked(true);
		} else {
			reg_woman.setChecked(true);
		}

		userUnit_e.setText(user.getCompany());
		phone_e.setText(user.getPhone());
		email_e.setText(user.getEmail());
		address_e.setText(user.getAddress());
		qq_e.setText(user.getQq());
		microblog_e.setText(user.getWeb());
		explain_e.setText(user.getDes());

		try {
			// A decode exception is swallowed and leaves the current image. Bytes that are not an
			// image make decodeByteArray return null, which clears it.
			if (loadImg != null && !loadImg.equals("")) {
				byte[] btImage = Base64.decode(loadImg, Base64.DEFAULT);
				Bitmap bitmap = BitmapFactory.decodeByteArray(btImage, 0,
						btImage.length);
				image_head.setImageBitmap(bitmap);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Locks or unlocks every text field and the head image, sets the button label and toggles
	 * isLocked. Callers pass isLocked, so locked and editing states alternate.
	 */
	private void setEditable(boolean b) {

		isUpdateHead = b;

		userName_e.setEnabled(b);
		userUnit_e.setEnabled(b);
		phone_e.setEnabled(b);
		email_e.setEnabled(b);
		address_e.setEnabled(b);
		zipCode_e.setEnabled(b);
		qq_e.setEnabled(b);
		microblog_e.setEnabled(b);
		explain_e.setEnabled(b);

		// Only the editing state touches focusability; locking relies on setEnabled(false) alone.
		if (b) {
			userName_e.setFocusable(b);
			userUnit_e.setFocusable(b);
			phone_e.setFocusable(b);
			email_e.setFocusable(b);
			address_e.setFocusable(b);
			zipCode_e.setFocusable(b);
			qq_e.setFocusable(b);
			microblog_e.setFocusable(b);
			explain_e.setFocusable(b);

			mMainRightView.setText(R.string.user_save);
			userName_e.setBackgroundResource(R.drawable.img_bbs_head);
			userUnit_e.setBackgroundResource(R.drawable.img_bbs_head);
			phone_e.setBackgroundResource(R.drawable.img_bbs_head);
			email_e.setBackgroundResource(R.drawable.img_bbs_head);
			address_e.setBackgroundResource(R.drawable.img_bbs_head);
			zipCode_e.setBackgroundResource(R.drawable.img_bbs_head);
			qq_e.setBackgroundResource(R.drawable.img_bbs_head);
			microblog_e.setBackgroundResource(R.drawable.img_bbs_head);
			explain_e.setBackgroundResource(R.drawable.img_bbs_head);
		} else {
			// setBackgroundDrawable(null) removes the background that the editing branch set.
			mMainRightView.setText(R.string.user_compile);
			userName_e.setBackgroundDrawable(null);
			userUnit_e.setBackgroundDrawable(null);
			phone_e.setBackgroundDrawable(null);
			email_e.setBackgroundDrawable(null);
			address_e.setBackgroundDrawable(null);
			zipCode_e.setBackgroundDrawable(null);
			qq_e.setBackgroundDrawable(null);
			microblog_e.setBackgroundDrawable(null);
			explain_e.setBackgroundDrawable(null);
		}
		isLocked = !isLocked;
	}

	/**
	 * Builds the update parameters. Every pair starts with "&", including the first, and field
	 * text is appended URL-encoded.
	 */
	private StringBuffer getUpdateParams() {
		// Example: the name "A B" gives "&info.realname=A%20B". The sex value is appended without
		// Uri.encode.
		StringBuffer params = new StringBuffer();

		params.append("&info.realname=");
		params.append(Uri.encode(userName_e.getText().toString()));

		params.append("&info.postcode=");
		params.append(Uri.encode(zipCode_e.getText().toString()));

		params.append("&info.sex=");
		if (reg_man.isChecked()) {
			params.append(getString(R.string.man));
		} else {
			params.append(getString(R.string.woman));
		}

		params.append("&info.company=");
		params.append(Uri.encode(userUnit_e.getText().toString()));

		params.append("&info.phone=");
		params.append(Uri.encode(phone_e.getText().toString()));

		params.append("&info.email=");
		params.append(Uri.encode(email_e.getText().toString()));

		params.append("&info.address=");
		params.append(Uri.encode(address_e.getText().toString()));

		params.append("&info.qq=");
		params.append(Uri.encode(qq_e.getText().toString()));

		params.append("&info.web=");
		params.append(Uri.encode(microblog_e.getText().toString()));

		params.append("&info.des=");
		params.append(Uri.encode(explain_e.getText().toString()));

		return params;
	}

	/**
	 * Runs one profile task off the main thread, chosen by the Integer argument. An AsyncTask
	 * executes once, so each task gets a new UserAsync.
	 */
	class UserAsync extends AsyncTask<Integer, Void, AsyncResult<UserInfoBean>> {
		/**
		 * Task code of this run, stored in doInBackground and read in onPostExecute.
		 */
		private Integer mTask;

		@Override
		protected AsyncResult<UserInfoBean> doInBackground(Integer... params) {
			AsyncResult<UserInfoBean> result = new AsyncResult<UserInfoBean>();

			try {
				// The update sends the text fields first and then the head image; msg holds the
				// server reply, which onPostExecute compares with "1".
				if ((mTask = params[0]) == UPDATE_USER_END) {
					result.msg = mProtocol.getJsonData(mServersPort
							.User_Update(getUpdateParams().toString()));
					// bmpImg is still null here when no image has been cropped since the screen
					// opened.
					Protocol.getInstance(EditUserInfoActivity.this).postUpLogo(
							bmpImg);
				} else if (params[0] == GET_USER_END) {
					String url_head = "http://appserver.example/MobiSoft/User_Logo?id=";
					// The user id is appended to the logo URL, and the reply text is kept as
					// Base64 image data for setUserData.
					loadImg = mProtocol.getHttpGet(url_head + AppShareData.userId);
					String userData = mProtocol.getJsonData(mServersPort
							.User_Json());
					// An empty reply or an empty JSON array counts as failure and leaves result.t
					// unset.
					if (!userData.isEmpty() && !"[]".equals(userData)) {
						// The reply must be a single JSON object. An array other than "[]" makes
						// fromJson throw, and the catch below turns that into FAILED.
						Type listType = new TypeToken<UserInfoBean>() {
						}.getType();
						Gson gson = new Gson();
						result.t = gson.fromJson(userData, listType);
						result.type = AsyncResult.ResultType.SUCCESS;
					} else {
						result.type = AsyncResult.ResultType.FAILED;
					}
				}
			} catch (Exception e) {
				// Any network or parse exception ends as FAILED, which onPostExecute ignores apart
				// from closing the dialog.
				e.printStackTrace();
				result.type = AsyncResult.ResultType.FAILED;
			}

			return result;
		}

		@Override
		protected void onPostExecute(AsyncResult<UserInfoBean> result) {

			// Called on every result, including runs that opened no dialog, such as the reload
			// after an update.
			Utils.onfinishDialog();

			if (result.type == AsyncResult.ResultType.SUCCESS) {
				switch (mTask) {
				case UPDATE_USER_END:
					// Only "1" counts as success. The fields are locked again and the profile is
					// reloaded to show the stored values.
					if ("1".equals(result.msg)) {
						setEditable(isLocked);
						new UserAsync().execute(GET_USER_END);
					} else {
						mToastShow.show(R.string.update_error);
					}
					break;
				case GET_USER_END:
					setUserData(result.t);
					break;

				default:
					break;
				}
			}

		}

	}

	/**
	 * Builds an indeterminate, cancelable progress dialog whose message is the text of the given
	 * string resource id.
	 */
	protected ProgressDialog onCreateDialogByResId(int id) {
		ProgressDialog dialog = new ProgressDialog(this);
		dialog.setMessage(getResources().getText(id));
		dialog.setIndeterminate(true);
		dialog.setCancelable(true);
		return dialog;
	}

	private void getSDcardImage() {
		// Item order matters: OnItemSelect treats index 0 as the camera and index 1 as the
		// gallery.
		final CharSequence[] items = { getString(R.string.camera),
				getString(R.string.gallery) };

		AlertDialog dlg = new AlertDialog.Builder(this)
				.setTitle(R.string.uppic).setItems(items, new OnItemSelect())
				.create();
		dlg.show();

	}

	class OnItemSelect implements DialogInterface.OnClickListener {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			if (which == 0) {// 照相
				Intent intent = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);

				// Inserting an empty image row first gives the camera a content URI to write the
				// full picture into.
				ContentValues values = new ContentValues(3);
				values.put(MediaStore.Images.Media.DISPLAY_NAME, "testing");
				values.put(MediaStore.Images.Media.DESCRIPTION,
						"this is description");
				values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
				imageFilePath = getContentResolver().insert(
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, imageFilePath);
				startActivityForResult(intent, MEDIA_CAMERA_REQUEST_CODE);
			} else if (which == 1) {// 选择照片
				// Picks from the gallery; the chosen URI comes back through data.getData().
				Intent getImageFromGalleryIntent = new Intent(Intent.ACTION_PICK,
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(getImageFromGalleryIntent,
						MEDIA_IMAGE_REQUEST_CODE);
			}
		}

	}

	@SuppressLint({ "InlinedApi", "NewApi" })
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == MEDIA_CROP_REQUEST_CODE) {
			if (data != null) {
				// The crop intent asks for return-data, so the cropped bitmap arrives in the
				// "data" extra.
				Bitmap b = data.getParcelableExtra("data");
				image_head.setImageBitmap(b);

				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				b.compress(Bitmap.CompressFormat.PNG, 100, baos);
				// Base64.DEFAULT wraps lines. PNG is lossless, so the quality
				// value 100 has no effect.
				bmpImg = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
			}
		} else if (requestCode == MEDIA_IMAGE_REQUEST_CODE) {
			// Gallery results check only for data; without data nothing happens.
			if (data != null) {
				Uri mImageCaptureUri = data.getData();
				Intent mainIntent = getCropImageIntent(mImageCaptureUri);
				startActivityForResult(mainIntent, MEDIA_CROP_REQUEST_CODE);
			}
		} else if (requestCode == MEDIA_CAMERA_REQUEST_CODE) {
			// Crops from the URI inserted before the camera was started; a cancelled camera leaves
			// that row empty, so it is removed.
			if (resultCode == RESULT_OK) {
				Intent mainIntent = getCropImageIntent(imageFilePath);
				startActivityForResult(mainIntent, MEDIA_CROP_REQUEST_CODE);
			} else {
				getContentResolver().delete(imageFilePath, null, null);
			}
		}
	}

	/**
	 * Builds the system crop intent for a square 300 by 300 result, returned inline through
	 * return-data rather than written to a file.
	 */
	public static Intent getCropImageIntent(Uri photoUri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setData(photoUri);
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 300);
		intent.putExtra("return-data", true);
		return intent;
	}

}

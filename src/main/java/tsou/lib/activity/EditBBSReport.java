/*
 * Lets a user write either a forum post or a feedback message and sends it through Protocol on a
 * background PostTask. The int extra "Extra" picks the form: 0 or absent gives the post form, any
 * other value the feedback form. Touching the title or content field records which one is the
 * target in sFocusedField, and the emoticon grid inserts image spans into that field. In post mode
 * a camera or gallery picture is cropped to 500x300 and kept in bmpImg as comma-separated byte
 * values for PostTask. Feedback mode builds its query in forumPost, which PostTask then reads, so
 * forumPost must run first.
 */
package tsou.lib.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import tsou.lib.R;
import tsou.lib.adapter.GridViewFaceAdapter;
import tsou.lib.base.AppShareData;
import tsou.lib.base.TsouProtocolActivity;
import tsou.lib.config.TsouConfig;
import tsou.lib.protocol.Protocol;
import tsou.lib.util.Utils;

/**
 * 论坛发帖及意见反馈编辑器
 */
@TargetApi(8)
public class EditBBSReport extends TsouProtocolActivity implements OnClickListener, OnTouchListener {

    /**
     * Which field the emoticon grid writes into: 0 for the title, 1 for the content, set in
     * onTouch. Being static, it is shared by all instances and outlives one editor, so a new
     * editor starts with whichever field was touched last.
     */
    private static int sFocusedField = 0;
    /**
     * Mode values compared with mTaskShow; only TASK_BBSREPORT is tested directly, so every value
     * other than 0 behaves as feedback.
     */
    public static int TASK_BBSREPORT = 0x0000;
    public static int TASK_FEEDBACK = 0x0001;

    /**
     * True while the emoticon grid is visible; showOrHideIMM flips it on each press of the
     * emoticon button.
     */
    private boolean isFaceShown = false;
    private String mChid;
    private TextView mReportTitleView, mReportContentView;
    private TextView mChoosePic;
    private EditText mContentView;
    private RelativeLayout mContactLayout;
    private EditText mPhoneView;
    private EditText mTitleView;
    private ImageView mChooseImageView;

    /**
     * Feedback query string built by forumPost and read by PostTask in feedback mode.
     */
    private StringBuilder sBuilder;
    private Button mBtnExpress;
    private GridView mExfacesGridView;
    private InputMethodManager mInputMethodManager;
    private GridViewFaceAdapter mGVFaceAdapter;

    /**
     * Picked image as the comma-joined signed decimal bytes of its PNG encoding, set after a
     * successful crop; stays null until then and is sent as obj.logo.
     */
    private String bmpImg = null;
    /**
     * Distinct request codes for the camera, gallery and crop activities, matched in
     * onActivityResult.
     */
    private final int MEDIA_CAMERA_REQUEST_CODE = 0x31CAD, MEDIA_IMAGE_REQUEST_CODE = 0x31CAC,
            MEDIA_CROP_REQUEST_CODE = 0x31CAB;
    /**
     * Mode from the "Extra" int extra; 0 when the extra is absent.
     */
    private int mTaskShow;
    /**
     * URI the camera writes into, or the gallery pick; the crop step reads from and writes back to
     * this same URI, so it must stay unchanged between the pick and the crop result.
     */
    private Uri imageFilePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bbs_report);

        mChid = getIntent().getStringExtra("ExtraChid");
        mTaskShow = getIntent().getIntExtra("Extra", 0);
        initView();

    }

    private void initView() {
        mContactLayout = (RelativeLayout) this.findViewById(R.id.contact);
        mPhoneView = (EditText) this.findViewById(R.id.phone);

        mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // This text is replaced at the end of initView by the mode-specific label.
        mMainRightView.setText(R.string.BBS_write);
        mMainRightView.setOnClickListener(this);

        mChoosePic = (TextView) this.findViewById(R.id.bbs_report_check);
        mChoosePic.setText(R.string.choose_expres);
        mChoosePic.setOnClickListener(this);

        mChooseImageView = (ImageView) this.findViewById(R.id.bbs_choose_img);
        mChooseImageView.setOnClickListener(this);

        mMainTitleView.setText(R.string.BBS_report);

        mReportTitleView = (TextView) this.findViewById(R.id.bbs_report_title);
        mReportTitleView.setText(R.string.BBS_title);

        mReportContentView = (TextView) this.findViewById(R.id.bbs_report_cotent);
        mReportContentView.setText(R.string.BBS_content);

        mTitleView = (EditText) this.findViewById(R.id.bbs_report_titleET);
        // Touch listeners, not focus listeners, decide which field receives emoticons; see
        // onTouch.
        mTitleView.setOnTouchListener(this);
        mContentView = (EditText) this.findViewById(R.id.bbs_report_cotentET);
        mContentView.setOnTouchListener(this);

        mExfacesGridView = (GridView) this.findViewById(R.id.bbs_report_exfaces);
        // Grid starts hidden; showFace fills and shows it on the first press of the emoticon
        // button.
        mExfacesGridView.setVisibility(View.GONE);

        mBtnExpress = (Button) this.findViewById(R.id.bbs_report_ex);
        mBtnExpress.setOnClickListener(this);

        mMainRightView.setVisibility(VISIBLE);

        // Post mode hides the contact phone row and shows the picture picker; feedback mode shows
        // the phone row, whose text becomes obj.relation, and hides the picker.
        if (mTaskShow == TASK_BBSREPORT) {
            mContactLayout.setVisibility(View.GONE);

            mChoosePic.setVisibility(View.VISIBLE);
            mMainRightView.setText("发表");
        } else {
            mContactLayout.setVisibility(View.VISIBLE);
            mChoosePic.setVisibility(View.GONE);
            mMainRightView.setText("反馈");
        }
    }

    /**
     * Toggles between the emoticon grid and the soft keyboard. Hiding the grid always reopens the
     * keyboard for the title field, whichever field sFocusedField names.
     */
    private void showOrHideIMM() {
        if (!isFaceShown) {
            mInputMethodManager.hideSoftInputFromWindow(mBtnExpress.getWindowToken(), 0);
            showFace();
            isFaceShown = true;
        } else {
            openTitleKeyboard();
            hideFace();
            isFaceShown = false;
        }
    }

    private void showFace() {
        initGridView();
        // Tag 1 marks the button while the grid is open; hideFace resets it to null.
        mBtnExpress.setTag(1);
        mExfacesGridView.setVisibility(View.VISIBLE);
    }

    private void hideFace() {
        mBtnExpress.setTag(null);
        mExfacesGridView.setVisibility(View.GONE);
    }

    private void openTitleKeyboard() {
        mInputMethodManager.showSoftInput(mTitleView, InputMethodManager.SHOW_FORCED);
        mInputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED,
                InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    private void openContentKeyboard() {
        mInputMethodManager.showSoftInput(mContentView, InputMethodManager.SHOW_FORCED);
        mInputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED,
                InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    /**
     * A new adapter is built each time the grid is shown, and the item click listener is attached
     * again with it.
     */
    private void initGridView() {
        mGVFaceAdapter = new GridViewFaceAdapter(this);
        mExfacesGridView.setAdapter(mGVFaceAdapter);
        mExfacesGridView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cell's tag text becomes the inserted text, and an ImageSpan over all of it
                // draws the drawable whose resource id the adapter returns as item id, sized 45x45
                // pixels. It goes in at the cursor of the field named by sFocusedField; any other
                // value inserts nothing.
                SpannableString ss = new SpannableString(view.getTag().toString());
                Drawable d = getResources().getDrawable((int) mGVFaceAdapter.getItemId(position));
                d.setBounds(0, 0, 45, 45);
                ImageSpan span = new ImageSpan(d, ImageSpan.ALIGN_BOTTOM);
                ss.setSpan(span, 0, view.getTag().toString().length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (sFocusedField == 0) {
                    mTitleView.getText().insert(mTitleView.getSelectionStart(), ss);
                } else if (sFocusedField == 1) {
                    mContentView.getText().insert(mContentView.getSelectionStart(), ss);
                }
            }

        });
    }

    @Override
    public void onClick(View v) {
        // Right title-bar button submits, the emoticon button toggles the grid, and the picture
        // label opens the camera or gallery chooser.
        if (v.getId() == R.id.main_right_btn) {
            forumPost();
        } else if (v.getId() == R.id.bbs_report_ex) {
            showOrHideIMM();
        } else if (v.getId() == R.id.bbs_choose_img) {

        } else if (v.getId() == R.id.bbs_report_check) {
            getSDcardImage();
        }

    }

    private void getSDcardImage() {
        final CharSequence[] items = {
                getString(R.string.camera), getString(R.string.gallery)
        };

        new AlertDialog.Builder(this).setTitle(R.string.uppic)
                .setItems(items, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Camera: a new MediaStore image row is inserted first so its URI can be
                        // passed as EXTRA_OUTPUT, and the camera writes the full photo there
                        // rather than returning a thumbnail.
                        if (which == 0) {
                            Intent it = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            ContentValues values = new ContentValues(3);
                            values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, "testing");
                            values.put(MediaStore.Images.ImageColumns.DESCRIPTION,
                                    "this is description");
                            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                            imageFilePath = getContentResolver().insert(
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                            it.putExtra(MediaStore.EXTRA_OUTPUT, imageFilePath);
                            startActivityForResult(it, MEDIA_CAMERA_REQUEST_CODE);

                        } else if (which == 1) {
                            // Gallery: the chosen image's URI arrives in onActivityResult as
                            // data.getData().
                            Intent getImageFromGalleryIntent = new Intent(Intent.ACTION_PICK,
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(getImageFromGalleryIntent,
                                    MEDIA_IMAGE_REQUEST_CODE);
                        }
                    }
                }).create().show();

    }

    @SuppressLint({
            "InlinedApi", "NewApi"
    })
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bitmap b = null;

        switch (requestCode) {
            case MEDIA_CAMERA_REQUEST_CODE:
                if (resultCode == RESULT_OK) {
                    // Crops the photo at the same URI to 500x300; on cancel the MediaStore row
                    // inserted for the camera is deleted again.
                    cropImageUri(imageFilePath, 500, 300, MEDIA_CROP_REQUEST_CODE);
                } else {
                    getContentResolver().delete(imageFilePath, null, null);
                }
                break;
            case MEDIA_IMAGE_REQUEST_CODE:
                // Null data means the pick was cancelled and nothing happens; otherwise the picked
                // URI replaces imageFilePath before cropping.
                if (data != null) {
                    imageFilePath = data.getData();
                    cropImageUri(imageFilePath, 500, 300, MEDIA_CROP_REQUEST_CODE);
                }
                break;
            case MEDIA_CROP_REQUEST_CODE:
                // The crop is asked to write into imageFilePath (see cropImageUri), so the result
                // is read back from that URI, not from data. A failed crop or an unreadable image
                // gives null and leaves the earlier picture and bmpImg as they were.
                b = resultCode == RESULT_OK ? decodeUriAsBitmap(imageFilePath) : null;
                if (b != null) {

                    mChooseImageView.setImageBitmap(b);
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    b.compress(CompressFormat.PNG, 100, baos);

                    // Each PNG byte is appended as a signed decimal plus a comma, then the last
                    // comma is removed; bytes {-1, 16} yield "-1,16".
                    StringBuffer sb = new StringBuffer();

                    byte[] ba = baos.toByteArray();
                    for (int i = 0; i < ba.length; i++) {
                        sb.append(ba[i]).append(",");
                    }

                    sb.deleteCharAt(sb.length() - 1);
                    bmpImg = sb.toString();

                }
                break;
            default:
                break;
        }
    }

    /**
     * Reads the image at the URI through the content resolver; try-with-resources closes the
     * stream, and any error yields null.
     */
    private Bitmap decodeUriAsBitmap(Uri uri) {
        Bitmap bitmap = null;
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Decodes a Base64 string with default flags into a bitmap; invalid Base64 or undecodable
     * image data gives null.
     */
    public Bitmap stringToBitmap(String string) {
        Bitmap bitmap = null;
        try {
            byte[] bitmapArray = Base64.decode(string, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Inverse of stringToBitmap: lossless PNG at quality 100, then Base64 with default flags,
     * which inserts line breaks.
     */
    public String bitmapToString(Bitmap bitmap) {
        String string = null;
        ByteArrayOutputStream bStream = new ByteArrayOutputStream();
        bitmap.compress(CompressFormat.PNG, 100, bStream);
        byte[] bytes = bStream.toByteArray();
        string = Base64.encodeToString(bytes, Base64.DEFAULT);
        return string;
    }

    /**
     * Requests a 5:3 crop, the same ratio as the 500x300 output that onActivityResult passes. With
     * return-data false and EXTRA_OUTPUT set to the input URI, the cropped JPEG is asked to go to
     * that same URI, and only a result code comes back under requestCode.
     */
    private void cropImageUri(Uri uri, int outputX, int outputY, int requestCode) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 5);
        intent.putExtra("aspectY", 3);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("scale", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        startActivityForResult(intent, requestCode);
    }

    private void forumPost() {
        // Without a network connection only the default toast is shown. Post mode needs a
        // logged-in user; otherwise the login screen opens with AppShareData.TAG set to
        // "BbsReport". An empty title or content blocks sending.
        if (Utils.isConnect(mContext)) {

            if (mTaskShow == TASK_BBSREPORT) {
                if (!isUserLogin()) {
                    AppShareData.TAG = "BbsReport";
                    Intent intent = new Intent();
                    intent.setClass(this, LoadOrRegister.class);
                    startActivity(intent);
                } else {
                    if (mTitleView.getText().toString().equals("")
                            || mContentView.getText().toString().equals("")) {
                        mToastShow.show("请输入相关内容之后再发表");
                    } else {
                        new PostTask().execute();
                    }
                }
            } else {
                // Feedback mode checks neither login nor empty fields. It URL-encodes phone, title
                // and content as UTF-8 into a query that starts with '?'; for example, title "a b"
                // becomes obj.title=a+b.
                String title = mTitleView.getText().toString();
                String content = mContentView.getText().toString();
                sBuilder = new StringBuilder();
                sBuilder.append("?obj.cid=" + TsouConfig.CID);
                sBuilder.append("&obj.relation=");
                try {
                    sBuilder.append(URLEncoder.encode(mPhoneView.getText().toString(), "UTF-8"));
                    sBuilder.append("&obj.title=");
                    sBuilder.append(URLEncoder.encode(title, "UTF-8"));
                    sBuilder.append("&obj.content=");
                    sBuilder.append(URLEncoder.encode(content, "UTF-8"));
                } catch (Exception e) {
                    e.printStackTrace();

                }
                new PostTask().execute();
            }
        } else {
            mToastShow.show();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Records the touched field for emoticon insertion and forces the keyboard up; returning
        // false lets the EditText still handle the touch, so cursor placement and focus work as
        // usual.
        if (v.getId() == R.id.bbs_report_titleET) {
            sFocusedField = 0;
            openTitleKeyboard();
        } else if (v.getId() == R.id.bbs_report_cotentET) {
            sFocusedField = 1;
            openContentKeyboard();
        }
        return false;
    }

    /**
     * Sends the post or feedback off the UI thread behind a progress dialog and closes the editor
     * only on a "1" reply.
     */
    public class PostTask extends AsyncTask<Void, Void, String> {
        private ProgressDialog pd;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = new ProgressDialog(EditBBSReport.this) ;
            pd.setMessage("正在发布中...");
            pd.show();

        }

        @Override
        protected String doInBackground(Void... params) {
            Protocol protocol = Protocol.getInstance(EditBBSReport.this);
            // reportCode starts empty, so any exception leaves "" and onPostExecute treats it as
            // failure.
            String reportCode = "";
            try {
                // Post mode sends form pairs to Blog_Add, with obj.logo carrying bmpImg (null when
                // no picture was cropped); feedback mode appends the '?'-prefixed sBuilder to
                // Sug_Add.
                if (mTaskShow == TASK_BBSREPORT) {
                    List<NameValuePair> p = new ArrayList<NameValuePair>();
                    p.add(new BasicNameValuePair("obj.chid", mChid));
                    p.add(new BasicNameValuePair("obj.title", mTitleView.getText().toString()));
                    p.add(new BasicNameValuePair("obj.content", mContentView.getText().toString()));
                    p.add(new BasicNameValuePair("obj.uid", AppShareData.userId));
                    p.add(new BasicNameValuePair("obj.cid", TsouConfig.CID));
                    p.add(new BasicNameValuePair("obj.logo", bmpImg));

                    reportCode = protocol.postRequestJsonData("Blog_Add", p);
                } else {
                    reportCode = protocol.getJsonData("Sug_Add" + sBuilder);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return reportCode;

        }

        @Override
        protected void onPostExecute(String result) {

            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }

            // Only "1" counts as success: it returns RESULT_OK to the caller and closes. "0", ""
            // and any other reply show the failure toast.
            if ("0".equals(result)) {
                mToastShow.show(R.string.fail);
            } else if ("1".equals(result)) {
                mToastShow.show(R.string.succeed);
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                finish();
            } else {
                mToastShow.show(R.string.fail);
            }

        }
    }
}

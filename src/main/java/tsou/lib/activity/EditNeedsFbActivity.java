/*
 * Publishes a supply or demand listing. Two toggle buttons set the type and restyle each other,
 * and the report button validates the form, builds a query string and sends it with PublishTask. A
 * progress dialog opened by Utils.onCreateDialog stays up until Utils.onfinishDialog closes it.
 */
package tsou.lib.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import tsou.lib.R;
import tsou.lib.base.AppException;
import tsou.lib.base.AppShareData;
import tsou.lib.base.TsouProtocolActivity;
import tsou.lib.config.TsouConfig;
import tsou.lib.util.Utils;

/**
 * 供求信息发布
 */
public class EditNeedsFbActivity extends TsouProtocolActivity implements View.OnClickListener {
    private EditText titleE, contentE, contactE;
    private String type = "1"; // 1为供应信息,2为求购信息

    private Button btnReport, btnBuy, btnSupply;

    private StringBuilder sBuilder;
    private String mChid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.needsfb);
        this.initView();
        mChid = getIntent().getStringExtra("ExtraChid");
    }

    public void initView() {
        btnReport = (Button) findViewById(R.id.btn_report);
        btnReport.setOnClickListener(this);
        btnBuy = (Button) findViewById(R.id.btn_qg);
        btnBuy.setOnClickListener(this);
        btnSupply = (Button) findViewById(R.id.btn_gy);
        btnSupply.setOnClickListener(this);
        titleE = (EditText) findViewById(R.id.bbs_report_titleET);
        contentE = (EditText) findViewById(R.id.bbs_report_cotentET);
        contactE = (EditText) findViewById(R.id.bbs_report_contactET);

        // Supply starts selected, matching the initial type "1"; the selected button gets
        // record_fb_bg2 and the other record_fb_bg.
        btnSupply.setBackgroundResource(R.drawable.record_fb_bg2);
        btnBuy.setBackgroundResource(R.drawable.record_fb_bg);
        btnSupply.setTextColor(0xFFAF0A16);
        btnBuy.setTextColor(0xF0000000);
    }

    @Override
    public void onClick(View v) {
        // Switching type clears all three fields; clearEdit does not read type, so the order of
        // the two steps makes no difference.
        if (v.getId() == R.id.btn_gy) {
            btnSupply.setBackgroundResource(R.drawable.record_fb_bg2);
            btnBuy.setBackgroundResource(R.drawable.record_fb_bg);
            btnSupply.setTextColor(0xFFAF0A16);
            btnBuy.setTextColor(0xF0000000);
            type = "1";
            clearEdit();
        } else if (v.getId() == R.id.btn_qg) {
            btnBuy.setBackgroundResource(R.drawable.record_fb_bg2);
            btnSupply.setBackgroundResource(R.drawable.record_fb_bg);
            btnBuy.setTextColor(0xFFAF0A16);
            btnSupply.setTextColor(0xF0000000);
            clearEdit();
            type = "2";
        } else if (v.getId() == R.id.btn_report) {
            // When no user is logged in, the login screen opens with AppShareData.TAG set to
            // "finish" and nothing is sent.
            if (!isUserLogin()) {
                AppShareData.TAG = "finish";
                Intent intent = new Intent();
                intent.setClass(this, LoadOrRegister.class);
                startActivity(intent);
            } else {
                String title = titleE.getText().toString();
                String content = contentE.getText().toString();
                String contact = contactE.getText().toString();
                // Fields are checked in the order title, content, contact; only the first empty
                // one gets an error, and nothing is sent.
                if (title.equals("")) {
                    titleE.setError("标题不能为空！");
                } else if (content.equals("")) {
                    contentE.setError("内容不能为空！");
                } else if (contact.equals("")) {
                    contactE.setError("请填写联系电话！");
                } else {
                    // The query has no leading '?', which PublishTask adds. Title, content and
                    // phone are escaped with Uri.encode, while chid and uid are appended
                    // unchanged, so a null chid becomes the text "null".
                    sBuilder = new StringBuilder();
                    sBuilder.append("obj.cid=" + TsouConfig.CID + "&obj.chid=");
                    sBuilder.append(mChid);
                    sBuilder.append("&obj.type=");
                    sBuilder.append(type);
                    sBuilder.append("&obj.uid=");
                    sBuilder.append(AppShareData.userId);
                    sBuilder.append("&obj.title=");
                    sBuilder.append(Uri.encode(title));
                    sBuilder.append("&obj.content=");
                    sBuilder.append(Uri.encode(content));
                    sBuilder.append("&obj.tel=");
                    sBuilder.append(Uri.encode(contact));

                    Utils.onCreateDialog(EditNeedsFbActivity.this);
                    new PublishTask().execute();
                }

            }
        }
    }

    private void clearEdit() {
        titleE.setText("");
        contentE.setText("");
        contactE.setText("");
    }

    public class PublishTask extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... params) {
            // An AppException maps to "0", so it is reported as a failure.
            String httpUrl = "Needs_Add?" + sBuilder;
            try {
                return mProtocol.getJsonData(httpUrl);
            } catch (AppException e) {
                e.printStackTrace();
                return "0";
            }
        }

        @Override
        protected void onPostExecute(String result) {
            // Both "1" and "-1" show the success toast, and any other reply shows none. The dialog
            // closes in every case, and the activity stays open.
            if ("0".equals(result)) {
                mToastShow.show("发布失败");
            } else if ("1".equals(result)) {
                mToastShow.show("发布成功");
            } else if ("-1".equals(result)) {
                mToastShow.show("发布成功");
            }

            Utils.onfinishDialog();
        }
    }
}

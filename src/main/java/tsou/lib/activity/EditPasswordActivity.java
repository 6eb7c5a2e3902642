/*
 * Changes the logged-in user's password. update reads both fields, builds a User_Pass query and,
 * if neither field is empty, runs UpdatePW. Its numeric reply chooses between field errors, a
 * failure toast, or saving the new password to preferences and closing. Each field's hint is
 * blanked while that field has focus.
 */
package tsou.lib.activity;

import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import tsou.lib.R;
import tsou.lib.base.AppShareData;
import tsou.lib.base.TsouProtocolActivity;
import tsou.lib.util.MyPreference;

/**
 * 修改密码
 */
public class EditPasswordActivity extends TsouProtocolActivity implements View.OnClickListener,
        View.OnFocusChangeListener {
    private EditText old_Password, new_Password;

    private Button update_login;

    private StringBuilder sBuilder;

    private String old_p, new_p;

    private int updateCode;

    private MyPreference mPreference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_password);

        mPreference = new MyPreference(this);

        this.initView();
    }

    private void initView() {
        old_Password = (EditText) findViewById(R.id.old_password);
        new_Password = (EditText) findViewById(R.id.new_password);

        update_login = (Button) findViewById(R.id.update_login);
        update_login.setOnClickListener(this);

        old_Password.setOnFocusChangeListener(this);
        new_Password.setOnFocusChangeListener(this);

        this.mMainTitleView.setText("修改密码");

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.update_login) {
            update();
        }
    }

    /**
     * The query is built before validation, so it is prepared even when an empty field stops the
     * request; the old password goes in obj.password and the new one in password, both escaped
     * with Uri.encode.
     */
    private void update() {

        old_p = old_Password.getText().toString();
        new_p = new_Password.getText().toString();

        sBuilder = new StringBuilder();
        sBuilder.append("obj.password=");
        sBuilder.append(Uri.encode(old_p));
        sBuilder.append("&password=");
        sBuilder.append(Uri.encode(new_p));
        sBuilder.append("&uid=");
        sBuilder.append(AppShareData.userId);

        if (old_p.equals("")) {
            old_Password.setError(mContext.getString(R.string.oldpromptPassword));
            old_Password.setFocusable(true);
        } else if (new_p.equals("")) {
            new_Password.setError(mContext.getString(R.string.promptPassword));
            new_Password.setFocusable(true);
        } else
            new UpdatePW().execute();

    }

    /**
     * Stores the server reply in updateCode for onPostExecute; a request error or a non-numeric
     * reply that makes parseInt throw becomes -2.
     */
    public class UpdatePW extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            try {
                String returns = mProtocol.getJsonData("User_Pass?" + sBuilder);
                updateCode = Integer.parseInt(returns);
            } catch (Exception e) {
                e.printStackTrace();
                updateCode = -2;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // 0 marks the old password as wrong, -1 shows promptPwState on the old field, and -2
            // shows a failure toast. Every other value, 1 included, counts as success: it stores
            // the new password under "passWord" and closes.
            if (updateCode == 0) {
                old_Password.requestFocus();
                old_Password.setFocusable(true);
                old_Password.setError(getString(R.string.old_password_error));
            } else if (updateCode == -1) {
                old_Password.setError(getString(R.string.promptPwState));
            } else if (updateCode == -2) {
                mToastShow.show(R.string.update_error);
            } else {
                mToastShow.show(R.string.succeed);
                // 供SharePreference保存
                mPreference.editor.putString("passWord", new_p);
                mPreference.saveToPref();
                finish();
            }

        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The hint is cleared while a field has focus and restored from resources when it loses
        // focus.
        if (v.getId() == R.id.old_password) {
            if (hasFocus) {
                old_Password.setHint("");
            } else {
                old_Password.setHint(R.string.old_password);
            }
        } else if (v.getId() == R.id.new_password) {
            if (hasFocus) {
                new_Password.setHint("");
            } else {
                new_Password.setHint(R.string.new_password);
            }
        }

    }

}

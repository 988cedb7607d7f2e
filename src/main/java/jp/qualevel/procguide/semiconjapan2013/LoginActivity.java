/*
 * Takes an id and a password, checks that neither is blank, and runs the account login in a
 * background task. Success closes the screen; failure shows an error toast.
 */
package jp.qualevel.procguide.semiconjapan2013;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import jp.qualevel.procguide.confit.ConfitAccountManager;
import jp.qualevel.procguide.util.StringUtils;

/**
 * ログイン画面
 */
public final class LoginActivity extends CommonMenuActivity {

    private EditText _idEditText;

    private EditText _passwordEditText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.login);

        setTitle(R.string.label_login);

        _idEditText = (EditText) findViewById(R.id.login_id);
        _passwordEditText = (EditText) findViewById(R.id.login_password);

        findViewById(R.id.login_button).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String id = _idEditText.getText().toString();
                String password = _passwordEditText.getText().toString();
                // 未入力なら送信しない
                if (StringUtils.isBlank(id) || StringUtils.isBlank(password)) {
                    Toast.makeText(LoginActivity.this, R.string.msg_login_blank, Toast.LENGTH_SHORT).show();
                } else {
                    // The id and password are passed as params 0 and 1, which doInBackground reads
                    // in that order.
                    new LoginTask().execute(id, password);
                }
            }
        });
    }

    private class LoginTask extends AsyncTask<String, Void, Boolean> {

        @Override
        protected Boolean doInBackground(String... params) {
            // Runs off the UI thread, so the login call does not block the screen.
            return new ConfitAccountManager(LoginActivity.this).login(params[0], params[1]);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // onPostExecute runs on the UI thread, so it can close the activity or show the toast
            // directly.
            if (result) {
                finish();
            } else {
                Toast.makeText(LoginActivity.this, R.string.msg_login_error, Toast.LENGTH_SHORT).show();
            }
        }
    }
}

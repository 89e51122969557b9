// Stand-in for the login SDK's base screen (com.ali.user.mobile.base.ui): shows getLayoutContent(), then initViews(); the result of a screen it opened itself (a social platform's sign-in) goes to its current fragment; it closes on the sign-in core's success, so every sign-in screen open then closes.
package com.ali.user.mobile.base.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import com.taobao.login4android.broadcast.LoginAction;
import com.taobao.login4android.broadcast.LoginBroadcastHelper;
import com.taobao.tmoversea.android.R;

public class BaseActivity extends AppCompatActivity {
    private final BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (LoginAction.NOTIFY_LOGIN_SUCCESS.name().equals(intent.getAction())) {
                finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LoginBroadcastHelper.registerLoginReceiver(this, loginReceiver);
        setContentView(getLayoutContent());
        initViews();
    }

    @Override
    protected void onDestroy() {
        LoginBroadcastHelper.unregisterLoginReceiver(this, loginReceiver);
        super.onDestroy();
    }

    public int getLayoutContent() {
        return R.layout.aliuser_activity_frame_content;
    }

    public void initViews() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment current = getSupportFragmentManager().findFragmentById(R.id.aliuser_content_frame);
        if (current != null && (requestCode & 0xffff0000) == 0) {
            current.onActivityResult(requestCode, resultCode, data);
        }
    }
}

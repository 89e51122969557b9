// Stand-in for the login SDK's base screen (com.ali.user.mobile.base.ui): shows getLayoutContent(), then initViews().
package com.ali.user.mobile.base.ui;

import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import com.taobao.tmoversea.android.R;

public class BaseActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutContent());
        initViews();
    }

    public int getLayoutContent() {
        return R.layout.aliuser_activity_frame_content;
    }

    public void initViews() {
    }
}

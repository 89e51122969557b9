package lib.imagesearch.core;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import lib.imagesearch.core.util.AppContext;

/**
 * Base of the image-search pages: it makes the app known to the image-search core.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppContext.init(getApplication());
        super.onCreate(savedInstanceState);
    }
}

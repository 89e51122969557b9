// Stand-in for the login SDK's region picker (com.ali.user.mobile.register.ui): lists the regions the app's data provider knows and returns the chosen one as "region".
package com.ali.user.mobile.register.ui;

import android.content.Intent;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.base.ui.BaseActivity;
import com.ali.user.mobile.model.RegionInfo;
import java.util.List;

public class AliUserRegionActivity extends BaseActivity {
    @Override
    public void initViews() {
        ListView list = new ListView(this);
        List<RegionInfo> regions = DataProviderFactory.getDataProvider().getRegions();
        ArrayAdapter<RegionInfo> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, regions);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            Intent data = new Intent();
            data.putExtra("region", regions.get(position));
            setResult(RESULT_OK, data);
            finish();
        });
        setContentView(list);
    }
}

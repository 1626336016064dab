package com.yy.only.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.duowan.mobile.netroid.Listener;
import com.yy.only.base.R;
import com.yy.only.base.net.NetroidHelper;
import com.yy.only.base.view.TitleBar;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A discovery grid of the server's items: subclasses say how many columns, the title and what a
 * cell shows; a tap opens the item's detail page.
 */
public abstract class DiscoveryCategoryActivity extends BasicActivity implements AdapterView.OnItemClickListener {
    protected final List<Object> dataList = new ArrayList<>();
    CategoryGridAdapter adapter;

    protected abstract int getSpanCount();

    protected abstract String getTitleText();

    protected abstract AdapterModel createAdapterModel(int position);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discovery_category);
        TitleBar.setTitle(this, getTitleText());
        TitleBar.showBackButton(this);
        GridView gridView = (GridView) findViewById(R.id.category_grid);
        gridView.setNumColumns(getSpanCount());
        adapter = new CategoryGridAdapter(this);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
        NetroidHelper.requestWallpaperAds(new Listener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
                dataList.clear();
                dataList.addAll(NetroidHelper.parseWallpaperAds(response));
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AdapterModel model = createAdapterModel(position);
        if (!TextUtils.isEmpty(model.mDetailUrl)) {
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("KEY_URL", model.mDetailUrl);
            intent.putExtra("KEY_TITLE", model.mTitle);
            intent.putExtra("KEY_SHOW_BACK", true);
            startActivity(intent);
        }
    }
}

package com.dalvelia.rotarydistrict.activities;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dalvelia.rotarydistrict.R;
import com.dalvelia.rotarydistrict.RotaryApplication;
import com.dalvelia.rotarydistrict.common.AnalyticsUtil;
import com.dalvelia.rotarydistrict.common.CommonData;

/**
 * Shows a club bulletin's document, the address in "WEB_VIEW_DOC_URL" (on portal.url when that
 * is set), in a WebView.
 */
public class ClubBulletinDocActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_bulletin_doc);

        Toolbar toolbar = findViewById(R.id.tb_club_bulletin_doc);
        setSupportActionBar(toolbar);
        setTitle(R.string.tab_title_club_bulletin);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        WebView webView = findViewById(R.id.wv_club_bulletin_doc);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(RotaryApplication.portalUrl(getIntent().getStringExtra(CommonData.KEY_WEB_VIEW_DOC_URL)));
    }

    @Override
    protected void onStart() {
        super.onStart();
        AnalyticsUtil.setScreenName(this, "Android_Club_Bulletin_Document");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

/*
 * Shows the bundled privacy_policy.html from the app's assets in a WebView with built-in zoom
 * controls; PrivacyPolicy opens it from its first link.
 */
package com.cyledex.earthmap.gpslocation.PermissionActivity;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.cyledex.earthmap.gpslocation.R;

public class PrivacyPolicyWebView extends AppCompatActivity {

    WebView web;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy_web_view);
        web=findViewById(R.id.webView_privacy);
        web.getSettings().setBuiltInZoomControls(true);
        web.loadUrl("file:///android_asset/privacy_policy.html");
    }
}

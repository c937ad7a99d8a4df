/*
 * Shows the bundled terms_and_conditions.html from the app's assets in a WebView with built-in
 * zoom controls; PrivacyPolicy opens it from its second link.
 */
package com.cyledex.earthmap.gpslocation.PermissionActivity;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.cyledex.earthmap.gpslocation.R;

public class TermsConditionsWebView extends AppCompatActivity {

    WebView web;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms_conditions_web_view);
        web=findViewById(R.id.webView_terms);
        web.getSettings().setBuiltInZoomControls(true);
        web.loadUrl("file:///android_asset/terms_and_conditions.html");
    }
}

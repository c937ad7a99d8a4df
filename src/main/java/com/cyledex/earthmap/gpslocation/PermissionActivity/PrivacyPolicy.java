/*
 * Runs a full-screen consent screen whose sentence links open the privacy policy and terms pages,
 * and whose button only proceeds once the checkbox is ticked. On acceptance it stores true under
 * "my_pref" in the default shared preferences, which SplashActivity reads to skip this screen
 * later, then opens LocationFinder and closes itself.
 */
package com.cyledex.earthmap.gpslocation.PermissionActivity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.cyledex.earthmap.gpslocation.Activities.LocationFinder;
import com.cyledex.earthmap.gpslocation.R;

public class PrivacyPolicy extends AppCompatActivity {

    Button ad_btn;
    CheckBox ad_check;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_privacy_policy);

        ad_btn = findViewById(R.id.ad_btn);
        ad_check = findViewById(R.id.ad_check);

        TextView txtView = findViewById(R.id.privacy_id);

        // The span offsets below depend on this exact text: "Privacy Policy" fills characters 0 to
        // 14 and "Terms & Conditions" fills 19 to 37, so editing the wording means recounting both
        // ranges.
        SpannableString ss = new SpannableString("Privacy Policy and Terms & Conditions");

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {

                Intent intent = new Intent(getApplicationContext(), PrivacyPolicyWebView.class);
                startActivity(intent);
            }
        };

        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {

                Intent intent = new Intent(getApplicationContext(), TermsConditionsWebView.class);
                startActivity(intent);
            }
        };

        // SPAN_EXCLUSIVE_EXCLUSIVE keeps the link ranges from growing if text is inserted at their
        // edges; the " and " between them stays unclickable.
        ss.setSpan(clickableSpan,0,14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(clickableSpan1,19,37, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        txtView.setText(ss);
        // Without LinkMovementMethod the TextView ignores touches on ClickableSpans, so neither
        // link would open its page.
        txtView.setMovementMethod(LinkMovementMethod.getInstance());

        ad_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (ad_check.isChecked()){
                    setDataToSP();
                    Intent intent=new Intent(PrivacyPolicy.this, LocationFinder.class);
                    startActivity(intent);
                    // finish() removes the consent screen from the back stack, so pressing back in
                    // LocationFinder cannot return here.
                    finish();
                }
                else {
                    Toast.makeText(PrivacyPolicy.this, "Please Check Agree Button", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void setDataToSP() {

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // apply() writes asynchronously; the in-memory value is updated at once, so the next read
        // by SplashActivity sees true.
        preferences.edit().putBoolean("my_pref",true).apply();
    }

}

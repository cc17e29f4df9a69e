/*
 * Shows the legal terms and lets the user accept them once. onCreate loads the HTML from the raw
 * resource plain into a WebView with JavaScript on. It passes the stored acceptance to a
 * LegalWebViewClient so the page can hide its contact link. If the "re4a" preferences already
 * record acceptance, the accept controls are hidden. accept saves the flag, closes this screen and
 * opens HomeActivity.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;

import be.fennetia.mytraincompanion.home.HomeActivity;

import com.adobe.mobile.Config;
import be.fennetia.mytraincompanion.R;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class LegalActivity extends Activity {
    public static String legalAcceptedKey = "legal_accepted";

    @Override
    @SuppressLint({"SetJavaScriptEnabled"})
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_legal);
        SharedPreferences prefs = getSharedPreferences("re4a", 0);
        boolean accepted = prefs.getBoolean(legalAcceptedKey, false);
        if (accepted) {
            findViewById(R.id.legal_accept_container).setVisibility(View.GONE);
        }

        WebView legalWebContainer = (WebView) findViewById(R.id.legal_web_container);
        StringBuffer buf = new StringBuffer();
        InputStream html = getResources().openRawResource(R.raw.plain);
        BufferedReader in = new BufferedReader(new InputStreamReader(html));
        try {
            String str;
            // Lines are appended without their line breaks; a read error leaves whatever was read
            // so far to be shown.
            while ((str = in.readLine()) != null) {
                buf.append(str);
            }
            in.close();
        } catch (Exception ignored) {
        }
        legalWebContainer.getSettings().setDefaultTextEncodingName("UTF-8");
        legalWebContainer.loadData(buf.toString(), "text/html; charset=utf-8", "UTF-8");
        // JavaScript is needed for the hideContact() call that the client runs when the page
        // finishes loading.
        legalWebContainer.getSettings().setJavaScriptEnabled(true);

        legalWebContainer.setWebViewClient(new LegalWebViewClient(this, accepted));
        getActionBar().hide();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Lifecycle collection starts here and pauses in onPause, so each visit is tracked along
        // with a LEGAL page view.
        Config.collectLifecycleData(this);
        Log.e("TrackingHelper", "startActivity (line 270): ");
        TrackingHelper.trackPage(TrackingHelper.PageName.LEGAL, getResources().getString(R.string.countryLanguageColumn));
    }

    @Override
    protected void onPause() {
        super.onPause();
        Config.pauseCollectingLifecycleData();
        Log.e("TrackingHelper", "stopActivity (line 270): ");
    }

    public void accept(View v) {
        SharedPreferences.Editor editor = getSharedPreferences("re4a", 0).edit();
        editor.putBoolean(legalAcceptedKey, true);
        // commit writes synchronously, so the flag is stored before HomeActivity starts.
        editor.commit();
        finish();
        startActivity(new Intent(getApplicationContext(), HomeActivity.class));
    }
}

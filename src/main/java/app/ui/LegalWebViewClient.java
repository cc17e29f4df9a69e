package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class LegalWebViewClient extends WebViewClient {
    private LegalActivity activity;
    private boolean accepted;

    LegalWebViewClient(LegalActivity activity, boolean accepted) {
        this.activity = activity;
        this.accepted = accepted;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        Uri uri = Uri.parse(url);
        // Scheme and host are compared ignoring case; any other URL gets the default handling,
        // which lets the WebView load it itself.
        if (!uri.getScheme().equalsIgnoreCase("re4a") || !uri.getHost().equalsIgnoreCase("contact")) {
            return super.shouldOverrideUrlLoading(view, url);
        }
        Intent i = new Intent(this.activity, ServicesActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        this.activity.startActivity(i);
        this.activity.finish();
        return true;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (!this.accepted) {
            view.loadUrl("javascript:hideContact()");
        }
    }
}

/*
 * Shows the page at Constants.PRIVACY_POLICY in a WebView, after passing the title "Privacy
 * Policy" and this activity to Helper.setTools.
 */
package evnonor.shortvideovfunnyapp.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import evnonor.shortvideovfunnyapp.R;
import evnonor.shortvideovfunnyapp.utils.Constants;
import evnonor.shortvideovfunnyapp.utils.Helper;

public class PrivacyPolicyActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        Helper.setTools("Privacy Policy", this, false);

        WebView webView = findViewById(R.id.webView);
        // A plain WebViewClient keeps links the user follows inside this WebView instead of
        // handing them to an external browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(Constants.PRIVACY_POLICY);
    }
}

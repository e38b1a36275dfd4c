/*
 * Base activity that calls LocaleHelper.checkLocale after the framework's onCreate and again in
 * onRestart, so coming back to a stopped screen repeats the check.
 */
package evnonor.shortvideovfunnyapp.utils;

import android.content.res.Configuration;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import evnonor.shortvideovfunnyapp.local.LocaleHelper;

public class ChikuAI extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Any exception from the check is swallowed, so a failing check never stops the activity
        // from being created or restarted.
        try {
            LocaleHelper.checkLocale(this);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        try {
            LocaleHelper.checkLocale(this);
        } catch (Exception e) {
        }
    }

    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        super.applyOverrideConfiguration(overrideConfiguration);
    }
}

/*
 * Holds the user on a splash screen until the device has a connection and the remote settings have
 * loaded, then opens MainActivity. Control runs onCreate → check → initSetting (an async Retrofit
 * call) → timer, and from there either the app-open ad path or visibleStart. Loaded values are
 * written into static Constants fields, the Pref store and the shared Pop.pop instance, so later
 * screens can read them. Each failure shows an indefinite Snackbar whose Retry calls check again,
 * which restarts the whole chain from the connectivity test.
 */
package evnonor.shortvideovfunnyapp;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.snackbar.Snackbar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import evnonor.shortvideovfunnyapp.ads.AdsHelper;
import evnonor.shortvideovfunnyapp.ads.AdsPref;
import evnonor.shortvideovfunnyapp.ads.OpenAds;
import evnonor.shortvideovfunnyapp.api.Pop;
import evnonor.shortvideovfunnyapp.common.Common;
import evnonor.shortvideovfunnyapp.helper.Pref;
import evnonor.shortvideovfunnyapp.model.Settings;
import evnonor.shortvideovfunnyapp.retrofit.RetrofitApi;
import evnonor.shortvideovfunnyapp.utils.Constants;
import evnonor.shortvideovfunnyapp.utils.Helper;

public class SplashActivity extends AppCompatActivity {

    RetrofitApi mService;
    ConstraintLayout root;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // mService must be set before check(), because initSetting calls it as soon as a
        // connection is found.
        mService = Common.getAPI();
        root = findViewById(R.id.splash_root);

        check();
    }

    private void check() {
        // When offline, no request is made; Retry re-runs this same test, so the chain waits until
        // a connection is reported.
        if (!Helper.checkConnection(this)) {
            Snackbar.make(root, "No internet connection available", Snackbar.LENGTH_INDEFINITE)
                    .setAction("Retry", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            check();
                        }
                    })
                    .show();

        } else
            initSetting();


    }

    /**
     * The ad path is taken only when ads are enabled and the open-ad ID is longer than 5
     * characters; an empty ID, or a 4-character value such as "none", goes straight to
     * visibleStart. Any exception from the ad helpers also falls back to visibleStart.
     */
    private void timer() {

        try {

            if (AdsHelper.getIsAds(this) && AdsHelper.getOpenId(this).length() > 5) {

                // Give the app-open ad time to load before trying to show it
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {


                                ((OpenAds)getApplication()).showAdIfAvailable(SplashActivity.this, () -> {

                                    startActivity(new Intent(SplashActivity.this,MainActivity.class));
                                    finish();

                                });

                            }
                        });

                    }
                }, 3500L);

            } else {

                visibleStart();
            }

        } catch (Exception e) {

            visibleStart();
        }
    }

    /**
     * finish() takes the splash off the back stack, so Back from MainActivity does not return
     * here.
     */
    private void visibleStart() {

        startActivity(new Intent(SplashActivity.this,MainActivity.class));
        finish();


    }

    private void initSetting() {

        mService.getSettings().enqueue(new Callback<Settings>() {
            @Override
            public void onResponse(Call<Settings> call, Response<Settings> response) {


                // Retrofit gives a null body for non-success responses, so HTTP errors and a
                // server-set error flag both end in the retry Snackbar.
                if (response.body() != null && !response.body().isError()) {

                    Settings settings = response.body();

                    //customAds

                    try {

                        // Kept in its own try so that a failure reading the custom banner fields
                        // does not stop the AdMob IDs below from being stored.
                        Constants.CUSTOM_AD = settings.getCustom_banner_click_url();
                        Constants.CUSTOM_AD_IMAGE = settings.getCustom_banner_ad();

                    } catch (Exception e) {

                    }
                    AdsPref pref = new AdsPref(SplashActivity.this);

                    // The banner data is saved with a fixed ID and an enabled flag, not with a
                    // value from settings.
                    pref.setBannerAdData(true,"ca-app-pub-3940256099942544/6300978111");

                    //adMob
                    Constants.ADMOB_BANNER_AD = settings.getAdmob_banner_ad();
                    Constants.ADMOB_INTERSTITIAL_AD = settings.getAdmob_interstitial_ad();
                    Constants.ADMOB_NATIVE_AD = settings.getAdmob_native_ad();
                    Constants.ADMOB_OPEN_AD = settings.getAdmob_open_ad();

                    // Each ID is kept both in memory in Constants and through Pref under its own
                    // key.
                    Pref.setPref(Constants.ADMOB_BANNER_AD, Pref.admob_banner, SplashActivity.this);
                    Pref.setPref(Constants.ADMOB_INTERSTITIAL_AD, Pref.admob_inter, SplashActivity.this);
                    Pref.setPref(Constants.ADMOB_NATIVE_AD, Pref.admob_native, SplashActivity.this);
                    Pref.setPref(Constants.ADMOB_OPEN_AD, Pref.admob_open, SplashActivity.this);

                    try {

                        //Additional Settings
                        Constants.SCROLL_AD = settings.getScroll_ad();
                        Constants.FULL_AD_INTERVAL = settings.getFull_ad_interval();
                        Constants.MORE_APP = settings.getMore_app_link();
                        Constants.FEEDBACK_EMAIL = settings.getFeedback_email();
                        Constants.PRIVACY_POLICY = settings.getPrivacy_piolicy_link();

                    } catch (Exception e) {

                    }


                    // Pop.pop is a static instance shared across the app; its first argument is
                    // always "1" and the rest come from settings.
                    Pop.pop = new Pop("1",
                            settings.getPop_id(),
                            settings.getPop_title(),
                            settings.getPop_cover(),
                            settings.getPop_message(),
                            settings.getPop_action_name(),
                            settings.getPop_action_type(),
                            settings.getPop_action_value(),
                            settings.getPop_priority(),
                            settings.getPop_version()
                    );


                    // Navigation starts only after every setting above has been stored.
                    timer();

                } else {
                    Snackbar.make(root, "server are busy", Snackbar.LENGTH_INDEFINITE)
                            .setAction("Retry", view -> check()).show();
                }

            }

            @Override
            public void onFailure(Call<Settings> call, Throwable t) {

                // Network failures follow the same retry route as a bad response, and Retry goes
                // through check, so connectivity is tested again first.
                Log.d("TAG", "onFailure: " + t.getMessage());
                Snackbar.make(root, "server are busy", Snackbar.LENGTH_INDEFINITE)
                        .setAction("Retry", view -> check()).show();

            }
        });

    }
}

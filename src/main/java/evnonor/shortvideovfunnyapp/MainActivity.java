/*
 * Runs the app's main screen: a drawer plus bottom-navigation shell that swaps fragments in one
 * container and starts separate activities for the other sections. onCreate finds the views and
 * attaches all listeners through sideBar and setFrags. It then runs the startup steps (IAU,
 * Firebase, the notification permission, Gdpr, Pop and the interstitial preload), and any
 * exception from the wrapped steps is swallowed so the screen still opens. The last field records
 * the tab shown in the container so that onRestart can restore its checked state through
 * checkLast. Several buttons act only inside the next() of a CallBack passed to
 * Admob.showIntCounter.
 */
package evnonor.shortvideovfunnyapp;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import es.dmoral.toasty.Toasty;

import java.util.List;

import evnonor.shortvideovfunnyapp.activity.EmiActivity;
import evnonor.shortvideovfunnyapp.activity.LatestReelsActivity;
import evnonor.shortvideovfunnyapp.activity.MemeReelsActivity;
import evnonor.shortvideovfunnyapp.activity.PrivacyPolicyActivity;
import evnonor.shortvideovfunnyapp.activity.ReelsActivity;
import evnonor.shortvideovfunnyapp.activity.TrendingReelActivity;
import evnonor.shortvideovfunnyapp.ads.Admob;
import evnonor.shortvideovfunnyapp.ads.CallBack;
import evnonor.shortvideovfunnyapp.ads.Gdpr;
import evnonor.shortvideovfunnyapp.api.Pop;
import evnonor.shortvideovfunnyapp.fragments.ExploreFrag;
import evnonor.shortvideovfunnyapp.fragments.HomeFrag;
import evnonor.shortvideovfunnyapp.fragments.QuotesFrag;
import evnonor.shortvideovfunnyapp.helper.IAR;
import evnonor.shortvideovfunnyapp.status.StatusSaver;
import evnonor.shortvideovfunnyapp.update.IAU;
import evnonor.shortvideovfunnyapp.utils.Constants;

public class MainActivity extends AppCompatActivity {

    BottomNavigationView bottomNavigationView;
    ImageView categoryBtn;
    DrawerLayout drawerLayout;
    NavigationView nav;
    /**
     * Key of the tab whose content was last put in the fragment container; read by checkLast. It
     * starts as "home" because setFrags shows HomeFrag before any selection.
     */
    String last = "home";
    /**
     * Stays null if the IAU constructor throws in onCreate; onDestroy checks for that before
     * unregistering.
     */
    IAU iau;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_drawer);


        // These two views must be found before setFrags runs, because its first lines and
        // listeners use them directly.
        bottomNavigationView = findViewById(R.id.bottom_nav);
        categoryBtn = findViewById(R.id.categoryBtn);

        sideBar();
        setFrags();


        // A failure to build IAU is ignored, so the activity carries on with iau left null.
        try {
            iau = new IAU(this);
        } catch (Exception ignored) {
        }

        firebase();
        // POST_NOTIFICATIONS is a runtime permission only from API 33, so the request is made only
        // on those versions. The outcome reported to onPermissionsChecked is not acted on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Dexter.withContext(this)
                    .withPermissions(Manifest.permission.POST_NOTIFICATIONS)
                    .withListener(new MultiplePermissionsListener() {
                        @Override
                        public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
                        }

                        @Override
                        public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
                            // Continuing the token lets Dexter go on to the system permission
                            // dialog after a rationale case, rather than leaving the request
                            // pending.
                            permissionToken.continuePermissionRequest();
                        }
                    }).check();
        }
        try {
            new Gdpr(this).setGdpr();
        } catch (Exception ignored) {

        }

        try {
            Pop.startPop(this);
        } catch (Exception ignored) {

        }


        // Runs after the Gdpr and Pop steps have been attempted, whether or not they threw.
        Admob.loadInterstitialAd(this);
    }

    private void firebase() {
        // Analytics, Firebase setup and the review-flow request share one try, so an exception in
        // any of them skips the rest and is ignored.
        try {
            FirebaseAnalytics.getInstance(this);
            FirebaseApp.initializeApp(this);
            ReviewManagerFactory.create(this).requestReviewFlow().addOnCompleteListener(task -> {
                if (task.isSuccessful()) {
                    ReviewInfo reviewInfo = task.getResult();
                }
            });

        } catch (Exception ignored) {
        }
    }

    private void setFrags() {
        // The menu is cleared before inflating, so its items come only from bottom_menu and are
        // not appended to existing ones.
        bottomNavigationView.getMenu().clear();
        bottomNavigationView.inflateMenu(R.menu.bottom_menu);
        // Shows HomeFrag as the first content, matching the initial value of last.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, new HomeFrag()).commit();
        bottomNavigationView.setOnNavigationItemSelectedListener(item -> {


            // Each bottom selection undoes what the category and jokes handlers set: the category
            // tint goes back to the icon colour and the group becomes checkable again.
            categoryBtn.setColorFilter(ContextCompat.getColor(MainActivity.this, R.color.icon));
            bottomNavigationView.getMenu().setGroupCheckable(0, true, true);
            switch (item.getItemId()) {
                case R.id.bottom_home:
                    Fragment frag = new HomeFrag();
                    getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, frag).commit();
                    last = "home";
                    break;

                case R.id.bottom_trending:
                    // Only the home case changes last. Example: with last "home", picking trending
                    // checks that tab and starts the activity. When the user returns, onRestart
                    // calls checkLast, which checks bottom_home again.
                    startActivity(new Intent(MainActivity.this, TrendingReelActivity.class));

                    break;

                case R.id.bottom_latest:
                    startActivity(new Intent(MainActivity.this, LatestReelsActivity.class));

                    break;
                case R.id.bottom_quotes:
                    startActivity(new Intent(MainActivity.this, MemeReelsActivity.class));

                    break;
                case R.id.bottom_reel:
                    startActivity(new Intent(MainActivity.this, ReelsActivity.class));
                    break;

            }
            // Returning true marks the tapped item as checked, including items that only launch
            // another activity.
            return true;
        });


        categoryBtn.setOnClickListener(view -> Admob.showIntCounter(MainActivity.this, new CallBack() {
            @Override
            public void next() {
                // Making the group non-checkable leaves no bottom tab shown as selected while
                // ExploreFrag fills the container. The blue tint marks the category button as the
                // active one.
                bottomNavigationView.getMenu().setGroupCheckable(0, false, true);
                categoryBtn.setColorFilter(ContextCompat.getColor(MainActivity.this, R.color.blue));
                getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, new ExploreFrag()).commit();
            }
        }));

        findViewById(R.id.jokesBtn).setOnClickListener(view -> Admob.showIntCounter(MainActivity.this, new CallBack() {
            @Override
            public void next() {
                // Same as the category handler, but the category tint is left unchanged and
                // QuotesFrag is shown.
                bottomNavigationView.getMenu().setGroupCheckable(0, false, true);
                getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, new QuotesFrag()).commit();
            }
        }));


        findViewById(R.id.emiCalculator).setOnClickListener(view -> Admob.showIntCounter(MainActivity.this, new CallBack() {
            @Override
            public void next() {
                startActivity(new Intent(MainActivity.this, EmiActivity.class));
            }
        }));
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Runs IAR's rate flow each time the activity comes back from being stopped, ignoring
        // failures, before the checked tab is restored.
        try {
            new IAR(this).rateFlow();
        } catch (Exception ignored) {

        }
        checkLast();
    }

    private void checkLast() {
        // Re-enables and checks the item matching last. Any other value leaves the menu as it is.
        switch (last) {

            case "home":
                bottomNavigationView.getMenu().findItem(R.id.bottom_home).setEnabled(true);
                bottomNavigationView.getMenu().findItem(R.id.bottom_home).setChecked(true);
                break;

            case "latest":
                bottomNavigationView.getMenu().findItem(R.id.bottom_latest).setEnabled(true);
                bottomNavigationView.getMenu().findItem(R.id.bottom_latest).setChecked(true);
                break;


            case "quotes":
                bottomNavigationView.getMenu().findItem(R.id.bottom_quotes).setEnabled(true);
                bottomNavigationView.getMenu().findItem(R.id.bottom_quotes).setChecked(true);
                break;


        }
    }

    private void sideBar() {
        nav = findViewById(R.id.nav_view);

        drawerLayout = findViewById(R.id.drawer_layout);

        // Handled items return true and leave the drawer as it is. Unhandled ids close the drawer
        // if it is open and return false, so the item is not shown as selected.
        nav.setNavigationItemSelectedListener(item -> {
            switch (item.getItemId()) {

                case R.id.nav_emi_calculator:
                    startActivity(new Intent(MainActivity.this, EmiActivity.class));
                    return true;


                case R.id.nav_privacy_policy:
                    startActivity(new Intent(MainActivity.this, PrivacyPolicyActivity.class));
                    return true;
                case R.id.nav_feedback:
                    String sendTo = Constants.FEEDBACK_EMAIL;
                    String subject = "Love Status";
                    composeEmail(sendTo, subject);
                    return true;
                case R.id.nav_rate:

                    // Rate Link Page
                    Intent sharee = new Intent();
                    sharee.setAction(Intent.ACTION_VIEW);
                    sharee.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                    startActivity(sharee);
                    return true;
                case R.id.nav_more_apps:

                    Intent viewIntent1 = new Intent();
                    viewIntent1.setAction(Intent.ACTION_VIEW);
                    viewIntent1.setData(Uri.parse(Constants.MORE_APP));
                    // A failed start of the more-apps link, such as no app to open it, shows a
                    // warning toast instead of ending the activity.
                    try {
                        startActivity(viewIntent1);
                    } catch (Exception e) {
                        Toasty.warning(MainActivity.this, "Link Now Available", Toast.LENGTH_SHORT, true).show();
                    }
                    return true;
                case R.id.nav_share:

                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_SEND);
                    intent.putExtra(Intent.EXTRA_TEXT, "Hey check out my app at: https://play.google.com/store/apps/details?id=" + getPackageName());
                    intent.setType("text/plain");
                    startActivity(intent);

                    return true;

                default:
                    if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                        drawerLayout.closeDrawer(GravityCompat.START);
                    }
                    return false;
            }

        });


        findViewById(R.id.openNav).setOnClickListener(view -> {
            // The NavigationView itself is passed as the drawer, so open/close toggles that panel
            // whichever side it is on.
            if (drawerLayout.isDrawerOpen(nav)) {
                drawerLayout.closeDrawer(nav);
            } else {
                drawerLayout.openDrawer(nav);
            }
        });


        findViewById(R.id.openStatus).setOnClickListener(view -> Admob.showIntCounter(MainActivity.this, new CallBack() {
            @Override
            public void next() {
                startActivity(new Intent(MainActivity.this, StatusSaver.class));

            }
        }));

        findViewById(R.id.ratingBtn).setOnClickListener(view -> {
            Intent sharee = new Intent();
            sharee.setAction(Intent.ACTION_VIEW);
            sharee.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
            startActivity(sharee);
        });
    }


    /**
     * Opens an email application using an {@link Intent}.
     * The email is addressed to `sendTo` and has a fixed subject and body.
     */
    public void composeEmail(String sendTo, String subject) {
        // A mailto URI with ACTION_SENDTO limits the chooser to apps that handle email addresses.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", sendTo, null));
        intent.putExtra(Intent.EXTRA_SUBJECT, "LoveStatus User");
        intent.putExtra(Intent.EXTRA_TEXT, "Body");
        startActivity(Intent.createChooser(intent, "Send email..."));
    }


    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy, while the activity is still valid.
        if (iau != null) iau.unregister();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // While the activity is not finishing, back opens the exit dialog instead of closing. If
        // building the dialog throws, that press does nothing.
        if (!this.isFinishing()) {
            try {
                showExitDialog();
            } catch (Exception ignored) {

            }
        } else {
            super.onBackPressed();
        }
    }

    private void showExitDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.dialog_layout_exit_app, null);
        builder.setView(view);
        AlertDialog dialog = builder.create();
        // The transparent window background lets the inflated layout's own shape and background
        // show.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        // The views are looked up after show(), once the dialog has installed its content; before
        // that the lookup can return null.
        RelativeLayout cv_yes = dialog.findViewById(R.id.cv_yes);
        RelativeLayout cv_no = dialog.findViewById(R.id.cv_no);

        cv_yes.setOnClickListener(view1 -> {
            dialog.dismiss();
            // Calling MainActivity.super skips this class's override, so the dialog is not shown
            // again and the default back handling closes the screen.
            MainActivity.super.onBackPressed();
        });

        cv_no.setOnClickListener(view12 -> dialog.dismiss());
    }

}

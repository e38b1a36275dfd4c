package evnonor.shortvideovfunnyapp;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Menu;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app under Robolectric, its host here, against the API replacement (stubs/server):
 * SplashActivity asks for the settings and goes on to MainActivity, whose home screen is printed.
 * Run it with the README's start command; the test suite leaves it out (its name is no *Test).
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void launch() {
        // Must run before the splash starts, since it sets the properties the app reads for its
        // server address.
        System.out.println("API replacement at " + TestSupport.freshServer().baseUrl());
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        Intent[] next = new Intent[1];
        // The splash moves on only after the settings answer arrives. The array carries the intent
        // out of the lambda.
        TestSupport.waitFor(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        System.out.println("SplashActivity -> " + next[0].getComponent().getShortClassName());

        // Built from the splash's own intent so MainActivity receives whatever it passed on.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
        RecyclerView grid = main.findViewById(R.id.recycler_videos);
        // The grid fills only after the video list arrives from the server.
        TestSupport.waitFor(() -> grid.getAdapter().getItemCount() > 0);
        System.out.println("Home grid: " + grid.getAdapter().getItemCount() + " videos in two columns");
        System.out.println("Custom banner: "
                + (main.findViewById(R.id.ivCustomBannerAd).getVisibility() == View.VISIBLE ? "shown" : "hidden"));
        Menu menu = ((BottomNavigationView) main.findViewById(R.id.bottom_nav)).getMenu();
        StringBuilder items = new StringBuilder();
        for (int i = 0; i < menu.size(); i++) {
            items.append(i == 0 ? "" : " | ").append(menu.getItem(i).getTitle());
        }
        System.out.println("Bottom bar: " + items);
    }
}

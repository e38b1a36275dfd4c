package evnonor.shortvideovfunnyapp.helper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.text.SimpleDateFormat;
import java.util.Date;

import evnonor.shortvideovfunnyapp.MainActivity;
import evnonor.shortvideovfunnyapp.TestSupport;
import evnonor.shortvideovfunnyapp.api.Pop;

/** Play Core (IAU on create, IAR on restart) finds no store here: each review request IAR makes fails, which it logs. */
@RunWith(RobolectricTestRunner.class)
public class IARTest {

    private ActivityController<MainActivity> main;
    private SharedPreferences pref;

    /** Restarts MainActivity; returns how many reviews it asked for. */
    private int restart() {
        // Each failed review request logs once under this tag, so the new entries give the number
        // of requests.
        int before = ShadowLog.getLogsForTag("Checkccc").size();
        // The review check runs on the restart path, not on create.
        main.pause().stop().restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowLog.getLogsForTag("Checkccc").size() - before;
    }

    private void assertCounts(int launches, int date) {
        assertEquals(launches, pref.getInt("launch_count", -1));
        assertEquals(date, pref.getInt("date_count", -1));
    }

    @Test
    public void restartsAskForReviewsOncePerDayThenWaitTheGap() {
        TestSupport.freshServer();
        Pop.pop = null;
        main = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        pref = main.get().getSharedPreferences("apprater", 0);
        // date_count is kept as today's date written as a yyyyMMdd integer.
        int today = Integer.parseInt(new SimpleDateFormat("yyyyMMdd").format(new Date()));

        // The first restart of the day asks once and sets launch_count to 1. A second restart the
        // same day asks nothing.
        assertEquals(1, restart());
        assertCounts(1, today);
        assertEquals(0, restart());
        assertCounts(1, today);

        // a later day: asked while the count is at most TOTAL_SHOW (2), then DAY_GAP (2) days off
        pref.edit().putInt("date_count", today - 1).putInt("launch_count", 2).commit();
        // launch_count 2 is still at most TOTAL_SHOW, so this restart asks and raises the count to
        // 3.
        assertEquals(1, restart());
        assertCounts(3, today - 1);
        assertEquals(0, restart());
        // With the count above TOTAL_SHOW, the count drops to 0 and the next date becomes today +
        // DAY_GAP, that is today + 2.
        assertCounts(0, today + 2);
        assertEquals(0, restart());
        assertCounts(0, today + 2);
    }
}

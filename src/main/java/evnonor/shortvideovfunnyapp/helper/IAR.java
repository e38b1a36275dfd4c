/*
 * Decides when to ask for an in-app review and shows the Play review dialog. rateFlow keeps a day
 * stamp and a counter in the "apprater" preferences. It calls showRating while the counter is at
 * most TOTAL_SHOW, then moves the stamp DAY_GAP past today and resets the counter. showRating
 * requests a ReviewInfo and launches the flow on the held activity once it arrives.
 */
package evnonor.shortvideovfunnyapp.helper;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class IAR {
    private static final int DAY_GAP = 2;
    /**
     * Counter values 0 through 2 each lead to a prompt, so three prompts run before the counter
     * resets.
     */
    private static final int TOTAL_SHOW = 2;
    Activity activity;
    ReviewManager manager;
    ReviewInfo reviewInfo;
    public IAR(Activity activity) {
        this. activity=  activity;
    }

    public void rateFlow(){
        try{
            SharedPreferences pref = activity.getSharedPreferences("apprater", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            int launch_count = pref.getInt("launch_count", 0);
            int date_count = pref.getInt("date_count", 0);
            Calendar calendar = Calendar.getInstance();
            Date currentDate = calendar.getTime();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
            String formattedDate = simpleDateFormat.format(currentDate);
            // A yyyyMMdd string read as an int grows with the calendar day, so later days compare
            // greater.
            int inputDate = Integer.parseInt(formattedDate);

            // On the first run the stamp is set to today, but the local date_count stays 0, so the
            // check below still passes and the first prompt shows.
            if (date_count == 0) {
                editor.putInt("date_count", inputDate);
            }

            // Once the stamp is set, calls on the same day do nothing, and on a later day each
            // call counts. Example: counter values 0, 1 and 2 each prompt, and at 3 the else
            // branch stamps today plus DAY_GAP and resets the counter to 0.
            if (inputDate > date_count) {
                if (launch_count <= TOTAL_SHOW) {
                    editor.putInt("launch_count", pref.getInt("launch_count", 0) + 1);
                    showRating();
                } else {
                    editor.putInt("date_count", inputDate + DAY_GAP);
                    editor.putInt("launch_count", 0);
                }
            }

            editor.apply();
            Log.d("CHECKDDD", "rateFlow: "+ date_count);
            Log.d("CHECKDDD", "rateFlow: "+ launch_count);
            Log.d("CHECKDDD", "rateFlow: "+ inputDate);

        }catch (Exception e){

        }
    }

    public void showRating() {

        manager = ReviewManagerFactory.create(activity);
        com.google.android.gms.tasks.Task<ReviewInfo> request = manager.requestReviewFlow();

        // Runs asynchronously: the review flow is launched only if the ReviewInfo request
        // succeeded, and otherwise a log line is written.
        request.addOnCompleteListener(reviewTask -> {
            if (reviewTask.isSuccessful()) {
                // receive ReviewInfo object
                reviewInfo = reviewTask.getResult();

                Task <Void> reviewFlow = manager.launchReviewFlow(activity, reviewInfo);

                reviewFlow.addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task <Void> task) {
                        Log.d("Checkccc", "RATED");
                    }
                });
            } else {
                Log.d("Checkccc", "IAR: Failed to start review");
            }
        });
    }

}

/*
 * Runs the Play in-app update flow as soon as an IAU is constructed: it requests update info,
 * starts a flexible update when one is available and allowed, and listens for install state
 * changes. When the download finishes, it shows an indefinite Snackbar whose Reload action
 * completes the install. The owner calls unregister when the activity goes away so the install
 * listener is removed.
 */
package evnonor.shortvideovfunnyapp.update;

import android.app.Activity;
import android.content.IntentSender;
import android.util.Log;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;

import evnonor.shortvideovfunnyapp.R;

public class IAU {

    AppUpdateManager appUpdateManager;
    InstallStateUpdatedListener installStateUpdatedListener;
    /**
     * Request code handed to startUpdateFlowForResult so the activity can match the returned
     * result.
     */
    private static final int UPDATE_REQUEST_CODE = 22;
    Activity activity;

    public IAU(Activity activity) {
        this.activity = activity;

        inAppUpdate(activity);
    }

    private void inAppUpdate(Activity activity) {
        // Any exception during setup is swallowed, which can leave appUpdateManager or the
        // listener null.
        try {


            appUpdateManager = AppUpdateManagerFactory.create(activity);
            appUpdateManager.getAppUpdateInfo().addOnSuccessListener(appUpdateInfo -> {
                Log.e("AVAILABLE_VERSION_CODE", "" + appUpdateInfo.availableVersionCode());
                // Only a flexible update is started; an update that allows only immediate mode is
                // ignored, and so is a failure to send the flow intent.
                if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                        && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                    try {
                        appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.FLEXIBLE, activity, UPDATE_REQUEST_CODE);
                    } catch (IntentSender.SendIntentException e) {
                    }
                }
            });


            // Every state other than DOWNLOADED, such as downloading or installing, only logs.
            installStateUpdatedListener = state -> {

                if (state.installStatus() == InstallStatus.DOWNLOADED) {
                    // After the update is downloaded, show a notification
                    // and request user confirmation to restart the app.
                    popupSnackbarForCompleteUpdate();
                } else {
                    Log.e("UPDATE", "Not downloaded yet");
                }
            };
            appUpdateManager.registerListener(installStateUpdatedListener);
        } catch (Exception e) {
        }
    }

    public void unregister() {
        // The null check covers the case where setup threw before the listener was assigned.
        if (installStateUpdatedListener != null) appUpdateManager.unregisterListener(installStateUpdatedListener);
    }

    private void popupSnackbarForCompleteUpdate() {

        Snackbar snackbar =
                Snackbar.make(
                        activity.findViewById(android.R.id.content),
                        "Update almost finished!",
                        Snackbar.LENGTH_INDEFINITE);
        // completeUpdate installs the downloaded update and restarts the app.
        snackbar.setAction("Reload", view -> appUpdateManager.completeUpdate());
        snackbar.setActionTextColor(activity.getResources().getColor(R.color.colorAccent));
        snackbar.show();


    }

}

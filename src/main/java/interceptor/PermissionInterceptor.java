/*
 * Asks for permissions through a headless fragment that requestOnly adds to the activity. The
 * fragment asks once in onResume, removes itself when the answer comes, and calls dispatch.
 * dispatch sorts the permissions by what the system now grants and calls the callback. Denied
 * permissions go first to onResult, then granted ones go through request.
 */
package interceptor;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;

import permission.PermissionCallback;

/** Runs a permission request through the system and hands its answer to a {@link PermissionCallback}. */
public class PermissionInterceptor {

    /**
     * One fixed code, because each fragment asks only once and ignores the code of the answer.
     */
    private static final int REQUEST_CODE = 1024;

    /** Hands the granted permissions on. */
    public void request(Activity activity, ArrayList<String> allPermissions, ArrayList<String> grantedPermissions,
                        boolean allGranted, PermissionCallback callback) {
        // allGranted is true only when dispatch found no denied permission.
        callback.onSettingsResult(allGranted);
    }

    /** Asks the system for the permissions; the answer comes back through a headless fragment. */
    public void requestOnly(Activity activity, ArrayList<String> permissions, PermissionCallback callback) {
        RequestFragment fragment = new RequestFragment();
        fragment.interceptor = this;
        fragment.permissions = permissions;
        fragment.callback = callback;
        // commitAllowingStateLoss lets the fragment be added even after the activity's state was
        // saved.
        activity.getFragmentManager().beginTransaction().add(fragment, null).commitAllowingStateLoss();
    }

    /** Sorts the answer into granted and denied by what the system now holds, and hands both on. */
    void dispatch(Activity activity, ArrayList<String> permissions, PermissionCallback callback) {
        ArrayList<String> granted = new ArrayList<>();
        ArrayList<String> denied = new ArrayList<>();
        boolean doNotAskAgain = false;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
                granted.add(permission);
            } else {
                denied.add(permission);
                // Once the system has answered, a false result for a denied permission means the
                // user chose not to be asked again. A single such permission sets the flag for the
                // whole batch.
                doNotAskAgain |= !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
            }
        }
        if (!denied.isEmpty()) {
            callback.onResult(denied, doNotAskAgain);
        }
        if (!granted.isEmpty()) {
            // Example: with A granted and B denied, onResult gets [B] first, then onSettingsResult
            // gets false.
            request(activity, permissions, granted, denied.isEmpty(), callback);
        }
    }

    @SuppressWarnings("deprecation")
    public static final class RequestFragment extends Fragment {

        PermissionInterceptor interceptor;
        ArrayList<String> permissions;
        PermissionCallback callback;
        private boolean requested;

        @Override
        public void onResume() {
            super.onResume();
            // onResume runs again when the system dialog closes, so this flag keeps the request
            // from being sent twice.
            if (requested) {
                return;
            }
            requested = true;
            String[] names = permissions.toArray(new String[0]);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(names, REQUEST_CODE);
            } else {
                // Before Android M, permissions were granted at install, so the answer is built
                // here directly; grantResults is ignored, as dispatch asks the system again.
                onRequestPermissionsResult(REQUEST_CODE, names, new int[names.length]);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] names, int[] grantResults) {
            Activity activity = getActivity();
            // The fragment removes itself before dispatching, so each request leaves no fragment
            // behind.
            activity.getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            interceptor.dispatch(activity, permissions, callback);
        }
    }
}

/*
 * When a Firebase Remote Config task completes, stores the cloud_server_address value in the
 * config repository, but only if the task succeeded. A failed task leaves the stored address as it
 * was. Any exception while reading or storing is printed instead of thrown, so the completion
 * callback never fails.
 */
package e.a.a.h.d0.remoteconfig;

import app.data.ConfigRepository;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public class RemoteConfigFetchListener implements OnCompleteListener<Boolean> {
    public final FirebaseRemoteConfig config;

    public RemoteConfigFetchListener(FirebaseRemoteConfig config) {
        this.config = config;
    }

    @Override
    public void onComplete(Task<Boolean> task) {
        try {
            if (task.isSuccessful()) {
                // Activated value first, then the default value, else an empty string
                String serverAddress = config.getString("cloud_server_address");
                ConfigRepository.getInstance().setServerAddress(serverAddress);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

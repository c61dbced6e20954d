package e.a.a.h.d0.remoteconfig;

import android.util.Log;

import app.data.ConfigRepository;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.internal.ConfigGetParameterHandler;

/**
 * Reads "cloud_server_address" when the task completes and stores it in ConfigRepository.
 */
public class RemoteConfigFetchListener implements OnCompleteListener<Boolean> {
    public final FirebaseRemoteConfig config;

    public RemoteConfigFetchListener(FirebaseRemoteConfig config) {
        this.config = config;
    }

    @Override
    public void onComplete(Task<Boolean> task) {
        try {
            // A failed task leaves the stored server address unchanged.
            if (task.isSuccessful()) {
                // Activated value first, then the default value, else an empty string
                ConfigGetParameterHandler handler = config.g;
                String serverAddress = ConfigGetParameterHandler.a(handler.a, "cloud_server_address");
                if (serverAddress == null) {
                    serverAddress = ConfigGetParameterHandler.a(handler.b, "cloud_server_address");
                    // When neither lookup yields a value, an empty string is stored rather than
                    // null.
                    if (serverAddress == null) {
                        Log.w("FirebaseRemoteConfig",
                                String.format("No value of type '%s' exists for parameter key '%s'.", "String",
                                "cloud_server_address"));
                        serverAddress = "";
                    }
                }
                ConfigRepository.getInstance().setServerAddress(serverAddress);
            }
        } catch (Exception e) {
            // Any exception is printed and not rethrown, so the address may stay unset.
            e.printStackTrace();
        }
    }
}

/*
 * Background service that registers this device's Firebase token with the server for the current
 * gym and user. An intent with EXTRA_SEND_TOKEN fetches the current token from Firebase and
 * registers it once the fetch succeeds. An intent with EXTRA_TOKEN registers the token it carries.
 * Auth and gym storage come lazily from Koin and are resolved on first use.
 */
package com.weldaza.fma.messaging;

import android.app.IntentService;
import android.content.Intent;

import androidx.annotation.Nullable;

import com.weldaza.fma.data.gym.storage.GymIdStorage;
import com.weldaza.fma.network.requests.devices.DeviceRegistrationRequest;
import com.weldaza.fma.analytics.Analytics;
import com.weldaza.fma.util.StringUtils;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.mindbodyonline.data.services.MBAuthWrapper;
import com.mindbodyonline.domain.User;

import org.koin.core.qualifier.QualifierKt;
import org.koin.java.KoinJavaComponent;

import kotlin.Lazy;
import timber.log.Timber;

public class BrandedAppFcmRegistrationService extends IntentService {

    static final String EXTRA_TOKEN = "BrandedAppFcmRegistrationService.EXTRA_TOKEN";

    /**
     * Only the presence of this extra matters; its value is never read.
     */
    public static final String EXTRA_SEND_TOKEN = "BrandedAppFcmRegistrationService.EXTRA_SEND_TOKEN";

    private final Lazy<MBAuthWrapper> authWrapper = KoinJavaComponent.inject(MBAuthWrapper.class);

    /**
     * The qualifier must match the name the gym id storage was declared with in Koin, or resolving
     * it fails.
     */
    private final Lazy<GymIdStorage> gymIdStorage = KoinJavaComponent.inject(GymIdStorage.class, QualifierKt.named("bma.gym_id.storage"));

    public BrandedAppFcmRegistrationService() {
        super("BrandedAppFcmRegistrationService");
    }

    private MBAuthWrapper getAuthWrapper() {
        return authWrapper.getValue();
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        // EXTRA_SEND_TOKEN is checked first, so an intent carrying both extras fetches a fresh
        // token and ignores the given one.
        if (intent != null && intent.hasExtra(EXTRA_SEND_TOKEN)) {
            // The listener runs after onHandleIntent has returned.
            FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(this::onTokenReceived);
        } else if (intent != null && intent.hasExtra(EXTRA_TOKEN)) {
            // Missing extras or a missing token register an empty registration id.
            registerDevice(intent.getExtras() != null ? intent.getExtras().getString(EXTRA_TOKEN,
                    "") : "");
        }
    }

    private void onTokenReceived(InstanceIdResult task) {
        String token = task.getToken();
        Timber.d("Device Token Id %1$s", token);
        registerDevice(token);
    }

    private void registerDevice(String registrationId) {
        Timber.d("Device registered, registration id=%1$s", registrationId);
        GymIdStorage gymIdStorage = this.gymIdStorage.getValue();
        User user = getAuthWrapper().getUser();
        // Without a signed-in user, the request goes out with an empty user id.
        String userId = user != null ? String.valueOf(user.getId()) : "";
        String gymId = String.valueOf(gymIdStorage.getGymId());

        if (!StringUtils.isEmpty(gymId)) {
            DeviceRegistrationRequest request = new DeviceRegistrationRequest(gymId, userId, registrationId, response -> {
                Timber.d("Server registration complete: %1$s", response);
                Analytics.getInstance().logEvent(
                        "UserRegisteredOnGCM");
            }, error -> Timber.d("Server registration fail: %1$s", error.getMessage()));

            request.send();
        } else {
            Timber.d("Registration incomplete: Missing GymID");
        }
    }
}

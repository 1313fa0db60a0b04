package com.weldaza.fma.messaging;

import android.app.IntentService;
import android.content.Intent;

import androidx.annotation.Nullable;

import com.weldaza.fma.data.gym.storage.GymIdStorage;
import com.weldaza.fma.network.requests.devices.DeviceRegistrationRequest;
import com.weldaza.fma.util.Analytics;
import com.weldaza.fma.util.StringUtils;
import com.google.firebase.iid.FirebaseInstanceId;
import com.mindbodyonline.data.services.MBAuthWrapper;
import com.mindbodyonline.domain.User;

import h.b.f.a;

import kotlin.Lazy;

public class BrandedAppFcmRegistrationService extends IntentService {

    static final String EXTRA_TOKEN = "BrandedAppFcmRegistrationService.EXTRA_TOKEN";

    static final String EXTRA_SEND_TOKEN = "BrandedAppFcmRegistrationService.EXTRA_SEND_TOKEN";

    private final Lazy<MBAuthWrapper> authWrapper = a.e(MBAuthWrapper.class);

    private final Lazy<GymIdStorage> gymIdStorage = a.f(GymIdStorage.class, h.b.c.k.b.b("bma.gym_id.storage"));

    public BrandedAppFcmRegistrationService() {
        super("BrandedAppFcmRegistrationService");
    }

    private MBAuthWrapper getAuthWrapper() {
        return authWrapper.getValue();
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        if (intent != null && intent.hasExtra(EXTRA_SEND_TOKEN)) {
            FirebaseInstanceId.a().b().f(this::onTokenReceived);
        } else if (intent != null && intent.hasExtra(EXTRA_TOKEN)) {
            registerDevice(intent.getExtras() != null ? intent.getExtras().getString(EXTRA_TOKEN,
                    "") : "");
        }
    }

    private void onTokenReceived(com.google.firebase.iid.a task) {
        String token = task.a();
        k.a.a.a("Device Token Id %1$s", token);
        registerDevice(token);
    }

    private void registerDevice(String registrationId) {
        k.a.a.a("Device registered, registration id=%1$s", registrationId);
        GymIdStorage gymIdStorage = this.gymIdStorage.getValue();
        User user = getAuthWrapper().getUser();
        String userId = user != null ? String.valueOf(user.getId()) : "";
        String gymId = String.valueOf(gymIdStorage.getGymId());

        if (!StringUtils.isEmpty(gymId)) {
            DeviceRegistrationRequest request = new DeviceRegistrationRequest(gymId, userId, registrationId, response -> {
                k.a.a.a("Server registration complete: %1$s", response);
                Analytics.getInstance().logEvent(
                        "UserRegisteredOnGCM");
            }, error -> k.a.a.a("Server registration fail: %1$s", error.getMessage()));

            request.send();
        } else {
            k.a.a.a("Registration incomplete: Missing GymID");
        }
    }
}

/*
 * Produces one device UUID and keeps it in a private preferences file. The UUID is read from that
 * file when present; otherwise it is derived from the first usable device identifier, or made
 * random, and then written back. It lives in a static field, so the singleton from getIns and any
 * later construction share it and skip the preferences read.
 */
package com.common.assistant.activity.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import com.business.core.libs.clutils.utils.AndroidUtils;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class FixedDeviceUuidFactory {

    protected static final String PREFS_FILE = "device_id";
    protected static final String PREFS_DEVICE_ID = "device_id";
    protected static UUID uuid;

    private static FixedDeviceUuidFactory instance = null;
    private static final byte[] LOCK = new byte[0];

    public static FixedDeviceUuidFactory getIns(Context context) {
        // Creation happens under LOCK, so concurrent first calls build only one instance. Later
        // calls return that instance whatever context they pass.
        synchronized (LOCK) {
            if (instance == null) {
                instance = new FixedDeviceUuidFactory(context);
            }
        }
        return instance;
    }

    private FixedDeviceUuidFactory(Context context) {
        if (FixedDeviceUuidFactory.uuid == null) {
            // Checked again under the class lock so the static uuid is computed only once even
            // when several threads construct at the same time.
            synchronized (FixedDeviceUuidFactory.class) {
                if (FixedDeviceUuidFactory.uuid == null) {
                    final SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
                    final String id = prefs.getString(PREFS_DEVICE_ID, null);
                    if (id != null) {
                        // Use the ids previously computed and stored in the prefs file
                        FixedDeviceUuidFactory.uuid = UUID.fromString(id);
                    } else {
                        String identity = getIdentityString(context);
                        try {
                            if (!TextUtils.isEmpty(identity)) {
                                // nameUUIDFromBytes gives a name-based UUID, so the same
                                // identifier always maps to the same UUID, even after the
                                // preferences are cleared.
                                FixedDeviceUuidFactory.uuid = UUID.nameUUIDFromBytes(identity.getBytes(StandardCharsets.UTF_8));
                            } else {
                                FixedDeviceUuidFactory.uuid = UUID.randomUUID();
                            }
                        } catch (Exception e) {
                        }

                        // Ensures a value exists if the step above threw before assigning one.
                        if (FixedDeviceUuidFactory.uuid == null) {
                            FixedDeviceUuidFactory.uuid = UUID.randomUUID();
                        }
                        // commit writes synchronously, so the value is stored before the
                        // constructor returns.
                        prefs.edit()
                                .putString(PREFS_DEVICE_ID, FixedDeviceUuidFactory.uuid.toString())
                                .commit();
                    }
                }
            }
        }
    }

    private String getIdentityString(Context context) {
        String id = "";
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String imei = AndroidUtils.getImei(context);
        String oaid = AndroidUtils.getOAID(context);

        // The order of preference is Android ID, then IMEI, then OAID. If none is valid the result
        // is empty and the caller falls back to a random UUID.
        if (isValid(androidId)) {
            id = androidId;
        } else if (isValid(imei)) {
            id = imei;
        } else if (isValid(oaid)) {
            id = oaid;
        }
        return id;
    }

    private boolean isValid(String id) {
        boolean valid = false;
        // An id is valid when it is non-empty, is not the excluded constant, and keeps some
        // character other than '0' once hyphens are removed. So "00-00" is invalid and "0a" is
        // valid.
        if (!TextUtils.isEmpty(id) && !"9774d56d682e549c".equals(id)) {
            String lowerCase = id.replace("-", "");
            int i = 0;
            while (i < lowerCase.length()) {
                int next = i + 1;
                if ("0".equals(lowerCase.substring(i, next))) {
                    i = next;
                } else {
                    valid = true;
                    break;
                }
            }
        }
        return valid;
    }

    public UUID getDeviceUuid() {
        return uuid;
    }
}

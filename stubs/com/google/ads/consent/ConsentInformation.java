// Stand-in for the EU consent SDK (not served here): no consent server answers; the status stored in SharedPreferences is the answer, and a lookup without a publisher id fails.
package com.google.ads.consent;

import android.content.Context;
import android.content.SharedPreferences;

public class ConsentInformation {
    private static final String PREFS = "consent_stand_in";
    private static final String KEY = "status";
    private static ConsentInformation instance;

    private final Context appContext;
    private final SharedPreferences prefs;

    private ConsentInformation(Context appContext) {
        this.appContext = appContext;
        prefs = appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized ConsentInformation getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        if (instance == null || instance.appContext != appContext) {
            instance = new ConsentInformation(appContext);
        }
        return instance;
    }

    /**
     * Answers at once on the calling thread from the stored status; the SDK answers later, after a
     * network request.
     */
    public void requestConsentInfoUpdate(String[] publisherIds, ConsentInfoUpdateListener listener) {
        for (String id : publisherIds) {
            if (id == null || id.isEmpty()) {
                listener.onFailedToUpdateConsentInfo("Invalid publisher id: " + id);
                return;
            }
        }
        listener.onConsentInfoUpdated(getConsentStatus());
    }

    public void setConsentStatus(ConsentStatus status) {
        prefs.edit().putString(KEY, status.name()).apply();
    }

    public void reset() {
        prefs.edit().remove(KEY).apply();
    }

    public boolean isRequestLocationInEeaOrUnknown() {
        return true; // location unknown here
    }

    public ConsentStatus getConsentStatus() {
        return ConsentStatus.valueOf(prefs.getString(KEY, ConsentStatus.UNKNOWN.name()));
    }
}

package com.taltatia.common.installation.session;

import android.os.SystemClock;

import java.util.UUID;

/**
 * This class manages session handling and the session ID.
 */
public class SessionManager {

    /**
     * Amount of time in millis for which a session id may be used (30 mins).
     */
    private static final long TIMEOUT_MILLIS = 30 * 60 * 1000;

    /**
     * Lazily created and unsynchronized, so the single instance holds only when getInstance is
     * called from one thread.
     */
    private static SessionManager sInstance = null;

    private String mSessionId;
    private long mSessionIdTimestamp;

    private SessionManager() {
    }

    /**
     * Class must implement a singleton pattern as it handles one session.
     * So only one instance of this class must exist.
     *
     * @return session manager instance
     */
    public static SessionManager getInstance() {
        if (sInstance == null) {
            sInstance = new SessionManager();
        }
        return sInstance;
    }

    /**
     * Returns the application session ID for use in tracking calls.
     * If session ID has not been initialized, or if the session ID is "stale",
     * a new session ID is generated.
     * The session timestamp is then updated "now".
     * Session timestamp is managed as a SystemClock.elapsedRealtime() value.
     *
     * @return application session ID
     */
    public String getSessionId() {
        long currentTimestamp = SystemClock.elapsedRealtime();
        // The timeout slides: each call refreshes the timestamp, so the ID changes only after
        // 1,800,000 ms (30 min) with no calls. elapsedRealtime ignores wall-clock changes.
        if (mSessionId == null || currentTimestamp - mSessionIdTimestamp > TIMEOUT_MILLIS) {
            // time out the old session ID, use a new one
            mSessionId = UUID.randomUUID().toString();
        }
        // update the session timestamp
        mSessionIdTimestamp = currentTimestamp;
        return mSessionId;
    }

}

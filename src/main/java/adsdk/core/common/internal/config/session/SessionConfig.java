/*
 * Holds one process-wide session: a random UUID id and the start time in epoch milliseconds, both
 * fixed when the class initialises, which toMap copies into a new map on each call.
 */
package adsdk.core.common.internal.config.session;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Values of this run sent with every ad request.
 */
public class SessionConfig {
    private static final SessionConfig instance = new SessionConfig();

    private final String sessionId = UUID.randomUUID().toString();
    private final long startTime = System.currentTimeMillis();

    public static SessionConfig getInstance() {
        return instance;
    }

    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("session_id", sessionId);
        map.put("session_start", startTime);
        return map;
    }
}

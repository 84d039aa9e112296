/*
 * Unlike the handle-based option classes, keeps its settings in plain Java fields: a message queue
 * flag, a queue interval and a map from integer config keys to flags. The defaults are queue
 * enabled, a 250 ms interval and an empty map. Setters overwrite these and return this, except
 * enableCowatching.
 */
package com.meta.horizon.platform.ovr.options;

import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class PlatformInitializeOptions {
    /**
     * In milliseconds, since the constructor wraps it with Duration.ofMillis.
     */
    private static final long DEFAULT_MESSAGE_INTERVAL = 250;

    private boolean runMessageQueue;
    private Duration intervalDuration;
    private Map<Integer, Boolean> configOptionsMap;

    public PlatformInitializeOptions() {
        this.runMessageQueue = true;
        this.intervalDuration = Duration.ofMillis(DEFAULT_MESSAGE_INTERVAL);
        this.configOptionsMap = new HashMap<>();
    }

    public boolean isMessageQueueEnabled() {
        return this.runMessageQueue;
    }

    public Duration getMessageQueueIntervalDuration() {
        return this.intervalDuration;
    }

    public PlatformInitializeOptions disableMessageQueue() {
        this.runMessageQueue = false;
        return this;
    }

    public PlatformInitializeOptions enableMessageQueue() {
        this.runMessageQueue = true;
        return this;
    }

    public PlatformInitializeOptions setMessageQueueIntervalDuration(Duration intervalDuration) {
        this.intervalDuration = intervalDuration;
        return this;
    }

    public PlatformInitializeOptions setMessageQueueIntervalDuration(long interval, TimeUnit unit) {
        // TimeUnit.toMillis truncates, so 1500 microseconds becomes 1 ms and anything under a
        // millisecond becomes zero. Values too large for a long saturate at Long.MAX_VALUE.
        return setMessageQueueIntervalDuration(Duration.ofMillis(unit.toMillis(interval)));
    }

    /**
     * Enables cowatching.
     */
    public void enableCowatching() {
        // Puts true under a fixed key, so repeat calls overwrite the same entry. The method
        // returns void, so it cannot be chained.
        this.configOptionsMap.put(ConfigOptionsEnum.EnableCowatching.getValue(), true);
    }

    public Map<Integer, Boolean> getConfigOptions() {
        // Returns a read-only view, not a copy, so a later enableCowatching call shows up in a map
        // that was already returned.
        return Collections.unmodifiableMap(this.configOptionsMap);
    }

    private enum ConfigOptionsEnum {
        DisableFbns(1528819110),
        DisableP2pNetworking(484335070),
        EnableCowatching(2110899310);

        private final int value;

        ConfigOptionsEnum(int val) {
            this.value = val;
        }

        public int getValue() {
            return this.value;
        }
    }
}

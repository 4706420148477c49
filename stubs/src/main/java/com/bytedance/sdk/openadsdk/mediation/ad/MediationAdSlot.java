// Stand-in for the ByteDance ad SDK (Pangle/GroMore, not available here): mediation options of an ad request (extra objects kept).
package com.bytedance.sdk.openadsdk.mediation.ad;

import java.util.HashMap;
import java.util.Map;

public class MediationAdSlot {
    public final Map<String, Object> extra = new HashMap<>();

    public static class Builder {
        private final MediationAdSlot slot = new MediationAdSlot();

        public Builder setExtraObject(String key, Object value) {
            slot.extra.put(key, value);
            return this;
        }

        public MediationAdSlot build() {
            return slot;
        }
    }
}

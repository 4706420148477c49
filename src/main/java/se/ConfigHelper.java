/*
 * Reads per-tier values from the task config held by AppServiceHolder. A group flag selects the ad
 * type and a page flag selects the entry, whose userList is indexed by tier. A missing group, key,
 * list or value yields "".
 */
package se;

import com.weltatra.ztdh.app.base.AppServiceHolder;
import com.weltetor.app.common.net.bean.TaskConfigBean;
import com.weltetor.app.common.net.bean.UserInfoBean;

import java.util.List;

import re.PrefsHelper;

/**
 * Per-tier settings from the server's task config (AppServiceHolder.getTaskConfig): group = type
 * flag, key = page flag, value = userList entry of the tier (0 guest, 1 user, 2 vip).
 */
public class ConfigHelper {
    public static final String EPISODE_GROUP = "SHORT_VIDEO_EPISODE";
    public static final String FREE_EPISODE_KEY = "FREE_EPISODES";
    public static final String LOCK_INTERVAL_KEY = "UNLOCK_EPISODES";
    public static final String BANNER_GROUP = "SHORT_VIDEO_BANNER";
    public static final String BANNER_KEY = "BANNER_SWITCH";

    /** Value for the tier userKey (the live user's tier when given), "" when unset. */
    public static String getConfig(UserInfoBean user, String group, String key, String userKey) {
        // A non-null user overrides userKey; for example, a vip user with userKey "guest" still
        // reads the vip entry.
        return lookup(group, key, user != null ? PrefsHelper.tierOf(user) : userKey);
    }

    static String lookup(String group, String key, String tier) {
        // config and its adTypeConfigList are used without null checks.
        TaskConfigBean config = AppServiceHolder.getInstance().getTaskConfig(null, false);
        for (TaskConfigBean.AdTypeConfigListDTO type : config.adTypeConfigList) {
            // Types without pages are skipped, and the first type and page whose flags match win.
            if (!group.equals(type.flag) || type.adPageConfigList == null) {
                continue;
            }
            for (TaskConfigBean.AdTypeConfigListDTO.AdPageConfigListDTO page : type.adPageConfigList) {
                List<TaskConfigBean.AdTypeConfigListDTO.AdPageConfigListDTO.UserListDTO> values = page.userList;
                if (key.equals(page.flag) && values != null && !values.isEmpty()) {
                    // Any tier other than vip or user, including null, reads index 0.
                    int i = PrefsHelper.TIER_VIP.equals(tier) ? 2 : PrefsHelper.TIER_USER.equals(tier) ? 1 : 0;
                    // Short lists are clamped to their last entry: a vip (index 2) with two
                    // entries reads entry 1, and a list with one entry serves every tier.
                    String value = values.get(Math.min(i, values.size() - 1)).value;
                    return value == null ? "" : value;
                }
            }
        }
        return "";
    }
}

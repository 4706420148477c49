/*
 * Names the task-config groups and keys for banner, reward and draw ads, and resolves a code id
 * through ConfigHelper.lookup for a tier string.
 */
package se;

/** Ad code ids and draw-ad positions, looked up in the task config like ConfigHelper. */
public class AdConfigKeys {
    public static final String BANNER_GROUP = "BANNER_AD";
    public static final String BANNER_ID = "BANNER_CODE_ID";
    public static final String REWARD_GROUP = "REWARD_AD";
    public static final String REWARD_ID = "REWARD_CODE_ID";
    public static final String SHORT_VIDEO_TYPE = "SHORT_VIDEO_DRAW";
    public static final String AD_BEFORE_PAGE = "AD_BEFORE";
    public static final String AD_AFTER_PAGE = "AD_AFTER";

    /** Code id of ad slot (group, id) for the tier adKey, "" when unset. */
    public static String getCodeId(String group, String id, String adKey) {
        // An unknown tier falls back to the guest entry in lookup.
        return ConfigHelper.lookup(group, id, adKey);
    }
}

/*
 * Nested answer of getTaskConfig. A lookup walks adTypeConfigList by flag, then adPageConfigList
 * by flag, then takes the userList entry at the user's tier index.
 */
package com.weltetor.app.common.net.bean;

import java.util.ArrayList;
import java.util.List;

/** Ad configuration: ad type (flag) -> page (flag) -> per-tier values (userList[0] guest, [1] logged in). */
public class TaskConfigBean {
    /**
     * Starts empty, so walking it before parsing works; Gson replaces the list when the field is
     * present.
     */
    public List<AdTypeConfigListDTO> adTypeConfigList = new ArrayList<>();

    public static class AdTypeConfigListDTO {
        public String flag;
        public String name;
        public List<AdPageConfigListDTO> adPageConfigList;

        public static class AdPageConfigListDTO {
            public String flag;
            public List<UserListDTO> userList;

            public static class UserListDTO {
                /**
                 * Kept as text; callers parse it into whatever unit they need.
                 */
                public String value;
            }
        }
    }
}

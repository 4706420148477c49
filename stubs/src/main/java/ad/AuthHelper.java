// Stand-in for the Alipay authorisation helper: the sign-in service cannot run here, so it hands back a generated code.
package ad;

import android.app.Activity;

import java.util.UUID;

public class AuthHelper {
    private static final AuthHelper INSTANCE = new AuthHelper();

    public static AuthHelper getInstance() {
        return INSTANCE;
    }

    public void authorize(Activity activity, AuthCallback callback) {
        if (activity == null || activity.isFinishing()) {
            callback.onError("授权页面不可用");
            return;
        }
        callback.onSuccess("auth_" + UUID.randomUUID().toString().replace("-", ""));
    }

    public interface AuthCallback {
        void onSuccess(String authCode);

        void onError(String error);
    }
}

// Stand-in for Huawei Health Kit's authorisation result (com.huawei.hms.hihealth, not served by Maven Central/Google).
package com.huawei.hms.hihealth.result;

import java.util.List;

public class HealthKitAuthResult {
    private final boolean success;
    private final AuthAccount authAccount;

    public HealthKitAuthResult(boolean success, List<String> scopes) {
        this.success = success;
        this.authAccount = success ? new AuthAccount(scopes) : null;
    }

    public boolean isSuccess() {
        return success;
    }

    public AuthAccount getAuthAccount() {
        return authAccount;
    }

    public static class AuthAccount {
        private final List<String> authorizedScopes;

        AuthAccount(List<String> authorizedScopes) {
            this.authorizedScopes = authorizedScopes;
        }

        public List<String> getAuthorizedScopes() {
            return authorizedScopes;
        }
    }
}

// Stand-in for Play services (not served): sign-in options; nothing signs in; it holds the values it is built with.
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;
import java.util.List;
import java.util.Map;

public class GoogleSignInOptions {
    public int version;
    public List scopes;
    public Account account;
    public boolean idTokenRequested;
    public boolean serverAuthCodeRequested;
    public boolean forceCodeForRefreshToken;
    public String serverClientId;
    public String hostedDomain;
    public Map extensions;
    public String logSessionId;

    public GoogleSignInOptions(int version, List scopes, Account account, boolean idTokenRequested, boolean serverAuthCodeRequested, boolean forceCodeForRefreshToken, String serverClientId, String hostedDomain, Map extensions, String logSessionId) {
        this.version = version;
        this.scopes = scopes;
        this.account = account;
        this.idTokenRequested = idTokenRequested;
        this.serverAuthCodeRequested = serverAuthCodeRequested;
        this.forceCodeForRefreshToken = forceCodeForRefreshToken;
        this.serverClientId = serverClientId;
        this.hostedDomain = hostedDomain;
        this.extensions = extensions;
        this.logSessionId = logSessionId;
    }
}

/* Stand-in for Play Services ClientSettings (play-services-base, not served): the account a client acts for. */
package com.google.android.gms.common.internal;

import android.accounts.Account;

public final class ClientSettings {
    private final Account account;

    public ClientSettings(Account account) {
        this.account = account;
    }
}

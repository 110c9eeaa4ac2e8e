/*
 * Outcome of a login flow, handed to IGPUserObsv.onFinish: mErrCode 1 = logged in (with the channel's user id,
 * account and token), -1 = cancelled by the user.
 */
package com.weldatra.defInterface;

public class GPUserResult {
    public static final int USER_RESULT_LOGIN_SUCC = 1;
    public static final int USER_RESULT_LOGIN_CANCEL = -1;

    private final int mErrCode;
    private final String accountNo;
    private final String account;
    private final String token;

    public GPUserResult(int errCode, String accountNo, String account, String token) {
        this.mErrCode = errCode;
        this.accountNo = accountNo;
        this.account = account;
        this.token = token;
    }

    public int getmErrCode() {
        return mErrCode;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public String getAccount() {
        return account;
    }

    public String getToken() {
        return token;
    }
}

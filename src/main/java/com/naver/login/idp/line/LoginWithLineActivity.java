/*
 * Runs a LINE login as soon as the activity is created and hands the outcome to the
 * IDPActivityBase callbacks. onCreate stores this activity in the inherited context field and
 * calls startLineLogin. That method builds a config from the channel id resource and an intent
 * asking for the profile, OpenID Connect and email scopes, then launches it under request code
 * 600. onActivityResult matches that code and sends success (access token plus raw ID token),
 * cancel, or any other status with the SDK's error message to the base.
 */
package com.naver.login.idp.line;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.linecorp.linesdk.Scope;
import com.linecorp.linesdk.auth.LineAuthenticationConfig;
import com.linecorp.linesdk.auth.LineAuthenticationParams;
import com.linecorp.linesdk.auth.LineLoginApi;
import com.linecorp.linesdk.auth.LineLoginResult;
import com.naver.login.idp.IDPType;
import com.naver.login.idp.activity.IDPActivityBase;
import com.nhn.android.login.LoginDefine;
import com.nhn.android.login.R;

import java.util.Arrays;

public class LoginWithLineActivity extends IDPActivityBase {

    @Override
    public final void startLineLogin() {
        super.startLineLogin();
        LineAuthenticationConfig.Builder builder = new LineAuthenticationConfig.Builder(context.getString(R.string.nid_line_channel_id));
        Intent authIntent = LineLoginApi.getLoginIntent(context, builder.build(), new LineAuthenticationParams.Builder().scopes(Arrays.asList(Scope.PROFILE, Scope.OPENID_CONNECT, Scope.OC_EMAIL)).build());
        // Request code 600 must match the case in onActivityResult, which ignores any other code.
        startActivityForResult(authIntent, 600);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 600:
                LineLoginResult result = LineLoginApi.getLoginResultFromIntent(data);
                switch (result.getResponseCode()) {
                    case SUCCESS:
                        // The ID token read on the next line relies on the OPENID_CONNECT scope
                        // requested in startLineLogin.
                        String authToken = result.getLineCredential().getAccessToken().getTokenString();
                        String idToken = result.getLineIdToken().getRawString();
                        StringBuilder sb = new StringBuilder("onSuccessProcess | idToken : ");
                        sb.append(idToken);
                        // The access token goes in the token slot and the raw ID token in the last
                        // slot, with null passed for the fourth argument.
                        IDPActivityBase.onLoginSuccess((Activity) context, IDPType.LINE, authToken, null, idToken);
                        if (LoginDefine.DEBUG) {
                            return;
                        }
                        return;
                    // Every other status is reported to the base as a failure.
                    case CANCEL:
                        IDPActivityBase.onLoginCancel((Activity) context);
                        return;
                    default:
                        IDPActivityBase.onLoginFail((Activity) context, result.getErrorData().getMessage());
                        if (LoginDefine.DEBUG) {
                            result.getErrorData();
                            return;
                        }
                        return;
                }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before startLineLogin, which reads context to resolve the channel id and build
        // the intent.
        context = this;
        startLineLogin();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}

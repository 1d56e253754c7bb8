// Stand-in for LINE's login SDK (not served; no LINE app here): the login Intent,
// and the result read back from the Intent the login screen returns.
package com.linecorp.linesdk.auth;

import android.content.Context;
import android.content.Intent;

import com.linecorp.linesdk.LineApiError;
import com.linecorp.linesdk.LineApiResponseCode;

public class LineLoginApi {
    public static final String ACTION_LOGIN = "com.linecorp.linesdk.LOGIN";
    public static final String EXTRA_CHANNEL_ID = "line_channel_id";
    public static final String EXTRA_SCOPES = "line_scopes";
    public static final String EXTRA_ACCESS_TOKEN = "line_access_token";
    public static final String EXTRA_ID_TOKEN = "line_id_token";
    public static final String EXTRA_ERROR = "line_error";

    public static Intent getLoginIntent(Context context, LineAuthenticationConfig config, LineAuthenticationParams params) {
        String[] scopes = new String[params.scopes.size()];
        for (int i = 0; i < scopes.length; i++) {
            scopes[i] = params.scopes.get(i).code;
        }
        return new Intent(ACTION_LOGIN).putExtra(EXTRA_CHANNEL_ID, config.channelId).putExtra(EXTRA_SCOPES, scopes);
    }

    // No data: cancelled; an access token: success; anything else: an error.
    public static LineLoginResult getLoginResultFromIntent(Intent data) {
        if (data == null) {
            return new LineLoginResult(LineApiResponseCode.CANCEL, null, null, null);
        }
        String accessToken = data.getStringExtra(EXTRA_ACCESS_TOKEN);
        if (accessToken == null) {
            return new LineLoginResult(LineApiResponseCode.INTERNAL_ERROR, null, null, new LineApiError(data.getStringExtra(EXTRA_ERROR)));
        }
        return new LineLoginResult(LineApiResponseCode.SUCCESS, accessToken, data.getStringExtra(EXTRA_ID_TOKEN), null);
    }
}

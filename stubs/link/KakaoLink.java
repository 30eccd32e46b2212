/*
 * Stand-in for the KakaoTalk link SDK, which can't be had here. It builds the kakaolink: intent
 * from its arguments and asks the package manager whether any installed activity takes it.
 */
package link;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Map;

public class KakaoLink {

    private final Activity mActivity;
    private final Intent mIntent;

    public KakaoLink(Activity activity, String url, String appId, String appVer, String message,
                     String appName, ArrayList<Map<String, String>> metaInfoArray, String encoding)
            throws UnsupportedEncodingException {
        mActivity = activity;
        StringBuilder metaInfo = new StringBuilder();
        for (Map<String, String> info : metaInfoArray) {
            for (Map.Entry<String, String> entry : info.entrySet()) {
                metaInfo.append(metaInfo.length() == 0 ? "" : "&").append(entry.getKey()).append('=').append(entry.getValue());
            }
        }
        String link = "kakaolink://sendurl?msg=" + URLEncoder.encode(message, encoding)
                + "&url=" + URLEncoder.encode(url, encoding)
                + "&appid=" + URLEncoder.encode(appId, encoding)
                + "&appver=" + URLEncoder.encode(appVer, encoding)
                + "&appname=" + URLEncoder.encode(appName, encoding)
                + "&metainfo=" + URLEncoder.encode(metaInfo.toString(), encoding);
        mIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
    }

    public boolean isAvailable() {
        return !mActivity.getPackageManager().queryIntentActivities(mIntent, 0).isEmpty();
    }

    public Intent getIntent() {
        return mIntent;
    }
}

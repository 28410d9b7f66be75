package net.duohuo.magappx.common.net;

import android.text.TextUtils;

import net.duohuo.core.ioc.Ioc;
import net.duohuo.magappx.API;
import net.duohuo.magappx.main.login.model.UserPreference;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * OkHttp interceptor giving the app's requests the same user agent as its web pages: the system web
 * view's agent (recorded by the splash screen) followed by the app's part carrying the user's token.
 */
public class RequestInterceptor implements Interceptor {

    /** The system web view's user agent, set by the splash screen. */
    public static String webviewAgent;

    @Override
    public Response intercept(Chain chain) throws IOException {
        String token = Ioc.get(UserPreference.class).token;
        String agent = API.getUserAgent(token);
        if (!TextUtils.isEmpty(webviewAgent)) {
            agent = webviewAgent + " " + agent;
        }
        Request request = chain.request().newBuilder().header("User-Agent", agent).build();
        return chain.proceed(request);
    }
}

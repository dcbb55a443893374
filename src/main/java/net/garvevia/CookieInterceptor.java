/*
 * OkHttp interceptor that adds the stored session cookie to every request and saves any Set-Cookie
 * value from the response, keeping CookieStore.cookie and the "Cookie" preference in step.
 */
package net.garvevia;

import android.text.TextUtils;

import app.util.SpUtil;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

public class CookieInterceptor implements Interceptor {

	@Override
	public Response intercept(Interceptor.Chain chain) throws IOException {
		Request request = chain.request();

		// The static cookie is loaded from preferences only while it is empty, for example after
		// the process restarts.
		if (TextUtils.isEmpty(CookieStore.cookie)) {
			CookieStore.cookie = SpUtil.prefs.getString("Cookie", "");
		}

		Request.Builder builder = request.newBuilder();
		// replace any existing Accept header
		builder.header("Accept", "application/json;charset=UTF-8");
		builder.addHeader("Cookie", CookieStore.cookie);
		Response response = chain.proceed(builder.build());

		String cookie = response.header("Set-Cookie");
		if (cookie != null) {
			CookieStore.cookie = cookie;
			SpUtil.prefs.edit().putString("Cookie", cookie).commit();
		}

		return response;
	}

	public CookieInterceptor(CookieStore store) {
	}
}

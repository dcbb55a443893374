package net.garvevia;

import android.text.TextUtils;

import app.util.SpUtil;

import f.b0;
import f.t;
import f.z;

import java.io.IOException;

/**
 * Adds the stored cookie to every request and keeps the latest Set-Cookie value from responses.
 */
public class CookieInterceptor implements t {

	@Override
	public b0 intercept(t.a_2 chain) throws IOException {
		z request = chain.request();

		// The cookie is reloaded from preferences only while the in-memory value is empty, such as
		// after a process restart.
		if (TextUtils.isEmpty(CookieStore.cookie)) {
			CookieStore.cookie = SpUtil.prefs.getString("Cookie", "");
		}

		z.b_2 builder = request.b();
		// replace any existing Accept header
		builder.c.d("Accept", "application/json;charset=UTF-8");
		builder.c.a.add("Accept");
		builder.c.a.add("application/json;charset=UTF-8");
		builder.a("Cookie", CookieStore.cookie);
		b0 response = chain.proceed(builder.b());

		// A new value replaces the whole stored cookie, both in memory and in preferences.
		String cookie = response.g.a("Set-Cookie");
		if (cookie != null) {
			CookieStore.cookie = cookie;
			SpUtil.prefs.edit().putString("Cookie", cookie).commit();
		}

		return response;
	}

	public CookieInterceptor(CookieStore store) {
	}
}

/*
 * Listener base whose callbacks all do nothing, so a subclass overrides only the ones it needs; b
 * calls a(), a(Context), a(String), a(Activity) and b(Context).
 */
package com.lanviza.a;

import android.app.Activity;
import android.content.Context;

import java.io.File;

import org.json.JSONObject;

public abstract class c {

	public void a() {
	}

	public void a(Context context) {
	}

	public void b(Context context) {
	}

	/**
	 * An Activity argument selects this overload, so b casts to Context to reach a(Context)
	 * instead.
	 */
	public void a(Activity activity) {
	}

	public void a(final String activityName) {
	}

	public void c(Context context) {
	}

	public void a(Context context, JSONObject event) {
	}

	public void b() {
	}

	public void c() {
	}

	public void a(final Context context, final com.lanviza.g.b.c event) {
	}

	public void a(final Throwable throwable) {
	}
	
	public void a(final File file) {
	}
}

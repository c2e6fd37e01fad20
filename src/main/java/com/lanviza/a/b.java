/*
 * Tracks the resumed activity and forwards lifecycle changes to a c listener. Each resume reports
 * a changed class name, holds the activity weakly and notifies the listener, and each pause drops
 * that reference. On stop, if no current activity is found, the listener's a() fires once and e is
 * set; the next resume then calls a(Context) and clears e.
 */
package com.lanviza.a;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.lanviza.LogTags;

import java.lang.ref.WeakReference;
import java.util.Map;

public class b implements Application.ActivityLifecycleCallbacks {
	private final c a;

	private boolean e = false;
	private String c;
	private String b;

	private WeakReference d;

	public b(Context context, c listener) {
		super();
		this.a = listener;

		// Seeds the weak reference so a() can return the starting activity before any resume
		// callback.
		if (context instanceof Activity) {
			a((Activity) context);
		}
	}

	public Activity a() {
		// Once d is set, its target is returned even if it has been collected, and the reflection
		// fallback is skipped.
		if (d != null) {
			return (Activity) d.get();
		}
		return b();
	}

	// Looks up the first non-paused activity record held by the ActivityThread
	private static Activity b() {
		// Any reflection failure, such as a missing field, is swallowed and yields null.
		try {
			Class activityThreadClass = Class.forName("android.app.ActivityThread");
			Object activityThread = activityThreadClass.getMethod("currentActivityThread").invoke(null);

			java.lang.reflect.Field activitiesField = activityThreadClass.getDeclaredField("mActivities");
			activitiesField.setAccessible(true);

			Map activities = (Map) activitiesField.get(activityThread);
			for (Object activityRecord : activities.values()) {
				Class activityRecordClass = activityRecord.getClass();
				java.lang.reflect.Field pausedField = activityRecordClass.getDeclaredField("paused");
				pausedField.setAccessible(true);
				if (!pausedField.getBoolean(activityRecord)) {
					java.lang.reflect.Field activityField = activityRecordClass.getDeclaredField("activity");
					activityField.setAccessible(true);
					Activity activity = (Activity) activityField.get(activityRecord);
					return activity;
				}
			}
		} catch (Exception e) {
		}
		return null;
	}

	void a(Activity activity) {
		this.d = new WeakReference(activity);
	}

	private void b(Activity activity) {
		if (e) {
			a.a((Context) activity);
		}
		e = false;
	}

	private void c() {
		// Guarded by e, so repeated stops report a() only once until a resume clears the flag.
		if (!e) {
			a.a();
		}

		e = true;
	}

	private void d() {
		if (b == null) {
			return;
		}

		// if same as previously reported, then do nothing
		if (b.equals(c)) {
			return;
		}

		// Recording the name before notifying means a later resume of the same activity class is
		// not reported again.
		c = b;

		a.a(b);
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
	}

	@Override
	public void onActivityStarted(Activity activity) {
	}

	@Override
	public void onActivityResumed(Activity activity) {

		b = activity.getClass().getName();

		d();
		a(activity);
		b(activity);

		Log.d(LogTags.TAG, "onActivityResumed " + b);

		a.a(activity);
	}

	@Override
	public void onActivityPaused(Activity activity) {
		d = null;
		a.b(activity);
	}

	@Override
	public void onActivityStopped(Activity activity) {
		// Pause has already cleared d, so this falls back to reflection; when the next activity
		// has resumed first, d is set again and c() is skipped.
		if (a() == null) {
			c();
		}
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
	}
}

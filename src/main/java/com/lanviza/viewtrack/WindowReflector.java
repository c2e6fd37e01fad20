/*
 * Reaches the platform's private window manager by reflection, both to list every root view in the
 * process and to find the Window behind a view. The static block picks the manager class and the
 * name of its singleton field once, based on the SDK level. getRootViews then reads the singleton
 * and its mViews field on each call. A reflection failure makes getRootViews return an empty array
 * and getWindowOf return null.
 */
package com.lanviza.viewtrack;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.Window;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * Finds root views and windows through reflection on the platform's window manager.
 */
public class WindowReflector {
    private static String windowManagerFieldName;
    private static Class windowManagerClass;
    static {
        // computed once here, so that this doesn't need computing on every lookup
        try {
            // JELLY_BEAN_MR1 and later use WindowManagerGlobal with sDefaultWindowManager.
            // HONEYCOMB_MR2 up to that release use WindowManagerImpl with sWindowManager, and
            // older releases use WindowManagerImpl with mWindowManager.
            windowManagerClass = Class.forName(
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                    ? "android.view.WindowManagerGlobal"
                    : "android.view.WindowManagerImpl"
            );
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                windowManagerFieldName = "sDefaultWindowManager";
            }
            else {
                // below Jelly Bean MR1
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
                    windowManagerFieldName = "sWindowManager";
                }
                else {
                    windowManagerFieldName = "mWindowManager";
                }
            }
        }
        catch(ClassNotFoundException thr) {
            // Rethrowing here fails class initialisation, so every later use of WindowReflector
            // throws rather than running without a manager class.
            throw new RuntimeException(thr);
        }
        catch(SecurityException thr) {
            // just print it
            thr.printStackTrace();
        }
    }

    /**
     * Gets all root views by reflection.
     */
    public static View[] getRootViews() {
        // If the static block stopped on a SecurityException, windowManagerClass is still null,
        // the field lookup throws, and the catch returns an empty array.
        try {
            // get these from either windowManagerGlobal or windowManagerImpl
            Field rootViewsField = windowManagerClass.getDeclaredField("mViews");
            Field instanceField = windowManagerClass.getDeclaredField(windowManagerFieldName);
            rootViewsField.setAccessible(true);
            instanceField.setAccessible(true);

            // Reading with a null target only works for a static field; if the named field is not
            // static, get throws and the catch returns an empty array.
            Object windowManagerInstance = instanceField.get(null);
            Object rootViews = rootViewsField.get(windowManagerInstance);

            // mViews may hold an ArrayList or a View array; a list is copied element by element
            // into a new array, so callers always receive a View[].
            if(rootViews instanceof ArrayList) {
                ArrayList rootList = (ArrayList) rootViews;
                View[] rootArray = new View[rootList.size()];
                for(int counter = 0; counter < rootArray.length; counter++) {
                    rootArray[counter] = (View) rootList.get(counter);
                }
                return rootArray;
            }
            else {
                // The field is read again and cast; a value that is neither a list nor a View
                // array fails the cast, which the catch turns into an empty array.
                return (View[]) rootViewsField.get(windowManagerInstance);
            }
        }
        catch(Throwable thr) {
            // reflection failed, report no root views
            return new View[0];
        }
    }

    public static Window getWindowOf(View view) {
        Context context = view.getContext();
        if(null == context) return null;
        // An Activity context gives its window directly. Other contexts are probed for a field
        // named mPhoneWindow on their own class only, since getDeclaredField does not search
        // superclasses.
        if(context instanceof Activity) {
            return ((Activity)context).getWindow();
        }

        // try reflected way
        try {
            Field mPhoneWindowField = context.getClass().getDeclaredField("mPhoneWindow");
            mPhoneWindowField.setAccessible(true);
            return (Window) mPhoneWindowField.get(context);
        }
        catch(Throwable thr) {
            // reflection failed, return null here
        }

        return null;
    }
}

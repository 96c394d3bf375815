/*
 * Process-wide registry of activities held in one static Stack, with the latest pushed activity on
 * top. Each finish method pops an activity before calling finish, so the stack shrinks as it
 * works. finishTopActivity unwinds from the top down to the first activity of a given class, and
 * finishAllActivity unwinds everything.
 */
package com.peldezo.android.ui.common;

import android.app.Activity;

import com.peldezo.android.lib.common.utils.Logger;

import java.util.ArrayList;
import java.util.Stack;

/**
 * PS:Activity 管理类
 */
public class VdActivityManager {
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile VdActivityManager mInstance;
    private static final String TAG = VdActivityManager.class.getSimpleName();
    /**
     * Static, so the stack is shared by the whole process rather than held by the instance.
     */
    private static Stack<Activity> mActivityStack = new Stack<>();

    private VdActivityManager() {
    }

    public static VdActivityManager getInstance() {
        if (mInstance == null) {
            synchronized (VdActivityManager.class) {
                if (mInstance == null) {
                    mInstance = new VdActivityManager();
                }
            }
        }
        return mInstance;
    }

    public void pushActivity(Activity activity) {
        if (activity != null) {
            mActivityStack.push(activity);
            Logger.LOGI(TAG, "Activity size=" + mActivityStack.size() + " After Push");
        }
    }

    public void popActivity(Activity activity) {
        if (activity != null && !mActivityStack.isEmpty()) {
            // Removes only the first equal entry, so an activity pushed twice leaves one copy
            // behind.
            mActivityStack.remove(activity);
            Logger.LOGI(TAG, "Activity size=" + mActivityStack.size() + " After Remove");
        }
    }

    public Activity getCurrentActivity() {
        return !mActivityStack.isEmpty() ? mActivityStack.lastElement() : null;
    }

    public void finishCurrentActivity() {
        if (!mActivityStack.isEmpty()) {
            final Activity activity = mActivityStack.lastElement();
            finishActivity(activity);
        }
    }

    public void finishActivity(Activity activity) {
        if (activity != null) {
            popActivity(activity);
            activity.finish();
        }
    }

    public void finishActivity(Class<?> cls) {
        // iterate over a copy, finishing removes from the stack
        for (Activity activity : new ArrayList<>(mActivityStack)) {
            // The class must match exactly, so a subclass of cls is not finished.
            if (activity.getClass().equals(cls)) {
                finishActivity(activity);
            }
        }
    }

    public void finishTopActivity(Class<?> cls) {
        if (cls == null) return;
        Activity activity;
        // Each pass finishes and pops the top. For a stack A, B, C with cls B, C is finished and
        // the loop stops with B on top. If no entry matches, the stack ends empty.
        while ((activity = getCurrentActivity()) != null) {
            if (activity.getClass().equals(cls)) break;
            else finishActivity(activity);
        }
    }

    public void finishAllActivity() {
        while (!mActivityStack.isEmpty()) {
            // Each finishActivity pops the top, so the stack shrinks by one per pass until the
            // loop ends.
            finishActivity(getCurrentActivity());
        }
        mActivityStack.clear();
    }

    /**
     * Hands out the live stack itself, so changes made through it act on the manager's state.
     */
    public static Stack<Activity> getmActivityStack() {
        return mActivityStack;
    }
}

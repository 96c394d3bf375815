/*
 * Base class for demo launcher screens that list activities and start the one tapped. During
 * onCreate, subclasses fill the shared maps list through addDemos. Each entry shows its "name"
 * value through a SimpleAdapter and keeps an ActivityInfo under "object". A tap looks up the entry
 * by position and starts its activity, using startActivityForResult with request code 0 when
 * forResult is set.
 */
package com.peldezo.android.test;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class AbsMainActivity extends ListActivity {

    protected final List<Map<String, Object>> maps = new ArrayList<Map<String, Object>>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before the adapter is created, since SimpleAdapter reads this same list for its
        // rows.
        addDemos(maps);

        SimpleAdapter adapter = new SimpleAdapter(this, maps,
                android.R.layout.simple_list_item_1, new String[]{"name"},
                new int[]{android.R.id.text1});
        setListAdapter(adapter);
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        // An entry with no "object" value is ignored, and a value of any other type would throw
        // ClassCastException here.
        ActivityInfo activityInfo = (ActivityInfo) maps.get(position).get("object");
        if (null == activityInfo) return;
        if (activityInfo.forResult) {
            startActivityForResult(new Intent(this, activityInfo.clazz), 0);
        } else startActivity(new Intent(this, activityInfo.clazz));
    }

    /**
     * update {@link #maps} with entries holding a title under "name" and an
     * {@link ActivityInfo} under "object"
     *
     * @param maps list of Maps whose text elements are tagged "name"
     */
    protected abstract void addDemos(List<Map<String, Object>> maps);

    public static class ActivityInfo {
        public final Class<? extends Activity> clazz;
        public final String desc;
        /**
         * Defaults to false; it is set by the boolean constructor or by code in this package.
         */
        boolean forResult;

        public ActivityInfo(Class<? extends Activity> clazz, String desc) {
            this.clazz = clazz;
            this.desc = desc;
        }

        public ActivityInfo(Class<? extends Activity> clazz) {
            // Uses the class's simple name as the description, e.g. a class named DemoActivity
            // gets "DemoActivity".
            this(clazz, clazz.getSimpleName());
        }

        public ActivityInfo(Class<? extends Activity> clazz, boolean forResult) {
            this(clazz, clazz.getSimpleName());
            this.forResult = forResult;
        }

        /**
         * Reads the description from a string resource, and forResult stays false.
         */
        public ActivityInfo(Context context, Class<? extends Activity> clazz, int desId) {
            this.clazz = clazz;
            this.desc = context.getResources().getString(desId);
        }

    }
}

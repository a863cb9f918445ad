/*
 * Builds the start screen's list from the package's own manifest. Each activity other than this
 * one and without a declared parent becomes a row, labelled with its manifest label. Rows and
 * class names are kept at equal indexes, so a tap at position n starts the class at n through
 * Navigator.
 */
package com.mivorio.dev292981.app278825;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * The start: lists every screen of the app by its title; a tap opens it. Screens that the manifest
 * places below another screen, such as a gallery's photo pager, are opened from that screen.
 */
public class Dashboard extends MivorioActivity {
    /**
     * Class names in the order of the list rows; the adapter's titles list is filled in the same
     * loop, so index n of both refers to one activity.
     */
    private final List<String> screenClasses = new ArrayList<String>();

    @Override
    protected void setContentView() {
        setContentView(R.layout.dashboard_main);
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.app_name);

        List<String> titles = new ArrayList<String>();
        PackageManager pm = getPackageManager();
        try {
            for (ActivityInfo info : pm.getPackageInfo(getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
                // Skips the dashboard itself, found by its runtime class name, and any activity
                // that has a parent in the manifest.
                if (!info.name.equals(getClass().getName()) && info.parentActivityName == null) {
                    screenClasses.add(info.name);
                    titles.add(String.valueOf(info.loadLabel(pm)));
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // our own package is always there
        }

        ListView list = (ListView) findViewById(R.id.list);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, titles));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.setClassName(Dashboard.this, screenClasses.get(position));
                Navigator.navigate(Dashboard.this, intent);
            }
        });
    }
}

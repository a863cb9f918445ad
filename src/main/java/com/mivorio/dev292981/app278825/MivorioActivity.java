/*
 * Base AppCompatActivity whose onCreate runs a fixed sequence: theme overrides, content, toolbar,
 * window colour, then a deferred ad hook. Subclasses steer it by overriding the boolean and
 * resource hooks, which are off or empty by default. Up navigation walks getParentClassNamesArray,
 * and each resume logs the screen's type and title.
 */
package com.mivorio.dev292981.app278825;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;

/** The base of every screen: toolbar, Up to the parent screen, window colour and ad hooks. */
public abstract class MivorioActivity extends AppCompatActivity {

    /** Inflates the screen's layout; called from onCreate. */
    protected abstract void setContentView();

    /**
     * When true, onCreate paints the window with the theme's windowBackground colour from
     * ActivityHelper.
     */
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    /**
     * Class names tried in order when Up is tapped; the first one that loads is started.
     */
    public String[] getParentClassNamesArray() {
        return new String[0];
    }

    protected boolean isParentReachable() {
        return false;
    }

    protected boolean isToolbarEnabled() {
        return false;
    }

    protected boolean isDetailActivity() {
        return false;
    }

    protected int getDetailOverridesResId() {
        return R.style.DetailOverrides_UnpinnedNoImage;
    }

    protected String getActivityTitleForAnalytics() {
        return String.valueOf(getTitle());
    }

    protected String getActivityTypeForAnalytics() {
        return getClass().getSimpleName();
    }

    /** Called once the toolbar colour is known; rgb 0 means none was found. */
    protected void onToolbarSwatchReady(int rgb, int titleTextColor) {
    }

    public void onDelayedAdLoad() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Applied to the theme before super.onCreate and before any layout inflates, so the
        // inflated views see the overrides.
        if (isDetailActivity()) {
            getTheme().applyStyle(getDetailOverridesResId(), true);
        }
        super.onCreate(savedInstanceState);
        setContentView();
        if (isToolbarEnabled()) {
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            if (toolbar != null) {
                setSupportActionBar(toolbar);
                // The Up arrow shows only when isParentReachable; the tap itself is handled in
                // onOptionsItemSelected.
                getSupportActionBar().setDisplayHomeAsUpEnabled(isParentReachable());
                Drawable background = toolbar.getBackground();
                // A missing or non-colour background gives 0, as does a ColorDrawable whose colour
                // is 0.
                int rgb = background instanceof ColorDrawable ? ((ColorDrawable) background).getColor() : 0;
                onToolbarSwatchReady(rgb, ContextCompat.getColor(this, R.color.toolbar_title));
            }
        }
        if (getHandleCustomWindowColor()) {
            getWindow().setBackgroundDrawable(new ColorDrawable(ActivityHelper.getWindowColor(this)));
        }
        // Posted so onDelayedAdLoad runs on the main thread after onCreate returns; an activity
        // that is finishing by then, for instance one that called finish in onCreate, skips it.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    onDelayedAdLoad();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics stand-in: the screen view is logged, not sent.
        Log.i("Analytics", getActivityTypeForAnalytics() + ": " + getActivityTitleForAnalytics());
    }

    protected void setToolbarTitle(int stringRes) {
        // getSupportActionBar is null when no toolbar was set and the theme gives no action bar;
        // the window title is set then.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(stringRes);
        } else {
            setTitle(stringRes);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // An empty array, the default, or names that all fail to load fall through to the
            // superclass handling.
            for (String className : getParentClassNamesArray()) {
                try {
                    Intent intent = new Intent(this, Class.forName(className));
                    // CLEAR_TOP brings back an existing parent instance in the task and removes
                    // the screens above it; this screen then finishes.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                    return true;
                } catch (ClassNotFoundException e) {
                    // try the next parent
                }
            }
        }
        return super.onOptionsItemSelected(item);
    }

    public static class FeatureChecker {
        /** The app's bool resource of that name; false when there is none. */
        public boolean isEnabled(Activity activity, String name) {
            // getIdentifier returns 0 for a missing resource name, which reads as false.
            int id = activity.getResources().getIdentifier(name, "bool", activity.getPackageName());
            return id != 0 && activity.getResources().getBoolean(id);
        }
    }
}

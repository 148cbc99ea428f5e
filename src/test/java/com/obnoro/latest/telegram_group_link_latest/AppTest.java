package com.obnoro.latest.telegram_group_link_latest;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.view.Menu;
import android.view.View;
import android.widget.GridView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.IOException;
import java.lang.reflect.Field;

import linkservice.LinkService;

/** Starts the app as its launcher does, on a fresh copy of the asset database. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /** The link service stand-in, on a free loopback port, which HttpHandler is pointed at. */
    static final LinkService SERVICE = new LinkService();

    static {
        try {
            // Set in the static initialiser so that the URL is in place before any test starts the
            // app.
            System.setProperty("linkservice.url", "http://127.0.0.1:" + SERVICE.start(0) + "/WebService1.asmx");
        } catch (IOException e) {
            // A failed start fails the initialisation of every test class built on this one, so
            // none of them runs without a service.
            throw new ExceptionInInitializerError(e);
        }
    }

    @Before
    public void forgetEarlierTests() throws Exception {
        // DatabaseAccess holds a static instance, which would otherwise carry an earlier test's
        // handle into this one.
        Field instance = DatabaseAccess.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // SERVICE is static, so its groups and stories outlive each test unless they are cleared
        // here.
        SERVICE.groups.clear();
        SERVICE.stories.clear();
        // AsyncTasks run in order on the caller's thread; their results wait for idle().
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Home1Activity startApp() {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        return follow(splash, Home1Activity.class);
    }

    /** Opens the activity that {@code from} started last, which must be of class {@code type}. */
    static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, next).setup().get();
        // Lets the new activity's queued results arrive before the caller inspects it.
        idle();
        return activity;
    }

    static Menu menu(Home1Activity home) {
        return ((NavigationView) home.findViewById(R.id.nav_view)).getMenu();
    }

    /** Taps the home grid's tile at {@code position}. */
    static void tapTile(Home1Activity home, int position) {
        GridView grid = home.findViewById(R.id.lv_home1);
        // A real tile view is passed to the click listener, as a tap would pass one.
        View tile = grid.getAdapter().getView(position, null, grid);
        grid.performItemClick(tile, position, position);
    }

    static String query(String sql) {
        // Reads only the first column of the first row; a query that returns no rows makes
        // getString throw.
        android.database.Cursor cursor = new Database(context()).getReadableDatabase().rawQuery(sql, null);
        cursor.moveToFirst();
        String value = cursor.getString(0);
        cursor.close();
        return value;
    }
}

/*
 * Runs the app under Robolectric as a JUnit test. It starts WalletApiServer, resolves the
 * package's launch intent to an activity class and drives that activity through setup. It then
 * idles the main looper until the project list has rows and prints the window's visible, non-empty
 * texts in tree order. Finally it twice advances the looper's clock by five seconds and prints the
 * banner's texts after each step.
 */
package com.zenletia.v_wallet;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.youth.banner.Banner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import server.WalletApiServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the API stand-in, launches the launcher activity in its host (Robolectric) and
 * prints what its screen shows once the server has answered.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        WalletApiServer.start();
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = Robolectric.buildActivity(loadClass(launcher), launcher).setup().get();
        RecyclerView projects = activity.findViewById(R.id.project_recycler);
        // Up to 250 rounds of idling plus a 20 ms sleep, about five seconds in all, let the
        // server's answer reach the main thread. If the list stays empty the loop simply ends and
        // printing goes ahead anyway.
        for (int i = 0; i < 250 && projects.getChildCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // A further pause and idle let later posted work run before the screen is printed.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("== " + activity.getClass().getSimpleName() + " shows:");
        print(activity.getWindow().getDecorView(), "");
        Banner banner = activity.findViewById(R.id.index_banner);
        for (int i = 1; i < 3; i++) {
            // idleFor advances the looper's clock, so timed callbacks such as banner page turns
            // run without real waiting; i = 1 and i = 2 print at 5 s and 10 s.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            System.out.println("== " + 5 * i + " s later the banner shows:");
            print(banner, "");
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<Activity> loadClass(Intent launcher) throws ClassNotFoundException {
        return (Class<Activity>) Class.forName(launcher.getComponent().getClassName());
    }

    private static void print(View view, String indent) {
        // A view that is not VISIBLE is skipped together with all of its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Only a RecyclerView's children get two more spaces of indent, which groups each
                // row's texts; other nesting adds no indent.
                print(((ViewGroup) view).getChildAt(i), view instanceof RecyclerView ? indent + "  " : indent);
            }
        }
    }
}

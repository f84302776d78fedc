/*
 * Builds HomeActivity through its full lifecycle and prints its class and its application class.
 * It then walks the visible view tree from the content root depth first, printing one line per
 * view with its simple class name, its id entry name and any TextView text, indented two spaces
 * per level. It asserts nothing.
 */
package com.tools.screenshot;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tools.screenshot.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Starts the launcher under Robolectric and prints the views it shows: {@code mvn -B -q test -Dtest=LauncherPrintout}. */
@RunWith(RobolectricTestRunner.class)
public class LauncherPrintout {

    @Test
    public void printLauncher() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        System.out.println("Launcher " + activity.getClass().getName() + " of " + activity.getApplication().getClass().getName());
        print(activity.findViewById(android.R.id.content), "");
    }

    private static void print(View view, String indent) {
        // An invisible or gone view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        // Views without an id print no "#" part, since getResourceEntryName cannot resolve NO_ID.
        String id = view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i), indent + "  ");
        }
    }
}

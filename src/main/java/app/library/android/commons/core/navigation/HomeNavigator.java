/*
 * Wraps a NavController to jump to the home destination.
 */
package app.library.android.commons.core.navigation;

import android.content.Context;

import androidx.navigation.NavController;
import androidx.navigation.NavOptions;

import com.tools.screenshot.R;

/**
 * Navigates to the home destination of the app's navigation graph, replacing the entries above
 * it, so home is never stacked twice.
 */
public class HomeNavigator {

    public final Context context;
    public final NavController navController;

    public HomeNavigator(Context context, NavController navController) {
        this.context = context;
        this.navController = navController;
    }

    public void navigate() {
        // setPopUpTo(home, true) pops back to the existing home entry, and that entry too, before
        // navigating. Example: a stack of home, a, b becomes just home.
        navController.navigate(R.id.home, null, new NavOptions.Builder().setPopUpTo(R.id.home, true).build());
    }
}

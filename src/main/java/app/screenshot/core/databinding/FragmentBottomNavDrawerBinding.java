/*
 * Holds the inflated views of the bottom navigation drawer: the root ConstraintLayout and the
 * NavigationView inside it, both fixed at construction.
 */
package app.screenshot.core.databinding;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.navigation.NavigationView;

/**
 * View binding of layout fragment_bottom_nav_drawer.
 */
public final class FragmentBottomNavDrawerBinding {

    public final ConstraintLayout rootView;
    public final NavigationView navigationView;

    public FragmentBottomNavDrawerBinding(ConstraintLayout rootView, NavigationView navigationView) {
        this.rootView = rootView;
        this.navigationView = navigationView;
    }
}

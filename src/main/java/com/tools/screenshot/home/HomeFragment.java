package com.tools.screenshot.home;

import androidx.fragment.app.Fragment;

import com.tools.screenshot.R;

/**
 * The home destination of the navigation graph.
 */
public class HomeFragment extends Fragment {

    public HomeFragment() {
        super(R.layout.fragment_home);
    }
}

package com.tools.screenshot.media.grid;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.navigation.fragment.NavHostFragment;

import app.intent.LazyIntentHelper;

import com.abatra.library.android.commons.app.BaseBottomSheetDialogFragment;
import com.google.android.material.navigation.NavigationView;
import com.tools.screenshot.R;
import com.tools.screenshot.media.slider.MediaSliderActivity;

import app.library.android.commons.core.navigation.HomeNavigator;
import app.screenshot.core.databinding.FragmentBottomNavDrawerBinding;
import app.screenshot.core.media.grid.BottomNavViewModel;

import java.util.Optional;

/**
 * Bottom-sheet navigation drawer. Its header is driven by the header presenter.
 */
public class BottomNavigationDrawerFragment extends BaseBottomSheetDialogFragment implements
        NavigationView.a_2 {

    public BottomNavDrawerHeaderPresenter headerPresenter;

    public LazyIntentHelper activityResultHelper;

    public BottomNavViewModel viewModel;

    public FragmentBottomNavDrawerBinding binding;

    /**
     * The presenter's fragment must be assigned before its billing callbacks are registered, since
     * each callback reads it.
     */
    @Override
    public void U(Bundle savedInstanceState) {
        super.U(savedInstanceState);
        BottomNavDrawerHeaderPresenter headerPresenter = this.headerPresenter;
        headerPresenter.fragment = this;
        headerPresenter.billing.purchases.d(this, headerPresenter::onPurchasesUpdated);
        headerPresenter.billing.purchaseResult.d(this, headerPresenter::updateHeader);
        headerPresenter.fragment.S.a(headerPresenter.billing);
    }

    @Override
    public void V(int requestCode, int resultCode, Intent data) {
        // Only request code 304 is handled; other results are ignored.
        if (requestCode == 304) {
            activityResultHelper.fromResult(resultCode, data).ifPresent(this::onUriPicked);
        }
    }

    public final void openHome() {
        new HomeNavigator(D0(), NavHostFragment.R0(this)).navigate();
    }

    /**
     * An empty Optional does nothing. Otherwise the media slider opens, and then navigation
     * returns to home.
     */
    public void onUriPicked(Optional<Uri> uri) {
        if (uri.isPresent()) {
            Intent intent = MediaSliderActivity.createIntent(D0(), uri.get());
            N0(intent);
            openHome();
        }
    }

    @Override
    public View d0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // If navigation_view is absent from the layout, this throws NullPointerException naming
        // the missing resource.
        View view = inflater.inflate(R.layout.fragment_bottom_nav_drawer, container, false);
        int id = R.id.navigation_view;
        NavigationView viewById = view.findViewById(id);
        if (viewById != null) {
            binding = new FragmentBottomNavDrawerBinding((ConstraintLayout)view, viewById);
            return binding.rootView;
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public void f0() {
        // The binding is null from here on, so header updates must not run until a new view is
        // created.
        binding = null;
        super.f0();
    }

    @Override
    public void u0(View view, Bundle savedInstanceState) {

        // Marks the first menu item as selected each time the view is created.
        binding.navigationView.getMenu().getItem(0).setChecked(true);

        binding.navigationView.setNavigationItemSelectedListener(this);
    }

}

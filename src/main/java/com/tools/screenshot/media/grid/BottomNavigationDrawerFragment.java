/*
 * A bottom sheet holding a navigation drawer whose header is driven by billing state. onCreate
 * builds the header presenter over a GoogleBilling instance, points the presenter at this
 * fragment, subscribes it to the purchase live data and adds the billing object as a lifecycle
 * observer. A menu choice either navigates home or picks an image with request code 304. A picked
 * image opens MediaSliderActivity, then navigates home.
 */
package com.tools.screenshot.media.grid;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.navigation.fragment.NavHostFragment;

import app.intent.LazyIntentHelperFactory;
import app.intent.IntentLauncher;
import app.intent.LazyIntentHelper;
import app.intent.PickImageIntentFactory;
import app.ui.media.store.ImageStore;

import com.abatra.library.android.commons.app.BaseBottomSheetDialogFragment;
import com.google.android.material.navigation.NavigationView;
import com.tools.screenshot.R;
import com.tools.screenshot.billing.google.GoogleBilling;
import com.tools.screenshot.media.slider.MediaSliderActivity;

import app.library.android.commons.core.navigation.HomeNavigator;
import app.screenshot.core.databinding.FragmentBottomNavDrawerBinding;
import app.screenshot.core.media.grid.BottomNavViewModel;

import java.util.Optional;

public class BottomNavigationDrawerFragment extends BaseBottomSheetDialogFragment implements
        NavigationView.OnNavigationItemSelectedListener {

    public BottomNavDrawerHeaderPresenter headerPresenter;

    public LazyIntentHelper activityResultHelper;

    public BottomNavViewModel viewModel;

    public FragmentBottomNavDrawerBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.headerPresenter = new BottomNavDrawerHeaderPresenter(new GoogleBilling(requireContext()));
        activityResultHelper = (LazyIntentHelper) LazyIntentHelperFactory.SingletonHolder.INSTANCE.get();
        PickImageIntentFactory pickImageIntentFactory = new PickImageIntentFactory(this::requireContext,
                () -> new ImageStore(requireContext()));
        // The helper is a shared singleton; each onCreate replaces its provider with a launcher
        // for picking an image.
        activityResultHelper.provider = () -> (IntentLauncher<?>) pickImageIntentFactory.get();
        // Set before subscribing, because every presenter callback reads the fragment.
        headerPresenter.fragment = this;
        // Using this fragment as the lifecycle owner ties both subscriptions to its lifecycle.
        headerPresenter.billing.purchases.observe(this, headerPresenter::onPurchasesUpdated);
        headerPresenter.billing.purchaseResult.observe(this, headerPresenter::updateHeader);
        headerPresenter.fragment.getLifecycle().addObserver(headerPresenter.billing);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results for request 304, started from the pick image item, are handled.
        if (requestCode == 304) {
            activityResultHelper.fromResult(resultCode, data).ifPresent(this::onUriPicked);
        }
    }

    public final void openHome() {
        new HomeNavigator(requireContext(), NavHostFragment.findNavController(this)).navigate();
    }

    public void onUriPicked(Optional<Uri> uri) {
        // An empty Optional does nothing; a present uri opens the slider, then navigates home.
        if (uri.isPresent()) {
            Intent intent = MediaSliderActivity.createIntent(requireContext(), uri.get());
            startActivity(intent);
            openHome();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bottom_nav_drawer, container, false);
        int id = R.id.navigation_view;
        NavigationView navigationView = view.findViewById(id);
        // A layout without navigation_view throws NullPointerException naming the missing id.
        if (navigationView != null) {
            binding = new FragmentBottomNavDrawerBinding((ConstraintLayout)view, navigationView);
            return binding.rootView;
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public void onDestroyView() {
        // Cleared so the view hierarchy is not held after destruction; binding stays null until
        // the next onCreateView.
        binding = null;
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        // Marks the first menu item as checked on each new view.
        binding.navigationView.getMenu().getItem(0).setChecked(true);

        binding.navigationView.setNavigationItemSelectedListener(this);
    }

    /**
     * Home navigates home and closes the drawer; pick image asks the gallery for an image
     * (request 304), whose result {@link #onActivityResult} hands to {@link #onUriPicked}.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.drawer_pick_image) {
            activityResultHelper.startForResult(this, 304);
            return true;
        }
        openHome();
        dismiss();
        return true;
    }

}

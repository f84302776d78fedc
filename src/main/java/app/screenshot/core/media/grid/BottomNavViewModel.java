package app.screenshot.core.media.grid;

import androidx.lifecycle.ViewModel;

/**
 * View model of the bottom navigation drawer; it holds no state yet.
 */
public class BottomNavViewModel extends ViewModel {
}

/*
 * Exposes SizeComparator.compare as one shared Comparator for ordering Size values.
 */
package app.ui.order;

import android.util.Size;

import java.util.Comparator;

public interface SizeOrder {

    Comparator<Size> COMPARATOR = SizeComparator::compare;
}

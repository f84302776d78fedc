/*
 * Static ordering of android.util.Size values, usable for sorting as SizeComparator::compare.
 */
package app.ui.order;

import android.util.Size;

/**
 * Orders sizes by area, then by width.
 */
public final class SizeComparator {

    private SizeComparator() {
    }

    public static int compare(Size first, Size second) {
        // Areas are multiplied as long so that large sizes can't overflow int. For example,
        // 1920x1080 and 1080x1920 share area 2073600, so width decides and the first sorts after
        // the second.
        int byArea = Long.compare((long) first.getWidth() * first.getHeight(), (long) second.getWidth() * second.getHeight());
        return byArea != 0 ? byArea : Integer.compare(first.getWidth(), second.getWidth());
    }
}

/*
 * Holds the slider's items, whether they are app-made copies, and the index to open on; all are
 * fixed at construction.
 */
package app.ui.media;

import java.util.ArrayList;

/**
 * The media the slider shows, and which of them is shown first.
 */
public class MediaList {

    /**
     * The list passed in, not a copy, so later changes to it by the caller show here.
     */
    public final ArrayList<MediaListItem> items;
    /** True when the items are copies the app made of shared media. */
    public final boolean copied;
    public final int selectedIndex;

    public MediaList(ArrayList<MediaListItem> items, boolean copied, int selectedIndex) {
        this.items = items;
        this.copied = copied;
        this.selectedIndex = selectedIndex;
    }

    public MediaListItem getSelectedItem() {
        // Throws IndexOutOfBoundsException when selectedIndex lies outside items; for example,
        // index 0 on an empty list.
        return items.get(selectedIndex);
    }

    @Override
    public String toString() {
        return "MediaList{items=" + items + ", copied=" + copied + ", selectedIndex=" + selectedIndex + "}";
    }
}

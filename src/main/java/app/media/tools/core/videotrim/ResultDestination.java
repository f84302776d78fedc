/*
 * Immutable wrapper around the output File; toString includes the file.
 */
package app.media.tools.core.videotrim;

import java.io.File;

/**
 * The MPEG-4 file a trim writes.
 */
public class ResultDestination {

    public final File file;

    public ResultDestination(File file) {
        this.file = file;
    }

    @Override
    public String toString() {
        return "ResultDestination{file=" + file + "}";
    }
}

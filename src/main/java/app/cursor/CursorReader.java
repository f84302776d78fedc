/*
 * Wraps an Android Cursor to turn its rows into objects through a caller-supplied mapper, and to
 * read long values by column name.
 */
package app.cursor;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Function;

import timber.log.Timber;

public class CursorReader {

    public final Cursor cursor;

    public CursorReader(Cursor cursor) {
        this.cursor = cursor;
    }

    // Maps each row from the current position on; rows whose mapping fails are logged and skipped.
    public final <T> List<T> mapRows(Function<CursorReader, T> rowMapper) {
        List<T> results = new ArrayList<>();
        // The body runs before the first moveToNext, so the cursor must already sit on a valid
        // row; the loop ends when moveToNext returns false.
        do {

            try {
                results.add(rowMapper.apply(this));
            } catch (Exception e) {
                Timber.e(e);
            }

        } while (Objects.requireNonNull(cursor).moveToNext());

        return results;
    }

    public long getLongByColumn(String columnName) {
        // getColumnIndexOrThrow throws IllegalArgumentException when the cursor has no column with
        // this name.
        return Objects.requireNonNull(cursor).getLong(cursor.getColumnIndexOrThrow(columnName));
    }
}

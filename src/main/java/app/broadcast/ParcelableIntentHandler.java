package app.broadcast;

import android.content.Intent;

import com.app.shared.platform.core.parcel.ResultParcel;

import java.util.Collections;

/**
 * Unwraps {@link ResultParcel} from a parcelable intent extra.
 * @param <R> result parcel type
 */
public class ParcelableIntentHandler<R extends ResultParcel> extends ChainedIntentHandler {

	public final String key;

	/**
	 * @param key extra key for parcelable
	 */
	public ParcelableIntentHandler(String key) {
		// Parsing runs only when the extras contain this key; otherwise the next link is tried.
		super(new ExtrasPredicate(Collections.singletonList(key)));
		this.key = key;
	}

	@Override
	public Object parse(Intent intent) {
		return (ResultParcel) intent.getParcelableExtra(key);
	}

}

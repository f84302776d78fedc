/*
 * Single-method callback that takes each Intent passed on to it.
 */
package app.broadcast;

import android.content.Intent;

/**
 * Told about every broadcast that a {@link BroadcastDispatcher} lets through.
 */
public interface IntentReceiver {
	
	void receive(Intent intent);
	
}

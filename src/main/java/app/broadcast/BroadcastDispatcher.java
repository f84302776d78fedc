/*
 * Holds one BroadcastReceiver whose onReceive runs the filter's matcher on each incoming intent
 * and, on a match, hands the intent to IntentReceiver listeners through dispatch. A
 * CopyOnWriteArraySet is passed to the Dispatcher superclass.
 */
package app.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.common.listener.Dispatcher;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Simple wrapper around a {@link BroadcastReceiver}.
 */
public class BroadcastDispatcher extends Dispatcher<IntentReceiver> {
	
	public final ReceiverFilter filter;
	
	public final BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Non-matching intents are dropped silently, and the IntentFilter in the same
			// ReceiverFilter is not checked here.
			if (filter.matcher.test(intent)) {
				BroadcastDispatcher.this.dispatch(listener -> listener.receive(intent));
			}
		}
	};
	
	public BroadcastDispatcher(ReceiverFilter filter) {
		super(new CopyOnWriteArraySet<>());
		this.filter = filter;
	}
	
}

/*
 * Dagger factory that builds a new PickImageIntent on each get, reading the context and image
 * store from their providers at that moment rather than at construction.
 */
package app.intent;

import android.content.Context;

import app.ui.media.store.ImageStore;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class PickImageIntentFactory implements Factory {

    public final Provider<Context> contextProvider;
    public final Provider<ImageStore> imageStoreProvider;

    public PickImageIntentFactory(Provider<Context> contextProvider, Provider<ImageStore> imageStoreProvider) {
        this.contextProvider = contextProvider;
        this.imageStoreProvider = imageStoreProvider;
    }

    @Override
    public Object get() {
        return new PickImageIntent(contextProvider.get(), imageStoreProvider.get());
    }
}

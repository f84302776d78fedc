package app.intent;

import android.content.Context;

import app.storage.media.ImageStore;

import g.a.a_2;

import e.b.c_2;

public final class PickImageIntentFactory implements c_2 {

    public final a_2<Context> contextProvider;
    public final a_2<ImageStore> imageStoreProvider;

    public PickImageIntentFactory(a_2<Context> contextProvider, a_2<ImageStore> imageStoreProvider) {
        this.contextProvider = contextProvider;
        this.imageStoreProvider = imageStoreProvider;
    }

    @Override
    public Object get() {
        // Each call builds a new PickImageIntent with the context and image store the providers
        // supply at that moment.
        return new PickImageIntent(contextProvider.get(), imageStoreProvider.get());
    }
}

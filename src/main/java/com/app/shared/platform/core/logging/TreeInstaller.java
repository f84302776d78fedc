package com.app.shared.platform.core.logging;

import android.app.Application;

import app.startup.AppInitializer;

import timber.log.Timber;

/**
 * Plants the given tree in the logging system
 */
public class TreeInstaller implements AppInitializer {

	public final Timber.Tree tree;

	public TreeInstaller(Timber.Tree tree) {
		this.tree = tree;
	}

	@Override
	public void initialize(Application application) {
		// Plants the tree given at construction; only log calls made after this are forwarded to
		// it.
		Timber.plant(tree);
	}

}

package com.app.shared.platform.core.logging;

import android.app.Application;

import com.app.shared.platform.core.init.AppInitializer;

import l.a.a_2;

/**
 * Plants the given tree in the logging system
 */
public class TreeInstaller implements AppInitializer {

	public final a_2.b_2 tree;

	public TreeInstaller(a_2.b_2 tree) {
		this.tree = tree;
	}

	@Override
	public void initTree(Application application) {
		// Plants the tree given at construction; only log calls made after this are forwarded to
		// it.
		a_2.e(tree);
	}

}

/*
 * Contract for one startup step that receives the Application.
 */
package app.startup;

import android.app.Application;

/**
 * One step of the application's start, run once from {@code Application.onCreate}.
 */
public interface AppInitializer {

    void initialize(Application application);
}

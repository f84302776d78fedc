/*
 * Implements the startup initializer contract with an initialize step that does nothing.
 */
package app.init;

import android.app.Application;

import app.startup.AppInitializer;

public class ApplicationInitializer implements AppInitializer {

    @Override
    public void initialize(Application application) {
    }
}

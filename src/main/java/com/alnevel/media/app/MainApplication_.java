/*
 * Application subclass that publishes itself through a static field and creates the shared
 * AppPrefs before the base onCreate runs.
 */
package com.alnevel.media.app;

import app.core.App;
import app.core.AppPrefs;

public final class MainApplication_ extends App {
	
	public static App instance;
	
	@Override
	public void onCreate() {
		instance = this;
		initLibrary();
		super.onCreate();
	}
	
	public final void initLibrary() {
		app.core.App.prefs = new AppPrefs(this);
	}
	
	public static App getInstance() {
		return instance;
	}
	
}

/*
 * Application subclass whose onCreate only runs the platform default, adding no setup.
 */
package com.jalralio.application;

import android.app.Application;

public class MyApplication extends Application {
	@Override
	public void onCreate(){
	super.onCreate();
	
	
	}
}

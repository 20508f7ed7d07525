package com.jalralio.web;

public final class BuildConfig {
	public final static boolean DEBUG=true;
}

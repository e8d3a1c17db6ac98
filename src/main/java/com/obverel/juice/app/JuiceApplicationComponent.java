package com.obverel.juice.app;

/**
 * Common type of the application's dependency graph. The library casts it to the narrower
 * *ApplicationComponent interfaces, so the graph must implement each of those it uses.
 */
public interface JuiceApplicationComponent {
}

/*
 * Implemented by the app's graph; the cast gives the factory the shared MetaData instance.
 */
package com.obverel.juice.app;

import com.obverel.juice.service.metadata.MetaData;

/**
 * Gives the configuration values to the manager factory when the application starts.
 */
public interface MetaDataApplicationComponent {
  MetaData getMetaData();
}

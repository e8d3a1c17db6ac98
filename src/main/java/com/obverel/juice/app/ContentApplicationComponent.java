/*
 * Implemented by the app's graph, which system-created parts cast to this type to reach the shared
 * ContentStore.
 */
package com.obverel.juice.app;

import com.obverel.juice.store.ContentStore;

/**
 * Gives the content store to library parts created by the system (services, receivers).
 */
public interface ContentApplicationComponent {
  ContentStore getContentStore();
}

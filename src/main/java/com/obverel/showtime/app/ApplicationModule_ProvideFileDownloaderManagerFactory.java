/*
 * Builds a FileDownloadManager for the dependency graph from a FileStore pulled from its provider
 * on each get(), then null-checks what the module returns.
 */
package com.obverel.showtime.app;

import com.obverel.showtime.service.filedownload.FileDownloadManager;
import com.obverel.showtime.store.FileStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for FileDownloadManager, asking ApplicationModule.provideFileDownloaderManager for one
 * on every get() with the values of the given providers.
 */
public final class ApplicationModule_ProvideFileDownloaderManagerFactory implements Factory<FileDownloadManager> {
  private final ApplicationModule module;

  private final Provider<FileStore> fileStoreProvider;

  public ApplicationModule_ProvideFileDownloaderManagerFactory(
      ApplicationModule module,
      Provider<FileStore> fileStoreProvider) {
    this.module = module;
    this.fileStoreProvider = fileStoreProvider;
  }

  @Override
  public FileDownloadManager get() {
    // The FileStore is resolved before provideFileDownloaderManager runs, so a throwing provider
    // stops the call; a null result throws NullPointerException with the message. Whether repeated
    // calls share one FileStore depends on the provider.
    return Preconditions.checkNotNull(
        module.provideFileDownloaderManager(fileStoreProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FileDownloadManager> create(
      ApplicationModule module,
      Provider<FileStore> fileStoreProvider) {
    return new ApplicationModule_ProvideFileDownloaderManagerFactory(module, fileStoreProvider);
  }
}

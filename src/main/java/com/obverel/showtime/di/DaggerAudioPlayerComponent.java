/*
 * Implements AudioPlayerComponent: build() validates the Builder, initialize() turns
 * AudioPlayerModule's two provide methods into lazily built, cached Providers, and inject() hands
 * those Providers to the presenter's members injector. The parent is not queried during build; its
 * stores and managers are read only when a Provider is first asked for a value.
 */
package com.obverel.showtime.di;

import com.obverel.showtime.app.MainActivityComponent;
import com.obverel.showtime.vipercomponent.audioplayer.AudioPlayerInteractor;
import com.obverel.showtime.vipercomponent.audioplayer.AudioPlayerViewModelFactory;
import com.obverel.showtime.vipercomponent.audioplayer.audioplayerpresenter.AudioPlayerPresenterImpl;
import com.obverel.showtime.vipercomponent.audioplayer.audioplayerpresenter.AudioPlayerPresenterImpl_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Component that wires an AudioPlayerPresenterImpl. The stores, the resource manager and the audio
 * player manager are read from MainActivityComponent when the interactor and the view model
 * factory are first asked for; both are then held by this component.
 */
public final class DaggerAudioPlayerComponent implements AudioPlayerComponent {
  /**
   * Each Provider is wrapped in DoubleCheck, so the interactor and the view model factory each
   * exist at most once per component instance.
   */
  private Provider<AudioPlayerInteractor> provideInteractorProvider;

  private Provider<AudioPlayerViewModelFactory> provideViewModelFactoryProvider;

  private MembersInjector<AudioPlayerPresenterImpl> audioPlayerPresenterImplMembersInjector;

  private DaggerAudioPlayerComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The lambdas capture only these two locals, so the Builder itself is not kept after
   * construction.
   */
  private void initialize(final Builder builder) {
    final AudioPlayerModule module = builder.audioPlayerModule;
    final MainActivityComponent parent = builder.mainActivityComponent;

    // The four parent getters run in argument order: content store, file store, setting store,
    // audio player manager. The first null stops the chain with a NullPointerException before the
    // module is called.
    this.provideInteractorProvider =
        DoubleCheck.provider(
            () -> Preconditions.checkNotNull(
                module.provideInteractor(
                    Preconditions.checkNotNull(parent.getContentStore(), "Cannot return null from a non-@Nullable component method"),
                    Preconditions.checkNotNull(parent.getFileStore(), "Cannot return null from a non-@Nullable component method"),
                    Preconditions.checkNotNull(parent.getSettingStore(), "Cannot return null from a non-@Nullable component method"),
                    Preconditions.checkNotNull(parent.getAudioPlayerManager(), "Cannot return null from a non-@Nullable component method")),
                "Cannot return null from a non-@Nullable @Provides method"));

    // The view model factory reads only the resource manager, so it can be created without
    // touching the stores or the audio player manager.
    this.provideViewModelFactoryProvider =
        DoubleCheck.provider(
            () -> Preconditions.checkNotNull(
                module.provideViewModelFactory(
                    Preconditions.checkNotNull(parent.getResourceManager(), "Cannot return null from a non-@Nullable component method")),
                "Cannot return null from a non-@Nullable @Provides method"));

    // Providers are passed, not values, so nothing is built until injectMembers asks for them.
    this.audioPlayerPresenterImplMembersInjector =
        AudioPlayerPresenterImpl_MembersInjector.create(
            provideInteractorProvider, provideViewModelFactoryProvider);
  }

  @Override
  public void inject(AudioPlayerPresenterImpl presenter) {
    audioPlayerPresenterImplMembersInjector.injectMembers(presenter);
  }

  /**
   * The module is created when not set; the parent component must be supplied.
   */
  public static final class Builder {
    private AudioPlayerModule audioPlayerModule;

    private MainActivityComponent mainActivityComponent;

    private Builder() {}

    /**
     * The default module is created first; a missing parent then throws an IllegalStateException
     * naming MainActivityComponent.
     */
    public AudioPlayerComponent build() {
      if (audioPlayerModule == null) {
        this.audioPlayerModule = new AudioPlayerModule();
      }
      if (mainActivityComponent == null) {
        throw new IllegalStateException(
            MainActivityComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerAudioPlayerComponent(this);
    }

    /**
     * Passing null here throws at once, rather than letting build() fall back to a default module.
     */
    public Builder audioPlayerModule(AudioPlayerModule audioPlayerModule) {
      this.audioPlayerModule = Preconditions.checkNotNull(audioPlayerModule);
      return this;
    }

    public Builder mainActivityComponent(MainActivityComponent mainActivityComponent) {
      this.mainActivityComponent = Preconditions.checkNotNull(mainActivityComponent);
      return this;
    }
  }
}

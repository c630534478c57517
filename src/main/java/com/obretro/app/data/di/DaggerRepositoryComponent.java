/*
 * Builds the graph behind the app's repositories from three modules. AppModule supplies the
 * scheduler provider, the Application and a PreferencesHelper. NetworkModule supplies the same two
 * Retrofit chains as DaggerNetworkComponent. RepositoryModule turns the Application plus an API
 * service into one remote data source per area, and each repository wraps its data source's
 * provider. The Builder must be given AppModule and NetworkModule before build, and the
 * constructor wires all providers once. Getters and inject(SplashActivity) read from those
 * providers afterwards. Every provider is a DoubleCheck, so each object is created on first use
 * and then shared within this component only. A separately built DaggerNetworkComponent keeps its
 * own cache.
 */
package com.obretro.app.data.di;

import android.app.Application;

import com.google.gson.Gson;
import com.obretro.app.data.api.ApiService;
import com.obretro.app.data.api.ServerApiService;
import com.obretro.app.data.source.country.CountryDataSource;
import com.obretro.app.data.source.country.CountryRepository;
import com.obretro.app.data.source.country.CountryRepository_Factory;
import com.obretro.app.data.source.document.DocumentDataSource;
import com.obretro.app.data.source.document.DocumentRepository;
import com.obretro.app.data.source.document.DocumentRepository_Factory;
import com.obretro.app.data.source.event.EventDataSource;
import com.obretro.app.data.source.event.EventRepository;
import com.obretro.app.data.source.event.EventRepository_Factory;
import com.obretro.app.data.source.message.MessageDataSource;
import com.obretro.app.data.source.message.MessageRepository;
import com.obretro.app.data.source.message.MessageRepository_Factory;
import com.obretro.app.data.source.poll.PollDataSource;
import com.obretro.app.data.source.poll.PollRepository;
import com.obretro.app.data.source.poll.PollRepository_Factory;
import com.obretro.app.data.source.recording.RecordingDataSource;
import com.obretro.app.data.source.recording.RecordingRepository;
import com.obretro.app.data.source.recording.RecordingRepository_Factory;
import com.obretro.app.data.source.server.ServerDataSource;
import com.obretro.app.data.source.server.ServerRepository;
import com.obretro.app.data.source.server.ServerRepository_Factory;
import com.obretro.app.data.source.session.SessionDataSource;
import com.obretro.app.data.source.session.SessionRepository;
import com.obretro.app.data.source.session.SessionRepository_Factory;
import com.obretro.app.data.source.user.UserDataSource;
import com.obretro.app.data.source.user.UserRepository;
import com.obretro.app.data.source.user.UserRepository_Factory;
import com.obretro.app.screen.splash.SplashActivity;
import com.obretro.app.screen.splash.SplashActivity_MembersInjector;
import com.obretro.app.util.PreferencesHelper;
import com.obretro.app.util.di.AppModule;
import com.obretro.app.util.di.AppModule_ProvideApplicationFactory;
import com.obretro.app.util.di.AppModule_ProvidePreferencesHelperFactory;
import com.obretro.app.util.di.AppModule_ProvideSchedulerProviderFactory;
import com.obretro.app.util.scheduler.BaseSchedulerProvider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class DaggerRepositoryComponent implements RepositoryComponent {
  private Provider<BaseSchedulerProvider> provideSchedulerProvider;

  /**
   * Shared by the preferences helper and all nine remote data source factories.
   */
  private Provider<Application> provideApplicationProvider;

  private Provider<PreferencesHelper> providePreferencesHelperProvider;

  private Provider<OkHttpClient> provideHttpClientProvider;

  private Provider<Gson> provideGsonProvider;

  private Provider<String> providesBaseUrlProvider;

  private Provider<Retrofit> provideRetrofitForAppProvider;

  /**
   * Handed to eight data source factories, every one except the server one, and also used by
   * inject. Because it is a DoubleCheck, every consumer receives the same ApiService instance.
   */
  private Provider<ApiService> provideAppApiService$app_releaseProvider;

  private Provider<UserDataSource> provideRemoteUserDataSourceProvider;

  private Provider<UserRepository> userRepositoryProvider;

  private Provider<EventDataSource> provideRemoteEventDataSourceProvider;

  private Provider<EventRepository> eventRepositoryProvider;

  private Provider<SessionDataSource> provideRemoteSessionDataSourceProvider;

  private Provider<SessionRepository> sessionRepositoryProvider;

  private Provider<PollDataSource> provideRemotePollDataSourceProvider;

  private Provider<PollRepository> pollRepositoryProvider;

  private Provider<DocumentDataSource> provideRemoteDocumentDataSourceProvider;

  private Provider<DocumentRepository> documentRepositoryProvider;

  private Provider<CountryDataSource> provideRemoteCountryDataSourceProvider;

  private Provider<CountryRepository> countryRepositoryProvider;

  private Provider<MessageDataSource> provideRemoteMessageDataSourceProvider;

  private Provider<MessageRepository> messageRepositoryProvider;

  private Provider<RecordingDataSource> provideRemoteRecordingDataSourceProvider;

  private Provider<RecordingRepository> recordingRepositoryProvider;

  private Provider<OkHttpClient> provideServerHttpClientProvider;

  private Provider<String> providesServerBaseUrlProvider;

  private Provider<Retrofit> provideRetrofitForServerProvider;

  /**
   * Used only by the server data source; no other provider here takes the server chain.
   */
  private Provider<ServerApiService> provideServerApiService$app_releaseProvider;

  private Provider<ServerDataSource> provideRemoteServerDataSourceProvider;

  private Provider<ServerRepository> serverRepositoryProvider;

  private DaggerRepositoryComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.provideSchedulerProvider =
        DoubleCheck.provider(AppModule_ProvideSchedulerProviderFactory.create(builder.appModule));
    this.provideApplicationProvider =
        DoubleCheck.provider(AppModule_ProvideApplicationFactory.create(builder.appModule));
    // Must follow provideApplicationProvider, which it receives as an argument.
    this.providePreferencesHelperProvider =
        DoubleCheck.provider(
            AppModule_ProvidePreferencesHelperFactory.create(
                builder.appModule, provideApplicationProvider));
    // These five lines repeat DaggerNetworkComponent's app chain. They get their own DoubleCheck
    // caches, so the OkHttpClient, Retrofit and ApiService here are cached separately from that
    // component's.
    this.provideHttpClientProvider =
        DoubleCheck.provider(NetworkModule_ProvideHttpClientFactory.create(builder.networkModule));
    this.provideGsonProvider =
        DoubleCheck.provider(NetworkModule_ProvideGsonFactory.create(builder.networkModule));
    this.providesBaseUrlProvider =
        DoubleCheck.provider(
            NetworkModule_ProvidesBaseUrlFactory.create(builder.networkModule));
    this.provideRetrofitForAppProvider =
        DoubleCheck.provider(
            NetworkModule_ProvideRetrofitForAppFactory.create(
                builder.networkModule,
                provideHttpClientProvider,
                provideGsonProvider,
                providesBaseUrlProvider));
    this.provideAppApiService$app_releaseProvider =
        DoubleCheck.provider(
            NetworkModule_ProvideAppApiService$app_releaseFactory.create(
                builder.networkModule, provideRetrofitForAppProvider));
    // Template for the eight app-API data sources (user, event, session, poll, document, country,
    // message, recording). Each calls a RepositoryModule method with the Application and app
    // ApiService providers, and each must follow both of those assignments.
    this.provideRemoteUserDataSourceProvider =
        DoubleCheck.provider(
            RepositoryModule_ProvideRemoteUserDataSourceFactory.create(
                builder.repositoryModule,
                provideApplicationProvider,
                provideAppApiService$app_releaseProvider));
    // The repository factory receives the data source provider, not an instance. Wrapping it in
    // DoubleCheck means getUserRepository returns one UserRepository per component.
    this.userRepositoryProvider =
        DoubleCheck.provider(UserRepository_Factory.create(provideRemoteUserDataSourceProvider));
    this.provideRemoteEventDataSourceProvider =
        DoubleCheck.provider(
            RepositoryModule_ProvideRemoteEventDataSourceFactory.create(
                builder.repositoryModule,
                provideApplicationProvider,
                provideAppApiService$app_releaseProvider));
    this.eventRepositoryProvider =
        DoubleCheck.provider(EventRepository_Factory.create(provideRemoteEventDataSourceProvider));
    this.provideRemoteSessionDataSourceProvider =
        DoubleCheck.provider(
            RepositoryModule_ProvideRemoteSessionDataSourceFactory.create(
                builder.repositoryModule,
                provideApplicationProvider,
                provideAppApiService$app_releaseProvider));
    this.sessionRepositoryProvider =
        DoubleCheck.provider(
            SessionRepository_Factory.create(provideRemoteSessionDataSourceProvider));
    this.provideRemotePollDataSourceProvider =
        DoubleCheck.provider(
            RepositoryModule_ProvideRemotePollDataSourceFactory.create(
                builder.repositoryModule,
                provideApplicationProvider,
                provideAppApiService$app_releaseProvider));
    this.pollRepositoryProvider =
        DoubleCheck.provider(PollRepository_Factory.create(provideRemotePollDataSourceProvider));
    this.provideRemoteDocumentDataSourceProvider =
        DoubleCheck.provider(
            RepositoryModule_ProvideRemoteDocumentDataSourceFactory.create(
                builder.repositoryModule,
                provideApplicationProvider,
                provideAppApiService$app_releaseProvider));
    this.documentRepositoryProvider =
        DoubleCheck.provider(
            DocumentRepository_Factory.create(provideRemoteDocumentDataSourceProvider));
    this.provideRemoteCountryDataSourceProvider =
        DoubleCheck.provider(
            RepositoryModule_ProvideRemoteCountryDataSourceFactory.create(
                builder.repositoryModule,
                provideApplicationProvider,
                provideAppApiService$app_releaseProvider));
    this.countryRepositoryProvider =
        DoubleCheck.provider(
            CountryRepository_Factory.create(provideRemoteCountryDataSourceProvider));
    this.provideRemoteMessageDataSourceProvider =
        DoubleCheck.provider(
            RepositoryModule_ProvideRemoteMessageDataSourceFactory.create(
                builder.repositoryModule,
                provideApplicationProvider,
                provideAppApiService$app_releaseProvider));
    this.messageRepositoryProvider =
        DoubleCheck.provider(
            MessageRepository_Factory.create(provideRemoteMessageDataSourceProvider));
    this.provideRemoteRecordingDataSourceProvider =
        DoubleCheck.provider(
            RepositoryModule_ProvideRemoteRecordingDataSourceFactory.create(
                builder.repositoryModule,
                provideApplicationProvider,
                provideAppApiService$app_releaseProvider));
    this.recordingRepositoryProvider =
        DoubleCheck.provider(
            RecordingRepository_Factory.create(provideRemoteRecordingDataSourceProvider));
    // The server chain depends only on the shared Gson provider and its own client and URL
    // providers. It could sit anywhere after the Gson line, as long as it stays before the server
    // data source below.
    this.provideServerHttpClientProvider =
        DoubleCheck.provider(
            NetworkModule_ProvideServerHttpClientFactory.create(builder.networkModule));
    this.providesServerBaseUrlProvider =
        DoubleCheck.provider(
            NetworkModule_ProvidesServerBaseUrlFactory.create(builder.networkModule));
    // Takes the same provideGsonProvider as the app Retrofit, so both Retrofits end up with one
    // Gson instance.
    this.provideRetrofitForServerProvider =
        DoubleCheck.provider(
            NetworkModule_ProvideRetrofitForServerFactory.create(
                builder.networkModule,
                provideServerHttpClientProvider,
                provideGsonProvider,
                providesServerBaseUrlProvider));
    this.provideServerApiService$app_releaseProvider =
        DoubleCheck.provider(
            NetworkModule_ProvideServerApiService$app_releaseFactory.create(
                builder.networkModule, provideRetrofitForServerProvider));
    // The one data source fed ServerApiService instead of the app ApiService; it still receives
    // the same Application provider.
    this.provideRemoteServerDataSourceProvider =
        DoubleCheck.provider(
            RepositoryModule_ProvideRemoteServerDataSourceFactory.create(
                builder.repositoryModule,
                provideApplicationProvider,
                provideServerApiService$app_releaseProvider));
    this.serverRepositoryProvider =
        DoubleCheck.provider(
            ServerRepository_Factory.create(provideRemoteServerDataSourceProvider));
  }

  @Override
  public BaseSchedulerProvider getSchedulerProvider() {
    // Returns the cached scheduler provider; repeat calls give the same object.
    return provideSchedulerProvider.get();
  }

  @Override
  public PreferencesHelper getPreferenceHelper() {
    return providePreferencesHelperProvider.get();
  }

  @Override
  public UserRepository getUserRepository() {
    return userRepositoryProvider.get();
  }

  @Override
  public EventRepository getEventRepository() {
    return eventRepositoryProvider.get();
  }

  @Override
  public SessionRepository getSessionRepository() {
    return sessionRepositoryProvider.get();
  }

  @Override
  public PollRepository getPollRepository() {
    return pollRepositoryProvider.get();
  }

  @Override
  public DocumentRepository getDocumentRepository() {
    return documentRepositoryProvider.get();
  }

  @Override
  public CountryRepository getCountryRepository() {
    return countryRepositoryProvider.get();
  }

  @Override
  public MessageRepository getMessageRepository() {
    return messageRepositoryProvider.get();
  }

  @Override
  public RecordingRepository getRecordingRepository() {
    return recordingRepositoryProvider.get();
  }

  @Override
  public ServerRepository getServerRepository() {
    return serverRepositoryProvider.get();
  }

  /**
   * Sets only the ApiService on the activity, through SplashActivity_MembersInjector. The activity
   * gets the same cached ApiService that the data source factories receive.
   */
  @Override
  public void inject(SplashActivity activity) {
    injectSplashActivity(activity);
  }

  /**
   * Returns the instance for chaining, but inject ignores the return value.
   */
  private SplashActivity injectSplashActivity(SplashActivity instance) {
    SplashActivity_MembersInjector.injectApiService(
        instance, provideAppApiService$app_releaseProvider.get());
    return instance;
  }

  public static final class Builder {
    private RepositoryModule repositoryModule;

    private NetworkModule networkModule;

    private AppModule appModule;

    private Builder() {}

    /**
     * appModule is checked before networkModule, so when both are missing the message names
     * AppModule. A missing repositoryModule is not an error.
     */
    public RepositoryComponent build() {
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      if (networkModule == null) {
        throw new IllegalStateException(NetworkModule.class.getCanonicalName() + " must be set");
      }
      if (repositoryModule == null) {
        // Fallback when repositoryModule was never called; it needs RepositoryModule's no-argument
        // constructor.
        this.repositoryModule = new RepositoryModule();
      }
      return new DaggerRepositoryComponent(this);
    }

    /**
     * A null argument throws NullPointerException here, not at build. Calling a setter twice keeps
     * the last module.
     */
    public Builder repositoryModule(RepositoryModule repositoryModule) {
      this.repositoryModule = Preconditions.checkNotNull(repositoryModule);
      return this;
    }

    public Builder networkModule(NetworkModule networkModule) {
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }

    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }
  }
}

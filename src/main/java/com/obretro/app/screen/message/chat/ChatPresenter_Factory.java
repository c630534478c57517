/*
 * Builds a ChatPresenter from nine providers: message repository, scheduler, view, OTService, OT
 * session id, session id, user id, friend id and chat type. get and provideInstance pull one value
 * from each provider, in constructor order, and create a new presenter on every call, with no
 * caching. create wraps a set of providers into a factory, while newChatPresenter takes ready
 * values. The last six provider types equal the outputs of the ChatPresenterModule factories in
 * this package; of those, all but the chat type factory reject null.
 */
package com.obretro.app.screen.message.chat;

import com.obretro.app.data.source.message.MessageRepository;
import com.obretro.app.screen.poll.list.ChatContract;
import com.obretro.app.service.OTService;
import com.obretro.app.util.scheduler.BaseSchedulerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChatPresenter_Factory implements Factory<ChatPresenter> {
  private final Provider<MessageRepository> repositoryProvider;

  private final Provider<BaseSchedulerProvider> schedulerProvider;

  private final Provider<ChatContract.View> viewProvider;

  private final Provider<OTService> otServiceProvider;

  /**
   * This and the next three providers all have type Provider<String>, so only their position tells
   * them apart. Swapping two of them in create, the constructor or provideInstance still compiles
   * but hands the presenter the wrong ids.
   */
  private final Provider<String> otSessionIdProvider;

  private final Provider<String> sessionIdProvider;

  private final Provider<String> userIdProvider;

  private final Provider<String> friendIdProvider;

  /**
   * Boxed Integer here, while newChatPresenter takes chatType as a primitive int.
   */
  private final Provider<Integer> chatTypeProvider;

  public ChatPresenter_Factory(
      Provider<MessageRepository> repositoryProvider,
      Provider<BaseSchedulerProvider> schedulerProvider,
      Provider<ChatContract.View> viewProvider,
      Provider<OTService> otServiceProvider,
      Provider<String> otSessionIdProvider,
      Provider<String> sessionIdProvider,
      Provider<String> userIdProvider,
      Provider<String> friendIdProvider,
      Provider<Integer> chatTypeProvider) {
    this.repositoryProvider = repositoryProvider;
    this.schedulerProvider = schedulerProvider;
    this.viewProvider = viewProvider;
    this.otServiceProvider = otServiceProvider;
    this.otSessionIdProvider = otSessionIdProvider;
    this.sessionIdProvider = sessionIdProvider;
    this.userIdProvider = userIdProvider;
    this.friendIdProvider = friendIdProvider;
    this.chatTypeProvider = chatTypeProvider;
  }

  @Override
  public ChatPresenter get() {
    // Passes the fields in the same order as the constructor parameters; provideInstance relies on
    // that order when it calls the ChatPresenter constructor.
    return provideInstance(repositoryProvider, schedulerProvider, viewProvider, otServiceProvider, otSessionIdProvider, sessionIdProvider, userIdProvider, friendIdProvider, chatTypeProvider);
  }

  public static ChatPresenter provideInstance(Provider<MessageRepository> repositoryProvider,
      Provider<BaseSchedulerProvider> schedulerProvider, Provider<ChatContract.View> viewProvider,
      Provider<OTService> otServiceProvider, Provider<String> otSessionIdProvider,
      Provider<String> sessionIdProvider, Provider<String> userIdProvider,
      Provider<String> friendIdProvider, Provider<Integer> chatTypeProvider) {
    // Java evaluates the arguments left to right, so the providers are queried in the listed
    // order, each exactly once per presenter.
    return new ChatPresenter(repositoryProvider.get(), schedulerProvider.get(), viewProvider.get(), otServiceProvider.get(), otSessionIdProvider.get(), sessionIdProvider.get(), userIdProvider.get(), friendIdProvider.get(), chatTypeProvider.get());
  }

  public static ChatPresenter_Factory create(Provider<MessageRepository> repositoryProvider,
      Provider<BaseSchedulerProvider> schedulerProvider, Provider<ChatContract.View> viewProvider,
      Provider<OTService> otServiceProvider, Provider<String> otSessionIdProvider,
      Provider<String> sessionIdProvider, Provider<String> userIdProvider,
      Provider<String> friendIdProvider, Provider<Integer> chatTypeProvider) {
    return new ChatPresenter_Factory(repositoryProvider, schedulerProvider, viewProvider, otServiceProvider, otSessionIdProvider, sessionIdProvider, userIdProvider, friendIdProvider, chatTypeProvider);
  }

  /**
   * Skips providers entirely; the caller supplies each value in constructor order, for example
   * otSessionId before sessionId before userId before friendId.
   */
  public static ChatPresenter newChatPresenter(MessageRepository repository,
      BaseSchedulerProvider schedulerProvider, ChatContract.View view, OTService otService,
      java.lang.String otSessionId, java.lang.String sessionId, java.lang.String userId,
      java.lang.String friendId, int chatType) {
    return new ChatPresenter(repository, schedulerProvider, view, otService, otSessionId, sessionId, userId, friendId, chatType);
  }
}

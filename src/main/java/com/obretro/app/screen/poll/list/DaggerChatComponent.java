/*
 * Wires a ChatFragment to a ChatPresenter. Builder collects a ChatPresenterModule and a
 * RepositoryComponent, and build checks that both are set. The constructor's initialize wraps each
 * module factory in DoubleCheck, so each module value is computed once per component. Each inject
 * call then builds a fresh ChatPresenter from the repository component's message repository and
 * scheduler provider, requested on every call, plus the seven cached module values. It stores the
 * presenter in the fragment through ChatFragment_MembersInjector.
 */
package com.obretro.app.screen.poll.list;

import com.obretro.app.data.di.RepositoryComponent;
import com.obretro.app.screen.message.chat.ChatFragment;
import com.obretro.app.screen.message.chat.ChatFragment_MembersInjector;
import com.obretro.app.screen.message.chat.ChatPresenter;
import com.obretro.app.screen.message.chat.ChatPresenterModule;
import com.obretro.app.screen.message.chat.ChatPresenterModule_ProvideChatTypeFactory;
import com.obretro.app.screen.message.chat.ChatPresenterModule_ProvideFriendIdFactory;
import com.obretro.app.screen.message.chat.ChatPresenterModule_ProvideOTServiceFactory;
import com.obretro.app.screen.message.chat.ChatPresenterModule_ProvideOTSessionIdFactory;
import com.obretro.app.screen.message.chat.ChatPresenterModule_ProvideSessionIdFactory;
import com.obretro.app.screen.message.chat.ChatPresenterModule_ProvideUserIdFactory;
import com.obretro.app.screen.message.chat.ChatPresenterModule_ProvideViewFactory;
import com.obretro.app.service.OTService;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerChatComponent implements ChatComponent {
  // Kept from the builder and queried each time a presenter is built, so its repository and
  // scheduler are not cached by this component.
  private RepositoryComponent repositoryComponent;

  // All seven providers are filled in initialize as DoubleCheck wrappers: the first get calls the
  // module, and later gets return that same value.
  private Provider<ChatContract.View> provideViewProvider;

  private Provider<OTService> provideOTServiceProvider;

  private Provider<String> provideOTSessionIdProvider;

  private Provider<String> provideSessionIdProvider;

  private Provider<String> provideUserIdProvider;

  private Provider<String> provideFriendIdProvider;

  private Provider<Integer> provideChatTypeProvider;

  private DaggerChatComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  // Argument order must match ChatPresenter's constructor: message repository, scheduler provider,
  // view, OT service, OT session id, session id, user id, friend id, chat type. A null from either
  // repository method throws NullPointerException before the constructor runs.
  private ChatPresenter getChatPresenter() {
    return new ChatPresenter(
        Preconditions.checkNotNull(
            repositoryComponent.getMessageRepository(),
            "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            repositoryComponent.getSchedulerProvider(),
            "Cannot return null from a non-@Nullable component method"),
        provideViewProvider.get(),
        provideOTServiceProvider.get(),
        provideOTSessionIdProvider.get(),
        provideSessionIdProvider.get(),
        provideUserIdProvider.get(),
        provideFriendIdProvider.get(),
        provideChatTypeProvider.get());
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.repositoryComponent = builder.repositoryComponent;
    // Every factory reads builder.chatPresenterModule, which build has already checked is
    // non-null, so all seven providers share one module instance.
    this.provideViewProvider =
        DoubleCheck.provider(
            ChatPresenterModule_ProvideViewFactory.create(builder.chatPresenterModule));
    this.provideOTServiceProvider =
        DoubleCheck.provider(
            ChatPresenterModule_ProvideOTServiceFactory.create(builder.chatPresenterModule));
    this.provideOTSessionIdProvider =
        DoubleCheck.provider(
            ChatPresenterModule_ProvideOTSessionIdFactory.create(builder.chatPresenterModule));
    this.provideSessionIdProvider =
        DoubleCheck.provider(
            ChatPresenterModule_ProvideSessionIdFactory.create(builder.chatPresenterModule));
    this.provideUserIdProvider =
        DoubleCheck.provider(
            ChatPresenterModule_ProvideUserIdFactory.create(builder.chatPresenterModule));
    this.provideFriendIdProvider =
        DoubleCheck.provider(
            ChatPresenterModule_ProvideFriendIdFactory.create(builder.chatPresenterModule));
    this.provideChatTypeProvider =
        DoubleCheck.provider(
            ChatPresenterModule_ProvideChatTypeFactory.create(builder.chatPresenterModule));
  }

  @Override
  public void inject(ChatFragment fragment) {
    injectChatFragment(fragment);
  }

  // Returns the same fragment it was given; a second inject on the same fragment replaces its
  // presenter with a new one.
  private ChatFragment injectChatFragment(ChatFragment instance) {
    ChatFragment_MembersInjector.injectPresenter(instance, getChatPresenter());
    return instance;
  }

  // Setters reject null at once via checkNotNull, and build rejects a skipped setter with
  // IllegalStateException naming the class; setting a value twice keeps the last one.
  public static final class Builder {
    private ChatPresenterModule chatPresenterModule;

    private RepositoryComponent repositoryComponent;

    private Builder() {}

    /**
     * Both checks run before the constructor, so initialize never sees a null module or repository
     * component; the chat module is checked first, so when both are missing the message names
     * ChatPresenterModule.
     */
    public ChatComponent build() {
      if (chatPresenterModule == null) {
        throw new IllegalStateException(ChatPresenterModule.class.getCanonicalName() + " must be set");
      }
      if (repositoryComponent == null) {
        throw new IllegalStateException(RepositoryComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerChatComponent(this);
    }

    public Builder chatPresenterModule(ChatPresenterModule chatPresenterModule) {
      this.chatPresenterModule = Preconditions.checkNotNull(chatPresenterModule);
      return this;
    }

    public Builder repositoryComponent(RepositoryComponent repositoryComponent) {
      this.repositoryComponent = Preconditions.checkNotNull(repositoryComponent);
      return this;
    }
  }
}

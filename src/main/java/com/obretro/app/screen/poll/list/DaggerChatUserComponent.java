/*
 * Wires a ChatUserFragment to a ChatUserPresenter using only a ChatUserPresenterModule. initialize
 * wraps the module's view and OTService factories in DoubleCheck, so both values are taken from
 * the module once per component. Each inject then builds a new presenter from those cached values
 * and sets it on the fragment.
 */
package com.obretro.app.screen.poll.list;

import com.obretro.app.screen.message.user.ChatUserFragment;
import com.obretro.app.screen.message.user.ChatUserFragment_MembersInjector;
import com.obretro.app.service.OTService;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerChatUserComponent implements ChatUserComponent {
  private Provider<ChatUserContract.View> provideViewProvider;

  private Provider<OTService> provideOTServiceProvider;

  private DaggerChatUserComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  // View comes before service, matching ChatUserPresenter's constructor; two presenters from the
  // same component share the same view and service.
  private ChatUserPresenter getChatUserPresenter() {
    return new ChatUserPresenter(provideViewProvider.get(), provideOTServiceProvider.get());
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.provideViewProvider =
        DoubleCheck.provider(
            ChatUserPresenterModule_ProvideViewFactory.create(builder.chatUserPresenterModule));
    this.provideOTServiceProvider =
        DoubleCheck.provider(
            ChatUserPresenterModule_ProvideOTServiceFactory.create(builder.chatUserPresenterModule));
  }

  @Override
  public void inject(ChatUserFragment fragment) {
    injectChatUserFragment(fragment);
  }

  // Returns its argument unchanged; inject ignores the return value.
  private ChatUserFragment injectChatUserFragment(ChatUserFragment instance) {
    ChatUserFragment_MembersInjector.injectPresenter(instance, getChatUserPresenter());
    return instance;
  }

  public static final class Builder {
    private ChatUserPresenterModule chatUserPresenterModule;

    private Builder() {}

    /**
     * Throws IllegalStateException naming ChatUserPresenterModule when the setter was never
     * called; the setter itself throws NullPointerException on null.
     */
    public ChatUserComponent build() {
      if (chatUserPresenterModule == null) {
        throw new IllegalStateException(ChatUserPresenterModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerChatUserComponent(this);
    }

    public Builder chatUserPresenterModule(ChatUserPresenterModule chatUserPresenterModule) {
      this.chatUserPresenterModule = Preconditions.checkNotNull(chatUserPresenterModule);
      return this;
    }
  }
}

/*
 * Routes data binding requests for the app's 26 binding layouts to their generated binding
 * classes. A layout resource id is first mapped through INTERNAL_LAYOUT_ID_LOOKUP to a small
 * internal number, which picks a switch case. That case checks the root view's tag against the
 * expected layout tag string before it constructs the binding. The two nested lookup classes work
 * in the other direction, from tag string to layout id and from bindable property id to name. All
 * tables are static and filled once by static initializers. Unmatched inputs yield null or 0, but
 * a missing or mismatched tag on a known layout throws.
 */
package com.obretro.app;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obretro.app.databinding.AdhocDetailBindingImpl;
import com.obretro.app.databinding.AppLanguageBindingImpl;
import com.obretro.app.databinding.ChatOtherMessageBindingImpl;
import com.obretro.app.databinding.ChatSelfMessageBindingImpl;
import com.obretro.app.databinding.ChatUserBindingImpl;
import com.obretro.app.databinding.ContentLargeSessionParticipateBindingImpl;
import com.obretro.app.databinding.ContentSessionParticipateBindingImpl;
import com.obretro.app.databinding.CountryItemBindingImpl;
import com.obretro.app.databinding.DocumentViewBindingImpl;
import com.obretro.app.databinding.EventDetailBindingImpl;
import com.obretro.app.databinding.EventViewBindingImpl;
import com.obretro.app.databinding.LanguageLabelBindingImpl;
import com.obretro.app.databinding.LargeSessionDetailBindingImpl;
import com.obretro.app.databinding.LargeSessionLanguageBindingImpl;
import com.obretro.app.databinding.LoginScreenBindingImpl;
import com.obretro.app.databinding.NotificationBindingImpl;
import com.obretro.app.databinding.PastPollViewBindingImpl;
import com.obretro.app.databinding.PollViewBindingImpl;
import com.obretro.app.databinding.ProfileBindingImpl;
import com.obretro.app.databinding.RecordingViewBindingImpl;
import com.obretro.app.databinding.SessionDetailBindingImpl;
import com.obretro.app.databinding.SessionLanguageBindingImpl;
import com.obretro.app.databinding.SessionLanguageListBindingImpl;
import com.obretro.app.databinding.SessionParticipateBindingImpl;
import com.obretro.app.databinding.SessionViewBindingImpl;
import com.obretro.app.databinding.SpeakerBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Each layout needs entries in three places that must stay in step: a LAYOUT_ constant with its
 * INTERNAL_LAYOUT_ID_LOOKUP entry, a switch case in getDataBinder, and a tag entry in
 * InnerLayoutIdLookup; a layout missing any one of them cannot be resolved in that direction.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal numbers start at 1 because SparseIntArray.get returns 0 for an absent key, and
   * getDataBinder treats 0 as a layout this mapper does not handle; a constant of 0 would make its
   * layout unreachable.
   */
  private static final int LAYOUT_ACTIVITYADHOCDETAIL = 1;

  private static final int LAYOUT_ACTIVITYEVENTDETAIL = 2;

  private static final int LAYOUT_ACTIVITYLARGESESSIONDETAIL = 3;

  private static final int LAYOUT_ACTIVITYLOGIN = 4;

  private static final int LAYOUT_ACTIVITYPROFILE = 5;

  private static final int LAYOUT_ACTIVITYSESSIONDETAIL = 6;

  private static final int LAYOUT_ACTIVITYSESSIONLANGUAGE = 7;

  private static final int LAYOUT_CONTENTLARGESESSIONPARTICIPATE = 8;

  private static final int LAYOUT_CONTENTSESSIONPARTICIPATE = 9;

  private static final int LAYOUT_FRAGMENTSESSIONPARTICIPATE = 10;

  private static final int LAYOUT_VIEWAPPLANGUAGE = 11;

  private static final int LAYOUT_VIEWCHATUSER = 12;

  private static final int LAYOUT_VIEWCOUNTRY = 13;

  private static final int LAYOUT_VIEWDOC = 14;

  private static final int LAYOUT_VIEWEVENT = 15;

  private static final int LAYOUT_VIEWLANGUAGELABEL = 16;

  private static final int LAYOUT_VIEWLARGESESSIONLANGUAGE = 17;

  private static final int LAYOUT_VIEWMESSAGEOTHER = 18;

  private static final int LAYOUT_VIEWMESSAGESELF = 19;

  private static final int LAYOUT_VIEWPASTPOLL = 20;

  private static final int LAYOUT_VIEWPOLL = 21;

  private static final int LAYOUT_VIEWPOPUPNOTIFIACTION = 22;

  private static final int LAYOUT_VIEWRECORDING = 23;

  private static final int LAYOUT_VIEWSESSION = 24;

  private static final int LAYOUT_VIEWSESSIONLANGUAGE = 25;

  private static final int LAYOUT_VIEWSPEAKER = 26;

  /**
   * Keyed by R.layout resource id, with the LAYOUT_ constants as values; the capacity of 26
   * matches the number of entries put below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(26);

  static {
    // Order does not matter because each put is keyed by id, but two equal resource ids would
    // silently overwrite the earlier mapping.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_adhoc_detail, LAYOUT_ACTIVITYADHOCDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_event_detail, LAYOUT_ACTIVITYEVENTDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_large_session_detail, LAYOUT_ACTIVITYLARGESESSIONDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_profile, LAYOUT_ACTIVITYPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_session_detail, LAYOUT_ACTIVITYSESSIONDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_session_language, LAYOUT_ACTIVITYSESSIONLANGUAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_large_session_participate, LAYOUT_CONTENTLARGESESSIONPARTICIPATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_session_participate, LAYOUT_CONTENTSESSIONPARTICIPATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_session_participate, LAYOUT_FRAGMENTSESSIONPARTICIPATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_app_language, LAYOUT_VIEWAPPLANGUAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_chat_user, LAYOUT_VIEWCHATUSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_country, LAYOUT_VIEWCOUNTRY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_doc, LAYOUT_VIEWDOC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_event, LAYOUT_VIEWEVENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_language_label, LAYOUT_VIEWLANGUAGELABEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_large_session_language, LAYOUT_VIEWLARGESESSIONLANGUAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_message_other, LAYOUT_VIEWMESSAGEOTHER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_message_self, LAYOUT_VIEWMESSAGESELF);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_past_poll, LAYOUT_VIEWPASTPOLL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_poll, LAYOUT_VIEWPOLL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_popup_notifiaction, LAYOUT_VIEWPOPUPNOTIFIACTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_recording, LAYOUT_VIEWRECORDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_session, LAYOUT_VIEWSESSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_session_language, LAYOUT_VIEWSESSIONLANGUAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_speaker, LAYOUT_VIEWSPEAKER);
  }

  /**
   * Builds the binding for a single-root layout. Example: for R.layout.view_poll the lookup yields
   * 21 and the LAYOUT_VIEWPOLL case runs; only a root tag equal to "layout/view_poll_0" produces a
   * PollViewBindingImpl, and any other non-null tag throws IllegalArgumentException naming the
   * layout and the tag received.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layoutId gives 0, which skips the whole block so that the method falls through to
    // return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only for known layouts, so untagged views of other layouts never reach the
      // exception below.
      final Object tag = view.getTag();
      if(tag == null) {
        // A missing tag is a hard failure, because in this method the tag is the only check that
        // the view came from the expected layout.
        throw new RuntimeException("view must have a tag");
      }
      // Binding class names do not always follow the layout name: activity_login builds
      // LoginScreenBindingImpl, and activity_session_language builds
      // SessionLanguageListBindingImpl while view_session_language builds
      // SessionLanguageBindingImpl, so read the case rather than infer the class from the name.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYADHOCDETAIL: {
          // Calling equals on the literal keeps the comparison well defined for tags that are not
          // Strings; such tags fail the match and reach the throw.
          if ("layout/activity_adhoc_detail_0".equals(tag)) {
            return new AdhocDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_adhoc_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYEVENTDETAIL: {
          if ("layout/activity_event_detail_0".equals(tag)) {
            return new EventDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_event_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLARGESESSIONDETAIL: {
          if ("layout/activity_large_session_detail_0".equals(tag)) {
            return new LargeSessionDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_large_session_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGIN: {
          if ("layout/activity_login_0".equals(tag)) {
            return new LoginScreenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPROFILE: {
          if ("layout/activity_profile_0".equals(tag)) {
            return new ProfileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_profile is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSESSIONDETAIL: {
          if ("layout/activity_session_detail_0".equals(tag)) {
            return new SessionDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_session_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSESSIONLANGUAGE: {
          if ("layout/activity_session_language_0".equals(tag)) {
            return new SessionLanguageListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_session_language is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTENTLARGESESSIONPARTICIPATE: {
          if ("layout/content_large_session_participate_0".equals(tag)) {
            return new ContentLargeSessionParticipateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for content_large_session_participate is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTENTSESSIONPARTICIPATE: {
          if ("layout/content_session_participate_0".equals(tag)) {
            return new ContentSessionParticipateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for content_session_participate is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSESSIONPARTICIPATE: {
          if ("layout/fragment_session_participate_0".equals(tag)) {
            return new SessionParticipateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_session_participate is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWAPPLANGUAGE: {
          if ("layout/view_app_language_0".equals(tag)) {
            return new AppLanguageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_app_language is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWCHATUSER: {
          if ("layout/view_chat_user_0".equals(tag)) {
            return new ChatUserBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_chat_user is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWCOUNTRY: {
          if ("layout/view_country_0".equals(tag)) {
            return new CountryItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_country is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWDOC: {
          if ("layout/view_doc_0".equals(tag)) {
            return new DocumentViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_doc is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWEVENT: {
          if ("layout/view_event_0".equals(tag)) {
            return new EventViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_event is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWLANGUAGELABEL: {
          if ("layout/view_language_label_0".equals(tag)) {
            return new LanguageLabelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_language_label is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWLARGESESSIONLANGUAGE: {
          if ("layout/view_large_session_language_0".equals(tag)) {
            return new LargeSessionLanguageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_large_session_language is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWMESSAGEOTHER: {
          if ("layout/view_message_other_0".equals(tag)) {
            return new ChatOtherMessageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_message_other is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWMESSAGESELF: {
          if ("layout/view_message_self_0".equals(tag)) {
            return new ChatSelfMessageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_message_self is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWPASTPOLL: {
          if ("layout/view_past_poll_0".equals(tag)) {
            return new PastPollViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_past_poll is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWPOLL: {
          if ("layout/view_poll_0".equals(tag)) {
            return new PollViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_poll is invalid. Received: " + tag);
        }
        // The tag string here must match the tag text exactly as written, the same text as its
        // InnerLayoutIdLookup entry, since matching is by exact string equality.
        case  LAYOUT_VIEWPOPUPNOTIFIACTION: {
          if ("layout/view_popup_notifiaction_0".equals(tag)) {
            return new NotificationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_popup_notifiaction is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWRECORDING: {
          if ("layout/view_recording_0".equals(tag)) {
            return new RecordingViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_recording is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWSESSION: {
          if ("layout/view_session_0".equals(tag)) {
            return new SessionViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_session is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWSESSIONLANGUAGE: {
          if ("layout/view_session_language_0".equals(tag)) {
            return new SessionLanguageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_session_language is invalid. Received: " + tag);
        }
        // Last case; a layout listed in INTERNAL_LAYOUT_ID_LOOKUP without a case here would match
        // no case, leave the switch and return null.
        case  LAYOUT_VIEWSPEAKER: {
          if ("layout/view_speaker_0".equals(tag)) {
            return new SpeakerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_speaker is invalid. Received: " + tag);
        }
      }
    }
    // Reached for layout ids not in INTERNAL_LAYOUT_ID_LOOKUP; null tells the caller this mapper
    // has no binding for the layout.
    return null;
  }

  /**
   * Multi-root variant. A null or empty array returns null before any lookup, and for a known
   * layout only the presence of the first view's tag is checked.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is inspected; the rest of the array is not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // No layout in this mapper is bound from several root views, so every path that does not throw
    // ends here with null.
    return null;
  }

  /**
   * Maps a root tag such as "layout/view_doc_0" back to R.layout.view_doc; a null or unlisted tag
   * returns 0, the no-match value. Reading InnerLayoutIdLookup.sKeys here is what first
   * initializes that nested class.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // A null from the map becomes 0 here rather than being unboxed, which would throw
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the property name for a bindable id, for example 15 gives "showTime"; ids outside 0 to
   * 17 get null from SparseArray.get.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists the other mappers that are consulted as well; there is a single one from the base
   * adapters library, hence the capacity of 1.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Repeats the id-to-name pairs of BR by hand; a property added to BR without an entry here
   * converts to null.
   */
  private static class InnerBrLookup {
    /**
     * The capacity of 18 equals the count of BR ids, 0 through 17.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(18);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "country");
      sKeys.put(2, "data");
      sKeys.put(3, "document");
      sKeys.put(4, "event");
      sKeys.put(5, "hash");
      sKeys.put(6, "info");
      sKeys.put(7, "isActive");
      sKeys.put(8, "isAvailable");
      sKeys.put(9, "isSelected");
      sKeys.put(10, "language");
      sKeys.put(11, "poll");
      sKeys.put(12, "position");
      sKeys.put(13, "recording");
      sKeys.put(14, "session");
      sKeys.put(15, "showTime");
      sKeys.put(16, "speaker");
      sKeys.put(17, "username");
    }
  }

  /**
   * Being a separate nested class, its map is built when getLayoutId first reads sKeys, not when
   * the outer class loads.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Keys are the exact tag strings that getDataBinder compares against, each a layout name
     * followed by _0, and values are the matching R.layout ids, making this the inverse of the tag
     * checks in the switch.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(26);

    static {
      sKeys.put("layout/activity_adhoc_detail_0", R.layout.activity_adhoc_detail);
      sKeys.put("layout/activity_event_detail_0", R.layout.activity_event_detail);
      sKeys.put("layout/activity_large_session_detail_0", R.layout.activity_large_session_detail);
      sKeys.put("layout/activity_login_0", R.layout.activity_login);
      sKeys.put("layout/activity_profile_0", R.layout.activity_profile);
      sKeys.put("layout/activity_session_detail_0", R.layout.activity_session_detail);
      sKeys.put("layout/activity_session_language_0", R.layout.activity_session_language);
      sKeys.put("layout/content_large_session_participate_0", R.layout.content_large_session_participate);
      sKeys.put("layout/content_session_participate_0", R.layout.content_session_participate);
      sKeys.put("layout/fragment_session_participate_0", R.layout.fragment_session_participate);
      sKeys.put("layout/view_app_language_0", R.layout.view_app_language);
      sKeys.put("layout/view_chat_user_0", R.layout.view_chat_user);
      sKeys.put("layout/view_country_0", R.layout.view_country);
      sKeys.put("layout/view_doc_0", R.layout.view_doc);
      sKeys.put("layout/view_event_0", R.layout.view_event);
      sKeys.put("layout/view_language_label_0", R.layout.view_language_label);
      sKeys.put("layout/view_large_session_language_0", R.layout.view_large_session_language);
      sKeys.put("layout/view_message_other_0", R.layout.view_message_other);
      sKeys.put("layout/view_message_self_0", R.layout.view_message_self);
      sKeys.put("layout/view_past_poll_0", R.layout.view_past_poll);
      sKeys.put("layout/view_poll_0", R.layout.view_poll);
      sKeys.put("layout/view_popup_notifiaction_0", R.layout.view_popup_notifiaction);
      sKeys.put("layout/view_recording_0", R.layout.view_recording);
      sKeys.put("layout/view_session_0", R.layout.view_session);
      sKeys.put("layout/view_session_language_0", R.layout.view_session_language);
      sKeys.put("layout/view_speaker_0", R.layout.view_speaker);
    }
  }
}

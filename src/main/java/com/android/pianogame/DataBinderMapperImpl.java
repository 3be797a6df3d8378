/*
 * Turns a layout resource id and its inflated root view into the matching binding object. The
 * resource id is first looked up in INTERNAL_LAYOUT_ID_LOOKUP to get a small internal number. The
 * switch then checks that the root view's tag names the same layout and constructs that layout's
 * binding. getLayoutId goes the other way, from a tag string through LayoutTags to a resource id,
 * and collectDependencies adds the data binding library's own mapper so that layouts from that
 * library also resolve.
 */
package com.android.pianogame;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.android.pianogame.databinding.ActivityMainBindingImpl;
import com.android.pianogame.databinding.ActivityMenuUtamaBindingImpl;
import com.android.pianogame.databinding.FragmentGameBindingImpl;
import com.android.pianogame.databinding.FragmentHomeBindingImpl;
import com.android.pianogame.databinding.ItemSongBindingImpl;
import com.android.pianogame.databinding.PopupAboutBindingImpl;
import com.android.pianogame.databinding.PopupConsentBindingImpl;
import com.android.pianogame.databinding.PopupDoneBindingImpl;
import com.android.pianogame.databinding.PopupQuitBinding;
import com.android.pianogame.databinding.PopupSplashBindingImpl;
import com.android.pianogame.databinding.UpdateButtonBinding;
import com.musicgametiles.marshmellobestpianotile.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * The internal numbers start at 1 because SparseIntArray.get returns 0 for a key it lacks, so
   * the checks below can read 0 as an unknown layout.
   */
  private static final int LAYOUT_ACTIVITYMAIN = 1;

  private static final int LAYOUT_ACTIVITYMENUUTAMA = 2;

  private static final int LAYOUT_FRAGMENTGAME = 3;

  private static final int LAYOUT_FRAGMENTHOME = 4;

  private static final int LAYOUT_ITEMSONG = 5;

  private static final int LAYOUT_POPUPABOUT = 6;

  private static final int LAYOUT_POPUPCONSENT = 7;

  private static final int LAYOUT_POPUPDONE = 8;

  private static final int LAYOUT_POPUPQUIT = 9;

  private static final int LAYOUT_POPUPSPLASH = 10;

  private static final int LAYOUT_POPUPUPDATE = 11;

  /**
   * The capacity of 11 matches the eleven layouts put in the static block, so the array need not
   * grow.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(11);
  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_menu_utama, LAYOUT_ACTIVITYMENUUTAMA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_game, LAYOUT_FRAGMENTGAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_song, LAYOUT_ITEMSONG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_about, LAYOUT_POPUPABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_consent, LAYOUT_POPUPCONSENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_done, LAYOUT_POPUPDONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_quit, LAYOUT_POPUPQUIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_splash, LAYOUT_POPUPSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_update, LAYOUT_POPUPUPDATE);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // Example: R.layout.item_song maps to 5, and the switch takes the LAYOUT_ITEMSONG case. If the
    // tag is "layout/item_song_0", the method returns an ItemSongBindingImpl. A layout id that is
    // not in the table maps to 0, and the method returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // Every known layout needs a tagged root view. A missing tag throws before any case is
      // chosen, and a tag naming another layout throws IllegalArgumentException inside its case.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYMAIN: {
          if("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMENUUTAMA: {
          if("layout/activity_menu_utama_0".equals(tag)) {
            return new ActivityMenuUtamaBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_menu_utama is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTGAME: {
          if("layout/fragment_game_0".equals(tag)) {
            return new FragmentGameBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_game is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOME: {
          if("layout/fragment_home_0".equals(tag)) {
            return new FragmentHomeBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSONG: {
          if("layout/item_song_0".equals(tag)) {
            return new ItemSongBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_song is invalid. Received: " + tag);
        }
        case  LAYOUT_POPUPABOUT: {
          if("layout/popup_about_0".equals(tag)) {
            return new PopupAboutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for popup_about is invalid. Received: " + tag);
        }
        case  LAYOUT_POPUPCONSENT: {
          if("layout/popup_consent_0".equals(tag)) {
            return new PopupConsentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for popup_consent is invalid. Received: " + tag);
        }
        case  LAYOUT_POPUPDONE: {
          if("layout/popup_done_0".equals(tag)) {
            return new PopupDoneBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for popup_done is invalid. Received: " + tag);
        }
        // Unlike the other cases, popup_quit and popup_update build classes whose names lack the
        // Impl suffix: PopupQuitBinding and UpdateButtonBinding.
        case  LAYOUT_POPUPQUIT: {
          if("layout/popup_quit_0".equals(tag)) {
            return new PopupQuitBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for popup_quit is invalid. Received: " + tag);
        }
        case  LAYOUT_POPUPSPLASH: {
          if("layout/popup_splash_0".equals(tag)) {
            return new PopupSplashBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for popup_splash is invalid. Received: " + tag);
        }
        case  LAYOUT_POPUPUPDATE: {
          if("layout/popup_update_0".equals(tag)) {
            return new UpdateButtonBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for popup_update is invalid. Received: " + tag);
        }
      }
    }
    // This is reached only for a layout id that is not in the table, because every known layout
    // either returns a binding or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // A null or empty array gives null before any lookup, so views[0] below always exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // This switch has no cases, so a known layout with a tagged first view still falls through
      // to null. Only a missing tag throws.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same value an unknown tag gives, so callers can treat 0 as no
    // layout.
    if (tag == null) {
      return 0;
    }
    // Example: "layout/popup_done_0" gives R.layout.popup_done. A tag such as
    // "layout/popup_done_1" is not in the map and gives 0.
    Integer tmpVal = LayoutTags.layoutTags.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class LayoutTags {
    /**
     * Each key here is the tag that getDataBinder checks for the same layout, so both tables must
     * list the same eleven layouts with matching tag strings.
     */
    static final HashMap<String, Integer> layoutTags = new HashMap<String, Integer>(11);

    static {
      layoutTags.put("layout/activity_main_0", R.layout.activity_main);
      layoutTags.put("layout/activity_menu_utama_0", R.layout.activity_menu_utama);
      layoutTags.put("layout/fragment_game_0", R.layout.fragment_game);
      layoutTags.put("layout/fragment_home_0", R.layout.fragment_home);
      layoutTags.put("layout/item_song_0", R.layout.item_song);
      layoutTags.put("layout/popup_about_0", R.layout.popup_about);
      layoutTags.put("layout/popup_consent_0", R.layout.popup_consent);
      layoutTags.put("layout/popup_done_0", R.layout.popup_done);
      layoutTags.put("layout/popup_quit_0", R.layout.popup_quit);
      layoutTags.put("layout/popup_splash_0", R.layout.popup_splash);
      layoutTags.put("layout/popup_update_0", R.layout.popup_update);
    }
  }
}

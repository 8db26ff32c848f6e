/*
 * Translates between the binding library's layout ids and this module's binding classes.
 * getDataBinder maps an R.layout id through INTERNAL_LAYOUT_ID_LOOKUP to a local number from 1 to
 * 12, checks the root view's tag against that layout and builds the matching binding; an id
 * missing from the table gives null. getLayoutId goes the other way, from a tag string to the
 * R.layout id, through InnerLayoutIdLookup, and convertBrIdToString names BR ids through
 * InnerBrLookup. The local constants and both tables must list the same twelve layouts.
 */
package com.common.assistant;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.common.assistant.databinding.CommonDialogNewBindingImpl;
import com.common.assistant.databinding.FragCommunityViewBindingImpl;
import com.common.assistant.databinding.FragCyIntroduceViewBindingImpl;
import com.common.assistant.databinding.FragCyViewBindingImpl;
import com.common.assistant.databinding.FragUserPageInnerViewBindingImpl;
import com.common.assistant.databinding.FragmentMyPageBindingImpl;
import com.common.assistant.databinding.FragmentUserArtworkListBindingImpl;
import com.common.assistant.databinding.FragmentUserFavoriteCreatorListBindingImpl;
import com.common.assistant.databinding.FragmentUserFavoriteListBindingImpl;
import com.common.assistant.databinding.FragmentUserPostListBindingImpl;
import com.common.assistant.databinding.LayoutBaseWebviewBindingImpl;
import com.common.assistant.databinding.LayoutCenterTextBindingImpl;

import java.lang.Integer;
import java.lang.Object;
import java.lang.Override;
import java.lang.RuntimeException;
import java.lang.String;
import java.util.HashMap;

/**
 * Maps each data-binding layout of com.common.assistant to its binding class. A layout is found
 * by its R.layout id or by the "layout/<name>_0" tag its root carries.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers for the switch in getDataBinder. They start at 1 because SparseIntArray.get
   * returns 0 for a missing key, so 0 has to mean a layout that is not in the table.
   */
  private static final int LAYOUT_COMMONDIALOGNEW = 1;
  private static final int LAYOUT_FRAGCOMMUNITYVIEW = 2;
  private static final int LAYOUT_FRAGCYINTRODUCEVIEW = 3;
  private static final int LAYOUT_FRAGCYVIEW = 4;
  private static final int LAYOUT_FRAGUSERPAGEINNERVIEW = 5;
  private static final int LAYOUT_FRAGMENTMYPAGE = 6;
  private static final int LAYOUT_FRAGMENTUSERARTWORKLIST = 7;
  private static final int LAYOUT_FRAGMENTUSERFAVORITECREATORLIST = 8;
  private static final int LAYOUT_FRAGMENTUSERFAVORITELIST = 9;
  private static final int LAYOUT_FRAGMENTUSERPOSTLIST = 10;
  private static final int LAYOUT_LAYOUTBASEWEBVIEW = 11;
  private static final int LAYOUT_LAYOUTCENTERTEXT = 12;

  /**
   * Capacity 12 matches the twelve layouts; the table is filled once, when the class is loaded.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(12);

  static {
    // Example: R.layout.common_dialog_new maps to 1, and the last entry,
    // R.layout.layout_center_text, maps to 12.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.common.assistant.R.layout.common_dialog_new, LAYOUT_COMMONDIALOGNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.common.assistant.R.layout.frag_community_view, LAYOUT_FRAGCOMMUNITYVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.common.assistant.R.layout.frag_cy_introduce_view, LAYOUT_FRAGCYINTRODUCEVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.common.assistant.R.layout.frag_cy_view, LAYOUT_FRAGCYVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.common.assistant.R.layout.frag_user_page_inner_view, LAYOUT_FRAGUSERPAGEINNERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.common.assistant.R.layout.fragment_my_page, LAYOUT_FRAGMENTMYPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.common.assistant.R.layout.fragment_user_artwork_list, LAYOUT_FRAGMENTUSERARTWORKLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.common.assistant.R.layout.fragment_user_favorite_creator_list, LAYOUT_FRAGMENTUSERFAVORITECREATORLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.common.assistant.R.layout.fragment_user_favorite_list, LAYOUT_FRAGMENTUSERFAVORITELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.common.assistant.R.layout.fragment_user_post_list, LAYOUT_FRAGMENTUSERPOSTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.common.assistant.R.layout.layout_base_webview, LAYOUT_LAYOUTBASEWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.common.assistant.R.layout.layout_center_text, LAYOUT_LAYOUTCENTERTEXT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layoutId yields 0, which fails the check below, so no tag is read for it.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // For a layout that is in the table, a root without a tag raises a RuntimeException instead
      // of returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The tag check catches a layout whose root lost its "layout/<name>_0" tag.
      switch(localizedLayoutId) {
        // Each case accepts only the exact tag string of its own layout; a view inflated from
        // common_dialog_new must carry "layout/common_dialog_new_0", otherwise an
        // IllegalArgumentException names the layout and the tag that was found.
        case  LAYOUT_COMMONDIALOGNEW: {
          // The constant's equals is called on the tag object, so a non-String tag or a different
          // text fails the check without throwing a NullPointerException.
          if ("layout/common_dialog_new_0".equals(tag)) {
            return new CommonDialogNewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for common_dialog_new is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGCOMMUNITYVIEW: {
          if ("layout/frag_community_view_0".equals(tag)) {
            return new FragCommunityViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for frag_community_view is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGCYINTRODUCEVIEW: {
          if ("layout/frag_cy_introduce_view_0".equals(tag)) {
            return new FragCyIntroduceViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for frag_cy_introduce_view is invalid. Received: " + tag);
        }
        // Example: a layoutId of R.layout.frag_cy_view gives local number 4 and lands here.
        case  LAYOUT_FRAGCYVIEW: {
          if ("layout/frag_cy_view_0".equals(tag)) {
            return new FragCyViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for frag_cy_view is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGUSERPAGEINNERVIEW: {
          if ("layout/frag_user_page_inner_view_0".equals(tag)) {
            return new FragUserPageInnerViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for frag_user_page_inner_view is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMYPAGE: {
          if ("layout/fragment_my_page_0".equals(tag)) {
            return new FragmentMyPageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_my_page is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTUSERARTWORKLIST: {
          if ("layout/fragment_user_artwork_list_0".equals(tag)) {
            return new FragmentUserArtworkListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_user_artwork_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTUSERFAVORITECREATORLIST: {
          if ("layout/fragment_user_favorite_creator_list_0".equals(tag)) {
            return new FragmentUserFavoriteCreatorListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_user_favorite_creator_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTUSERFAVORITELIST: {
          if ("layout/fragment_user_favorite_list_0".equals(tag)) {
            return new FragmentUserFavoriteListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_user_favorite_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTUSERPOSTLIST: {
          if ("layout/fragment_user_post_list_0".equals(tag)) {
            return new FragmentUserPostListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_user_post_list is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTBASEWEBVIEW: {
          if ("layout/layout_base_webview_0".equals(tag)) {
            return new LayoutBaseWebviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_base_webview is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTCENTERTEXT: {
          if ("layout/layout_center_text_0".equals(tag)) {
            // The binding is built on the view that was passed in; the component is handed through
            // unchanged.
            return new LayoutCenterTextBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_center_text is invalid. Received: " + tag);
        }
      }
    }
    // Not a data-binding layout of this module.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty arrays give null before any lookup is done.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first root's tag is read, and it must not be null for a layout that is in the
      // table.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No case is listed here, so a known layout whose first root has a tag falls through to the
      // null below.
      switch(localizedLayoutId) {
      }
    }
    // None of the layouts has a <merge> root, so there is never a multi-root binding.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag maps to 0, the same result as an unknown tag.
    if (tag == null) {
      return 0;
    }
    // Example: "layout/fragment_my_page_0" gives R.layout.fragment_my_page; any other string finds
    // no entry and gives 0, and the null check keeps the unboxing from failing.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Any id other than 0 gives null, since SparseArray.get returns null for a missing key.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Holder class, so its table is built when convertBrIdToString first touches it and not when the
   * mapper class is loaded.
   */
  private static class InnerBrLookup {
    // No layout declares variables, so the only BR id is _all (0).
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  /**
   * Reverse of INTERNAL_LAYOUT_ID_LOOKUP, keyed by tag. Each key must be the same string the
   * matching case in getDataBinder checks, or a layout id found here would then fail that tag
   * check.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(12);

    static {
      // Capacity 12 fits the twelve entries; each tag is the layout name wrapped as
      // "layout/<name>_0".
      sKeys.put("layout/common_dialog_new_0", com.common.assistant.R.layout.common_dialog_new);
      sKeys.put("layout/frag_community_view_0", com.common.assistant.R.layout.frag_community_view);
      sKeys.put("layout/frag_cy_introduce_view_0", com.common.assistant.R.layout.frag_cy_introduce_view);
      sKeys.put("layout/frag_cy_view_0", com.common.assistant.R.layout.frag_cy_view);
      sKeys.put("layout/frag_user_page_inner_view_0", com.common.assistant.R.layout.frag_user_page_inner_view);
      sKeys.put("layout/fragment_my_page_0", com.common.assistant.R.layout.fragment_my_page);
      sKeys.put("layout/fragment_user_artwork_list_0", com.common.assistant.R.layout.fragment_user_artwork_list);
      sKeys.put("layout/fragment_user_favorite_creator_list_0", com.common.assistant.R.layout.fragment_user_favorite_creator_list);
      sKeys.put("layout/fragment_user_favorite_list_0", com.common.assistant.R.layout.fragment_user_favorite_list);
      sKeys.put("layout/fragment_user_post_list_0", com.common.assistant.R.layout.fragment_user_post_list);
      sKeys.put("layout/layout_base_webview_0", com.common.assistant.R.layout.layout_base_webview);
      sKeys.put("layout/layout_center_text_0", com.common.assistant.R.layout.layout_center_text);
    }
  }
}

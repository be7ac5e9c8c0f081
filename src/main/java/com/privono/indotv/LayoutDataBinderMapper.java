/*
 * Turns an inflated layout's root view into its generated binding class for the eleven data-bound
 * layouts of this module. getDataBinder looks up the layout resource id in layoutCodes to get a
 * small code. It then checks the root view's tag against the one expected string for that code and
 * builds the matching binding. getLayoutId goes the other way, from tag to layout resource id. Ids
 * the table does not know yield null or 0, which leaves those layouts to the mappers returned by
 * collectDependencies, and convertBrIdToString names the bindable property ids these bindings use.
 */
package com.privono.indotv;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.baseAdapters.DataBinderMapperImpl;

import com.privono.indotv.binding.AlertBindingImpl;
import com.privono.indotv.binding.ErrorBindingImpl;
import com.privono.indotv.binding.FavouriteBindingImpl;
import com.privono.indotv.binding.FloatingVideoPlayerBindingImpl;
import com.privono.indotv.binding.HomeBindingImpl;
import com.privono.indotv.binding.ItemHomeBinding;
import com.privono.indotv.binding.MainBindingImpl;
import com.privono.indotv.binding.ToolbarButtonsBindingImpl;
import com.privono.indotv.binding.ToolbarPrivacyBindingImpl;
import com.privono.indotv.binding.VideoPlayerBindingImpl;
import com.privono.indotv.binding.WebViewBindingImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no state apart from the static layoutCodes table, which is filled once when the class
 * loads and only read afterwards.
 */
public final class LayoutDataBinderMapper extends DataBinderMapper
{
    /**
     * The static block stores these codes by layout id, and the switch below dispatches on them.
     */
    private static final int LAYOUT_ACTIVITYDETAIL = 1;
    private static final int LAYOUT_ACTIVITYEXOPLAYER = 2;
    private static final int LAYOUT_ACTIVITYINFO = 3;
    private static final int LAYOUT_ACTIVITYMAIN = 4;
    private static final int LAYOUT_ACTIVITYSCRIPTED = 5;
    private static final int LAYOUT_ACTIVITYWEB = 6;
    private static final int LAYOUT_FAVOURITEFRAGMENT = 7;
    private static final int LAYOUT_HOMEFRAGMENT = 8;
    private static final int LAYOUT_ITEMHOME = 9;
    private static final int LAYOUT_LAYOUTALERT = 10;
    private static final int LAYOUT_LAYOUTFLOTINGVIDEOPLAYER = 11;
    /**
     * Maps an R.layout id to one of the codes 1 to 11 above; it is sized for exactly the eleven
     * entries the static block puts in.
     */
    private static final SparseIntArray layoutCodes;

    /**
     * Builds the binding for a single root view. It returns null when layoutId is not in
     * layoutCodes. For a known layout it throws if the root has no tag or if the tag is not the
     * exact string for that layout, so a mismatched view fails loudly instead of yielding null.
     */
    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        int localizedLayoutId = layoutCodes.get(layoutId);
        // SparseIntArray.get returns 0 for a missing key and the codes start at 1, so 0 means the
        // layout is not one of this module's; a library layout id, for example, skips straight to
        // the final return null.
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Every case compares the tag with a single literal, so any other suffix than _0 for
            // that layout reaches the throw; no case falls through to another.
            switch(localizedLayoutId) {
                case LAYOUT_ACTIVITYEXOPLAYER: {
                    if ("layout/activity_exoplayer_0".equals(tag)) {
                        return new VideoPlayerBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_exoplayer is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYMAIN: {
                    if ("layout/activity_main_0".equals(tag)) {
                        return new MainBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYWEB: {
                    if ("layout/activity_web_0".equals(tag)) {
                        return new ErrorBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_web is invalid. Received: " + tag);
                }
                case LAYOUT_FAVOURITEFRAGMENT: {
                    if ("layout/favourite_fragment_0".equals(tag)) {
                        return new FavouriteBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for favourite_fragment is invalid. Received: " + tag);
                }
                case LAYOUT_HOMEFRAGMENT: {
                    if ("layout/home_fragment_0".equals(tag)) {
                        return new HomeBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for home_fragment is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMHOME: {
                    if ("layout/item_home_0".equals(tag)) {
                        return new ItemHomeBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_home is invalid. Received: " + tag);
                }
                case LAYOUT_LAYOUTALERT: {
                    if ("layout/layout_alert_0".equals(tag)) {
                        return new AlertBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_alert is invalid. Received: " + tag);
                }
                case LAYOUT_LAYOUTFLOTINGVIDEOPLAYER: {
                    if ("layout/layout_floting_videoplayer_0".equals(tag)) {
                        return new FloatingVideoPlayerBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_floting_videoplayer is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYDETAIL: {
                    if ("layout/activity_detail_0".equals(tag)) {
                        return new ToolbarButtonsBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_detail is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYINFO: {
                    if ("layout/activity_info_0".equals(tag)) {
                        return new ToolbarPrivacyBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_info is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYSCRIPTED: {
                    if ("layout/activity_scripted_0".equals(tag)) {
                        return new WebViewBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_scripted is invalid. Received: " + tag);
                }
            }
        }
        // Reached only for layout ids outside layoutCodes, since a known id either returns a
        // binding or throws above.
        return null;
    }

    /**
     * Variant for layouts with several root views. A null or empty array returns null. For a known
     * layout only the first view's tag is checked, and a tagged first view still leads to null,
     * because none of the eleven layouts is handled here.
     */
    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutCodes.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    /**
     * Reverse lookup used when only a view's tag is known. The tests run in order and stop at the
     * first equal string; an unknown tag, or null, matches nothing and returns 0, which is not a
     * valid resource id.
     */
    @Override
    public final int getLayoutId(String tag) {
        // A data-binding root's tag is "layout/<name>_0".
        if ("layout/activity_detail_0".equals(tag)) return R.layout.activity_detail;
        if ("layout/activity_exoplayer_0".equals(tag)) return R.layout.activity_exoplayer;
        if ("layout/activity_info_0".equals(tag)) return R.layout.activity_info;
        if ("layout/activity_main_0".equals(tag)) return R.layout.activity_main;
        if ("layout/activity_scripted_0".equals(tag)) return R.layout.activity_scripted;
        if ("layout/activity_web_0".equals(tag)) return R.layout.activity_web;
        if ("layout/favourite_fragment_0".equals(tag)) return R.layout.favourite_fragment;
        if ("layout/home_fragment_0".equals(tag)) return R.layout.home_fragment;
        if ("layout/item_home_0".equals(tag)) return R.layout.item_home;
        if ("layout/layout_alert_0".equals(tag)) return R.layout.layout_alert;
        if ("layout/layout_floting_videoplayer_0".equals(tag)) return R.layout.layout_floting_videoplayer;
        return 0;
    }

    /**
     * Maps a bindable property id to its name. Id 0 is the catch-all "_all" entry, and any id not
     * listed, 2 included, returns null.
     */
    @Override
    public final String convertBrIdToString(int localId) {
        // The BR ids the bindings use: 1 item, 3 viewModel.
        switch (localId) {
            case 0: return "_all";
            case 1: return "item";
            case 3: return "viewModel";
        }
        return null;
    }

    /**
     * Lists the other mappers data binding should also consult: here one, the base adapters mapper
     * from the data binding library, for ids this class answers with null or 0. A new list is
     * built on each call, sized for its single entry.
     */
    @Override
    public final List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new DataBinderMapperImpl());
        return result;
    }

    static {
        (layoutCodes = new SparseIntArray(11)).put(R.layout.activity_detail, LAYOUT_ACTIVITYDETAIL);
        // Together with the put on the line above, which also creates the array, this block runs
        // once at class load, before any method can read the table. Each layout id is put once,
        // paired with its own code, so no entry overwrites another.
        LayoutDataBinderMapper.layoutCodes.put(R.layout.activity_exoplayer, LAYOUT_ACTIVITYEXOPLAYER);
        LayoutDataBinderMapper.layoutCodes.put(R.layout.activity_info, LAYOUT_ACTIVITYINFO);
        LayoutDataBinderMapper.layoutCodes.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
        LayoutDataBinderMapper.layoutCodes.put(R.layout.activity_scripted, LAYOUT_ACTIVITYSCRIPTED);
        LayoutDataBinderMapper.layoutCodes.put(R.layout.activity_web, LAYOUT_ACTIVITYWEB);
        LayoutDataBinderMapper.layoutCodes.put(R.layout.favourite_fragment, LAYOUT_FAVOURITEFRAGMENT);
        LayoutDataBinderMapper.layoutCodes.put(R.layout.home_fragment, LAYOUT_HOMEFRAGMENT);
        LayoutDataBinderMapper.layoutCodes.put(R.layout.item_home, LAYOUT_ITEMHOME);
        LayoutDataBinderMapper.layoutCodes.put(R.layout.layout_alert, LAYOUT_LAYOUTALERT);
        LayoutDataBinderMapper.layoutCodes.put(R.layout.layout_floting_videoplayer, LAYOUT_LAYOUTFLOTINGVIDEOPLAYER);
    }
}

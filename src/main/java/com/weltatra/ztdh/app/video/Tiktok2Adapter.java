/*
 * Supplies ViewPager pages for a list of VideoModel episodes, building each page only when the
 * pager asks for its position. Each page gets a new TikTokView inside a FrameLayout container, and
 * Glide loads the episode's thumb into the view's cover. The container is also the page key. Other
 * code reaches a page's position and player through the ItemTag stored on the container.
 */
package com.weltatra.ztdh.app.video;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.weltetor.app.common.net.bean.VideoModel;

import java.util.List;

/** Pages of the short-video pager: one per VideoModel, a FrameLayout (tagged with ItemTag) holding its TikTokView. */
public class Tiktok2Adapter extends PagerAdapter {
    /**
     * The caller's own list, not a copy, so getCount and instantiateItem always see its current
     * contents.
     */
    private final List<VideoModel> list;

    public Tiktok2Adapter(List<VideoModel> list) {
        this.list = list;
    }

    public static class ItemTag {
        public int position;
        public TikTokView view;
        public FrameLayout container;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the container itself as the key, so a page matches only by
        // identity.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup parent, int position) {
        ItemTag tag = new ItemTag();
        tag.position = position;
        tag.container = new FrameLayout(parent.getContext());
        tag.view = new TikTokView(parent.getContext());
        // -1 is MATCH_PARENT for both width and height, so the player fills the whole page.
        tag.container.addView(tag.view, -1, -1);
        tag.container.setTag(tag);
        Glide.with(parent).load(list.get(position).getThumb()).into(tag.view.cover);
        parent.addView(tag.container);
        return tag.container;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup parent, int position, @NonNull Object object) {
        // The object is the container from instantiateItem, so removing it drops the whole page
        // and its ItemTag together.
        parent.removeView((View) object);
    }
}

/*
 * Sizes a news item's image area to the first image's aspect ratio. It then shows either a single
 * cover ImageView or a looping SlViewPager that advances every three seconds. bindNews calls
 * hasImages, which may refill the entity's lbimg from miniimg, and then picks cover or pager from
 * mode and the list size. The pager adapter reuses ImageViews from a recycle list seeded in
 * initPages, and a Handler-posted task does the scrolling, paused by touches and restartable by
 * callers.
 */
package com.pelraria.common.view.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.support.shadow.view.RoundCornerImageView1;
import android.support.shadow.view.slow.SlViewPager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.welvilia.qmxtg.R;
import com.pelraria.busniess.news.newsstream.bean.Image;
import com.pelraria.busniess.news.newsstream.bean.NewsEntity;
import com.pelraria.common.view.widget.dialog.reward.AdRewardInfo;
import com.pelraria.lib.common.image.ImageLoader;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Shows a news image either as one cover (mode 1) or as an auto-scrolling pager of three images
 * (mode 2). Only hasImages switches the mode to 2, and bindNews shows one cover while lbimg holds
 * fewer than three images.
 */
public class NewsBannerHelper {
    /**
     * Holds the cover view followed by four extra image views; the same four extras also seed the
     * adapter's recycle list.
     */
    private LinkedList<View> pageViews;

    public interface LayoutReadyListener {
        void onLayoutReady();
    }

    private ImageView coverImage;
    private SlViewPager viewPager;
    private BannerAdapter adapter;
    /**
     * Set to 1 only in initPages and to 2 only by hasImages, so after one miniimg fallback, later
     * binds take the pager whenever lbimg has three entries.
     */
    private int mode;
    private Context context;
    private Handler handler = new Handler();
    /**
     * Advances one page and reposts itself, repeating every 3000 ms until stopAutoScroll removes
     * it.
     */
    Runnable autoScrollTask = new Runnable() {
        @Override
        public void run() {
            int index = viewPager.getCurrentItem();
            viewPager.setCurrentItem(index + 1);
            handler.postDelayed(this, 3000L);
        }
    };

    public NewsBannerHelper(Dialog dialog) {
        this.context = dialog.getContext();
        this.coverImage = (ImageView) dialog.findViewById(R.id.a8);
        this.viewPager = (SlViewPager) dialog.findViewById(R.id.aa);
        initPages();
    }

    public NewsBannerHelper(ImageView coverView, SlViewPager pager) {
        this.context = coverView.getContext();
        this.coverImage = coverView;
        this.viewPager = pager;
        initPages();
    }

    private void initPages() {
        adapter = new BannerAdapter();
        pageViews = new LinkedList<>();
        pageViews.add(coverImage);
        for (int i = 0; i < 4; i++) {

            ImageView imageView = new RoundCornerImageView1(context);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            imageView.setLayoutParams(layoutParams);
            pageViews.add(imageView);
            adapter.recycledViews.add(imageView);
        }

        mode = 1;
    }

    /**
     * Does nothing when hasImages returns false. The height comes from the first image's
     * height-to-width ratio, or 0.5 when either size is missing; e.g. a 640x360 image on a
     * 600px-wide cover gives 600 x 0.5625 = 337px. The cover must already be laid out, since
     * getWidth returns 0 before that and both sizes would become 0. layoutReadyListener is called
     * in a post after the new size is set.
     */
    public void bindNews(NewsEntity entity, LayoutReadyListener layoutReadyListener) {
        if (hasImages(entity)) {
            Image image = (Image) entity.getLbimg().get(0);
            int imgWidth = image.getImgwidth();
            int imgHeight = image.getImgheight();
            float coeff = imgWidth > 0 && imgHeight > 0 ? imgHeight * 1.0f / imgWidth : 0.5f;
            int width = coverImage.getWidth();
            int height = (int) (width * coeff);
            ViewGroup.LayoutParams layoutParams = coverImage.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = height;
            coverImage.setLayoutParams(layoutParams);
            coverImage.post(new Runnable() {
                @Override
                public void run() {
                    if (layoutReadyListener != null) {
                        layoutReadyListener.onLayoutReady();
                    }
                }
            });
            String src = image.getSrc();
            // Mode 2 needs lbimg to hold at least three entries, as hasImages leaves it when it sets
            // mode 2.
            if (mode == 1 || entity.getLbimg().size() < 3) {
                // Stops the scroll so a pager left from an earlier bind does not keep advancing
                // while hidden.
                stopAutoScroll();
                viewPager.setVisibility(View.GONE);
                coverImage.setVisibility(View.VISIBLE);
                coverImage.post(new Runnable() {
                    @Override
                    public void run() {
                        if (coverImage != null) {
                            ImageLoader.load(context, coverImage, src);
                        }
                    }
                });
            } else {
                // Only the first three entries are used, even when lbimg holds more.
                List<String> images = new ArrayList<>();
                images.add(src);
                images.add(((Image) entity.getLbimg().get(1)).getSrc());
                images.add(((Image) entity.getLbimg().get(2)).getSrc());
                adapter.setImages(images);
                viewPager.setAdapter(adapter);
                // The adapter reports Integer.MAX_VALUE pages, so starting at 200 leaves room to
                // swipe backwards. Because 200 % 3 = 2, the first page shown is the third image.
                viewPager.setCurrentItem(200, false);
                //修改高度
                viewPager.getLayoutParams().height = height;
                viewPager.setVisibility(View.VISIBLE);
                coverImage.setVisibility(View.GONE);
                startAutoScroll();
                // Touching pauses the scroll, and lifting or cancelling restarts the three-second
                // wait. Returning false lets the pager still handle the swipe.
                viewPager.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                            case MotionEvent.ACTION_MOVE:
                                stopAutoScroll();
                                break;
                            case MotionEvent.ACTION_UP:
                            case MotionEvent.ACTION_CANCEL:
                                startAutoScroll();
                                break;
                            default:
                                break;
                        }
                        return false;
                    }
                });
            }
        }
    }

    /**
     * Does nothing for null. Sizes the cover to its measured width at a 0.5625 height ratio, e.g.
     * 640px wide gives 360px high, then shows the placeholder's drawable resource.
     */
    public void applyPlaceholder(AdRewardInfo placeholder) {
        if (placeholder != null) {
            int coverWidth = coverImage.getMeasuredWidth();
            ViewGroup.LayoutParams layoutParams = coverImage.getLayoutParams();
            layoutParams.width = coverWidth;
            layoutParams.height = (int) (coverWidth * 0.5625f);
            coverImage.requestLayout();
            coverImage.setImageResource(placeholder.getResId());
        }
    }

    public LinkedList<View> getPageViews() {
        return pageViews;
    }

    /**
     * Returns true without changes when lbimg's first entry has a source. Otherwise it falls back
     * to miniimg: three or more entries give the first three, and fewer give the first one three
     * times. In both cases lbimg is replaced with that three-item list and mode becomes 2. A null
     * entity, or no usable lbimg and no miniimg, returns false.
     */
    public boolean hasImages(NewsEntity entity) {
        if (entity != null) {
            List<Image> img = entity.getLbimg();
            if (img == null || img.isEmpty() || TextUtils.isEmpty(img.get(0).getSrc())) {
                List<Image> miniimg = entity.getMiniimg();
                if (miniimg != null && !miniimg.isEmpty()) {
                    int count = miniimg.size();
                    List<Image> imgs = new ArrayList<>();
                    if (count >= 3) {
                        mode = 2;
                        imgs.add(miniimg.get(0));
                        imgs.add(miniimg.get(1));
                        imgs.add(miniimg.get(2));
                    } else {
                        mode = 2;
                        imgs.add(miniimg.get(0));
                        imgs.add(miniimg.get(0));
                        imgs.add(miniimg.get(0));
                    }
                    entity.setLbimg(imgs);

                    return true;
                }
            } else {
                return true;
            }
        }

        return false;
    }

    /**
     * Pages cycle through the image list by position modulo count. Views leaving the pager return
     * to a recycle list, which instantiateItem draws from before it creates new views.
     */
    static class BannerAdapter extends android.support.v4.view.PagerAdapter {
        private List<String> images;
        int count;
        private LinkedList<View> recycledViews = new LinkedList<>();

        public BannerAdapter() {
        }

        /**
         * A null list leaves count unchanged, and getCount then reports zero pages.
         */
        public void setImages(List<String> images) {
            this.images = images;
            if (this.images != null) {
                count = images.size();
            }
        }

        @Override
        public int getCount() {
            return images != null ? Integer.MAX_VALUE : 0;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView;
            if (recycledViews != null && recycledViews.size() > 0) {
                imageView = (ImageView) recycledViews.getFirst();
                recycledViews.removeFirst();
            } else {
                imageView = new RoundCornerImageView1(container.getContext());
                imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            String img = images.get(position % count);
            ImageLoader.load(container.getContext(), imageView, img);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            container.removeView(view);
            if (object != null) {
                recycledViews.addLast(view);
            }
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * Removing first keeps only one task queued; two queued copies would each repost themselves
     * and advance the pager twice per period.
     */
    private void startAutoScroll() {
        stopAutoScroll();
        handler.postDelayed(autoScrollTask, 3000L);
    }

    /**
     * Restarts only in pager mode, so a cover-only bind never scrolls.
     */
    public void resumeAutoScroll() {
        if (mode == 2)
            startAutoScroll();
    }

    public void stopAutoScroll() {
        handler.removeCallbacks(autoScrollTask);
    }

}

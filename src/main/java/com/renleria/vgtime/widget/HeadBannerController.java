/*
 * Drives an endlessly scrolling image banner. setArticles copies each article's cover, id and
 * title into parallel arrays, builds one ImageView per article and installs an adapter whose page
 * count is Integer.MAX_VALUE, so any page number maps to an article by taking it modulo the
 * article count. A single-thread scheduler bumps currentPosition every 4 seconds and posts it to a
 * Handler, which moves the pager. The page-change callbacks then refresh the "n/total" text and
 * the title, and pause or resume the scheduler while a page moves. setArticles must run before the
 * scheduler's first tick, because the tasks post to the handler it creates.
 */
package com.renleria.vgtime.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;

import com.avos.avoscloud.AVAnalytics;
import com.renleria.vgtime.bean.news.HeadArticleItemBean;
import com.renleria.vgtime.util.ImageLoaderManager;
import com.renleria.vgtime.util.UIHelper;
import com.renleria.vgtime.util.Utils;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 头部轮播Banner控制器
 */
public class HeadBannerController implements ViewPager.OnPageChangeListener, ChildViewPager.OnSingleTouchListener {
    /**
     * Ticks on its own thread; it is shut down while a page is dragged or settling, and
     * startAutoScroll replaces it once the pager is idle again.
     */
    private ScheduledExecutorService scheduler;
    //正在显示页的数字（banner下标为这个数除以总banner数得到的余数）
    private int currentPosition = 0;
    //当前选中页的位置，对应articles[currentArticleIndex % 总数]
    private int currentArticleIndex;
    /**
     * Shared by both timer tasks; each tick builds a new one while holding the lock on viewPager.
     */
    private Message message;

    private ChildViewPager viewPager;
    //显示banner页数，如1/3
    private TextView pointText;
    private Context context;
    /**
     * Also indexed directly by onSingleTouch, so it must stay in step with the arrays built from
     * it.
     */
    private List<HeadArticleItemBean> articles;

    //保存banner的图片url
    private String[] imageUrls;
    //保存文章的ID
    private String[] articleIds;
    private String[] titles;
    //banner对应的图片组件
    private ImageView[] pageImages;
    /**
     * Created in initBanner on the calling thread; it turns each timer message's arg1 into a
     * setCurrentItem call on that thread.
     */
    private Handler handler;
    private TextView titleText;

    public HeadBannerController(Context context, TextView pointText,
                                ChildViewPager viewPager, TextView titleText) {
        this.context = context;
        this.pointText = pointText;
        this.viewPager = viewPager;
        this.titleText = titleText;
    }

    public void setArticles(List<HeadArticleItemBean> recommenlist) {
        articles = recommenlist;
        initBanner();
    }


    /**
     * 初始化banner
     */
    private void initBanner() {
        viewPager.setOnSingleTouchListener(this);
        // The three arrays share indexes: entry i of each comes from article i.
        imageUrls = new String[articles.size()];
        articleIds = new String[articles.size()];
        titles = new String[articles.size()];
        for (int i = 0; i < articles.size(); i++) {

            imageUrls[i] = articles.get(i).getCover();
            articleIds[i] = String.valueOf(articles.get(i).getId());
            titles[i] = articles.get(i).getTitle();

        }
        // With an empty list nothing is written, so the earlier text stays in place.
        if (articles.size() > 0) {
            updatePointText(0);
        }
        if (titles.length > 0) {
            titleText.setText(titles[0]);
        }
        // Messages come from the scheduler thread; handling them here keeps the ViewPager calls
        // off that thread.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                viewPager.setKeepScreenOn(false);
                viewPager.setCurrentItem(msg.arg1);
            }

        };
        //需要宽度，必须要在显示之后（除非子控件创建直接明确写死取值），否则可能为0
        pageImages = new ImageView[imageUrls.length];
        for (int i = 0; i < pageImages.length; i++) {
            ImageView imageView = new ImageView(context);
            pageImages[i] = imageView;
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            ImageLoader imageLoader = ImageLoader.getInstance();
            ImageAware imageAware = new ImageViewAware(imageView, false);
            // A newly created ImageView has not been measured yet, so its measured width is 0 here
            // and 1000 is passed as the target width.
            int bannerWidht = imageView.getMeasuredWidth()==0?1000:imageView.getMeasuredWidth();
            ImageLoaderManager.loadBitmap(imageLoader, imageUrls[i],
                    bannerWidht, imageAware,2);
        }

        // The adapter reads pageImages, so the array must be filled before this call.
        viewPager.setAdapter(new BannerPagerAdapter());
        viewPager.setOnSingleTouchListener(this);
        viewPager.setOnPageChangeListener(this);
    }

    /**
     * 启动自动轮播的定时器
     *
     * @param isRefresh 是否从第一页重新开始
     */
    public void startAutoScroll(boolean isRefresh) {
        // Only the counters are reset, so the next tick moves to page 1 whichever page is showing.
        if (isRefresh) {
            currentArticleIndex = 0;
            currentPosition = 0;
        }
        // A live scheduler is left as it is, so repeated calls while it runs schedule no second
        // task.
        if (scheduler == null) {
            scheduler = Executors.newSingleThreadScheduledExecutor();
            scheduler.scheduleWithFixedDelay(
                    new AutoScrollTask(), 4,
                    4, TimeUnit.SECONDS);
        } else if (scheduler.isShutdown()) {
            // An executor that has been shut down cannot take new tasks, so a fresh one is made;
            // its task does the same work as AutoScrollTask.
            scheduler = Executors.newSingleThreadScheduledExecutor();
            scheduler.scheduleWithFixedDelay(new Runnable() {
                public void run() {
                    synchronized (viewPager) {
                        message = new Message();
                        message.arg1 = ++currentPosition;
                        handler.sendMessage(message);
                    }
                }

            }, 4, 4, TimeUnit.SECONDS);
        }
    }


    public void stopAutoScroll() {
        if (scheduler != null && !scheduler.isShutdown()) {
            // shutdownNow also interrupts a tick in progress; startAutoScroll later builds a new
            // executor.
            scheduler.shutdownNow();
        }
    }

    public class BannerPagerAdapter extends PagerAdapter {

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public int getCount() {
            // A page count this large lets the user swipe in either direction practically forever;
            // positions are folded back onto the images in instantiateItem.
            return Integer.MAX_VALUE;
        }

        /**
         * Pages are never removed from the container here; each shared ImageView is detached
         * instead when it is instantiated again.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {

        }

        @Override
        public Object instantiateItem(View container, int position) {
            ImageView imageView = null;
            if (pageImages.length > 0) {
                // Folds the page number onto an image: with 3 images, position 7 gives index 1,
                // and the negative check turns a remainder of -1 into 2.
                int index = position % pageImages.length;
                if (index < 0) {
                    index = index + pageImages.length;
                }
                imageView = pageImages[index];
                // Every page for the same index reuses one ImageView, and a view can have only one
                // parent, so it is taken out of its previous parent before being added.
                ViewParent vp = imageView.getParent();
                if (vp != null) {
                    ViewGroup parent = (ViewGroup) vp;
                    parent.removeView(imageView);
                }
                ((ViewPager) container).addView(imageView);
            }
            // Null when there are no articles.
            return imageView;
        }

    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
        // 1 and 2 are the ViewPager dragging and settling states. Timer ticks stop while the page
        // moves and resume at idle (0), but only when there is more than one article to rotate
        // through.
        if (arg0 == 2 || arg0 == 1) {
            if (scheduler != null && !scheduler.isShutdown()) {
                scheduler.shutdownNow();
            }
        } else if (articles.size() > 1) {
            startAutoScroll(false);
        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int position) {
        // With one article, the counters and texts stay as initBanner set them.
        if (articles.size() > 1) {
            currentArticleIndex = position;
            // Syncing currentPosition to the shown page makes the next timer tick continue from
            // here instead of from the old count.
            currentPosition = viewPager.getCurrentItem();
            if (pageImages.length > 0) {
                // With 3 articles, position 7 sets the text to "2/3" and the title to titles[1].
                updatePointText(position % pageImages.length);
            }
            if (titles.length > 0) {
                titleText.setText(titles[position % titles.length]);
            }
        }
    }


    /**
     * 更新轮播页数文字，如 1/3
     *
     * @param selectItems 当前页下标
     */
    private void updatePointText(int selectItems) {
        // Turns the 0-based index into the 1-based count shown to the user.
        pointText.setText(selectItems + 1 + "/" + articles.size());
    }

    /**
     * 自动轮播的定时器任务
     */
    private class AutoScrollTask implements Runnable {

        @Override
        public void run() {
            // Locks on viewPager, the same monitor the other tick task uses, while the counter is
            // incremented.
            synchronized (viewPager) {
                message = new Message();
                message.arg1 = ++currentPosition;
                handler.sendMessage(message);
            }
        }
    }

    /**
     * 头条轮播列表点击事件处理
     */
    @Override
    public void onSingleTouch() {
        // 轮播图点击统计
        if (pageImages.length != 0) {
            // Logs an analytics event that carries the tapped banner's index.
            AVAnalytics.onEvent(context, "\u9996\u9875\u8f6e\u64ad\u56fe", "\u7b2c" + currentArticleIndex % pageImages.length + "\u5f20\u8f6e\u64ad");
            HeadArticleItemBean article = articles.get(currentArticleIndex % pageImages.length);
            // An id of 0 opens the article's URL as a web page; any other id opens the detail
            // screen for that id and type.
            if (article.getId() == 0) {
                Utils.getHref(context, article.getUrl(), article.getTitle(), true);

            } else {
                UIHelper.listToDetailActivity(context, article.getId(), article.getType());
            }
        }
    }
}

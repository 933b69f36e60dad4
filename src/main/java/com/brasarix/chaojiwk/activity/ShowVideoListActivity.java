/*
 * Shows a vertically paged, full-screen list of videos passed in through the intent, starting at a
 * chosen position, and plays the video on the page in view. The pager listener tracks the current
 * page; on reaching the first or last item it may ask the server for the previous or next video
 * and splice it into the list. The adapter's close, share and buy callbacks act on the item at the
 * given position. A screen wake lock is acquired in onResume and released in onPause, and playback
 * is paused, resumed and released with the activity lifecycle.
 */
package com.brasarix.chaojiwk.activity;

import android.app.Activity;
import android.content.Context;
import android.os.PowerManager;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brasarix.chaojiwk.Config;
import com.brasarix.chaojiwk.MainApplication;
import com.brasarix.chaojiwk.OpenActHelper;
import com.brasarix.chaojiwk.R;
import com.brasarix.chaojiwk.adapter.VideoListAdapter;
import com.brasarix.chaojiwk.base.BaseModelImplApp;
import com.brasarix.chaojiwk.bean.BaseBean;
import com.brasarix.chaojiwk.bean.VideoBean;
import com.brasarix.chaojiwk.ui.widget.MyRecyclerView;
import com.brasarix.chaojiwk.ui.widget.ViewPagerLayoutManager;
import com.brasarix.chaojiwk.util.ScrollCalculatorHelper;
import com.kunfei.basemvplib.BaseActivity;
import com.kunfei.basemvplib.base.BaseModelImpl;
import com.kunfei.basemvplib.impl.IPresenter;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class ShowVideoListActivity extends BaseActivity implements VideoListAdapter.DetailsClickListener {
    public static final String EXTRA_VIDEO_LIST = "EXTRA_VIDEO_LIST";//视频列表
    public static final String EXTRA_POS = "EXTRA_POS";//当前点击的位置
    /**
     * When true, reaching either end of the list asks the server for one more video in that
     * direction.
     */
    public static final String EXTRA_NEED_POST = "EXTRA_NEED_POST";//需要分页加载


    @BindView(R.id.recyclerView)
    MyRecyclerView recyclerView;
    /**
     * Finds which item's player to start or stop from the list's scroll state.
     */
    private ScrollCalculatorHelper scrollCalculatorHelper;
    private VideoListAdapter adapter;
    private ViewPagerLayoutManager mLayoutManager;
    private boolean needPost;//需要请求新数据
    private PowerManager.WakeLock mWakeLock;
    boolean mFull=false;


    @Override
    protected void onCreateActivity() {
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        if (pm != null) {
            // The lock is only created here; onResume acquires it and onPause releases it, so it
            // is held only while the activity is in the foreground.
            mWakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, "WakeLock");
        }
        adapter = new VideoListAdapter(this, this);

        int heightPixels = getResources().getDisplayMetrics().heightPixels;
        // The helper is given the player view id and a vertical span from 0 to the screen height.
        scrollCalculatorHelper = new ScrollCalculatorHelper(R.id.video_player, 0, heightPixels);
        mLayoutManager = new ViewPagerLayoutManager(this, RecyclerView.VERTICAL, false);
        mLayoutManager.setOnViewPagerListener(pagerListener);
        recyclerView.setLayoutM(mLayoutManager);
        recyclerView.setAdapter(adapter);
        needPost = getIntent().getBooleanExtra(EXTRA_NEED_POST, false);
        // The list extra must be non-null and must contain pos, or the get on the next lines
        // throws.
        detailsList = (List<VideoBean>) getIntent().getSerializableExtra(ShowVideoListActivity.EXTRA_VIDEO_LIST);
        int pos = getIntent().getIntExtra(ShowVideoListActivity.EXTRA_POS, 0);
        adapter.setList(detailsList);
        currentVideo = detailsList.get(pos);
        recyclerView.scrollToPosition(pos);
        // Setting currentPage to the start position first means the pager's selection of that same
        // page does not load or restart playback again.
        currentPage = pos;
        loadNewVideo(pos);
        // Waits 100 ms for the jump above to settle and starts playback only if the list is no
        // longer scrolling.
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                    scrollCalculatorHelper.playVideo(recyclerView);
                }
            }
        }, 100);
    }

    private int currentPage = 0;
    /**
     * Starts empty and is replaced by the intent's list in onCreateActivity.
     */
    private List<VideoBean> detailsList = new ArrayList<>();


    private VideoBean currentVideo;
    private ViewPagerLayoutManager.OnViewPagerListener pagerListener = new ViewPagerLayoutManager.OnViewPagerListener() {
        @Override
        public void onInitComplete() {

        }

        @Override
        public void onPageRelease(boolean isNext, int position) {
        }

        @Override
        public void onPageSelected(int position, boolean isBottom) {
            // currentVideo must be updated before loadNewVideo, which reads its id.
            currentVideo = detailsList.get(position);
            // Re-selecting the same page does nothing. Example: with 5 items, moving from page 3
            // to page 4 requests the next video, because 4 is the last index.
            if (currentPage != position) {
                if (position == 0 || position == detailsList.size() - 1) {
                    loadNewVideo(position);
                }

                scrollCalculatorHelper.playVideo(recyclerView);
            }
            currentPage = position;
        }
    };

    private void loadNewVideo(int pos) {
        // pos 0 is tested first, so with a one-item list only the previous video is requested.
        if (pos == 0) {
            if (needPost) {
                loadVideo(false, currentVideo.getId());
            }//到第一个时
        } else if (pos == detailsList.size() - 1) {
            if (needPost) {
                loadVideo(true, currentVideo.getId());
            }
        }
    }

    /**
     * Builds the request from Config.video with a_sub set to "next" or "pre" and the current
     * video's id.
     */
    private void loadVideo(final boolean next, String id) {
        String a_sub = "next";
        if (!next) {
            a_sub = "pre";
        }
        final String url = Config.video + "&a_sub=" + a_sub + "&id=" + id;
        Timber.e("--url--" + url);

        BaseModelImplApp.getInstance().gethtml(url, new BaseModelImpl.GetHtmlCallBack() {
            @Override
            public void onNext(String html) {

                Gson gson = new Gson();
                BaseBean baseBean = gson.fromJson(html, new TypeToken<BaseBean>() {
                }.getType());
                if (baseBean.getSign().equals("ok")) {
                    // The body is a generic object, so it is written back to JSON and parsed again
                    // as a VideoBean.
                    VideoBean videoBean = gson.fromJson(gson.toJson(baseBean.getBody()), new TypeToken<VideoBean>() {
                    }.getType());
                    if (next) {
                        videoBean.setEmpty(false);
                        detailsList.add(videoBean);
                    } else {
                        videoBean.setEmpty(false);
                        // Inserting at the front shifts every item down one. Scrolling to
                        // currentPage+1 and bumping currentPage keeps the same video on screen;
                        // for example, from page 0 the viewed item is now at 1.
                        detailsList.add(0, videoBean);
                        recyclerView.scrollToPosition(currentPage+1);
                        currentPage =currentPage+1;
                    }
                    adapter.setList(detailsList);
                } else {
                    // A sign other than "ok" means there is no further video in that direction,
                    // and the user gets a toast saying so.
                    if (next) {
                        MainApplication.showmsg("没有下一条了");
                    } else {
                        MainApplication.showmsg("没有上一条了");
                    }
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    public void clickClose() {
        finish();
    }

    @Override
    public void clickGoShare(final int pos) {
        String unionId = MainApplication.getUserUnionId();
        // Asks the server for share text for this item's id and the user's union id.
        String sharemsg=Config.tb_itemid_to_sharemsg+"&unionid="+unionId+"&itemid="+detailsList.get(pos).getItemid();
        BaseModelImplApp.getInstance().gethtml(sharemsg, new BaseModelImpl.GetHtmlCallBack() {
            @Override
            public void onError(Throwable e) {
                MainApplication.showmsg( "网络异常");
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(String html) {
                BaseBean baseBean = new Gson().fromJson(html, new TypeToken<BaseBean>() {
                }.getType());
                if(baseBean.getSign().equals("ok")){
                    // On success the body is the short link; it replaces the placeholder token in
                    // the item's message, and that text is shared with the item's mp4 URL.
                    String shortUrl =(String)baseBean.getBody();
                    String shareText = detailsList.get(pos).getMsg().replace("#淘口令#", shortUrl);
                    OpenActHelper.getInstance(ShowVideoListActivity.this).shareVideo(detailsList.get(pos).getMp4(), shareText);
                }else{
                    // On failure the body holds the message shown to the user.
                    MainApplication.showmsg((String) baseBean.getBody());
                }

            }
        });

    }

    @Override
    public void clickGoBuy(int pos) {
        // Opens the item by its id, with a fixed platform label.
        OpenActHelper.getInstance(this).open_item(detailsList.get(pos).getItemid(),"淘宝");
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mWakeLock != null) {
            mWakeLock.release();
        }
        Timber.e("------onPause--------");
        scrollCalculatorHelper.onPause(recyclerView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //如果自己维护，就要自己对wakelock进行维护
        if (mWakeLock != null) {
            mWakeLock.acquire();
        }
        Timber.e("------onResume--------");
        scrollCalculatorHelper.onResume(recyclerView,false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops and frees every player in the list when the activity ends.
        scrollCalculatorHelper.releaseAllVideos(recyclerView);
    }

    @Override
    public void onBackPressed() {
        // Releases players before finishing, and does not call super.
        scrollCalculatorHelper.releaseAllVideos(recyclerView);
        finish();
    }


    @Override
    protected int setLayoutId() {
        return R.layout.activity_video_play;
    }

    @Override
    protected Activity setmActivity() {
        return this;
    }

    @Override
    protected IPresenter initInjector() {
        // This screen uses no presenter.
        return null;
    }


}

/*
 * Wraps a VideoView in a layout with a play/pause button, a loading indicator and a bottom
 * progress bar, driving them from a single integer state. Public calls (setVideoUrl,
 * startPlayLogic, onPause, onResume, onDestroy) and the media player's prepared and error
 * callbacks move the state through updateImage. updateImage sets the button image, the loader and
 * the progress messages for each state. The handler refreshes progress once a second while
 * playing, and hides the button two seconds after a touch reveals it. startPlayLogic plays
 * whatever URL setVideoUrl last stored.
 */
package com.brasarix.chaojiwk.ui.video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brasarix.chaojiwk.R;

import timber.log.Timber;

public class MyVideoPlayer extends RelativeLayout {
    private enum PLAYER_STATUS {
        /**
         * 初始化状态
         */
        IDLE,
        /**
         * 正在准备
         */
        PREPARING,
        /**
         * 暂停状态
         */
        PAUSED,
        /**
         * 播放状态
         */
        PREPARED,
        /**
         * 恢复状态
         */
        RESUMED,

        /**
         * 销毁状态
         */
        STOPPED
    }

    /**
     * Bound by MyVideoPlayer_ViewBinding during init, so these fields are null before binding and
     * after unbind.
     */
    @BindView(R.id.video_view) VideoView videoPlayer;
    @BindView(R.id.bottom_progressbar) ProgressBar bottomProgressbar;
    @BindView(R.id.loading) ENDownloadView loading;
    @BindView(R.id.start) ImageView start;
    @BindView(R.id.view_bg) View viewBg;


    /**
     * Integer states held in mCurrentState; updateImage switches on them, and clickStart acts on
     * only some of them.
     */
    public static final int CURRENT_STATE_NORMAL = 0;                    //正常初始状态

    public static final int CURRENT_STATE_PREPAREING = 1;                //准备中

    public static final int CURRENT_STATE_PLAYING_BUFFERING_START = 2;   //缓冲中

    public static final int CURRENT_STATE_PLAYING = 3;                   //播放中

    public static final int CURRENT_STATE_PAUSE = 4;                     //暂停中

    public static final int CURRENT_STATE_AUTO_COMPLETE = 5;             //播放完成

    public static final int CURRENT_STATE_ERROR = 6;                     //播放错误

    /**
     * Starts at -1 so that the first updateImage(CURRENT_STATE_NORMAL) from setupVideo is not
     * skipped by the same-state check.
     */
    protected int mCurrentState = -1;                                        //当前的状态

    /**
     * Runs on the thread that created the view, which is where the view updates in handleMessage
     * must happen.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {//分别处理播放中进度条的刷新消息和隐藏开始按钮的消息
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // The tick re-posts itself every 1000 ms in every state, and only the
                // removeMessages(0) calls in updateImage end the loop; progress is written only
                // while playing.
                case 0://播放中状态下进度条的刷新
                    if (mCurrentState == CURRENT_STATE_PLAYING) {
                        int position = videoPlayer.getCurrentPosition();
                        int duration = videoPlayer.getDuration();
                        // The max is reset to the duration on every tick, so the bar counts
                        // milliseconds, e.g. 45000 of 120000 at 45 s into a two-minute clip.
                        bottomProgressbar.setMax(duration);
                        bottomProgressbar.setProgress(position);
                    }

                    sendEmptyMessageDelayed(0, 1000);
                    break;
                // Posted with a 2000 ms delay by the touch listener, and removed when the button
                // is hidden sooner.
                case 1:
                    start.setVisibility(GONE);
                    break;
            }
        }
    };

    public MyVideoPlayer(Context context) {
        super(context);
        init();
    }

    public MyVideoPlayer(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MyVideoPlayer(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public MyVideoPlayer(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Inflates into this layout first, because binding looks the views up by id and setupVideo
     * uses them.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_my_player, this);
        ButterKnife.bind(this, this);

        setupVideo();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupVideo() {
        // Moves from the initial -1 to normal, which shows the play image.
        updateImage(CURRENT_STATE_NORMAL);

        // Preparation ends here: the state becomes playing, which starts the progress tick and
        // hides the loader, and then playback begins.
        videoPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                Timber.e("MyVideoPlayer---------onPrepared----------");
                updateImage(CURRENT_STATE_PLAYING);
                mp.start();
            }
        });
        // On completion the clip restarts from zero, so playback loops and the state is left
        // unchanged.
        videoPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                Timber.e("MyVideoPlayer---------onCompletion----------");
                videoPlayer.seekTo(0);
                videoPlayer.start();
            }
        });
        // Returning true marks the error as handled, so the completion listener is not called for
        // it; the state shows the error image.
        videoPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Timber.e("MyVideoPlayer---------onError----------");
                updateImage(CURRENT_STATE_ERROR);
                return true;
            }
        });
        // Until a duration is known the bar shows 0 of 100; the tick replaces the max while
        // playing.
        bottomProgressbar.setMax(100);
        bottomProgressbar.setProgress(0);
        // Each touch toggles the start button: showing it schedules the 2 s auto-hide and hiding
        // it cancels that. Returning false leaves the event to other handlers.
        videoPlayer.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (start.getVisibility()==GONE){
                    start.setVisibility(VISIBLE);
                    mHandler.sendEmptyMessageDelayed(1,2000);
                }else {
                    start.setVisibility(GONE);
                    mHandler.removeMessages(1);
                }
                return false;
            }
        });
    }

    @OnClick(R.id.start)
    public void clickStart(View view) {
        // Preparing and buffering have no case, so taps in those states do nothing; the completed
        // and error states restart from the stored URL.
        switch (mCurrentState) {
            case CURRENT_STATE_NORMAL:
                startPlayLogic();
                break;
            case CURRENT_STATE_PLAYING:
                onPause();
                break;
            case CURRENT_STATE_PAUSE:
                onResume(false);
                break;
            case CURRENT_STATE_AUTO_COMPLETE:
                startPlayLogic();
                break;
            case CURRENT_STATE_ERROR:
                startPlayLogic();
                break;
        }
    }

    /**
     * 修改状态信息
     *
     * @param state
     */
    protected void updateImage(int state) {
        Timber.e("---改变状态：" + mCurrentState+"  ->  "+state);
        // Same-state calls return early, so repeated calls neither re-post the tick nor restart
        // the loader.
        if (mCurrentState == state) {
            return;
        }
        mCurrentState = state;
        switch (mCurrentState) {
            case CURRENT_STATE_NORMAL://初始状态
                mHandler.removeMessages(0);
                start.setVisibility(VISIBLE);
                start.setImageResource(R.drawable.video_click_play_selector);
                break;
            // Preparing hides the button and cancels its pending auto-hide; the loader runs until
            // the playing or error state resets it.
            case CURRENT_STATE_PREPAREING://准备播放
                start.setVisibility(GONE);
                mHandler.removeMessages(1);
                loading.setVisibility(VISIBLE);
                loading.start();
                break;
            case CURRENT_STATE_PLAYING://播放中状态
                // Removing before sending keeps a single tick loop running.
                mHandler.removeMessages(0);
                mHandler.sendEmptyMessage(0);
                start.setVisibility(GONE);
                start.setImageResource(R.drawable.video_click_pause_selector);
                mHandler.removeMessages(1);
                loading.reset();
                loading.setVisibility(GONE);
                break;
            case CURRENT_STATE_PAUSE:
                mHandler.removeMessages(0);
                start.setVisibility(VISIBLE);
                start.setImageResource(R.drawable.video_click_play_selector);
                break;
            case CURRENT_STATE_AUTO_COMPLETE://播放完毕
                mHandler.removeMessages(0);
                start.setVisibility(VISIBLE);
                start.setImageResource(R.drawable.video_click_play_selector);
                break;
            case CURRENT_STATE_ERROR://播放错误
                mHandler.removeMessages(0);
                start.setVisibility(VISIBLE);
                start.setImageResource(R.drawable.video_click_error_selector);
                loading.reset();
                loading.setVisibility(GONE);
                break;
        }
    }

    private String mUrl = "";

    /**
     * 设置要播放的视频url
     *
     * @param url
     */
    public void setVideoUrl(String url) {
        // Hides the background view and resets to normal; the URL is only stored, and playback
        // waits for startPlayLogic or a tap.
        viewBg.setVisibility(GONE);
        Timber.e("MyVideoPlayer---------setVideoUrl----------");
        updateImage(CURRENT_STATE_NORMAL);
        mUrl = url;
    }

    /**
     * 播放
     */
    public void startPlayLogic() {
        Timber.e("MyVideoPlayer---------startPlayLogic----------");
        // When already playing, the state is not set to preparing here; stopPlaybackVideo below
        // resets it to normal, and onPrepared later sets playing.
        if (!videoPlayer.isPlaying()) {
            updateImage(CURRENT_STATE_PREPAREING);
        }
        // Any exception from parsing or setting the URI is printed and dropped, leaving the
        // current state unchanged.
        try {
            if (videoPlayer.isPlaying()) {
                stopPlaybackVideo();
            }
            Uri uri;
            uri = Uri.parse(mUrl);
            videoPlayer.setVideoURI(uri);
            videoPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 继续播放
     */
    public void onResume(boolean showLoading) {
        // Does nothing while already playing. With showLoading false the state goes straight to
        // playing; with true it shows the loader instead.
        if (!videoPlayer.isPlaying()) {
            Timber.e("MyVideoPlayer---------onResume----------");
            if (showLoading) {
                updateImage(CURRENT_STATE_PREPAREING);
            } else {
                updateImage(CURRENT_STATE_PLAYING);
            }
            // Seeks to the position saved by onPause; it is 0 if onPause never ran.
            videoPlayer.seekTo(mLastPos);
            videoPlayer.start();
        }
    }

    private int mLastPos;

    /**
     * 暂停播放
     */
    public void onPause() {
        // Saves the position before pausing so onResume can seek back to it; nothing happens when
        // the player reports that it cannot pause.
        if (videoPlayer.canPause()) {
            Timber.e("MyVideoPlayer---------onPause----------");
            updateImage(CURRENT_STATE_PAUSE);
            mLastPos = videoPlayer.getCurrentPosition();
            videoPlayer.pause();
        }
    }

    /**
     * 结束播放并释放资源
     */
    public void onDestroy() {
        // Uses the same release path as detaching from the window, which also resets the state to
        // normal.
        stopPlaybackVideo();
    }

    /**
     * 释放播放源
     */
    private void stopPlaybackVideo() {
        try {
            Timber.e("MyVideoPlayer---------stopPlaybackVideo----------");
            // The state is reset before stopPlayback, so the tick stops and the play image shows
            // even if stopping throws.
            updateImage(CURRENT_STATE_NORMAL);
            videoPlayer.stopPlayback();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Releases the player whenever the view leaves the window, so callers need not call
        // onDestroy for that case.
        super.onDetachedFromWindow();
        Timber.e("MyVideoPlayer---------onDetachedFromWindow----------");
        stopPlaybackVideo();
    }
}

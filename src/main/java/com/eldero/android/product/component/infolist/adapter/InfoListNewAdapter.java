/*
 * Renders a feed of InfoBean records in a vlayout DelegateAdapter by turning each record's
 * listType string into one of 14 view types, each with its own layout and a holder that fills in
 * the title, source, time and images. Control runs from getItemViewType to getLayoutId and
 * getHolder in onCreateViewHolder, then to the holder's setData in onBindViewHolder. Images go
 * through loadImage3_2 or loadImage2_1, which skip network loading while the save-flow preference
 * is on. Voice rows share one MediaPlayer, one Timer and the playstate, num, time and curPlaypos
 * fields. playAudio starts, switches, pauses or resumes playback, runTime refreshes the elapsed
 * label each second, and isVideoShow flags on the beans tell a rebind which row is playing.
 */
package com.eldero.android.product.component.infolist.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jzvd.JZVideoPlayerStandard;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.eldero.android.complat.loader.LoaderUtils;
import com.eldero.android.complat.utils.DensityUtils;
import com.eldero.android.complat.utils.NetworkUtils;
import com.eldero.android.complat.utils.SPUtils;
import com.eldero.android.complat.utils.ScreenUtils;
import com.eldero.android.complat.utils.StringUtils;
import com.eldero.android.complat.utils.TimeUtils;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.component.infolist.InfoBean;
import com.eldero.android.product.utils.QMUIAlignMiddleImageSpan;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Holders are inner classes, so they read and change the adapter's shared fields directly. The
 * Timer task posts its work through runOnUiThread, so its reads and writes of these fields and
 * views happen on the UI thread.
 */
public class InfoListNewAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {
    private final int ONLY_TITLE_TYPE = 0;
    private final int TIME_TYPE = 1;
    private final int SUBTEXT_TYPE = 2;
    private final int LEFT_PIC_TYPE = 3;
    private final int RIGHT_PIC_TYPE = 4;
    private final int THREE_PIC_TYPE = 5;
    private final int BIG_PIC_TYPE = 6;
    private final int LEFT_ONE_PIC_TYPE = 7;
    private final int RIGHT_ONE_PIC_TYPE =8;
    private final int COMMENT_NUM_TYPE = 9;
    private final int BIG_VIDEO_TYPE = 10;
    private final int LEFT_VIDEO_TYPE = 11;
    private final int TAG_TYPE = 12;
    private final int VOICE_TYPE = 13;
    /**
     * Rows in display order. notifyRefresh(List) keeps the caller's list object itself rather than
     * a copy, so later notifyMore calls append to that same list.
     */
    protected List<InfoBean> mInfos = new ArrayList<>();
    protected LayoutHelper mLayoutHelper;
    Activity mActivity;
    /**
     * When null, row taps do nothing.
     */
    protected OnItemClickListener mOnItemClickListener = null;
    /**
     * When true, both image loaders skip the request and show only the default drawable. The
     * constructor reads it, and notifyRefresh() with no arguments reads it again.
     */
    private boolean issaveflowopen;
    /**
     * A single player serves every voice row. It is null until the first tap and is set back to
     * null after a data-source failure, so the next tap builds a new one.
     */
    MediaPlayer player;
    /**
     * runTime creates the timer and the task only while they are null, and stopTimer cancels both
     * and clears them. At most one ticking task therefore exists, and it writes to the label it
     * was started with.
     */
    private Timer timer;
    private TimerTask task;
    /**
     * The position of the row whose audio was last requested, or -1 for none. playAudio compares
     * the tapped position with it to choose between the same-row and the other-row branches.
     */
    private int curPlaypos=-1;
    private int playstate=0;//0:空闲，1：播放 2：暂停
    /**
     * Elapsed playback in whole seconds. The timer task copies it from the player position, and it
     * is reset to 0 when playback starts, ends or fails.
     */
    int num = 0;
    /**
     * Whole seconds, taken from getDuration()/1000 in the prepared listener. A duration of 200500
     * ms gives 200.
     */
    int time;//总时长
    public InfoListNewAdapter(LayoutHelper helper,Activity mactivity) {
        this.mLayoutHelper = helper;
        this.mActivity = mactivity;
        issaveflowopen = SPUtils.init().getBoolean("issetting_saveflowopen",false);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * Replaces the list reference and rebinds every row. The voice-row marks come from the beans
     * in the new list.
     */
    public void notifyRefresh(List<InfoBean> mInfos){
        this.mInfos = mInfos;
        notifyDataSetChanged();
    }

    /**
     * Appends to the current list. notifyDataSetChanged rebinds every row, not only the new ones.
     */
    public void notifyMore(List<InfoBean> mInfos){
        this.mInfos.addAll(mInfos);
        notifyDataSetChanged();
    }

    /**
     * Rereading the preference before rebinding makes a changed save-flow setting take effect on
     * the rows already on screen.
     */
    public void notifyRefresh(){
        //重新读取省流量设置
        issaveflowopen = SPUtils.init().getBoolean("issetting_saveflowopen",false);
        notifyDataSetChanged();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // vlayout gets the same helper object that was passed to the constructor.
        return mLayoutHelper;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The layout and the holder class both come from viewType, so getLayoutId and getHolder
        // must pair each type with a layout that contains the holder's bound views.
        View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(viewType), parent, false);
        return (getHolder(view,viewType));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The instanceof chain dispatches to the holder's setData. OnePicHolder serves three view
        // types and OneAndTwoPicHolder serves two, so those holders vary their output by bean
        // fields such as listType rather than by view type.
        if (holder instanceof OnlyTitleHolder) {
            ((OnlyTitleHolder) holder).setData(mInfos.get(position),position);
        }  else if (holder instanceof TimeHolder) {
            ((TimeHolder) holder).setData(mInfos.get(position),position);
        } else if (holder instanceof SubtextHolder) {
            ((SubtextHolder) holder).setData(mInfos.get(position),position);
        } else if (holder instanceof OnePicHolder) {
            ((OnePicHolder) holder).setData(mInfos.get(position),position);
        }  else if (holder instanceof ThreePicHolder) {
            ((ThreePicHolder) holder).setData(mInfos.get(position),position);
        } else if (holder instanceof BigPicHolder) {
            ((BigPicHolder) holder).setData(mInfos.get(position),position);
        } else if (holder instanceof OneAndTwoPicHolder) {
            ((OneAndTwoPicHolder) holder).setData(mInfos.get(position),position);
        } else if (holder instanceof BigVideoHolder) {
            ((BigVideoHolder) holder).setData(mInfos.get(position),position);
        } else if (holder instanceof LeftVideoHolder) {
            ((LeftVideoHolder) holder).setData(mInfos.get(position),position);
        } else if (holder instanceof TagHolder) {
            ((TagHolder) holder).setData(mInfos.get(position),position);
        } else if (holder instanceof VoiceHolder) {
            ((VoiceHolder) holder).setData(mInfos.get(position),position);
        }
        // The lambda captures the position from this bind. Each bind sets a new listener, so after
        // a notifyDataSetChanged rebind the captured position matches the row again. The size
        // check skips the callback when the list is empty.
        holder.itemView.setOnClickListener(view -> {
            if (mOnItemClickListener != null && mInfos.size()>0) {
                mOnItemClickListener.onItemClick(mInfos.get(position), position);
            }
        });
    }

    public RecyclerView.ViewHolder getHolder(View view, int viewtype){
        // Unknown types fall back to OnlyTitleHolder. This matches getLayoutId's fallback to the
        // only-title layout, so the bound title id exists.
        if(viewtype==ONLY_TITLE_TYPE){
            return new OnlyTitleHolder(view);
        }else if(viewtype==TIME_TYPE){
            return new TimeHolder(view);
        }else if(viewtype==SUBTEXT_TYPE){
            return new SubtextHolder(view);
        }else if(viewtype==LEFT_PIC_TYPE ||viewtype == RIGHT_PIC_TYPE ||viewtype == COMMENT_NUM_TYPE){
            return new OnePicHolder(view);
        }else if(viewtype==THREE_PIC_TYPE){
            return new ThreePicHolder(view);
        }else if(viewtype==BIG_PIC_TYPE){
            return new BigPicHolder(view);
        }else if(viewtype == LEFT_ONE_PIC_TYPE || viewtype == RIGHT_ONE_PIC_TYPE){
            return new OneAndTwoPicHolder(view);
        }else if(viewtype == BIG_VIDEO_TYPE){
            return new BigVideoHolder(view);
        }else if(viewtype == LEFT_VIDEO_TYPE){
            return  new LeftVideoHolder(view);
        }else if(viewtype == TAG_TYPE){
            return new TagHolder(view);
        }else if(viewtype == VOICE_TYPE){
            return new VoiceHolder(view);
        }else{
            return new OnlyTitleHolder(view);
        }
    }

    @Override
    public int getItemCount() {
        return mInfos.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Maps listType to a view type. For example, listType "4" with imageurl "a.jpg" gives
        // LEFT_PIC_TYPE, but with a null or "" imageurl it gives TIME_TYPE, so a picture row
        // without a picture falls back to the title-and-time layout. An unmatched listType,
        // including null, gives ONLY_TITLE_TYPE.
        InfoBean info = mInfos.get(position);
        String imageurl = info.getImageurl();
        String listType = info.getListType();
        if("1".equals(listType)){
            return ONLY_TITLE_TYPE;
        }else if("2".equals(listType)){
            return TIME_TYPE;
        }else if("3".equals(listType)){
            return SUBTEXT_TYPE;
        }else if("4".equals(listType)){
            if(imageurl != null && !"".equals(imageurl)){
                return LEFT_PIC_TYPE;
            }else{
                return TIME_TYPE;
            }
        }else if("5".equals(listType)){
            if(imageurl != null && !"".equals(imageurl)){
                return RIGHT_PIC_TYPE;
            }else{
                return TIME_TYPE;
            }
        }else if("6".equals(listType)){
            return THREE_PIC_TYPE;
        }else if("7".equals(listType)){
            return BIG_PIC_TYPE;
        }else if("8".equals(listType)){
            return LEFT_ONE_PIC_TYPE;
        }else if("9".equals(listType)){
            return RIGHT_ONE_PIC_TYPE;
        }else if("10".equals(listType)){
            return COMMENT_NUM_TYPE;
        }else if("11".equals(listType)){
            return BIG_VIDEO_TYPE;
        }else if("12".equals(listType)){
            return LEFT_VIDEO_TYPE;
        }else if("13".equals(listType)){
            return TAG_TYPE;
        }else if("14".equals(listType)){
            return VOICE_TYPE;
        }else{
            return ONLY_TITLE_TYPE;
        }
    }

    /**
     * Sets the plain title only, with no type icon prefix.
     */
    class OnlyTitleHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.infolist_item_title)
        TextView titleTv;

        public OnlyTitleHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void setData(InfoBean bean,int position){
            titleTv.setText(bean.getInfotitle());
        }
    }

    class SubtextHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.infolist_item_title)
        TextView titleTv;
        @BindView(R.id.infolist_item_content)
        TextView contentTv;
        @BindView(R.id.infolist_item_time)
        TextView timeTv;

        public SubtextHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }

        @SuppressLint("SetTextI18n")
        public void setData(InfoBean bean,int position){
            String infotitle = bean.getInfotitle();
            String titleStr = infotitle;
            // Titles longer than 25 characters are cut: a 30-character title becomes its first 25
            // characters followed by "…". infotitle must be non-null, because length() is called
            // on it.
            if (infotitle.length()>25) {
                titleStr = infotitle.subSequence(0, 25)+"…";
            }
            contentTv.setText(bean.getTitleSubtext());
            // The possibly shortened title then gets the info-type icon prefix.
            setTitleByInfotype(bean.getInfoType(),bean.getPoitype(),titleStr,titleTv);
            if (!StringUtils.isEmpty(bean.getTime())) {
                // The time string must be a number Long.parseLong accepts, or binding throws
                // NumberFormatException. The time view is written only when the string is
                // non-empty.
                String timeStr = TimeUtils.formatDate1(Long.parseLong(bean.getTime()));
                timeTv.setText(timeStr);
            }
        }
    }

    /**
     * Besides listType "2", this holder also renders listType "4" and "5" rows that have no image
     * URL.
     */
    class TimeHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.infolist_item_title)
        TextView titleTv;
        @BindView(R.id.infolist_item_source)
        TextView sourceTv;
        @BindView(R.id.infolist_item_time)
        TextView timeTv;

        public TimeHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void setData(InfoBean bean,int position){
            setTitleByInfotype(bean.getInfoType(),bean.getPoitype(),bean.getInfotitle(),titleTv);
            // The source view is hidden, not just emptied, when there is no source.
            sourceTv.setVisibility(StringUtils.isEmpty(bean.getSource())?View.GONE:View.VISIBLE);
            sourceTv.setText(bean.getSource());
            if (!StringUtils.isEmpty(bean.getTime())) {
                String timeStr = TimeUtils.formatDate1(Long.parseLong(bean.getTime()));
                timeTv.setText(timeStr);
            }
        }
    }

    class OnePicHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.infolist_item_title)
        TextView titleTv;
        @BindView(R.id.infolist_item_source)
        TextView sourceTv;
        @BindView(R.id.infolist_item_time)
        TextView timeTv;
        @BindView(R.id.infolist_item_image)
        ImageView mImageView;

        public OnePicHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void setData(InfoBean bean,int position){
            setTitleByInfotype(bean.getInfoType(),bean.getPoitype(),bean.getInfotitle(),titleTv);
            sourceTv.setVisibility(StringUtils.isEmpty(bean.getSource())?View.GONE:View.VISIBLE);
            sourceTv.setText(bean.getSource());
            // Comment-count rows (listType "10") put the count in the time slot: 12 becomes "12评",
            // and 0 leaves the slot blank. Other rows show the formatted time.
            if ("10".equals(bean.getListType())) {
                timeTv.setText(bean.getCommentcount()>0?bean.getCommentcount()+"评":"");
            } else {
                if (!StringUtils.isEmpty(bean.getTime())) {
                    String timeStr = TimeUtils.formatDate1(Long.parseLong(bean.getTime()));
                    timeTv.setText(timeStr);
                }
            }
            // Only the first of several comma-separated URLs is used: "a.jpg,b.jpg" loads a.jpg. A
            // null URL becomes "" before it reaches the loader.
            String imageurl = bean.getImageurl();
            if (!StringUtils.isEmpty(imageurl)) {
                if (imageurl.contains(",")) {
                    imageurl = imageurl.split(",")[0];
                }
            }else {
                imageurl = "";
            }
            loadImage3_2(mImageView,imageurl);
        }
    }

    class ThreePicHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.infolist_item_title)
        TextView titleTv;
        @BindView(R.id.infolist_item_source)
        TextView sourceTv;
        @BindView(R.id.infolist_item_time)
        TextView timeTv;
        @BindView(R.id.imageView1)
        ImageView mImageView1;
        @BindView(R.id.imageView2)
        ImageView mImageView2;
        @BindView(R.id.imageView3)
        ImageView mImageView3;

        public ThreePicHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void setData(InfoBean bean,int position){
            setTitleByInfotype(bean.getInfoType(),bean.getPoitype(),bean.getInfotitle(),titleTv);
            if (!StringUtils.isEmpty(bean.getTime())) {
                String timeStr = TimeUtils.formatDate1(Long.parseLong(bean.getTime()));
                timeTv.setText(timeStr);
            }

            sourceTv.setVisibility(StringUtils.isEmpty(bean.getSource())?View.GONE:View.VISIBLE);
            sourceTv.setText(bean.getSource());
            // Three images share the screen width minus a fixed total padding, and each height is
            // two thirds of that share. On a 1080 px screen where the padding converts to 132 px,
            // the width is (1080-132)/3 = 316 and the height is 316*2/3 = 210.
            int allpadding = DensityUtils.dp2px(11*4);//总间距
            int width = (ScreenUtils.getScreenWidth() - allpadding)/3;
            int height = width*2/3;//3:2
            // Width stays MATCH_PARENT; only the height comes from the computed share. One params
            // object is shared by all three views.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
            mImageView1.setLayoutParams(layoutParams);
            mImageView2.setLayoutParams(layoutParams);
            mImageView3.setLayoutParams(layoutParams);
            String imageurl = bean.getImageurl();
            String pic1 ="";String pic2="";String pic3="";
            // URL distribution: "a,b" puts a in the first view and b in the second and leaves the
            // third empty. Three or more URLs fill the views with the first three. A URL with no
            // comma goes whole into the first view only.
            if (!StringUtils.isEmpty(imageurl) && imageurl.contains(",")) {
                String[] imageurls = imageurl.split(",");
                if(imageurls.length == 2){
                    pic1 = imageurls[0];
                    pic2 = imageurls[1];
                    imageurl = pic1;
                }else if(imageurls.length>2){
                    imageurl = imageurls[0];
                    pic2 = imageurls[1];
                    pic3 = imageurls[2];
                }else {
                    imageurl = pic1;
                }
            }
            loadImage3_2(mImageView1,imageurl);
            loadImage3_2(mImageView2,pic2);
            loadImage3_2(mImageView3,pic3);
        }
    }

    class OneAndTwoPicHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.infolist_item_title)
        TextView titleTv;
        @BindView(R.id.infolist_item_source)
        TextView sourceTv;
        @BindView(R.id.infolist_item_time)
        TextView timeTv;
        @BindView(R.id.bigimage)
        ImageView bigImageView;
        @BindView(R.id.small1)
        ImageView smallOneIv;
        @BindView(R.id.small2)
        ImageView smallTwoIv;

        public OneAndTwoPicHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void setData(InfoBean bean,int position){
            setTitleByInfotype(bean.getInfoType(),bean.getPoitype(),bean.getInfotitle(),titleTv);
            if (!StringUtils.isEmpty(bean.getTime())) {
                String timeStr = TimeUtils.formatDate1(Long.parseLong(bean.getTime()));
                timeTv.setText(timeStr);
            }

            sourceTv.setVisibility(StringUtils.isEmpty(bean.getSource())?View.GONE:View.VISIBLE);
            sourceTv.setText(bean.getSource());
            //一张大图加两张小图
            int smallpadding = DensityUtils.dp2px(34);//总间距
            // The large image takes two thirds of the width left after padding, at 3:2, and each
            // small image is half its width. On a 1080 px screen with 102 px padding and a 30 px
            // gap: bigwidth = 978*2/3 = 652, bigheight = 434, smallwidth = 326, smallheight =
            // (434-30)/2 = 202, so the two stacked small images plus the gap match the large
            // height.
            int bigwidth = (ScreenUtils.getScreenWidth() - smallpadding)*2/3;//大图宽
            int bigheight = bigwidth*2/3;
            int smallwidth = bigwidth/2;
            int smallheight = (bigheight-DensityUtils.dp2px(10))/2;
            LinearLayout.LayoutParams bigparams = new LinearLayout.LayoutParams(bigwidth,bigheight);
            LinearLayout.LayoutParams smallparams = new LinearLayout.LayoutParams(smallwidth,smallheight);

            bigImageView.setLayoutParams(bigparams);
            smallOneIv.setLayoutParams(smallparams);
            smallTwoIv.setLayoutParams(smallparams);
            String imageurl = bean.getImageurl();
            String pic1 ="";String pic2="";String pic3="";
            // The same split as ThreePicHolder. The first URL goes to the large view and the
            // second and third go to the small views.
            if (!StringUtils.isEmpty(imageurl) && imageurl.contains(",")) {
                String[] imageurls = imageurl.split(",");
                if(imageurls.length == 2){
                    pic1 = imageurls[0];
                    pic2 = imageurls[1];
                    imageurl = pic1;
                }else if(imageurls.length>2){
                    imageurl = imageurls[0];
                    pic2 = imageurls[1];
                    pic3 = imageurls[2];
                }else {
                    imageurl = pic1;
                }
            }
            loadImage3_2(bigImageView,imageurl);
            loadImage3_2(smallOneIv,pic2);
            loadImage3_2(smallTwoIv,pic3);
        }
    }

    class BigPicHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.infolist_item_title)
        TextView titleTv;
        @BindView(R.id.infolist_item_source)
        TextView sourceTv;
        @BindView(R.id.infolist_item_time)
        TextView timeTv;
        @BindView(R.id.infolist_item_image)
        ImageView mImageView;

        public BigPicHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void setData(InfoBean bean,int position){
            // Plain title, with no info-type icon.
            titleTv.setText(bean.getInfotitle());
            sourceTv.setVisibility(StringUtils.isEmpty(bean.getSource())?View.GONE:View.VISIBLE);
            sourceTv.setText(bean.getSource());
            if (!StringUtils.isEmpty(bean.getTime())) {
                String timeStr = TimeUtils.formatDate1(Long.parseLong(bean.getTime()));
                timeTv.setText(timeStr);
            }
            // Takes the first URL and swaps every "_middle" for "_big". For example,
            // "p_middle.jpg,q.jpg" becomes "p_big.jpg". replaceAll treats its pattern as a regex,
            // but this one has no special characters.
            String imageurl = bean.getImageurl();
            String bigimg="";
            if (!StringUtils.isEmpty(imageurl)) {
                if (imageurl.contains(",")) {
                    bigimg =  imageurl.split(",")[0].replaceAll("_middle", "_big");
                }else{
                    bigimg = imageurl.replaceAll("_middle", "_big");
                }
            }
            // Sets the height to half the screen width, giving 2:1 for a full-width image, which
            // matches the 2:1 placeholder used by loadImage2_1. It changes the view's existing
            // layout params in place.
            mImageView.getLayoutParams().height = ScreenUtils.getScreenWidth() / 2;
            loadImage2_1(mImageView,bigimg);
        }
    }

    class BigVideoHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.infolist_item_title)
        TextView titleTv;
        @BindView(R.id.infolist_item_source)
        TextView sourceTv;
        @BindView(R.id.infolist_item_time)
        TextView timeTv;
        @BindView(R.id.infolist_item_video)
        JZVideoPlayerStandard mVideo;

        public BigVideoHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void setData(InfoBean bean,int position){
            titleTv.setText(bean.getInfotitle());
            sourceTv.setVisibility(StringUtils.isEmpty(bean.getSource())?View.GONE:View.VISIBLE);
            sourceTv.setText(bean.getSource());
            if (!StringUtils.isEmpty(bean.getTime())) {
                String timeStr = TimeUtils.formatDate1(Long.parseLong(bean.getTime()));
                timeTv.setText(timeStr);
            }
            String imageurl = bean.getImageurl();
            String videoimg="";
            if (!StringUtils.isEmpty(imageurl)) {
                if (imageurl.contains(",")) {
                    videoimg =  imageurl.split(",")[0].replaceAll("_middle", "_big");
                }else{
                    videoimg = imageurl.replaceAll("_middle", "_big");
                }
            }
            // The player height is half the screen width minus a 24 dp margin. On a 1080 px screen
            // where the margin converts to 72 px, that is (1080-72)/2 = 504.
            mVideo.getLayoutParams().height = (ScreenUtils.getScreenWidth()-DensityUtils.dp2px(24))/2;
            // FULLSCREEN_ORIENTATION is a static field of the player class, so this setting
            // applies to fullscreen mode of every JZVideoPlayerStandard, not only this row.
            JZVideoPlayerStandard.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
            // Sets up the video URL in list-window mode with an empty title. The thumbnail is
            // loaded separately into the player's thumbImageView at 2:1, using the same "_big" URL
            // rewrite as BigPicHolder.
            mVideo.setUp(bean.getUrl(),JZVideoPlayerStandard.SCREEN_WINDOW_LIST,"");
            mVideo.thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            loadImage2_1(mVideo.thumbImageView,videoimg);
        }
    }

    class LeftVideoHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.infolist_item_title)
        TextView titleTv;
        @BindView(R.id.infolist_item_source)
        TextView sourceTv;
        @BindView(R.id.infolist_item_time)
        TextView timeTv;
        @BindView(R.id.infolist_item_image)
        ImageView mImageView;

        public LeftVideoHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void setData(InfoBean bean,int position){
            titleTv.setText(bean.getInfotitle());
            sourceTv.setVisibility(StringUtils.isEmpty(bean.getSource())?View.GONE:View.VISIBLE);
            sourceTv.setText(bean.getSource());
            if (!StringUtils.isEmpty(bean.getTime())) {
                String timeStr = TimeUtils.formatDate1(Long.parseLong(bean.getTime()));
                timeTv.setText(timeStr);
            }
            // Uses the first URL unchanged, without the "_big" rewrite, loaded at 3:2.
            String imageurl = bean.getImageurl();
            String largeimg="";//大图
            if (!StringUtils.isEmpty(imageurl)) {
                if (imageurl.contains(",")) {
                    largeimg =  imageurl.split(",")[0];
                }else{
                    largeimg = imageurl;
                }
            }
            loadImage3_2(mImageView,largeimg);
        }
    }

    class TagHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.infolist_item_title)
        TextView titleTv;
        @BindView(R.id.infolist_item_time)
        TextView timeTv;
        @BindView(R.id.item_tag)
        TextView tagTv;
        @BindView(R.id.infolist_item_image)
        ImageView mImageView;

        public TagHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void setData(InfoBean bean,int position){
            titleTv.setText(bean.getInfotitle());
            if (!StringUtils.isEmpty(bean.getTime())) {
                String timeStr = TimeUtils.formatDate1(Long.parseLong(bean.getTime()));
                timeTv.setText(timeStr);
            }
            String tagcolor = bean.getTagcolor();
            String tagname = bean.getTagname();
            // The tag is hidden when its name is null or empty. Otherwise tagcolor must be a
            // string Color.parseColor accepts, such as "#RRGGBB", or binding throws
            // IllegalArgumentException.
            if(tagname == null || tagname.equals("")){
                tagTv.setVisibility(View.GONE);
            }else{
                tagTv.setVisibility(View.VISIBLE);
                tagTv.setText(tagname);
                tagTv.setTextColor(Color.parseColor(tagcolor));
            }
            String imageurl = bean.getImageurl();
            String largeimg="";//大图
            if (!StringUtils.isEmpty(imageurl)) {
                if (imageurl.contains(",")) {
                    largeimg =  imageurl.split(",")[0];
                }else{
                    largeimg = imageurl;
                }
            }
            loadImage3_2(mImageView,largeimg);
        }
    }

    /**
     * Audio row: picture, title, time and a play control whose icon and label show the shared
     * player's state for the row marked with isVideoShow.
     */
    class VoiceHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.infolist_item_title)
        TextView titleTv;
        @BindView(R.id.infolist_item_time)
        TextView timeTv;
        @BindView(R.id.infolist_item_image)
        ImageView mImageView;
        @BindView(R.id.audio_longtime)
        TextView longtime;
        @BindView(R.id.rl_iv_audio)
        RelativeLayout rl_iv_audio;
        @BindView(R.id.iv_audio)
        ImageView iv_audio;

        public VoiceHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void setData(InfoBean bean,int position){
            titleTv.setText(bean.getInfotitle());
            if (!StringUtils.isEmpty(bean.getTime())) {
                String timeStr = TimeUtils.formatDate1(Long.parseLong(bean.getTime()));
                timeTv.setText(timeStr);
            }
            String imageurl = bean.getImageurl();
            String largeimg="";//大图
            if (!StringUtils.isEmpty(imageurl)) {
                if (imageurl.contains(",")) {
                    largeimg =  imageurl.split(",")[0];
                }else{
                    largeimg = imageurl;
                }
            }
            loadImage3_2(mImageView,largeimg);
            // Shows the bean's audio length text until the playing-state branch below replaces it
            // with the elapsed/total label.
            longtime.setText(bean.getAudiotime());
            // The tap is rejected with a toast when there is no network or no audio URL. Otherwise
            // playAudio gets this bind's position and this holder's icon and label, so its
            // callbacks can update the row that was tapped.
            rl_iv_audio.setOnClickListener(view -> {
                if(NetworkUtils.isConnected()){
                    if(StringUtils.isEmpty(bean.getAudiourl())){
                        ToastUtils.showShort("音频文件不存在");
                    }else{
                        playAudio(bean.getAudiourl(),position,iv_audio,longtime);
                    }
                }else {
                    ToastUtils.showShort("当前网络不给力");
                }
            });
            // A marked row whose view was recycled or rebound takes over the ticking label:
            // stopTimer then runTime starts a task that writes to this holder's label. runTime
            // alone would keep the old task writing to the old view, since it creates a task only
            // when none exists. A marked but paused row shows the frozen position, for example num
            // 65 and time 200 give "01:05/03:20".
            if(bean.isVideoShow){
                if(player.isPlaying()){
                    iv_audio.setImageResource(R.drawable.audio_state_stop);
                    stopTimer();
                    runTime(longtime);
                }else{
                    iv_audio.setImageResource(R.drawable.audio_state_initial);
                    longtime.setText(getAudioTime(num,time));
                    stopTimer();
                }
            }else {
                // Rows without the mark get this drawable whatever the player is doing, so only
                // the marked row reflects playback.
                iv_audio.setImageResource(R.drawable.audio_state_playing);
            }
        }
    }

    /**
     * Returns the live list, so changes made by the caller show up on the next rebind.
     */
    public List<InfoBean> getInfos(){
        return mInfos;
    }

    /**
     * 按3:2比例加载图片，省流量模式下只显示默认图
     */
    private void loadImage3_2(ImageView imageView,String imageurl) {

        // Loads centre-cropped, with the 3:2 default drawable shown while loading and on error. In
        // save-flow mode no request is made and only that drawable is set.
        if(!issaveflowopen){
            new LoaderUtils.Builder().into(imageView)
                    .load(imageurl)
                    .centerCrop().placeholder(R.drawable.general_default_imagebg3_2)
                    .error(R.drawable.general_default_imagebg3_2)
                    .show();
        }else{
            imageView.setImageResource(R.drawable.general_default_imagebg3_2);
        }
    }

    /**
     * 按2:1比例加载图片，省流量模式下只显示默认图
     */
    private void loadImage2_1(ImageView imageView,String imageurl) {
        // Same as loadImage3_2 but with the 2:1 default drawable. It is used for the big picture
        // and the video thumbnail.
        if(!issaveflowopen){
            new LoaderUtils.Builder().into(imageView)
                    .load(imageurl)
                    .centerCrop().placeholder(R.drawable.general_default_imagebg2_1)
                    .error(R.drawable.general_default_imagebg2_1)
                    .show();
        }else{
            imageView.setImageResource(R.drawable.general_default_imagebg2_1);
        }
    }

    public interface OnItemClickListener {
        /**
         * Receives the bean and the adapter position captured when the row was bound.
         */
        void onItemClick(InfoBean infoBean,int position);
    }

    /**
     * Must stay in step with getHolder. LEFT_PIC_TYPE and COMMENT_NUM_TYPE share a layout, while
     * the two one-plus-two types get mirrored layouts served by the same holder.
     */
    public int getLayoutId(int viewType) {
        if(viewType==ONLY_TITLE_TYPE){
            return R.layout.infolist_item_onlytitle;
        }else if(viewType==TIME_TYPE){
            return R.layout.infolist_item_titletime;
        }else if(viewType==SUBTEXT_TYPE){
            return R.layout.infolist_item_nopic;
        }else if(viewType==LEFT_PIC_TYPE || viewType==COMMENT_NUM_TYPE ){
            return R.layout.infolist_item_leftpic;
        }else if(viewType==RIGHT_PIC_TYPE){
            return R.layout.infolist_item_rightpic;
        }else if(viewType==THREE_PIC_TYPE){
            return R.layout.infolist_item_threepic;
        }else if(viewType==BIG_PIC_TYPE){
            return R.layout.infolist_item_bigpic;
        }else if(viewType==LEFT_ONE_PIC_TYPE){
            return R.layout.infolist_item_leftonerighttwo;
        }else if(viewType==RIGHT_ONE_PIC_TYPE){
            return R.layout.infolist_item_lefttworightone;
        }else if(viewType==BIG_VIDEO_TYPE){
            return R.layout.infolist_item_bigvideo;
        }else if(viewType==LEFT_VIDEO_TYPE){
            return R.layout.infolist_item_leftvideo;
        }else if(viewType==TAG_TYPE){
            return R.layout.infolist_item_tag;
        }else if(viewType==VOICE_TYPE){
            return R.layout.infolist_item_leftpic_audio;
        }else{
            return R.layout.infolist_item_onlytitle;
        }
    }

    private void setTitleByInfotype(String infoType,String poitype,String title,TextView tv){
        // Two leading spaces: the icon span covers the first one, and the second keeps a gap
        // before the text. With infoType "6" and title "News", the view shows the video icon, then
        // " News". Info types outside 5 to 9 leave drawable null, so the plain title is set
        // without the spaces.
        SpannableString spanstr = new SpannableString("  "+title);
        Drawable drawable = null;
        if ("5".equals(infoType)) {
            drawable = ContextCompat.getDrawable(mActivity,R.drawable.info_link_icon);
        } else if ("6".equals(infoType)) {
            drawable = ContextCompat.getDrawable(mActivity,R.drawable.info_video_icon);
        } else if ("7".equals(infoType)) {
            // For infoType "7", poitype "3" picks the street icon and any other poitype picks the
            // map icon.
            if ("3".equals(poitype)) {
                drawable = ContextCompat.getDrawable(mActivity,R.drawable.info_lbsstreet_icon);
            } else {
                drawable = ContextCompat.getDrawable(mActivity,R.drawable.info_lbsmap_icon);
            }
        } else if ("8".equals(infoType) || "9".equals(infoType)) {
            drawable = ContextCompat.getDrawable(mActivity,R.drawable.info_topic_icon);
        } else {
            tv.setText(title);
        }
        if (drawable != null) {
            // Bounds are set to the intrinsic size because a Drawable starts with empty bounds and
            // a span draws within them.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            QMUIAlignMiddleImageSpan span = new QMUIAlignMiddleImageSpan(drawable, QMUIAlignMiddleImageSpan.ALIGN_MIDDLE);
            // The span covers only index 0, the first space. INCLUSIVE_EXCLUSIVE means text
            // inserted at index 0 would join the span.
            spanstr.setSpan(span, 0, " ".length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tv.setText(spanstr);
        }
    }

    /**
     * 播放音频文件
     */
    private void playAudio(String url,final int curPlaypos,ImageView iv_audio,TextView longtime){
        // Chooses one of three paths from the shared state. With no player, it creates one and
        // plays. For a different row, it releases the old player and timer and plays anew. For the
        // same row, it pauses or resumes. The final line records the tapped position unless
        // setting the data source fails.
        Uri uri = Uri.parse(url);
        if(player == null){
            player = new MediaPlayer();;
            try {
                // setDataSource can throw IOException. releaseAfterSourceError then resets all
                // audio state and the method returns before curPlaypos is updated. Because player
                // is null again, the next tap still takes this first-play branch.
                player.setDataSource(mActivity,uri);
            }catch(IOException e){
                e.printStackTrace();
                releaseAfterSourceError();
                return;
            }
            // prepareAsync returns at once; playback starts only in the prepared listener below.
            player.prepareAsync();//播放文件
            /**设置播放监听**/
            player.setOnPreparedListener(mediaPlayer -> {
                // On first play the tapped row's icon and label are updated directly through the
                // passed views, and its bean is marked so later rebinds restore the playing look.
                // No full rebind happens here.
                player.start();
                time = player.getDuration()/1000;
                playstate=1;
                num = 0;
                runTime(longtime);
                iv_audio.setImageResource(R.drawable.audio_state_stop);
                // Guards against the list having shrunk between the tap and preparation finishing.
                if(curPlaypos<mInfos.size())
                    mInfos.get(curPlaypos).isVideoShow = true;
            });
            /**设置播放错误的监听(主要是解决播放资源提示不能播放问题)**/
            player.setOnErrorListener((mediaPlayer, what, extra) -> {
                // reset keeps the same player object; clearing curPlaypos sends the next tap to
                // the branch that replaces it with a new one.
                player.reset();
                playstate=0;
                this.curPlaypos=-1;
                for(InfoBean  b : mInfos){
                    b.isVideoShow = false;
                }
                num = 0;
                // Rebinding after the marks are cleared shows every voice row as idle.
                notifyDataSetChanged();
                ToastUtils.showShort("音频播放失败");
                return false;
            });
        }else{
            // A different row was tapped. The old player is stopped if playing and released, and
            // the old row's timer is cancelled before a new player is built for the new URL.
            if(curPlaypos!=this.curPlaypos){
                //先停止在播放另外一个音频
                if (player.isPlaying()){
                    player.stop();
                }
                player.release();
                stopTimer();
                player = new MediaPlayer();
                try {
                    player.setDataSource(mActivity,uri);
                }catch(IOException e){
                    e.printStackTrace();
                    releaseAfterSourceError();
                    return;
                }
                player.prepareAsync();//播放文件
                // Unlike first play, this path clears all marks, marks the new row and rebinds.
                // VoiceHolder.setData then sees the mark with the player playing, sets the stop
                // icon and starts the timer on that row's label, so this listener calls neither
                // runTime nor setImageResource itself.
                player.setOnPreparedListener(mediaPlayer -> {
                    player.start();
                    time = player.getDuration()/1000;
                    playstate=1;
                    for(InfoBean  b : mInfos){
                        b.isVideoShow = false;
                    }
                    if(curPlaypos<mInfos.size())
                        mInfos.get(curPlaypos).isVideoShow = true;
                    num = 0;
                    notifyDataSetChanged();
                });
                /**设置播放错误的监听(主要是解决播放资源提示不能播放问题)**/
                player.setOnErrorListener((mediaPlayer, what, extra) -> {
                    player.reset();
                    playstate=0;
                    this.curPlaypos=-1;
                    for(InfoBean  b : mInfos){
                        b.isVideoShow = false;
                    }
                    num = 0;
                    notifyDataSetChanged();
                    return false;
                });
            }else{//播放的同一个资源
                // Same row: a playing sound pauses; otherwise the player starts again, resuming
                // a pause or replaying a finished sound.
                if(playstate==1 && player.isPlaying()){
                    player.pause();
                    playstate = 2;//设置暂停
                    iv_audio.setImageResource(R.drawable.audio_state_initial);
                    stopTimer();
                }else{
                    player.start();
                    playstate = 1;//设置播放
                    iv_audio.setImageResource(R.drawable.audio_state_stop);
                    // Pausing and the end of playback both call stopTimer, so runTime builds a
                    // fresh task here that ticks on this row's label.
                    runTime(longtime);
                }
            }
        }
        // On a data-source failure both early returns skip this assignment.
        this.curPlaypos = curPlaypos;//这里必须等于原curPlaypos,要不没有机会判断是否播放同一个资源
    }

    /**
     * Releases and drops the player so the next tap creates a new one. It then resets the play
     * state and elapsed seconds, stops the timer, clears every row mark and rebinds so no row
     * shows a playing state.
     */
    private void releaseAfterSourceError(){
        player.release();
        player = null;
        playstate=0;
        num = 0;
        stopTimer();
        for(InfoBean  b : mInfos){
            b.isVideoShow = false;
        }
        notifyDataSetChanged();
        ToastUtils.showShort("音频播放失败");
    }

    /**
     * Formats seconds as zero-padded mm:ss. For example, 125 gives "02:05". Minutes are not
     * capped, so 3725 gives "62:05".
     */
    public String getTimeStr(int time){
        String minutes = String.valueOf(time / 60);
        if(minutes.length()==1){
            minutes = "0"+minutes;
        }
        String seconds = String.valueOf(time % 60);
        if(seconds.length()==1){
            seconds = "0"+seconds;
        }
        return minutes+":"+seconds;
    }
    /**
     * Formats elapsed and total seconds as "mm:ss/mm:ss" with the same padding rule. For example,
     * (65, 200) gives "01:05/03:20".
     */
    final String getAudioTime(int current, int total) {
        String currentTime;
        String totalTime;
        String minutes = String.valueOf(current / 60);
        if(minutes.length()==1){
            minutes = "0"+minutes;
        }
        String seconds = String.valueOf(current % 60);
        if(seconds.length()==1){
            seconds = "0"+seconds;
        }
        currentTime = minutes+":"+seconds;
        String minutes1 = String.valueOf(total / 60);
        if(minutes1.length()==1){
            minutes1 = "0"+minutes1;
        }
        String seconds1 = String.valueOf(total % 60);
        if(seconds1.length()==1){
            seconds1 = "0"+seconds1;
        }
        totalTime = minutes1+":"+seconds1;

        return currentTime + "/" + totalTime;
    }

    /**
     * Does nothing while a task already exists, so callers that need the label to change must call
     * stopTimer first. The task keeps a reference to the TextView passed here.
     */
    public void runTime(final TextView textView){
        if (timer == null) {
            timer = new Timer();
        }
        if (task == null) {
            task = new TimerTask() {
                public void run() {
                    mActivity.runOnUiThread(() -> {
                        if(player!=null){
                            // Converts the player position from milliseconds to whole seconds:
                            // 65400 ms becomes 65. When player is null the previous num is kept.
                            num = player.getCurrentPosition()/1000;
                        }
                        String audioTimeStr = getAudioTime(num,time);
                        // Once the position reaches the total and the player is no longer
                        // playing, playback counts as over: all row marks are cleared, the timer
                        // stops, num resets and the list rebinds to the idle icon.
                        if (num<time || (player!=null && player.isPlaying())) {
                            textView.setText(audioTimeStr);
                        } else {
                            // End of playback. The rebind after the marks are cleared resets every
                            // voice row to the unmarked icon.
                            playstate = 0;
                            for(InfoBean  b : mInfos){
                                b.isVideoShow = false;
                            }
                            stopTimer();
                            num = 0;
                            notifyDataSetChanged();
                        }
                    });
                }
            };
            // The first run happens immediately and later runs follow every 1000 ms on the Timer's
            // background thread, each posting its work to the UI thread.
            timer.schedule(task, 0, 1000);
        }
    }


    /**
     * Pauses only if the player is playing, and leaves the row icon and marks as they are. Since
     * playstate becomes 2 and the player is paused, a later tap on the same row takes the resume
     * branch of playAudio.
     */
    public void stopAudio(){
        if(player != null){
            if(player.isPlaying()){
                player.pause();
                playstate = 2;//设置暂停
                stopTimer();
            }
        }
    }

    /**
     * Both references are cleared because a cancelled Timer cannot schedule again. Nulling them
     * lets the next runTime build a new Timer and task instead of failing with
     * IllegalStateException.
     */
    final void stopTimer(){
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (task != null) {
            task.cancel();
            task = null;
        }
    }
}

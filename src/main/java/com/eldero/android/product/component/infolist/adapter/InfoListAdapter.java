/*
 * Turns a list of InfoBean items into list rows, and plays the audio items through one MediaPlayer
 * that every instance of the adapter shares. getItemViewType maps each item's list type string,
 * and for two types whether it has an image, to one of fifteen row kinds. getView then inflates or
 * recycles the matching layout, splits the image string into big, middle and small URLs, and binds
 * text, colours, icons and images; images are not fetched while the save-flow setting is on. A tap
 * on an audio row goes to playAudio, which starts, switches or toggles the player. runTime's
 * one-second task refreshes the elapsed/total label and resets the rows when playback ends. The
 * host must call releaseAudio when its screen is destroyed.
 */
package com.eldero.android.product.component.infolist.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayerStandard;

import com.eldero.android.complat.loader.LoaderUtils;
import com.eldero.android.complat.utils.DensityUtils;
import com.eldero.android.complat.utils.DoubleClickUtils;
import com.eldero.android.complat.utils.NetworkUtils;
import com.eldero.android.complat.utils.SPUtils;
import com.eldero.android.complat.utils.ScreenUtils;
import com.eldero.android.complat.utils.StringUtils;
import com.eldero.android.complat.utils.TimeUtils;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.component.infolist.InfoBean;
import com.eldero.android.product.utils.ViewHolder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("NewApi")
public class InfoListAdapter extends BaseAdapter{

    /**
     * Row kind ids returned by getItemViewType. They must stay in the range 0 to 14, because
     * getViewTypeCount reports 15 kinds and the list only hands a recycled view back to rows of
     * the same id.
     */
    private final int mTypeOnlyTitle = 0;
    private final int mTypeTime = 1;
    private final int mTypeSubText = 2;
    private final int mTypeLeftPic = 3;
    private final int mTypeRightPic = 4;
    private final int mTypeThreepic = 5;
    private final int mTypeBigpic = 6;
    private final int mTypeLeftOneRightTwo = 7;
    private final int mTypeLeftTwoRightOne = 8;
    private final int mTypeComment = 9;
    private final int mTypeBigVideo = 10;
    private final int mTypeLeftVideo = 11;
    private final int mTypeTitleTimeIcon = 12;
    private final int mTypeLeftVoice = 13;
    private final int mTypeTopColumn = 14;

    /**
     * The adapter keeps the list it is given rather than a copy, so notifyMore adds into the
     * caller's list after a notifyRefresh.
     */
    List<InfoBean> internetlist = new ArrayList<>();
    Activity activity;
    /**
     * Re-read from SPUtils on every getItemViewType call. getView makes that call before any image
     * is loaded, so loadImage3_2, loadImage2_1 and the video thumbnail branch see the current
     * setting.
     */
    private Boolean issaveflowopen;

    /**
     * Index into internetlist of the row whose audio was last started. Its value is -1 before any
     * start and again after a player error.
     */
    private int curPlaypos = -1;//正在播放的音频位置
    private int playstate=0;//初始化=0   播放中=1   暂停=2
    /**
     * Static, so one player serves every adapter instance. Starting audio in one list replaces
     * what another list was playing.
     */
    static MediaPlayer player;
    /**
     * The adapter that made the player (kept after a source error nulls it); only it releases the
     * player in releaseAudio.
     */
    private static InfoListAdapter playerOwner;
    /**
     * The timer and task are created together in runTime and cleared together in stopTimer.
     * runTime only schedules when task is null, so at most one refresh task runs per adapter.
     */
    private Timer timer;
    private TimerTask task;
    /**
     * Duration of the current audio in whole seconds, set when the player is prepared. getView
     * reads it as this.time because a local String named time shadows it there.
     */
    int time;
    /**
     * Elapsed playback in whole seconds. The timer task sets it from the player position, and
     * every stop or reset sets it back to 0.
     */
    int num=0;

    public InfoListAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Replaces the whole list with the given one and redraws every row.
     */
    public void notifyRefresh(List<InfoBean> internetlist){
        this.internetlist = internetlist;
        notifyDataSetChanged();
    }

    /**
     * Appends a page of items to the current list and redraws. The current list must be
     * modifiable, which holds for the initial ArrayList.
     */
    public void notifyMore(List<InfoBean> morelist){
        this.internetlist.addAll(morelist);
        notifyDataSetChanged();
    }

    public List<InfoBean> getList() {
        return internetlist;
    }

    @Override
    public int getCount() {
        return internetlist.size();
    }

    @Override
    public Object getItem(int position) {
        return internetlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position itself serves as the id, so ids shift when items are inserted before a row.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Must match the number of row kind constants, 0 through 14.
        return 15;
    }

    @Override
    public int getItemViewType(int position) {
        // Refreshing the flag here, on each call, lets a change in settings take effect as rows
        // are rebound, without recreating the adapter.
        issaveflowopen = SPUtils.init().getBoolean("issetting_saveflowopen",false);
        InfoBean infobean = internetlist.get(position);
        String imageurl = infobean.getImageurl();
        String listType = infobean.getListType();
        // Each list type string selects one layout. For example, "6" gives the three-picture row,
        // and any unknown non-empty value falls through to the title-time row at the end.
        if ("1".equals(listType)) {
            return mTypeOnlyTitle;
        } else if ("2".equals(listType)) {
            return mTypeTime;
        } else if ("3".equals(listType)) {
            return mTypeSubText;
        } else if ("4".equals(listType)) {
            // Types "4" and "5" need an image. A null or empty image URL drops them to the plain
            // title-time row, so they never show an empty image slot.
            if (imageurl != null && !"".equals(imageurl)) {
                return mTypeLeftPic;
            } else {
                return mTypeTime;
            }
        } else if ("5".equals(listType)) {
            if (imageurl != null && !"".equals(imageurl)) {
                return mTypeRightPic;
            } else {
                return mTypeTime;
            }
        } else if ("6".equals(listType)) {
            return mTypeThreepic;
        } else if ("7".equals(listType)) {
            return mTypeBigpic;
        } else if ("8".equals(listType)) {
            return mTypeLeftOneRightTwo;
        } else if ("9".equals(listType)) {
            return mTypeLeftTwoRightOne;
        } else if ("10".equals(listType)) {
            return mTypeComment;
        } else if ("11".equals(listType)) {
            return mTypeBigVideo;
        } else if ("12".equals(listType)){
            return mTypeLeftVideo;
        } else if ("13".equals(listType)) {
            return mTypeTitleTimeIcon;
        } else if ("14".equals(listType)) {
            return mTypeLeftVoice;
        } else if("".equals(listType)||listType==null){
            return mTypeTopColumn;
        } else {
            return mTypeTime;
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The type chosen here also decides which holder class the recycled view's tag holds. The
        // casts in the cases below depend on the list giving back only views of the same type.
        final int type = getItemViewType(position);
        InfoBean infobean = internetlist.get(position);
        String title = infobean.getInfotitle();
        String subText = infobean.getTitleSubtext();
        String time = "";
        // A non-empty time must be a millisecond count written in digits. Long.parseLong throws on
        // anything else.
        if(!StringUtils.isEmpty(infobean.getTime())){
            time = TimeUtils.formatDate1(Long.parseLong(infobean.getTime()));
        }
        String infotype = infobean.getInfoType();
        String poitype = infobean.getPoitype();
        String bigimagrurl = "";
        String middleImageUrl = "";
        String smallImageUrl = "";
        String smallImageUrl2 = "";
        String  imagestr = infobean.getImageurl();
        // Splits a comma list of image URLs. For "a_middle.jpg,b.jpg", big becomes "a_big.jpg",
        // middle becomes "a_middle.jpg" and small becomes "b.jpg". A URL with no comma fills only
        // the middle and big URLs, and any URL left unfilled stays "".
        if (imagestr != null && !"".equals(imagestr)) {
            if (imagestr.contains(",")) {
                String[] imageurls = imagestr.split(",");
                String imageurl = imageurls[0];
                bigimagrurl = imageurl.replaceAll("_middle", "_big");
                // String.split drops trailing empty parts, so "a.jpg," yields one part and takes
                // this branch.
                if (imageurls.length == 1) {
                    middleImageUrl = imageurls[0];
                } else if (imageurls.length == 2) {
                    middleImageUrl = imageurls[0];
                    smallImageUrl = imageurls[1];
                } else if (imageurls.length >= 3) {
                    middleImageUrl = imageurls[0];
                    smallImageUrl = imageurls[1];
                    smallImageUrl2 = imageurls[2];
                }
            } else {
                middleImageUrl = imagestr;
                bigimagrurl = imagestr.replaceAll("_middle", "_big");
            }
        }
        boolean isRead = infobean.isRead();
        String source = infobean.getSource();
        int commentCount = infobean.getCommentcount();
        String url = infobean.getUrl();

        // Only the holder of the matching case is filled in; the rest stay null.
        ViewHolder_mTypeLeftVideo vhleftvideo = null;
        ViewHolder_mTypeBigVideo vhbigvideo = null;
        ViewHolder_mTypeTime vhtime = null;
        ViewHolder_mTypeRightPic vhlrightpic = null;
        ViewHolder_mTypeSubText vhtsubtext = null;
        ViewHolder_mTypeLeftPic vhleftpic = null;
        ViewHolder_mTypeThreepic vhthreepic = null;
        ViewHolder_mTypeBigpic vhbigpic = null;
        ViewHolder_mTypeLeftOneRightTwo vhlefttwoightone = null;
        ViewHolder_mTypeLeftTwoRightOne vhleftonerighttwo = null;
        ViewHolder_mTypeComment vhcomment = null;
        ViewHolder_mTypeOnlyTitle vhototitle = null;


        switch (type) {
            case mTypeOnlyTitle:
                // A null convertView means a new row: the layout is inflated once, its views are
                // found once and stored as the view's tag. A recycled row reuses the tag.
                if (convertView == null) {
                    vhototitle = new ViewHolder_mTypeOnlyTitle();
                    convertView = LayoutInflater.from(activity).inflate(R.layout.infolist_item_onlytitle, parent, false);
                    vhototitle.onlytitleTxt = (TextView) convertView.findViewById(R.id.infolist_item_title);
                    convertView.setTag(vhototitle);
                } else {
                    vhototitle = (ViewHolder_mTypeOnlyTitle) convertView.getTag();
                }
                vhototitle.onlytitleTxt.setText(infobean.getInfotitle());
                // Both colours are set on each bind, because a recycled view may still carry the
                // read colour of the item it showed before.
                if (isRead) {
                    vhototitle.onlytitleTxt.setTextColor(ContextCompat.getColor(activity, R.color.list_title_isread));
                } else {
                    vhototitle.onlytitleTxt.setTextColor(ContextCompat.getColor(activity, R.color.list_title_color));
                }
                break;
            case mTypeTime:
                if (convertView == null) {
                    vhtime = new ViewHolder_mTypeTime();
                    convertView = LayoutInflater.from(activity).inflate(R.layout.infolist_item_titletime, parent, false);
                    vhtime.titleTxt = (TextView) convertView.findViewById(R.id.infolist_item_title);
                    vhtime.timeTxt = (TextView) convertView.findViewById(R.id.infolist_item_time);
                    vhtime.sourceTxt = (TextView) convertView.findViewById(R.id.infolist_item_source);
                    convertView.setTag(vhtime);
                } else {
                    vhtime = (ViewHolder_mTypeTime) convertView.getTag();
                }
                // May replace the time text with a type icon. See setInfotypePic.
                setInfotypePic(infotype, poitype, time, vhtime.timeTxt);
                vhtime.titleTxt.setText(title);
                vhtime.sourceTxt.setText(source);
                if (isRead) {
                    vhtime.titleTxt.setTextColor(ContextCompat.getColor(activity, R.color.list_title_isread));
                } else {
                    vhtime.titleTxt.setTextColor(ContextCompat.getColor(activity, R.color.list_title_color));
                }
                break;
            case mTypeSubText:
                if (convertView == null) {
                    vhtsubtext = new ViewHolder_mTypeSubText();
                    convertView = LayoutInflater.from(activity).inflate(R.layout.infolist_item_nopic, parent, false);
                    vhtsubtext.nopictitleTxt = (TextView) convertView.findViewById(R.id.infolist_item_title);
                    vhtsubtext.nopicSubText = (TextView) convertView.findViewById(R.id.infolist_item_content);
                    vhtsubtext.nopicTimeTxt = (TextView) convertView.findViewById(R.id.infolist_item_time);
                    convertView.setTag(vhtsubtext);
                } else {
                    vhtsubtext = (ViewHolder_mTypeSubText) convertView.getTag();
                }
                setInfotypePic(infotype, poitype, time, vhtsubtext.nopicTimeTxt);
                // Titles longer than 25 chars are cut to the first 25 plus an ellipsis. For
                // example, a 30-char title shows 25 chars and then "…".
                if(title.length() > 25){
                    vhtsubtext.nopictitleTxt.setText(title.subSequence(0, 25) + "…");
                }else{
                    vhtsubtext.nopictitleTxt.setText(title);
                }
                vhtsubtext.nopicSubText.setText(subText);
                if (isRead) {
                    vhtsubtext.nopictitleTxt.setTextColor(ContextCompat.getColor(activity, R.color.list_title_isread));
                } else {
                    vhtsubtext.nopictitleTxt.setTextColor(ContextCompat.getColor(activity, R.color.list_title_color));
                }
                break;
            case mTypeLeftPic:
                if (convertView == null) {
                    vhleftpic = new ViewHolder_mTypeLeftPic();
                    convertView = LayoutInflater.from(activity).inflate(R.layout.infolist_item_leftpic, parent, false);
                    vhleftpic.lefttitleTxt = (TextView) convertView.findViewById(R.id.infolist_item_title);
                    vhleftpic.lefttimeTxt = (TextView) convertView.findViewById(R.id.infolist_item_time);
                    vhleftpic.leftsourceTxt = (TextView) convertView.findViewById(R.id.infolist_item_source);
                    vhleftpic.leftImg = (ImageView) convertView.findViewById(R.id.infolist_item_image);
                    convertView.setTag(vhleftpic);
                } else {
                    vhleftpic = (ViewHolder_mTypeLeftPic) convertView.getTag();
                }
                setInfotypePic(infotype, poitype, time, vhleftpic.lefttimeTxt);
                vhleftpic.lefttitleTxt.setText(title);
                vhleftpic.leftsourceTxt.setText(source);

                if (isRead) {
                    vhleftpic.lefttitleTxt.setTextColor(ContextCompat.getColor(activity, R.color.list_title_isread));
                } else {
                    vhleftpic.lefttitleTxt.setTextColor(ContextCompat.getColor(activity, R.color.list_title_color));
                }
                // The left picture row always uses the first, middle-sized URL.
                loadImage3_2(vhleftpic.leftImg,middleImageUrl);
                break;
            case mTypeRightPic:
                if (convertView == null) {
                    vhlrightpic = new ViewHolder_mTypeRightPic();
                    convertView = LayoutInflater.from(activity).inflate(R.layout.infolist_item_rightpic, parent, false);
                    vhlrightpic.righttitleTxt = (TextView) convertView.findViewById(R.id.infolist_item_title);
                    vhlrightpic.righttimeTxt = (TextView) convertView.findViewById(R.id.infolist_item_time);
                    vhlrightpic.rightsourceTxt = (TextView) convertView.findViewById(R.id.infolist_item_source);
                    vhlrightpic.rigthImg = (ImageView) convertView.findViewById(R.id.infolist_item_image);
                    convertView.setTag(vhlrightpic);
                } else {
                    vhlrightpic = (ViewHolder_mTypeRightPic) convertView.getTag();
                }
                setInfotypePic(infotype, poitype, time, vhlrightpic.righttimeTxt);
                vhlrightpic.righttitleTxt.setText(title);
                vhlrightpic.rightsourceTxt.setText(source);
                if (isRead) {
                    vhlrightpic.righttitleTxt.setTextColor(ContextCompat.getColor(activity, R.color.list_title_isread));
                } else {
                    vhlrightpic.righttitleTxt.setTextColor(ContextCompat.getColor(activity, R.color.list_title_color));
                }
                loadImage3_2(vhlrightpic.rigthImg,middleImageUrl);
                break;
            case mTypeThreepic:
                if (convertView == null) {
                    vhthreepic = new ViewHolder_mTypeThreepic();
                    convertView = LayoutInflater.from(activity).inflate(R.layout.infolist_item_threepic, parent, false);
                    vhthreepic.threetitleTxt = (TextView) convertView.findViewById(R.id.infolist_item_title);
                    vhthreepic.imageView1 = (ImageView) convertView.findViewById(R.id.imageView1);
                    vhthreepic.imageView2 = (ImageView) convertView.findViewById(R.id.imageView2);
                    vhthreepic.imageView3 = (ImageView) convertView.findViewById(R.id.imageView3);
                    vhthreepic.threetimeTxt = (TextView) convertView.findViewById(R.id.infolist_item_time);
                    vhthreepic.threesourceTxt = (TextView) convertView.findViewById(R.id.infolist_item_source);
                    convertView.setTag(vhthreepic);
                } else {
                    vhthreepic = (ViewHolder_mTypeThreepic) convertView.getTag();
                }
                setInfotypePic(infotype, poitype, time, vhthreepic.threetimeTxt);
                vhthreepic.threetitleTxt.setText(title);
                if (isRead) {
                    vhthreepic.threetitleTxt.setTextColor(ContextCompat.getColor(activity, R.color.list_title_isread));
                } else {
                    vhthreepic.threetitleTxt.setTextColor(ContextCompat.getColor(activity, R.color.list_title_color));
                }
                vhthreepic.threesourceTxt.setText(source);

                //通过缩放设置图片view的大小
                int screenWidth = ScreenUtils.getScreenWidth();
                // Three images share the width left after a 44dp margin, at a 3:2 ratio. If the
                // screen is 1080px and dp2px(44) is 132, each image is (1080-132)/3 = 316px wide
                // and 316*2/3 = 210px high. Only the height goes into the params; the width is
                // MATCH_PARENT.
                int dp44 = DensityUtils.dp2px(44f);
                int imageW = (screenWidth - dp44)/3;
                int imageViewH = imageW*2/3;
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,imageViewH);
                vhthreepic.imageView1.setLayoutParams(layoutParams);
                vhthreepic.imageView2.setLayoutParams(layoutParams);
                vhthreepic.imageView3.setLayoutParams(layoutParams);
                // The second and third images take the second and third URLs. If there are fewer
                // URLs, an empty string is passed.
                loadImage3_2(vhthreepic.imageView1,middleImageUrl);
                loadImage3_2(vhthreepic.imageView2,smallImageUrl);
                loadImage3_2(vhthreepic.imageView3,smallImageUrl2);
                break;
            case mTypeBigpic:
                if (convertView == null) {
                    vhbigpic = new ViewHolder_mTypeBigpic();
                    convertView = LayoutInflater.from(activity).inflate(R.layout.infolist_item_bigpic, parent, false);
                    vhbigpic.bigtitleTxt = (TextView) convertView.findViewById(R.id.infolist_item_title);
                    vhbigpic.bigImg = (ImageView) convertView.findViewById(R.id.infolist_item_image);
                    convertView.setTag(vhbigpic);
                } else {
                    vhbigpic = (ViewHolder_mTypeBigpic) convertView.getTag();
                }
                vhbigpic.bigtitleTxt.setText(title);
                if (isRead) {
                    vhbigpic.bigtitleTxt.setTextColor(ContextCompat.getColor(activity, R.color.list_title_isread));
                } else {
                    vhbigpic.bigtitleTxt.setTextColor(ContextCompat.getColor(activity, R.color.list_title_color));
                }
                // A full-width image at 2:1. A 1080px screen gives 1080x540, loaded from the
                // "_big" URL.
                int screenWidt2 = ScreenUtils.getScreenWidth();
                int bigImageViewH = screenWidt2/2;
                LinearLayout.LayoutParams bigLayoutParams = new LinearLayout.LayoutParams(screenWidt2,bigImageViewH);
                vhbigpic.bigImg.setLayoutParams(bigLayoutParams);
                loadImage2_1(vhbigpic.bigImg,bigimagrurl);
                break;
            case mTypeLeftOneRightTwo:
                if (convertView == null) {
                    vhlefttwoightone = new ViewHolder_mTypeLeftOneRightTwo();
                    convertView = LayoutInflater.from(activity).inflate(R.layout.infolist_item_leftonerighttwo, parent, false);
                    vhlefttwoightone.leftonetitleTxt = (TextView) convertView.findViewById(R.id.infolist_item_title);
                    vhlefttwoightone.leftonetimeTxt = (TextView) convertView.findViewById(R.id.infolist_item_time);
                    vhlefttwoightone.rightbigImg = (ImageView) convertView.findViewById(R.id.bigimage);
                    vhlefttwoightone.leftsmallImg1 = (ImageView) convertView.findViewById(R.id.small1);
                    vhlefttwoightone.leftsmallImg2 = (ImageView) convertView.findViewById(R.id.small2);
                    convertView.setTag(vhlefttwoightone);
                } else {
                    vhlefttwoightone = (ViewHolder_mTypeLeftOneRightTwo) convertView.getTag();
                }
                vhlefttwoightone.leftonetitleTxt.setText(title);
                if (isRead) {
                    vhlefttwoightone.leftonetitleTxt.setTextColor(ContextCompat.getColor(activity, R.color.list_title_isread));
                } else {
                    vhlefttwoightone.leftonetitleTxt.setTextColor(ContextCompat.getColor(activity, R.color.list_title_color));
                }
                vhlefttwoightone.leftonetimeTxt.setText(time);
                // The big image takes two thirds of the width left after 34dp, at 3:2. Each of the
                // two small images takes half that width and half of the big height less 10dp. If
                // the screen is 1080, dp2px(34) is 102 and dp2px(10) is 30, then the big image is
                // 652x434 and each small one is 326x202.
                int screenWidthLF = ScreenUtils.getScreenWidth();
                int dp34LF = DensityUtils.dp2px(34f);
                int imageLFW = (screenWidthLF - dp34LF)*2/3;
                int imageLFBH = imageLFW*2/3;
                int imageLFSW = imageLFW/2;
                int imageLFSH = (imageLFBH - DensityUtils.dp2px(10f))/2;
                LinearLayout.LayoutParams bigimgLFLayoutParams = new LinearLayout.LayoutParams(imageLFW,imageLFBH);
                LinearLayout.LayoutParams smallimgLFLayoutParams = new LinearLayout.LayoutParams(imageLFSW,imageLFSH);
                vhlefttwoightone.rightbigImg.setLayoutParams(bigimgLFLayoutParams);
                vhlefttwoightone.leftsmallImg1.setLayoutParams(smallimgLFLayoutParams);
                vhlefttwoightone.leftsmallImg2.setLayoutParams(smallimgLFLayoutParams);

                loadImage3_2(vhlefttwoightone.rightbigImg,middleImageUrl);
                loadImage3_2(vhlefttwoightone.leftsmallImg1,smallImageUrl);
                loadImage3_2(vhlefttwoightone.leftsmallImg2,smallImageUrl2);
                break;
            case mTypeLeftTwoRightOne:
                if (convertView == null) {
                    vhleftonerighttwo = new ViewHolder_mTypeLeftTwoRightOne();
                    convertView = LayoutInflater.from(activity).inflate(R.layout.infolist_item_lefttworightone, parent, false);
                    vhleftonerighttwo.rightonetitleTxt = (TextView) convertView.findViewById(R.id.infolist_item_title);
                    vhleftonerighttwo.rightonetimeTxt = (TextView) convertView.findViewById(R.id.infolist_item_time);
                    vhleftonerighttwo.rightsmallImg1 = (ImageView) convertView.findViewById(R.id.small1);
                    vhleftonerighttwo.rightsmallImg2 = (ImageView) convertView.findViewById(R.id.small2);
                    vhleftonerighttwo.leftbigImg = (ImageView) convertView.findViewById(R.id.bigimage);
                    convertView.setTag(vhleftonerighttwo);
                } else {
                    vhleftonerighttwo = (ViewHolder_mTypeLeftTwoRightOne) convertView.getTag();
                }
                vhleftonerighttwo.rightonetitleTxt.setText(title);
                if (isRead) {
                    vhleftonerighttwo.rightonetitleTxt.setTextColor(ContextCompat.getColor(activity, R.color.list_title_isread));
                } else {
                    vhleftonerighttwo.rightonetitleTxt.setTextColor(ContextCompat.getColor(activity, R.color.list_title_color));
                }
                vhleftonerighttwo.rightonetimeTxt.setText(time);
                // Same sizing as the left-one-right-two row, with the big image on the other side.
                int screenWidthRL = ScreenUtils.getScreenWidth();
                int dp34RL = DensityUtils.dp2px(34f);
                int imageRLW = (screenWidthRL - dp34RL)*2/3;
                int imageRLBH = imageRLW*2/3;
                int imageRLsmallW = imageRLW/2;
                int imageRLsmallH = (imageRLBH - DensityUtils.dp2px(10f))/2;
                LinearLayout.LayoutParams bigimgRLLayoutParams = new LinearLayout.LayoutParams(imageRLW,imageRLBH);
                LinearLayout.LayoutParams smallimgRLLayoutParams = new LinearLayout.LayoutParams(imageRLsmallW,imageRLsmallH);
                vhleftonerighttwo.leftbigImg.setLayoutParams(bigimgRLLayoutParams);
                vhleftonerighttwo.rightsmallImg1.setLayoutParams(smallimgRLLayoutParams);
                vhleftonerighttwo.rightsmallImg2.setLayoutParams(smallimgRLLayoutParams);

                loadImage3_2(vhleftonerighttwo.leftbigImg,middleImageUrl);
                loadImage3_2(vhleftonerighttwo.rightsmallImg1,smallImageUrl);
                loadImage3_2(vhleftonerighttwo.rightsmallImg2,smallImageUrl2);
                break;
            case mTypeComment:
                if (convertView == null) {
                    vhcomment = new ViewHolder_mTypeComment();
                    // Comment rows reuse the left picture layout. The source field shows the
                    // comment count instead of the source.
                    convertView = LayoutInflater.from(activity).inflate(R.layout.infolist_item_leftpic, parent, false);
                    vhcomment.commenttitleTxt = (TextView) convertView.findViewById(R.id.infolist_item_title);
                    vhcomment.commenttimeTxt = (TextView) convertView.findViewById(R.id.infolist_item_time);
                    vhcomment.commentsourceTxt = (TextView) convertView.findViewById(R.id.infolist_item_source);
                    vhcomment.commentImg = (ImageView) convertView.findViewById(R.id.infolist_item_image);
                    convertView.setTag(vhcomment);
                } else {
                    vhcomment = (ViewHolder_mTypeComment) convertView.getTag();
                }
                setInfotypePic(infotype, poitype, time, vhcomment.commenttimeTxt);
                vhcomment.commenttitleTxt.setText(title);
                // A count of 0 or below leaves the field empty. A count of 12 shows "12" followed
                // by the comment suffix.
                if (commentCount > 0) {
                    vhcomment.commentsourceTxt.setText(commentCount+"评");
                }else{
                    vhcomment.commentsourceTxt.setText("");
                }
                if (isRead) {
                    vhcomment.commenttitleTxt.setTextColor(ContextCompat.getColor(activity, R.color.list_title_isread));
                } else {
                    vhcomment.commenttitleTxt.setTextColor(ContextCompat.getColor(activity, R.color.list_title_color));
                }
                loadImage3_2(vhcomment.commentImg,middleImageUrl);
                break;
            case mTypeBigVideo:
                if (convertView == null) {
                    vhbigvideo = new ViewHolder_mTypeBigVideo();
                    convertView = LayoutInflater.from(activity).inflate(R.layout.infolist_item_bigvideo, parent, false);
                    vhbigvideo.bigvideotitleTxt = (TextView) convertView.findViewById(R.id.infolist_item_title);
                    vhbigvideo.jcVideoPlayerStandard = (JZVideoPlayerStandard) convertView.findViewById(R.id.infolist_item_video);
                    convertView.setTag(vhbigvideo);
                } else {
                    vhbigvideo = (ViewHolder_mTypeBigVideo) convertView.getTag();
                }
                vhbigvideo.bigvideotitleTxt.setText(title);
                // A static setting of the video player class, written again on each bind. Every
                // player opened in fullscreen afterwards follows the sensor in landscape.
                JZVideoPlayerStandard.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
                vhbigvideo.jcVideoPlayerStandard.setUp(url, JZVideoPlayerStandard.SCREEN_WINDOW_LIST, "");
                vhbigvideo.jcVideoPlayerStandard.thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // With save-flow on, the thumbnail shows the bundled 2:1 default instead of
                // fetching the big image.
                if(!issaveflowopen){
                    loadImage2_1(vhbigvideo.jcVideoPlayerStandard.thumbImageView,bigimagrurl);
                }else{
                    vhbigvideo.jcVideoPlayerStandard.thumbImageView.setImageResource(R.drawable.general_default_imagebg2_1);
                }

                break;
            case mTypeLeftVideo:
                if (convertView == null) {
                    vhleftvideo = new ViewHolder_mTypeLeftVideo();
                    convertView = LayoutInflater.from(activity).inflate(R.layout.infolist_item_leftvideo, parent, false);
                    vhleftvideo.leftvideotitleTxt = (TextView) convertView.findViewById(R.id.infolist_item_title);
                    vhleftvideo.leftvideotimeTxt = (TextView) convertView.findViewById(R.id.infolist_item_time);
                    vhleftvideo.leftvideosourceTxt = (TextView) convertView.findViewById(R.id.infolist_item_source);
                    vhleftvideo.leftvideoImg = (ImageView) convertView.findViewById(R.id.infolist_item_image);
                    convertView.setTag(vhleftvideo);
                } else {
                    vhleftvideo = (ViewHolder_mTypeLeftVideo) convertView.getTag();
                }
                setInfotypePic(infotype,poitype,time,vhleftvideo.leftvideotimeTxt);
                vhleftvideo.leftvideotitleTxt.setText(title);
                vhleftvideo.leftvideosourceTxt.setText(source);

                if (isRead) {
                    vhleftvideo.leftvideotitleTxt.setTextColor(ContextCompat.getColor(activity, R.color.list_title_isread));
                } else {
                    vhleftvideo.leftvideotitleTxt.setTextColor(ContextCompat.getColor(activity, R.color.list_title_color));
                }
                loadImage3_2(vhleftvideo.leftvideoImg,middleImageUrl);
                break;
            // The header row has no holder: its two views are looked up on every bind. Its click
            // listener is replaced each time so that it reports the item now shown.
            case mTypeTopColumn:
                if (convertView == null) {
                    convertView = LayoutInflater.from(activity).inflate(R.layout.infolist_column_more, parent, false);
                }

                TextView classTitleTxt = (TextView)convertView.findViewById(R.id.class_title);
                TextView classMoreTxt = (TextView)convertView.findViewById(R.id.class_more);

                classTitleTxt.setText(infobean.getResName());

                // Double taps are ignored. mListener must have been set through setListener before
                // the first tap.
                classMoreTxt.setOnClickListener(v -> {
                    if (DoubleClickUtils.isDoubleClick()) {
                        return;
                    }
                    mListener.onMoreClick(infobean.getResourceId());
                });
                break;
            case mTypeTitleTimeIcon:
                // This row kind inflates a new view on every bind and does not reuse convertView.
                // Its views are fetched through ViewHolder.get.
                convertView = LayoutInflater.from(activity).inflate(R.layout.infolist_item_tag,parent,false);
                TextView title_tag = ViewHolder.get(convertView,R.id.infolist_item_title);
                TextView time_tag = ViewHolder.get(convertView,R.id.infolist_item_time);
                TextView tag = ViewHolder.get(convertView, R.id.item_tag);
                ImageView img = ViewHolder.get(convertView,R.id.infolist_item_image);
                title_tag.setText(title);
                time_tag.setText(time);
                String tagcolor = infobean.getTagcolor();
                String tagname = infobean.getTagname();
                loadImage3_2(img,middleImageUrl);
                // With a non-empty tag name, tagcolor must be a string that Color.parseColor
                // accepts, or that call throws IllegalArgumentException.
                if (tagname!=null && !tagname.equals("")){
                    tag.setVisibility(View.VISIBLE);
                    tag.setText(tagname);
                    tag.setTextColor(Color.parseColor(tagcolor));
                }else {
                    tag.setVisibility(View.GONE);
                }
                break;
            case mTypeLeftVoice:
                final String audiourl = infobean.getAudiourl();
                // Built fresh on each bind, so the click listener and the timer always point at
                // this row's own icon and label.
                convertView = LayoutInflater.from(activity).inflate(R.layout.infolist_item_leftpic_audio,parent,false);
                TextView audiotitle = ViewHolder.get(convertView,R.id.infolist_item_title);
                TextView audiotime = ViewHolder.get(convertView,R.id.infolist_item_time);
                ImageView audioimg = ViewHolder.get(convertView,R.id.infolist_item_image);
                RelativeLayout audioLL = ViewHolder.get(convertView, R.id.rl_iv_audio);
                final ImageView audioIcon = ViewHolder.get(convertView,R.id.iv_audio);
                String longtime = infobean.getAudiotime();//音频时长
                final TextView audioTimeTxt = ViewHolder.get(convertView,R.id.audio_longtime);
                audioTimeTxt.setText(longtime);
                // Taps need a network connection and a non-empty audio URL; otherwise a short
                // toast is shown. Tapping the same row again pauses or resumes it.
                audioLL.setOnClickListener(v -> {
                    if(NetworkUtils.isConnected()){
                        if(StringUtils.isEmpty(audiourl)){
                            ToastUtils.showShort("音频文件不存在");
                        }else{
                            playAudio(audiourl,position,audioIcon,audioTimeTxt);
                        }
                    }else{
                        ToastUtils.showShort("当前网络不给力");
                    }
                });
                // isVideoShow is set to true only inside a player's prepared callback, but the
                // player may have been released since, at its screen's destroy. This row is built
                // fresh on each bind, so a running timer is stopped first and restarted against
                // the new TextView. runTime only schedules a task when none exists.
                if (infobean.isVideoShow) {
                    if (player != null && player.isPlaying()) {// true是播放中，false是初始化
                        audioIcon.setImageResource(R.drawable.audio_state_stop);
                        stopTimer();
                        runTime(audioTimeTxt);
                    } else {
                        audioIcon.setImageResource(R.drawable.audio_state_initial);
                        // Shows the paused position against the total, for example "01:15/03:20"
                        // for num 75 and time 200.
                        audioTimeTxt.setText(getAudioTime(num,this.time));
                        stopTimer();
                    }
                } else {
                    // Rows whose audio is not the prepared one show the playing-state icon.
                    audioIcon.setImageResource(R.drawable.audio_state_playing);
                }

                audiotitle.setText(title);
                audiotime.setText(time);
                loadImage3_2(audioimg,middleImageUrl);
                break;
        }
        return convertView;
    }

    /**
     * Callback for the header row's "more" view. It receives the tapped item's resource id.
     */
    public interface onMoreClickListener {
        void onMoreClick(String resourceId);
    }

    private onMoreClickListener mListener;

    public void setListener(onMoreClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Loads a 3:2 image, with the 3:2 default as placeholder and as error image. With save-flow
     * on, only the default is set, so a recycled view does not keep an old picture.
     */
    private void loadImage3_2(ImageView imageView,String imageUrl){
        if(!issaveflowopen){
            new LoaderUtils.Builder()
                    .into(imageView)
                    .load(imageUrl)
                    .placeholder(R.drawable.general_default_imagebg3_2)
                    .error(R.drawable.general_default_imagebg3_2)
                    .show();
        }else {
            imageView.setImageResource(R.drawable.general_default_imagebg3_2);
        }
    }

    /**
     * Same as loadImage3_2, with the 2:1 default used for wide images.
     */
    private void loadImage2_1(ImageView imageView,String imageUrl){
        if(!issaveflowopen){
            new LoaderUtils.Builder()
                    .into(imageView)
                    .load(imageUrl)
                    .placeholder(R.drawable.general_default_imagebg2_1)
                    .error(R.drawable.general_default_imagebg2_1)
                    .show();
        }else {
            imageView.setImageResource(R.drawable.general_default_imagebg2_1);
        }
    }
    /**
     * Chooses between an icon and the time for the time field, using the info type. Types "5",
     * "6", "8" and "9" each show one icon. Type "7" shows one of two icons, chosen by whether
     * poitype is "3". Each of these clears the text.
     */
    private void setInfotypePic(String infotype, String poitype, String time, TextView timeTxt){
        if("5".equals(infotype)){
            timeTxt.setCompoundDrawablesWithIntrinsicBounds(R.drawable.info_link_icon,0,0,0);
            timeTxt.setText("");
        }else if("6".equals(infotype)){
            timeTxt.setCompoundDrawablesWithIntrinsicBounds(R.drawable.info_video_icon,0,0,0);
            timeTxt.setText("");
        }else if("7".equals(infotype)){
            if("3".equals(poitype)){
                timeTxt.setCompoundDrawablesWithIntrinsicBounds(R.drawable.info_lbsstreet_icon,0,0,0);
                timeTxt.setText("");
            }else{
                timeTxt.setCompoundDrawablesWithIntrinsicBounds(R.drawable.info_lbsmap_icon,0,0,0);
                timeTxt.setText("");
            }
        }else if("8".equals(infotype)||"9".equals(infotype)) {
            timeTxt.setCompoundDrawablesWithIntrinsicBounds(R.drawable.info_topic_icon,0,0,0);
            timeTxt.setText("");
        }else{
            timeTxt.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
            timeTxt.setText(time);
        }
    }

    /**
     * Has three paths. With no player, it creates one and prepares the URL. When another row is
     * tapped, it stops and releases the old player and prepares a new one. When the same row is
     * tapped, it toggles between pause and play. The parameter curPlaypos shadows the field; the
     * field is only updated at the end, after a successful path.
     */
    private void playAudio(String audiourl, final int curPlaypos, final ImageView audioIcon, final TextView audioTimeTxt) {
        final Uri uri = Uri.parse(audiourl);
        // A null player means nothing was ever started, or that releaseAudio or a source error
        // dropped the last one.
        if(player==null){
            player = new MediaPlayer();
            // Recording the owner lets releaseAudio from this adapter release the player, and
            // stops other adapters from doing so.
            playerOwner = this;
            try {
                player.setDataSource(activity, uri);
            } catch (IOException e) {
                e.printStackTrace();
                releaseAfterSourceError();
                return;
            }
            // Preparation is async, so playback, the duration and the row flag are set in the
            // prepared callback, not here.
            player.prepareAsync();
            player.setOnPreparedListener(mp -> {
                // Ignores a callback from a player that another tap has already replaced.
                if (mp != player) {
                    return;
                }
                player.start();
                // getDuration is in ms. For example, 200500 ms gives time = 200.
                time = player.getDuration() / 1000;
                playstate=1;
                num = 0;
                runTime(audioTimeTxt);
                audioIcon.setImageResource(R.drawable.audio_state_stop);
                // The list may have been refreshed to fewer items since the tap. The bounds check
                // skips the flag in that case.
                if(curPlaypos < internetlist.size()) {
                    internetlist.get(curPlaypos).isVideoShow = true;
                }
            });
            // After an error the player is reset, not released. It stays non-null, so the next tap
            // takes the switch or toggle path, and every row is redrawn idle.
            player.setOnErrorListener((mp, what, extra) -> {
                player.reset();
                this.curPlaypos = -1;
                playstate = 0;
                for (InfoBean infoItem : internetlist) {
                    infoItem.isVideoShow = false;
                }
                num = 0;
                notifyDataSetChanged();
                ToastUtils.showShort("音频播放失败");
                return false;
            });
        }else if(curPlaypos != this.curPlaypos){
            if(player.isPlaying()){
                player.stop();
            }
            player.release();
            stopTimer();
            player = new MediaPlayer();
            playerOwner = this;
            try {
                player.setDataSource(activity, uri);
            } catch (IOException e) {
                e.printStackTrace();
                releaseAfterSourceError();
                return;
            }
            player.prepareAsync();

            player.setOnPreparedListener(mp -> {
                player.start();
                time = player.getDuration() / 1000;
                playstate = 1;
                // Only the new row is marked. The full redraw then lets getView restart the timer
                // against that row's freshly built label.
                for (InfoBean infoItem : internetlist) {
                    infoItem.isVideoShow = false;
                }
                if (curPlaypos < internetlist.size()) {
                    internetlist.get(curPlaypos).isVideoShow = true;
                }
                num = 0;
                notifyDataSetChanged();
            });
            player.setOnErrorListener((mp, what, extra) -> {
                player.reset();
                this.curPlaypos = -1;
                playstate = 0;
                for (InfoBean infoItem : internetlist) {
                    infoItem.isVideoShow = false;
                }
                num = 0;
                notifyDataSetChanged();
                return false;
            });
        }else{
            if(playstate == 1){//播放中
                player.pause();
                playstate = 2;
                audioIcon.setImageResource(R.drawable.audio_state_initial);
                stopTimer();
            }else{//初始化或者暂停
                player.start();
                playstate=1;
                audioIcon.setImageResource(R.drawable.audio_state_stop);
                runTime(audioTimeTxt);
            }
        }
        // Reached only when no early return was taken, so a source error leaves the previous
        // position in place.
        this.curPlaypos = curPlaypos;
    }

    /**
     * Undoes the setup of a player whose data source failed. It frees the player, clears the play
     * state and the row flags, redraws the list and shows a toast. playerOwner is kept set.
     */
    private void releaseAfterSourceError() {
        player.release();
        player = null;
        playstate = 0;
        num = 0;
        stopTimer();
        for (InfoBean infoItem : internetlist) {
            infoItem.isVideoShow = false;
        }
        notifyDataSetChanged();
        ToastUtils.showShort("音频播放失败");
    }

    /**
     * Formats seconds as mm:ss, padding each part to two digits. For example, 65 gives "01:05",
     * and 6000 gives "100:00" because minutes are not capped.
     */
    public String getTimeStr(int time) {
        String minuStr;
        String se="0";
        String seStr;
        minuStr = time/60+"";
        if(minuStr.length()==1){
            minuStr = se + minuStr;
        }
        seStr = time%60+"";
        if(seStr.length()==1){
            seStr = se + seStr;
        }
        return minuStr+":"+seStr;
    }
    /**
     * Formats elapsed and total seconds as "mm:ss/mm:ss" with the same padding as getTimeStr. For
     * example, 75 and 200 give "01:15/03:20".
     */
    final String getAudioTime(int current,int time) {
        String minuStr;
        String se="0";
        String seStr;
        String currentS;

        String durationS;

        minuStr = current/60+"";
        if(minuStr.length()==1){
            minuStr = se + minuStr;
        }
        seStr = current%60+"";
        if(seStr.length()==1){
            seStr = se + seStr;
        }
        currentS = minuStr+":"+seStr;

        minuStr = time/60+"";
        if(minuStr.length()==1){
            minuStr = se + minuStr;
        }
        seStr = time%60+"";
        if(seStr.length()==1){
            seStr = se + seStr;
        }
        durationS = minuStr+":"+seStr;
        return currentS+"/"+durationS;
    }

    /**
     * Updates the given label every second while audio plays. The task works on the UI thread,
     * because it touches views and the player.
     */
    public void runTime(final TextView textView) {
        // The timer and task are only made when missing. A second call while a task exists keeps
        // the old task, and its old label.
        if (timer == null) {
            timer = new Timer();
        }
        if (task == null) {
            task = new TimerTask() {
                @Override
                public void run() {
                    activity.runOnUiThread(() -> {
                        if(player!=null){
                            // getCurrentPosition is in ms, cut down to whole seconds. With no
                            // player, num keeps its last value.
                            num = player.getCurrentPosition()/1000;
                        }
                        String aduioTimeStr = getAudioTime(num,time);
                        // The row is reset once num exceeds time or playback has ended. Until then
                        // the label is refreshed every second.
                        if(num <= time && (player == null || player.isPlaying() || playstate != 1)){
                            // The label shows the elapsed and total time, for example
                            // "00:42/03:20".
                            textView.setText(aduioTimeStr);
                        }else{//播放完毕
                            // The end of playback clears every row flag and the timer. The redraw
                            // then shows every audio row in the playing-state icon, with its
                            // stored length text.
                            for (InfoBean infoItem : internetlist) {
                                infoItem.isVideoShow = false;
                            }
                            playstate = 0;
                            stopTimer();
                            num = 0;
                            notifyDataSetChanged();
                        }
                    });
                }
            };
            // Runs at once, then every 1000 ms until stopTimer cancels it.
            timer.schedule(task, 0, 1000);
        }
    }

    /**
     * Pauses only a playing player. playstate becomes 2, so the next tap on the same row resumes.
     */
    public void stopAudio(){
        if(player!=null&&player.isPlaying()){
            player.pause();
            playstate = 2;
            stopTimer();
        }
    }
    /**
     * Called when the host screen is destroyed: the player this adapter made is released, so it
     * and its listeners no longer hold this adapter and its Activity.
     */
    public void releaseAudio(){
        stopTimer();
        // A non-owner adapter leaves the shared player alone, because another screen may still be
        // playing through it.
        if(playerOwner==this){
            if(player!=null){
                player.release();
            }
            player = null;
            playerOwner = null;
        }
    }
    /**
     * Cancels both the timer and the task and clears them, so the next runTime schedules a new
     * task. Calling it when nothing runs does nothing.
     */
    final void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (task != null) {
            task.cancel();
            task = null;
        }
    }

    /**
     * Holds the views of an infolist_item_leftvideo row. They are found once at inflation and read
     * back from the view's tag on reuse.
     */
    private static class ViewHolder_mTypeLeftVideo {
        /**
         * 新闻文件标题控件
         */
        private TextView leftvideotitleTxt = null;

        /**
         * 新闻时间控件
         */
        private TextView leftvideotimeTxt = null;

        /**
         * 新闻来源控件
         */
        private TextView leftvideosourceTxt = null;

        /**
         * 新闻图片控件
         */
        private ImageView leftvideoImg = null;

        /**
         * 类型
         */

        private ImageView leftvideotypePic = null;
    }

    /**
     * Holds the title and the video player of an infolist_item_bigvideo row. The player is set up
     * again with the item's URL on each bind.
     */
    private static class ViewHolder_mTypeBigVideo {
        /**
         * 新闻文件标题控件
         */
        private TextView bigvideotitleTxt = null;

        /**
         * 视频播放控件
         */
        private JZVideoPlayerStandard jcVideoPlayerStandard = null;

    }

    /**
     * Holds the views of a comment row, which is inflated from the left picture layout. Its source
     * view shows the comment count.
     */
    private class ViewHolder_mTypeComment {
        /**
         * 新闻文件标题控件
         */
        private TextView commenttitleTxt = null;

        /**
         * 新闻时间控件
         */
        private TextView commenttimeTxt = null;

        /**
         * 新闻来源控件
         */
        private TextView commentsourceTxt = null;

        /**
         * 新闻图片控件
         */
        private ImageView commentImg = null;

        /**
         * 类型
         */

        private ImageView commenttypePic = null;
    }

    /**
     * Holds the views of an infolist_item_lefttworightone row. The big image gets the first URL,
     * and the two small ones get the second and third.
     */
    private class ViewHolder_mTypeLeftTwoRightOne {
        /**
         * 新闻文件标题控件
         */
        private TextView rightonetitleTxt = null;

        /**
         * 新闻时间控件
         */
        private TextView rightonetimeTxt = null;

        /**
         * Sized from the big image in getView: half its width, and half its height less 10dp.
         */
        private ImageView rightsmallImg1 = null;

        private ImageView rightsmallImg2 = null;


        /**
         * Found by R.id.bigimage. It takes the full computed big size.
         */
        private ImageView leftbigImg = null;

    }

    /**
     * Holds the views of an infolist_item_leftonerighttwo row. The URLs and sizing are the same as
     * in the mirrored holder above.
     */
    private class ViewHolder_mTypeLeftOneRightTwo {
        /**
         * 新闻文件标题控件
         */
        private TextView leftonetitleTxt = null;

        /**
         * 新闻时间控件
         */
        private TextView leftonetimeTxt = null;

        /**
         * Found by R.id.bigimage. It shows the first URL.
         */
        private ImageView rightbigImg = null;

        /**
         * Found by R.id.small1 and R.id.small2. They show the second and third URLs.
         */
        private ImageView leftsmallImg1 = null;

        private ImageView leftsmallImg2 = null;
    }

    /**
     * Holds the title and the full-width 2:1 image of an infolist_item_bigpic row.
     */
    private class ViewHolder_mTypeBigpic {
        /**
         * 新闻文件标题控件
         */
        private TextView bigtitleTxt = null;

        /**
         * 新闻文件图片控件
         */
        private ImageView bigImg = null;
    }

    /**
     * Holds the views of an infolist_item_threepic row. Its three images get equal widths and a
     * 3:2 height in getView.
     */
    private class ViewHolder_mTypeThreepic {
        /**
         * 新闻文件标题控件
         */
        private TextView threetitleTxt = null;

        /**
         * 新闻文件图片控件
         */
        private ImageView imageView1 = null;
        /**
         * Show the second and third URLs, or the default image when they are empty and fetching
         * fails.
         */
        private ImageView imageView2 = null;
        private ImageView imageView3 = null;

        /**
         * 新闻时间控件
         */
        private TextView threetimeTxt = null;

        /**
         * 新闻来源控件
         */
        private TextView threesourceTxt = null;

        /**
         * 类型
         */

        private ImageView threetypePic = null;
    }

    /**
     * Holds the views of an infolist_item_rightpic row, used only for list type "5" when an image
     * exists.
     */
    private class ViewHolder_mTypeRightPic {
        /**
         * 新闻文件标题控件
         */
        private TextView righttitleTxt = null;

        /**
         * 新闻时间控件
         */
        private TextView righttimeTxt = null;

        /**
         * 新闻来源控件
         */
        private TextView rightsourceTxt = null;

        /**
         * 新闻图片控件
         */
        private ImageView rigthImg = null;

        /**
         * 类型
         */

        private ImageView rigthtypePic = null;
    }

    /**
     * Holds the views of an infolist_item_leftpic row, used only for list type "4" when an image
     * exists.
     */
    private class ViewHolder_mTypeLeftPic {
        /**
         * 新闻文件标题控件
         */
        private TextView lefttitleTxt = null;

        /**
         * 新闻时间控件
         */
        private TextView lefttimeTxt = null;

        /**
         * 新闻来源控件
         */
        private TextView leftsourceTxt = null;

        /**
         * 新闻图片控件
         */
        private ImageView leftImg = null;

        /**
         * 类型
         */

        private ImageView lefttypePic = null;
    }


    /**
     * Holds the views of an infolist_item_nopic row. Its title view shows the title cut to 25
     * chars.
     */
    private class ViewHolder_mTypeSubText {
        /**
         * 新闻文件标题控件
         */
        private TextView nopictitleTxt = null;

        /**
         * 新闻文件副标题控件
         */
        private TextView nopicSubText = null;

        /**
         * 新闻时间控件
         */
        private TextView nopicTimeTxt = null;

        /**
         * 类型
         */

        private ImageView nopictypePic = null;
    }
    /**
     * Holds the views of an infolist_item_titletime row. This is the fallback kind for unknown
     * list types and for picture types that lack an image.
     */
    private class ViewHolder_mTypeTime {
        /**
         * 新闻文件标题控件
         */
        private TextView titleTxt = null;

        /**
         * 新闻文件时间
         */
        private TextView timeTxt = null;

        /**
         * 新闻来源控件
         */
        private TextView sourceTxt = null;

        /**
         * 类型
         */

        private ImageView typePic = null;
    }

    /**
     * Holds the single title view of an infolist_item_onlytitle row.
     */
    private class ViewHolder_mTypeOnlyTitle {
        /**
         * 新闻文件标题控件
         */
        private TextView onlytitleTxt = null;

    }

}

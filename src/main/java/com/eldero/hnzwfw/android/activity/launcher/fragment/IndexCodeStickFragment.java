/*
 * Shows the signed-in user's health code screen: a colored QR image, a numeric code, a green-code
 * expiry date and the saved name and phone, above a four-page pager with a tab strip. onCreateView
 * finds the views, wires the click handlers, reads the saved profile and sends three RPC requests.
 * Each request carries the token saved under "tokenSave", and each callback writes straight into
 * the views found before it. The QR, digital-code and refresh callbacks all store into the shared
 * field code, so the value left there is whichever of those answers was handled last. The refresh
 * icon sends the QR, refresh and color requests together, and the tab strip and pager keep each
 * other's positions in step through two listeners.
 */
package com.eldero.hnzwfw.android.activity.launcher.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.alipay.android.phone.mobilesdk.storage.sp.SharedPreferencesManager;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.eldero.hnzwfw.android.activity.common.api.rpc.RpcCallback;
import com.eldero.hnzwfw.android.activity.common.api.rpc.RpcError;
import com.eldero.hnzwfw.android.activity.common.api.rpc.RpcTool;
import com.eldero.hnzwfw.android.activity.common.api.utils.Utils;
import com.eldero.hnzwfw.android.activity.launcher.R;
import com.eldero.hnzwfw.android.activity.launcher.activity.TestActivity;
import com.eldero.hnzwfw.android.activity.launcher.rpc.request.DigitalCodeReq;
import com.eldero.hnzwfw.android.activity.launcher.rpc.request.HighColorCodeReq;
import com.eldero.hnzwfw.android.activity.launcher.rpc.request.QrCodeReq;
import com.eldero.hnzwfw.android.activity.launcher.rpc.response.DigitalResponse;
import com.eldero.hnzwfw.android.activity.launcher.rpc.response.HightColorResponse;
import com.eldero.hnzwfw.android.activity.launcher.rpc.response.QrcodeResponse;
import com.eldero.hnzwfw.android.activity.launcher.rpc.response.RefreshDigitalCodeResponse;
import com.eldero.hnzwfw.android.activity.launcher.rpc.response.UserInfoResponse;
import com.eldero.hnzwfw.android.activity.launcher.rpc.rpcclient.RpcClientQrcode;
import com.eldero.hnzwfw.android.activity.launcher.util.H5Util;
import com.eldero.hnzwfw.android.activity.launcher.util.StatusBarUtil;
import com.eldero.hnzwfw.android.activity.launcher.widget.StickHeadScrollView;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * Holds the views found in onCreateView and the pager state. The click listeners and RPC callbacks
 * read these fields, so they must be assigned before any request is sent.
 */
public class IndexCodeStickFragment extends Fragment {
    private StickHeadScrollView mStickHeadScrollView;
    private TextView tvName;
    private TextView tvMobileNo;
    private ImageView ivQrCode;
    private ImageView ivRefresh;
    private TextView tv_change_type;
    private LinearLayout llPersonalInfo;
    private TextView tvHealthRule;
    private TextView tvChangeReason;
    private TextView tvRecord;
    private TextView tvEndValidTime;
    private TextView tvDigitalCode;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private int offset;
    ViewPager viewPager;
    MyPagerAdapter myPagerAdapter;
    Dialog loadingDialog;
    CommonTabLayout tabLayout;
    /**
     * Holds one entry per title in mTitle, built in onCreateView and handed to the tab strip by
     * setTabData.
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<CustomTabEntity>();
    /**
     * Page order is set in onCreateView: index 0 holds TabFourFragment, then TabOneFragment,
     * TabTwoFragment and TabThreeFragment. The adapter and the tab listener both index this list
     * by position.
     */
    ArrayList<Fragment> mFragments = new ArrayList<Fragment>();
    /**
     * Holds one title per entry in mFragments at the same index. getPageTitle and the tab entities
     * read it by position, so a new page needs a title here at the matching slot.
     */
    String[] mTitle = {"健康一码通", "消费一码通", "复工复产", "疫情举报"};
    /**
     * Holds the last code stored by getCodeReq, getDigitalCodeReq or refreshDigitalgCodeReq.
     * getCodeReq encodes its own value into the QR image right after storing it.
     */
    private String code;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The first page is a TabFourFragment, so the first title and the first tab map to it
        // rather than to TabOneFragment.
        TabFourFragment tabFourFragment = new TabFourFragment();
        TabOneFragment tabOneFragment = new TabOneFragment();
        TabTwoFragment tabTwoFragment = new TabTwoFragment();
        TabThreeFragment tabThreeFragment = new TabThreeFragment();
        mFragments.add(tabFourFragment);
        mFragments.add(tabOneFragment);
        mFragments.add(tabTwoFragment);
        mFragments.add(tabThreeFragment);
        // Builds one tab entity per title, with 0 passed for both icon ids.
        for (int i = 0; i < mTitle.length; i++) {
            mTabEntities.add(new TabEntity(mTitle[i], 0, 0));
        }
        View view = inflater.inflate(R.layout.fragment_index_code_stick, container, false);
        // All lookups come before setOnClick and the requests below. The listeners dereference
        // these fields, and the callbacks write into tvDigitalCode, ivQrCode and tvEndValidTime,
        // so those views must be found first.
        tvName = (TextView) view.findViewById(R.id.tv_name);
        tvMobileNo = (TextView) view.findViewById(R.id.tv_mobileNo);
        llPersonalInfo = (LinearLayout) view.findViewById(R.id.ll_info);
        ivQrCode = (ImageView) view.findViewById(R.id.iv_qrcode);
        tv_change_type = (TextView) view.findViewById(R.id.tv_change_type);
        ivRefresh = (ImageView) view.findViewById(R.id.iv_refresh_code);
        tvHealthRule = (TextView) view.findViewById(R.id.tv_health_rule);
        tvChangeReason = (TextView) view.findViewById(R.id.tv_change_reason);
        tvRecord = (TextView) view.findViewById(R.id.tv_record);
        tvEndValidTime = (TextView) view.findViewById(R.id.tv_endvalid_time);
        tvDigitalCode = (TextView) view.findViewById(R.id.tv_digital_code);
        setOnClick();
        getInfo();
        // The first load sends the same three requests as the refresh icon. The one difference is
        // that the digital code comes from the plain request rather than the refresh request.
        getCodeReq("");
        getDigitalCodeReq();
        getHighColorCodeReq();
        viewPager = (ViewPager) view.findViewById(R.id.code_vp);
        // The child fragment manager is used because the pages are nested inside this fragment.
        myPagerAdapter = new MyPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(myPagerAdapter);
        tabLayout = (CommonTabLayout) view.findViewById(R.id.code_tab);
        // A swipe only moves the tab highlight through setCurrentTab. This listener does not call
        // getTabView on the page; the tab listener below does that.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                tabLayout.setCurrentTab(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        tabLayout.setTabData(mTabEntities);
        tabLayout.setIndicatorAnimEnable(false);
        // A tab tap first calls getTabView on the page at that position, then moves the pager to
        // it. The position indexes mFragments, so the tab order and the list order must agree.
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                Fragment mFragment1 = mFragments.get(position);
                if (mFragment1 instanceof TabOneFragment) {
                    ((TabOneFragment) mFragment1).getTabView();

                }
                if (mFragment1 instanceof TabTwoFragment) {
                    ((TabTwoFragment) mFragment1).getTabView();

                }
                if (mFragment1 instanceof TabThreeFragment) {
                    ((TabThreeFragment) mFragment1).getTabView();

                }
                if (mFragment1 instanceof TabFourFragment) {
                    ((TabFourFragment) mFragment1).getTabView();

                }

                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        tabLayout.setFocusable(true);
        tabLayout.setFocusableInTouchMode(true);
        tabLayout.requestFocus();
        mStickHeadScrollView = (StickHeadScrollView) view.findViewById(R.id.code_stick);

        return view;
    }

    /**
     * Fills the name and phone labels from the JSON saved under "userInfo" in "userInfoSave",
     * using only the first contact's phone. An empty store, a missing body or an empty contact
     * list throws inside the try. The exception is printed and both labels stay as they were.
     */
    private void getInfo() {
        try {
            // 读取本地保存的用户信息
            String strUserInfo = SharedPreferencesManager.getInstance(getActivity(), "userInfoSave").getString("userInfo", "");
            UserInfoResponse userInfoResponse = JSONObject.parseObject(strUserInfo, UserInfoResponse.class);
            String name = userInfoResponse.getBody().name;
            String phone = userInfoResponse.getBody().contactInfos.get(0).phone;
            // An empty value skips setText, so the label keeps its current text.
            if (!TextUtils.isEmpty(name)) {
                tvName.setText(name);
            }
            if (!TextUtils.isEmpty(phone)) {
                tvMobileNo.setText(phone);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 数字码
     */
    private void getDigitalCodeReq() {
        // Registers RpcClientQrcode before each call. Every request method here repeats this
        // registration and the token read.
        RpcTool rpc = RpcTool.getInstance();
        rpc.addRpcClient(RpcClientQrcode.class);
        DigitalCodeReq digitalCodeReq = new DigitalCodeReq();
        // The token defaults to an empty string when nothing is saved, and the request is still
        // sent with it.
        digitalCodeReq.token = SharedPreferencesManager.getInstance(getActivity(), "tokenSave").getString("token", "");
        rpc.rpc("yss.digital.code", digitalCodeReq, new RpcCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                DigitalResponse digitalResponse = JSONObject.parseObject(response.toJSONString(), DigitalResponse.class);
                String errorCode = digitalResponse.getHeader().errorCode;
                boolean success = digitalResponse.success;
                // The header code must be "0" and the success flag must be true. Otherwise the
                // answer is dropped without a message, unlike the refresh request.
                if (errorCode.equals("0") && success) {
                    code = digitalResponse.getBody().code;

                    // An empty code still overwrites the shared field but leaves the label's
                    // earlier text on screen.
                    if (!TextUtils.isEmpty(code)) {
                        tvDigitalCode.setText("数字码：" + code);
                    }
                }
            }

            @Override
            public void onFailure(RpcError error) {
                super.onFailure(error);
                // A failure is only logged, and the label keeps its last value.
                LoggerFactory.getTraceLogger().debug("DigitalCode", error.getMessage());
            }
        });


    }

    /**
     * 刷新数字码
     */
    private void refreshDigitalgCodeReq() {
        // Sends the same request type and token as getDigitalCodeReq but calls the refresh method.
        // Its body is the code string itself rather than an object with a code field.
        RpcTool rpc = RpcTool.getInstance();
        rpc.addRpcClient(RpcClientQrcode.class);
        DigitalCodeReq digitalCodeReq = new DigitalCodeReq();
        digitalCodeReq.token = SharedPreferencesManager.getInstance(getActivity(), "tokenSave").getString("token", "");
        rpc.rpc("yss.digital.code.refresh", digitalCodeReq, new RpcCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                RefreshDigitalCodeResponse refreshDigitalCodeResponse = JSONObject.parseObject(response.toJSONString(), RefreshDigitalCodeResponse.class);
                String errorCode = refreshDigitalCodeResponse.getHeader().errorCode;
                boolean success = refreshDigitalCodeResponse.success;
                if (errorCode.equals("0") && success) {
                    code = refreshDigitalCodeResponse.getBody();

                    if (!TextUtils.isEmpty(code)) {
                        tvDigitalCode.setText("数字码：" + code);
                    }
                } else {
                    // A rejected refresh shows the server's errorMsg as a short toast. The toast
                    // uses the context from Utils rather than the activity.
                    Toast.makeText(Utils.getContext(), refreshDigitalCodeResponse.header.errorMsg,Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(RpcError error) {
                super.onFailure(error);
                LoggerFactory.getTraceLogger().debug("refreshDigitalCode", error.getMessage());
            }
        });
    }

    /**
     * 查询健康码颜色，绿码时显示有效期
     */
    private void getHighColorCodeReq() {
        RpcTool rpc = RpcTool.getInstance();
        rpc.addRpcClient(RpcClientQrcode.class);
        HighColorCodeReq digitalCodeReq = new HighColorCodeReq();
        digitalCodeReq.token = SharedPreferencesManager.getInstance(getActivity(), "tokenSave").getString("token", "");
        rpc.rpc("yss.high.color", digitalCodeReq, new RpcCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                HightColorResponse hightColorResponse = JSONObject.parseObject(response.toJSONString(), HightColorResponse.class);
                String errorCode = hightColorResponse.getHeader().errorCode;
                boolean success = hightColorResponse.success;
                if (errorCode.equals("0") && success) {
                    // Only "green" shows an expiry date. Any other color, or a green answer
                    // without a date, clears the label so an earlier date does not stay on screen
                    // after a refresh. The format comes from the label's own context, which stays
                    // valid when the answer arrives after the fragment has left its activity.
                    if (hightColorResponse.getBody().healthColor.equals("green")) {
                        String greenExpiryDate = hightColorResponse.getBody().greenExpiryDate;
                        if (!TextUtils.isEmpty(greenExpiryDate)) {
                            tvEndValidTime.setText(String.format(tvEndValidTime.getContext().getString(R.string.text_end_valid_time), greenExpiryDate));
                        } else {
                            tvEndValidTime.setText("");
                        }
                    } else {
                        tvEndValidTime.setText("");
                    }
                } else {
                    // On a rejected answer the toast needs the activity, so it is skipped when the
                    // fragment is no longer attached.
                    if (getActivity() != null)
                        Toast.makeText(getActivity(), hightColorResponse.getHeader().errorMsg, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(RpcError error) {
                super.onFailure(error);
                // A transport failure also clears the expiry label, the same as a non-green
                // answer.
                tvEndValidTime.setText("");
                LoggerFactory.getTraceLogger().debug("refreshDigitalCode", error.getMessage());
            }
        });
    }

    /**
     * Fetches the code to encode and its color, then renders a 600 by 600 QR bitmap in that color.
     * It is called with "" on first load, "changeType" from the type label and "refresh" from the
     * refresh icon, and the request built here is the same for each.
     */
    private void getCodeReq(String biaoshi) {
        RpcTool rpc = RpcTool.getInstance();
        rpc.addRpcClient(RpcClientQrcode.class);
        QrCodeReq qrCodeReq = new QrCodeReq();
        qrCodeReq.token = SharedPreferencesManager.getInstance(getActivity(), "tokenSave").getString("token", "");
        rpc.rpc("yss.codeEngine.show", qrCodeReq, new RpcCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                // Logs the whole response before parsing.
                LoggerFactory.getTraceLogger().debug("QRcode", response.toJSONString());
                QrcodeResponse qrcodeResponse = JSONObject.parseObject(response.toJSONString(), QrcodeResponse.class);
                String errorCode = qrcodeResponse.getHeader().errorCode;
                boolean success = qrcodeResponse.success;
                if (errorCode.equals("0") && success) {
                    // The code is stored in the shared field and then encoded below. An empty code
                    // makes createQrCode return null.
                    code = qrcodeResponse.getBody().code;
                    String color = qrcodeResponse.getBody().color;
                    // A 4-character value has each digit doubled so parseColor receives seven
                    // characters, e.g. "#0f0" becomes "#00ff00"; any length other than 4 or 7
                    // leaves the current image unchanged.
                    if (color.length() == 4) {
                        color = "#" + color.charAt(1) + color.charAt(1) + color.charAt(2) + color.charAt(2) + color.charAt(3) + color.charAt(3);
                        // The bitmap is always 600 by 600 pixels, whatever the size of the
                        // ImageView.
                        ivQrCode.setImageBitmap(createQrCode(code, 600, 600, Color.parseColor(color)));
                    } else if (color.length() == 7) {

                        ivQrCode.setImageBitmap(createQrCode(code, 600, 600, Color.parseColor(color)));
                    }
                }
            }

            @Override
            public void onFailure(RpcError error) {
                super.onFailure(error);
                LoggerFactory.getTraceLogger().debug("QRcode", error.getMessage());
            }
        });
    }

    /**
     * Encodes contents as UTF-8 into a width by height bit matrix. Set modules are painted in the
     * given color and the rest in opaque white, into an ARGB_8888 bitmap. Returns null for null or
     * empty contents, and also when encoding throws WriterException.
     */
    private Bitmap createQrCode(String contents, int width, int height, int color) {
        Bitmap bitmap = null;
        try {
            if (contents == null || "".equals(contents) || contents.length() < 1) {
                return null;
            }
            Hashtable<EncodeHintType, String> hst = new Hashtable<EncodeHintType, String>();
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
            QRCodeWriter writer = new QRCodeWriter();
            // ZXing returns a matrix at least as large as the requested size, so every x and y
            // read below lies inside it.
            BitMatrix matrix = writer.encode(contents, BarcodeFormat.QR_CODE, width, height, hst);
            // 已上代码创建了一个具有适当宽高的位矩阵实例。
            int[] pixels = new int[width * height];   //每个像素的颜色，码点用指定颜色，其余为白色。

            // The pixels are filled row by row: pixel (x, y) lands at y * width + x. With width
            // 600, the pixel at x=10, y=2 goes to index 2 * 600 + 10 = 1210, and the whole array
            // holds 360000 entries.
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (matrix.get(x, y)) {
                        pixels[y * width + x] = color;
                    } else {
                        pixels[y * width + x] = 0xffffffff;
                    }


                }
            }
            // setPixels with a stride equal to width copies the array row by row from the top-left
            // corner.
            bitmap = Bitmap.createBitmap(width, height,  //创建适当的RGB图像。
                    Bitmap.Config.ARGB_8888);

            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        } catch (WriterException e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    /**
     * 控件中的点击，初始化监听
     */
    void setOnClick() {

        // The type label reloads only the QR image; the digital code and expiry date stay as they
        // are.
        tv_change_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCodeReq("changeType");
            }
        });
        // The refresh icon sends three requests: the QR image, the refreshed digital code and the
        // color with its expiry date.
        ivRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCodeReq("refresh");
                refreshDigitalgCodeReq();
                getHighColorCodeReq();
            }
        });
        llPersonalInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens TestActivity from the personal info block.
                Intent intent = new Intent(getActivity(), TestActivity.class);
                startActivity(intent);
            }
        });
        tvHealthRule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each of the three links passes a different key, together with the current
                // activity, to H5Util.
                H5Util.getH5UrlInfo(getActivity(), "healthCodeRule");
            }
        });
        tvChangeReason.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                H5Util.getH5UrlInfo(getActivity(), "healthCodeReason");
            }
        });
        tvRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                H5Util.getH5UrlInfo(getActivity(), "healthCodeHistory");
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Every visibility change, hidden or shown, gives the pager a new adapter over the same
        // mFragments list. The status bar is styled only when the fragment becomes visible.
        myPagerAdapter = new MyPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(myPagerAdapter);
        if (!hidden) {
            // When shown, the status bar is set transparent with black text.
            StatusBarUtil.setStatusBarTransparent(getActivity());
            StatusBarUtil.setStatusBarTextColor(getActivity(), StatusBarUtil.STATUS_BAR_TEXT_COLOR.BLACK_TEXT);
        }
    }

    /**
     * Serves pages straight from mFragments, so the count, titles and items all follow that list's
     * order. getPageTitle reads mTitle, which has the same length.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {

            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitle[position];
        }


        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }
    }

    /**
     * A tab strip entry holding a title and two icon ids; onCreateView passes 0 for both ids.
     */
    class TabEntity implements CustomTabEntity {
        public String title;
        public int selectedIcon;
        public int unSelectedIcon;

        public TabEntity(String title, int selectedIcon, int unSelectedIcon) {
            this.title = title;
            this.selectedIcon = selectedIcon;
            this.unSelectedIcon = unSelectedIcon;
        }

        @Override
        public String getTabTitle() {
            return title;
        }

        @Override
        public int getTabSelectedIcon() {
            return selectedIcon;
        }

        @Override
        public int getTabUnselectedIcon() {
            return unSelectedIcon;
        }
    }

}

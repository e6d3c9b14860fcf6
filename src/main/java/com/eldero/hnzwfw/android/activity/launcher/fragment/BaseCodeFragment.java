/*
 * Abstract base for fragments that show the signed-in user's name and phone together with a QR
 * code fetched over RPC. onCreateView registers with EventBus, inflates the subclass layout, binds
 * the shared views, fills the user details from saved preferences and then calls the subclass
 * init. getCodeReq and getFamilyCodeReq call "yss.codeEngine.show" with the saved token, the
 * family version adding a userId. A successful reply is drawn by createQrCode into ivQrCode.
 * Tapping the image posts the last getCodeReq response on EventBus, and onDestroy removes the
 * registration.
 */
package com.eldero.hnzwfw.android.activity.launcher.fragment;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.alipay.android.phone.mobilesdk.storage.sp.SharedPreferencesManager;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.eldero.hnzwfw.android.activity.common.api.rpc.RpcCallback;
import com.eldero.hnzwfw.android.activity.common.api.rpc.RpcError;
import com.eldero.hnzwfw.android.activity.common.api.rpc.RpcTool;
import com.eldero.hnzwfw.android.activity.common.api.utils.DensityUtil;
import com.eldero.hnzwfw.android.activity.launcher.R;
import com.eldero.hnzwfw.android.activity.launcher.adapter.RecyclerViewSpacesItemDecoration;
import com.eldero.hnzwfw.android.activity.launcher.bean.event.CodeStringEventBean;
import com.eldero.hnzwfw.android.activity.launcher.rpc.request.QrCodeReq;
import com.eldero.hnzwfw.android.activity.launcher.rpc.response.QrcodeResponse;
import com.eldero.hnzwfw.android.activity.launcher.rpc.response.UserInfoResponse;
import com.eldero.hnzwfw.android.activity.launcher.rpc.rpcclient.RpcClientQrcode;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseCodeFragment extends Fragment{
    /**
     * Holds the whole JSON reply of the last successful getCodeReq, not only the code.
     * getFamilyCodeReq never sets it, so after a family code a tap still posts the earlier
     * response.
     */
    private String qrcodeString;
    public TextView tvLeftTitle,tvRightTitle,tvName,tvMobileNo;
    public ImageView ivQrCode;
    public UserInfoResponse mUserInfoResponse;
    public View view;
    /**
     * Set by getCodeReq and sent with the tap event; it stays empty until getCodeReq runs.
     */
    private String formWhichFragment = "";
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    /**
     * The layout must contain iv_qrcode, because a click listener is set on it without a null
     * check. The title, name and phone views are null-checked where they are used.
     */
    protected abstract int getContentLayout();
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // onCreateView can run again for the same fragment instance, so this guard stops a second
        // registration; it is paired with onDestroy.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        view = inflater.inflate(getContentLayout(), container, false);
        tvLeftTitle = (TextView) view.findViewById(R.id.tv_left_title);
        tvRightTitle = (TextView) view.findViewById(R.id.tv_right_title);
        ivQrCode = (ImageView) view.findViewById(R.id.iv_qrcode);
        ivQrCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No event is posted until a code has loaded.
                if(!TextUtils.isEmpty(qrcodeString)){
                    CodeStringEventBean codeStringEventBean = new CodeStringEventBean();
                    codeStringEventBean.codeString=qrcodeString;
                    codeStringEventBean.formWhichFragment=formWhichFragment;
                    EventBus.getDefault().post(codeStringEventBean);
                }
            }
        });
        tvName = (TextView) view.findViewById(R.id.tv_name);
        tvMobileNo = (TextView) view.findViewById(R.id.tv_mobileNo);
        // User info is loaded before init, so subclass init can already read mUserInfoResponse.
        getInfo();
        init(savedInstanceState);
        return view;
    }

    /**
     * Runs last in onCreateView, after every shared view is bound, and gets the same saved-state
     * bundle.
     */
    protected abstract void init(Bundle savedInstanceState);

    /**
     * 获取名字电话号，默认登录人
     */
    public void getInfo() {
        try {
            // If the stored JSON is missing or has no body or contacts, the exception is caught
            // below and the name and phone views keep their layout text.
            String user = SharedPreferencesManager.getInstance(getActivity(), "userInfoSave").getString("userInfo", "");
            mUserInfoResponse = JSONObject.parseObject(user, UserInfoResponse.class);
            String name = mUserInfoResponse.getBody().name;
            // Only the first contact entry's phone is shown.
            String phone = mUserInfoResponse.getBody().contactInfos.get(0).phone;
            if (tvName != null && !TextUtils.isEmpty(name)) {
                tvName.setText(name);
            }
            if (tvMobileNo != null && !TextUtils.isEmpty(phone)) {
                tvMobileNo.setText(phone);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 请求接口，获取二维码
     */
    public void getCodeReq(String type,String whicFragment) {
        // Saved before the request, so it already tags taps made while the reply is pending.
        formWhichFragment=whicFragment;
        RpcTool rpcTool = RpcTool.getInstance();
        rpcTool.addRpcClient(RpcClientQrcode.class);
        QrCodeReq req = new QrCodeReq();
        // An unsaved token is sent as the empty default string.
        req.token = SharedPreferencesManager.getInstance(getActivity(), "tokenSave").getString("token", "");
        rpcTool.rpc("yss.codeEngine.show", req, new RpcCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                super.onSuccess(result);
                LoggerFactory.getTraceLogger().debug("QRcode", result.toJSONString());
                QrcodeResponse qrcodeResponse = JSONObject.parseObject(result.toJSONString(), QrcodeResponse.class);
                String errorCode = qrcodeResponse.getHeader().errorCode;
                boolean restbean = qrcodeResponse.success;
                // The header errorCode must be "0" and success must be true. Otherwise this method
                // does nothing, while the family version shows a toast.
                if (errorCode.equals("0") && restbean) {
                    qrcodeString=result.toJSONString();
                    //拿到接口返回的code
                    String code = qrcodeResponse.getBody().code;
                    String tempcolor = qrcodeResponse.getBody().color;
                    //计码颜色
                    if(!"HealthCode".equals(whicFragment)){
                        tempcolor="#333333";
                    }
                    // A 4-character colour is expanded to 7 characters by doubling each digit so
                    // Color.parseColor reads it as #RRGGBB, e.g. "#f00" becomes "#ff0000". Colours
                    // of any other length draw nothing and keep the previous image.
                    if (tempcolor.length() == 4) {
                        tempcolor = "#" + tempcolor.charAt(1) + tempcolor.charAt(1) + tempcolor.charAt(2) + tempcolor.charAt(2) + tempcolor.charAt(3) + tempcolor.charAt(3);
                        // The QR bitmap is always 600 by 600 pixels.
                        int width = 600;
                        int height = 600;
                        Bitmap bitmap = createQrCode(code, width, height, Color.parseColor(tempcolor));
                        ivQrCode.setImageBitmap(bitmap);
                    } else if (tempcolor.length() == 7) {
                        int width = 600;
                        int height = 600;
                        Bitmap bitmap = createQrCode(code, width, height, Color.parseColor(tempcolor));
                        ivQrCode.setImageBitmap(bitmap);
                    }
                }
            }

            @Override
            public void onFailure(RpcError rpcError) {
                super.onFailure(rpcError);
                LoggerFactory.getTraceLogger().debug("QRcode", rpcError.getMessage());
            }
        });
    }
    /**
     * 请求接口，获取家人的二维码
     */
    public void getFamilyCodeReq(String userId) {
        RpcTool rpcTool = RpcTool.getInstance();
        rpcTool.addRpcClient(RpcClientQrcode.class);
        QrCodeReq req = new QrCodeReq();
        req.token = SharedPreferencesManager.getInstance(getActivity(), "tokenSave").getString("token", "");
        // The same endpoint as getCodeReq. The added userId selects the family member, and neither
        // qrcodeString nor formWhichFragment is changed here.
        req.userId = userId;
        rpcTool.rpc("yss.codeEngine.show", req, new RpcCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                super.onSuccess(result);
                LoggerFactory.getTraceLogger().debug("QRcode", result.toJSONString());
                QrcodeResponse qrcodeResponse = JSONObject.parseObject(result.toJSONString(), QrcodeResponse.class);
                String errorCode = qrcodeResponse.getHeader().errorCode;
                boolean restbean = qrcodeResponse.success;

                if (errorCode.equals("0") && restbean) {
                    //拿到接口返回的code
                    String code = qrcodeResponse.getBody().code;
                    String tempcolor = qrcodeResponse.getBody().color;
                    //计码颜色
                    if (tempcolor.length() == 4) {
                        tempcolor = "#" + tempcolor.charAt(1) + tempcolor.charAt(1) + tempcolor.charAt(2) + tempcolor.charAt(2) + tempcolor.charAt(3) + tempcolor.charAt(3);
                        int width = 600;
                        int height = 600;
                        Bitmap bitmap = createQrCode(code, width, height, Color.parseColor(tempcolor));
                        ivQrCode.setImageBitmap(bitmap);
                    } else if (tempcolor.length() == 7) {
                        int width = 600;
                        int height = 600;
                        Bitmap bitmap = createQrCode(code, width, height, Color.parseColor(tempcolor));
                        ivQrCode.setImageBitmap(bitmap);
                    }
                } else {
                    // On a rejected reply the server's errorMsg is shown to the user.
                    Toast.makeText(getActivity(), qrcodeResponse.getHeader().errorMsg, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(RpcError rpcError) {
                super.onFailure(rpcError);
                // Transport failures are only logged, so the image stays as it was.
                LoggerFactory.getTraceLogger().debug("QRcode", rpcError.getMessage());
            }
        });
    }

    /**
     * 生成二维码图片
     * @param url  二维码内容
     * @param width    图片宽度
     * @param height   图片高度
     * @param color    二维码颜色
     * @return 二维码图片，内容为空或生成失败时为null
     */
    public Bitmap createQrCode(String url, int width, int height, int color)  {
        try {
            Bitmap bitmap=null;
            // A null or empty code returns null, and since callers pass the result straight to
            // setImageBitmap, the image is cleared.
            if (url == null || "".equals(url) || url.length() < 1) {
                return null;
            }
            Hashtable<EncodeHintType, String> hst = new Hashtable<EncodeHintType, String>();
            // The UTF-8 hint lets non-ASCII content be encoded.
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // QRCodeWriter scales the modules to fill the requested width and height, so the
            // matrix is read pixel by pixel below.
            BitMatrix bitMatrix = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, width,
                    height, hst);
            // Row-major buffer indexed as y * width + x; for 600 by 600 that is 360000 entries.
            int[] pixels = new int[width * height];
            // 逐个像素填色，两个for循环按行扫描图片
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (bitMatrix.get(x, y)) {
                        //修改二维码的颜色
                        pixels[y * width + x] = color;
                    } else
                        pixels[y * width + x] = 0xffffffff;
                }
            }
            // 生成二维码图片的格式，使用ARGB_8888
            bitmap = Bitmap.createBitmap(width, height,
                    Bitmap.Config.ARGB_8888);
            // The stride equals width, matching the row-major layout of the pixel buffer.
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        // Reached only when encoding throws WriterException.
        return null;
    }
    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Shows or hides both titles together; GONE also removes their layout space. Before
     * onCreateView both views are null and nothing happens.
     */
    public void setTitleVisBlity(boolean flag){
        if(tvRightTitle!=null&&tvLeftTitle!=null) {
            if (flag) {
                tvRightTitle.setVisibility(View.VISIBLE);
                tvLeftTitle.setVisibility(View.VISIBLE);
            } else {
                tvRightTitle.setVisibility(View.GONE);
                tvLeftTitle.setVisibility(View.GONE);
            }
        }
    }
    /**
     * 设置四个方向上的outrect值,用以获取不同的recyclerView的item间距
     * @param left left
     * @param top top
     * @param right right
     * @param bottom bottom
     * @return RecyclerView.ItemDecoration
     */
    protected RecyclerView.ItemDecoration getItemDecoration(float left, float top, float right, float bottom){
        // Each side's dp value is converted with DensityUtil.dp2px and stored under a fixed key
        // per side. getContext() is used, so call this only while the fragment is attached.
        Map<String,Integer> spacesInfo = new HashMap<>();
        spacesInfo.put("top_decoration",DensityUtil.dp2px(getContext(),top));
        spacesInfo.put("bottom_decoration",DensityUtil.dp2px(getContext(),bottom));
        spacesInfo.put("left_decoration",DensityUtil.dp2px(getContext(),left));
        spacesInfo.put("right_decoration",DensityUtil.dp2px(getContext(),right));
        return new RecyclerViewSpacesItemDecoration(spacesInfo);
    }
    @Override
    public void onDestroy() {
        // Unregistering here rather than when the view is destroyed keeps events arriving while
        // the fragment is alive without a view.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}

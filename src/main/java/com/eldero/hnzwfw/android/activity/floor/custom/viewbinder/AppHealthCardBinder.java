/*
 * Renders the health-card item of a recycler list in one of two layouts, Chinese or English,
 * chosen from the device language and a stored "Accept-Language" preference. bindDataToView stores
 * the views of the chosen layout in fields and starts several asynchronous requests: vaccine info,
 * today's travel status followed by user info, and a one-code login followed by a family-relation
 * title and close-contact info. Their callbacks fill those field views and attach click handlers
 * that route through FloorClickUtil or open HealthDialog or ShowTravelDialog. Because every bind
 * overwrites the fields, late callbacks write to the views of the most recent bind. The
 * health-code lookup shows a static loading dialog that all instances share.
 */
package com.eldero.hnzwfw.android.activity.floor.custom.viewbinder;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.alibaba.fastjson.JSON;
import com.galteno.baselib.busevent.Event;
import com.galteno.baselib.busevent.EventBusUtil;
import com.galteno.baselib.sp.APSharedPreferences;
import com.galteno.baselib.sp.SharedPreferencesManager;
import com.galteno.baselib.utils.ColorUtil;
import com.galteno.baselib.utils.GSONUtil;
import com.galteno.baselib.utils.NoDoubleClickListener;
import com.galteno.baselib.utils.ToastUtils;
import com.galteno.baselib.widget.adapter.QUIAdapterHolder;
import com.galteno.baselib.widget.adapter.itemevent.ItemEvent;
import com.eldero.hnzwfw.android.activity.R;
import com.eldero.hnzwfw.android.activity.appserver.client.GetAppServerByStringData;
import com.eldero.hnzwfw.android.activity.appserver.client.User;
import com.eldero.hnzwfw.android.activity.appserver.client.oneCode.oneCodeUser;
import com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp.GetJianKangSearchResponse;
import com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp.GetMedicalTestReportResponse;
import com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp.GetVirusVaccineV2Response;
import com.eldero.hnzwfw.android.activity.appserver.respone.oneCodeRespone.CloseContactInfoResponse;
import com.eldero.hnzwfw.android.activity.appserver.userCase.UserInfo;
import com.galteno.baselib.base.controller.IBaseModel;
import com.galteno.baselib.base.controller.LifeCycleQUIRecyclerViewIBinder;
import com.galteno.baselib.utils.ResourceUtil;
import com.eldero.hnzwfw.android.activity.common.api.utils.Utils;
import com.eldero.hnzwfw.android.activity.floor.custom.analytics.AnalyticsRecord;
import com.eldero.hnzwfw.android.activity.floor.customize.model.AppHealthCardBean;
import com.eldero.hnzwfw.android.activity.floor.utils.FloorClickUtil;
import com.eldero.hnzwfw.android.activity.launcher.constant.BaseConfig;
import com.eldero.hnzwfw.android.activity.launcher.dialog.HealthDialog;
import com.eldero.hnzwfw.android.activity.launcher.dialog.ShowTravelDialog;
import com.galteno.baselib.utils.DialogUitl;

import java.util.ArrayList;
import java.util.Locale;

/**
 * 健康卡样式
 */
public class AppHealthCardBinder extends LifeCycleQUIRecyclerViewIBinder {

    /**
     * Shown only when the vaccine response carries a non-empty hint; its text colour, background
     * and click are set from that response.
     */
    private CardView vacTip;
    private TextView tvVac;
    private LinearLayout llContent;
    private LinearLayout llContentEn;
    private LinearLayout llToVaccineEn;
    private LinearLayout llToVaccine;
    /**
     * Replaced on every bind and read later by callbacks and click handlers for resources and
     * dialog construction, so they use the latest bound context.
     */
    private Context mContext;
    private IBaseModel model;
    /**
     * The family click listeners read this field when clicked, not when bound, so a later bind
     * changes what an earlier listener opens.
     */
    private AppHealthCardBean mAppHealthCardBean;
    /**
     * Assigned only in the Chinese branch of bindDataToView; in English mode it keeps any value
     * from an earlier bind, or null.
     */
    TextView tvName;
    LinearLayout llCheckTravel;
    TextView tvPhoneNumber;
    private TextView tvtravelCardTitle;

    private TextView tvToIdentify;
    private LinearLayout llAddYourFamily;
    private LinearLayout llAddYourFamilyEn;
    private TextView tvAddYourFamily;
    TextView tvNameEn;
    private TextView tvToIdentifyEn;
    private TextView tvAddYourFamilyEn;
    /**
     * Only ever made visible, when the English family title callback gets a non-empty title; it is
     * never hidden here.
     */
    private ImageView ivSwitch;
    TextView tvPhoneNumberEn;
    LinearLayout llCheckTravelEn;
    private CardView checkTravel;
    private CardView checkTravelEn;

    private TextView tvHealthInfo;  //健康信息
    private TextView tvNAAInfo;  // 核酸/抗体信息
    private TextView tvToVaccine; //接种疫苗信息
    private TextView tvHealthInfoEn;
    private TextView tvNAAInfoEn;
    /**
     * Null until a Chinese-layout bind runs; updateHealthTravel returns early on null, which is
     * why it is the guard there.
     */
    private TextView tvTravelCardResult;
    private TextView tvTravelCardResultEn;
    private TextView tvtravelCardTitleEn;

    /**
     * Only delegates to the base lifecycle teardown; none of the fields or callbacks is cleared.
     */
    @Override
    public void destroy() {
        super.destroy();
    }

    /**
     * One layout holds both the Chinese and English containers; bindDataToView makes one visible
     * and hides the other.
     */
    @Override
    public int getBinderContentView() {
        return R.layout.floor_custom_healthcard_items;
    }

    /**
     * Matches on the exact runtime class, so a subclass of AppHealthCardBean is not accepted, and
     * the type argument is ignored.
     */
    @Override
    public boolean accept(int type, Object entry) {
        return entry.getClass() == AppHealthCardBean.class;
    }

    /**
     * The bound bean, context and views live in fields rather than locals, so the asynchronous
     * callbacks started below read whatever the latest bind stored.
     */
    @Override
    public void bindDataToView(Context context, QUIAdapterHolder holder, int position, Object entry, ItemEvent event) {
        mContext = context;
        model = new IBaseModel(this);
        mAppHealthCardBean = (AppHealthCardBean) entry;

        // These views are looked up before the language branch because getVaccinee's callback uses
        // them whichever layout is active.
        vacTip = holder.findView(R.id.vac_tip);
        tvVac = holder.findView(R.id.tv_vac);
        llContent = holder.findView(R.id.ll_healthcard_content);
        llContentEn = holder.findView(R.id.ll_healthcard_content_en);
        llToVaccineEn = holder.findView(R.id.ll_to_vaccine_en);
        llToVaccine = holder.findView(R.id.ll_to_vaccine);
        APSharedPreferences languagePreferences = SharedPreferencesManager.getInstance(Utils.getContext(), "Accept-Language");
        // Locale.getLanguage returns only the language code, so any Chinese region gives "zh". The
        // Chinese layout needs both that code and a stored value of exactly "zh-CN"; for example a
        // "zh" device with a stored "en-US" gets the English layout.
        String languages = Locale.getDefault().getLanguage();
        // 希望获取的值
        String language = languagePreferences.getString("language", "zh-CN");
        // Chinese here uses the same device language and stored preference test as the layout
        // branch picked on the next lines.
        getVaccinee(languages.equals("zh") && language.equals("zh-CN"));

        if (languages.equals("zh") && language.equals("zh-CN")) {
            llContent.setVisibility(View.VISIBLE);
            llContentEn.setVisibility(View.GONE);
            // Only the Chinese views are looked up here, so the English fields stay as an earlier
            // bind left them.
            tvName = holder.findView(R.id.tv_name);
            tvToIdentify = holder.findView(R.id.tv_to_identify);
            tvAddYourFamily = holder.findView(R.id.tv_add_your_family);
            llAddYourFamily = holder.findView(R.id.ll_add_your_family);
            tvPhoneNumber = holder.findView(R.id.tv_phone_number);
            tvTravelCardResult = holder.findView(R.id.travel_card_result);
            llCheckTravel = holder.findView(R.id.ll_check_travel);
            checkTravel = holder.findView(R.id.check_travel);
            tvtravelCardTitle = holder.findView(R.id.travel_card_title);
            tvHealthInfo = holder.findView(R.id.tv_health_info);
            tvNAAInfo = holder.findView(R.id.tv_nucleic_acid_antibody_info);
            tvToVaccine = holder.findView(R.id.tv_to_vaccine);
            // The source name and type pair is used only when both are non-empty; otherwise the
            // click falls back to the family linkConfig.
            tvAddYourFamily.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    new AnalyticsRecord().onClick();
                    if (!TextUtils.isEmpty(mAppHealthCardBean.config.family.$sourceType) &&
                            !TextUtils.isEmpty(mAppHealthCardBean.config.family.$sourceName)) {
                        FloorClickUtil.Click(mAppHealthCardBean.config.family.$sourceName, mAppHealthCardBean.config.family.$sourceType, null);
                    } else {
                        FloorClickUtil.Click(mAppHealthCardBean.config.family.linkConfig);
                    }
                }
            });

            // updateHealthTravel runs before the user-info request, so the status text appears
            // even if user info never returns.
            User user = new User();
            //查询行程卡信息
            user.travelQueryToday(new User.travelQueryToday() {
                @Override
                public void success(int status) {
                    updateHealthTravel(status);
                    UserInfo.getUserMasterPhone(true, new UserInfo.getUserInfo() {
                        @Override
                        public void success(UserInfo.UserInfoInner userInfoInner) {
                            // The certificate number, not the phone number, goes into the
                            // phone-number view; the phone is used only for the travel dialog.
                            tvName.setText(userInfoInner.name);
                            tvPhoneNumber.setText(userInfoInner.certNo);
                            if (status == 0) {
                                // The listener is attached inside the user-info callback because
                                // the dialog needs userInfoInner.phone. It is attached only for
                                // status 0, the one status that updateHealthTravel leaves
                                // clickable.
                                llCheckTravel.setOnClickListener(new NoDoubleClickListener() {
                                    @Override
                                    public void onNoDoubleClick(View v) {
                                        new AnalyticsRecord().onClick();
                                        showTravelCard(language, userInfoInner.phone);
                                    }
                                });
                            }
                        }
                    });
                }
            });

            // The family-relation and close-contact queries run only after a successful one-code
            // login; on failure neither view is changed.
            UserInfo.loginOneCodeByAuthCode(new UserInfo.loginResult() {
                @Override
                public void result(boolean success) {
                    if (success) {
                        oneCodeUser user = new oneCodeUser();
                        //获取关系标题
                        user.getFamilyRelation(new oneCodeUser.familyRelationTitle() {
                            @Override
                            public void title(String title) {
                                // The row is shown whenever this callback fires. The server title
                                // is used when non-empty, otherwise the add_your_family string.
                                llAddYourFamily.setVisibility(View.VISIBLE);
                                if (!TextUtils.isEmpty(title)) {
                                    tvAddYourFamily.setText(title);
                                } else {
                                    tvAddYourFamily.setText(mContext.getResources().getString(R.string.add_your_family));
                                }
                            }
                        });
                        //密接信息查询
                        user.getCloseContactInfo(new oneCodeUser.closeContactInfo() {
                            @Override
                            public void info(CloseContactInfoResponse.result result) {
                                // A null result hides the identify link. Otherwise the captured
                                // result is shown in a HealthDialog with only the close-contact
                                // section set.
                                if (result == null) {
                                    tvToIdentify.setVisibility(View.GONE);
                                } else {
                                    tvToIdentify.setVisibility(View.VISIBLE);
                                    tvToIdentify.setOnClickListener(new NoDoubleClickListener() {
                                        @Override
                                        public void onNoDoubleClick(View v) {
                                            new AnalyticsRecord().onClick();
                                            showPermissionTips(mContext.getResources().getString(R.string.contact_information), result, null, null);
                                        }
                                    });
                                }
                            }
                        });

                    }
                }
            });

            /**
             * 快捷核酸查询
             */
            tvNAAInfo.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    new AnalyticsRecord().onClick();
                    FloorClickUtil.Click("quickHesuanInfo", new ArrayList<>());
                }
            });

            /**
             * 健康码状态
             */
            tvHealthInfo.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    new AnalyticsRecord().onClick();
                    getJianKangSearch();
                }
            });
        } else {
            llContent.setVisibility(View.GONE);
            llContentEn.setVisibility(View.VISIBLE);
            tvNameEn = holder.findView(R.id.tv_name_en);
            tvToIdentifyEn = holder.findView(R.id.tv_to_identify_en);
            tvAddYourFamilyEn = holder.findView(R.id.tv_add_your_family_en);
            llAddYourFamilyEn = holder.findView(R.id.ll_add_your_family_en);
            // ivSwitch exists only in the English layout and is made visible by the family-title
            // callback below.
            ivSwitch = holder.findView(R.id.iv_change);
            tvPhoneNumberEn = holder.findView(R.id.tv_phone_number_en);
            llCheckTravelEn = holder.findView(R.id.ll_check_travel_en);
            tvTravelCardResultEn = holder.findView(R.id.travel_card_result_en);
            checkTravelEn = holder.findView(R.id.check_travel_en);
            tvtravelCardTitleEn = holder.findView(R.id.travel_card_title_en);
            tvHealthInfoEn = holder.findView(R.id.tv_health_info_en);
            tvNAAInfoEn = holder.findView(R.id.tv_nucleic_acid_antibody_info_en);

            // Same rule as the Chinese family click: the source pair when both are non-empty,
            // otherwise linkConfig.
            tvAddYourFamilyEn.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    new AnalyticsRecord().onClick();

                    if (!TextUtils.isEmpty(mAppHealthCardBean.config.family.$sourceType) && !TextUtils.isEmpty(mAppHealthCardBean.config.family.$sourceName)) {
                        FloorClickUtil.Click(mAppHealthCardBean.config.family.$sourceName, mAppHealthCardBean.config.family.$sourceType, null);
                    } else {
                        FloorClickUtil.Click(mAppHealthCardBean.config.family.linkConfig);
                    }
                }
            });

            // Same sequence as the Chinese branch: first the status is shown through
            // updateHealthTravelEn, then user info fills name and certificate number.
            User user = new User();
            //查询行程卡信息
            user.travelQueryToday(new User.travelQueryToday() {
                @Override
                public void success(int status) {
                    updateHealthTravelEn(status);
                    UserInfo.getUserMasterPhone(true, new UserInfo.getUserInfo() {
                        @Override
                        public void success(UserInfo.UserInfoInner userInfoInner) {
                            tvNameEn.setText(userInfoInner.name);
                            tvPhoneNumberEn.setText(userInfoInner.certNo);
                            // As in the Chinese branch, the travel dialog opens only for status 0;
                            // the row is set not clickable for the other statuses.
                            if (status == 0) {
                                llCheckTravelEn.setOnClickListener(new NoDoubleClickListener() {
                                    @Override
                                    public void onNoDoubleClick(View v) {
                                        new AnalyticsRecord().onClick();
                                        showTravelCard(language, userInfoInner.phone);
                                    }
                                });
                            }
                        }
                    });
                }
            });

            UserInfo.loginOneCodeByAuthCode(new UserInfo.loginResult() {
                @Override
                public void result(boolean success) {
                    if (success) {
                        oneCodeUser user = new oneCodeUser();
                        //获取关系标题
                        user.getFamilyRelation(new oneCodeUser.familyRelationTitle() {
                            @Override
                            public void title(String title) {
                                // Here the server title only picks between two fixed strings. A
                                // non-empty title shows householder_en plus the switch icon; an
                                // empty or null title shows add_your_family_en.
                                llAddYourFamilyEn.setVisibility(View.VISIBLE);
                                if (!TextUtils.isEmpty(title)) {
                                    tvAddYourFamilyEn.setText(mContext.getResources().getString(R.string.householder_en));
                                    ivSwitch.setVisibility(View.VISIBLE);
                                } else {
                                    tvAddYourFamilyEn.setText(mContext.getResources().getString(R.string.add_your_family_en));
                                }
                            }
                        });
                        //密接信息查询
                        user.getCloseContactInfo(new oneCodeUser.closeContactInfo() {
                            @Override
                            public void info(CloseContactInfoResponse.result result) {
                                // Same rule as the Chinese branch: a null result hides the
                                // identify link, and a non-null one opens the close-contact dialog
                                // on click.
                                if (result == null) {
                                    tvToIdentifyEn.setVisibility(View.GONE);
                                } else {
                                    tvToIdentifyEn.setVisibility(View.VISIBLE);
                                    tvToIdentifyEn.setOnClickListener(new NoDoubleClickListener() {
                                        @Override
                                        public void onNoDoubleClick(View v) {
                                            new AnalyticsRecord().onClick();

                                            showPermissionTips(mContext.getResources().getString(R.string.contact_information), result, null, null);
                                        }
                                    });
                                }
                            }
                        });

                    }
                }
            });

            /**
             * 快捷核酸查询
             */
            tvNAAInfoEn.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    new AnalyticsRecord().onClick();
                    FloorClickUtil.Click("quickHesuanInfo", new ArrayList<>());
                }
            });

            /**
             * 健康码状态
             */
            tvHealthInfoEn.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    getJianKangSearch();
                }
            });
        }
    }

    /**
     * 获取健康码查询
     */
    private void getJianKangSearch() {
        showLoadingDialog(mContext);
        User user = new User();
        user.getDepartureCOVID19(new GetAppServerByStringData() {
                                     @Override
                                     public void success(String result) {
                                         hideLoadingDialog();
                                         // The raw result string is parsed with fastjson, and the
                                         // body is an OriginPlace object already, so no second
                                         // parse is needed.
                                         GetJianKangSearchResponse response = JSON.parseObject(result, GetJianKangSearchResponse.class);
                                         AppHealthCardBean.OriginPlace originPlace = response.body;
                                         // The body must be non-null and must also serialize
                                         // through GSONUtil to a non-empty string before the
                                         // dialog opens; otherwise a no_data toast is shown.
                                         if (originPlace != null && !TextUtils.isEmpty(GSONUtil.object2Json(originPlace))) {
                                             // Only the origin-place section of the dialog is
                                             // filled; the close-contact and antibody arguments
                                             // are null.
                                             showPermissionTips(mContext.getResources().getString(R.string.health_certificate_status), null, response.body, null);
                                         } else {
                                             ToastUtils.showShort(mContext.getResources().getString(R.string.no_data));
                                         }
                                     }

                                     @Override
                                     public void error(String error) {
                                         hideLoadingDialog();
                                     }
                                 }
        );
    }

    /**
     * 核酸抗体信息
     */
    private void getMedicalTestReport() {
        showLoadingDialog(mContext);
        User user = new User();
        user.antiDetectionInfo(new GetAppServerByStringData() {
                                   @Override
                                   public void success(String result) {
                                       hideLoadingDialog();
                                       GetMedicalTestReportResponse response = JSON.parseObject(result, GetMedicalTestReportResponse.class);
                                       if (response.body != null && !TextUtils.isEmpty(response.body)) {
                                           // The second parse turns the body string into the
                                           // antibody model, and the dialog is then opened with
                                           // only that section set.
                                           AppHealthCardBean.Antibody antibody = JSON.parseObject(response.body, AppHealthCardBean.Antibody.class);
                                           showPermissionTips(mContext.getResources().getString(R.string.nucleic_acid_antibody_information), null, null, antibody);
                                       } else {
                                           ToastUtils.showShort(mContext.getResources().getString(R.string.no_data));
                                       }
                                   }

                                   @Override
                                   public void error(String error) {
                                       hideLoadingDialog();
                                   }
                               }
        );
    }

    /**
     * 获取疫苗接种信息
     */
    private void getVaccinee(boolean Chinese) {
        User user = new User();
        user.COVID19Vaccine(new GetAppServerByStringData() {
            @Override
            public void success(String result) {
                GetVirusVaccineV2Response response = JSON.parseObject(result, GetVirusVaccineV2Response.class);
                if (response.body != null && !TextUtils.isEmpty(response.body.hint)) {
                    vacTip.setVisibility(View.VISIBLE);
                    tvVac.setText(response.body.hint);
                    // Server-supplied colour strings are passed to ColorUtil.parseColor together
                    // with a fixed colour string as its second argument.
                    tvVac.setTextColor(ColorUtil.parseColor(response.body.hintColor, "#3DAA61"));
                    vacTip.setCardBackgroundColor(ColorUtil.parseColor(response.body.hintBackColor, "#CEEBDA"));
                    vacTip.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
                            new AnalyticsRecord().onClick();
                            FloorClickUtil.Click("VaccinationInformation", null);
                        }
                    });
                } else {
                    vacTip.setVisibility(View.GONE);
                }

                // Only when had is true is the body posted on the event bus as event 1540, and
                // only then is the vaccine entry for the active language shown.
                if (response.body != null && response.body.had) {
                    EventBusUtil.post(Event.create(1540, response.body));
                    // The flag comes from the caller's language test, so only the container of the
                    // layout actually shown is touched.
                    if (Chinese) {
                        llToVaccine.setVisibility(View.VISIBLE);
                        llToVaccine.setOnClickListener(new NoDoubleClickListener() {
                            @Override
                            public void onNoDoubleClick(View v) {
                                new AnalyticsRecord().onClick();
                                FloorClickUtil.Click("VaccinationInformation", null);
                            }
                        });
                    } else {
                        llToVaccineEn.setVisibility(View.VISIBLE);
                        llToVaccineEn.setOnClickListener(new NoDoubleClickListener() {
                            @Override
                            public void onNoDoubleClick(View v) {
                                // The English entry sets the static BaseConfig.FORMENUI flag to
                                // true before routing; the Chinese entry records an analytics
                                // click instead.
                                BaseConfig.FORMENUI = true;
                                FloorClickUtil.Click("VaccinationInformation", null);
                            }
                        });
                    }
                } else {
                    // Only the active language's entry is hidden; the other container keeps
                    // whatever visibility the layout gives it.
                    if (Chinese) {
                        llToVaccine.setVisibility(View.GONE);
                    } else {
                        llToVaccineEn.setVisibility(View.GONE);
                    }
                }

            }

            // Request errors are ignored, so the tip and the vaccine entry keep their previous
            // visibility.
            @Override
            public void error(String error) {

            }
        });
    }


    /**
     * Static and shared by every binder instance. Each showLoadingDialog call replaces the
     * reference, so if a second dialog is shown before hiding, hideLoadingDialog reaches only the
     * newer one.
     */
    private static Dialog loadingAlertDialog;

    /**
     * Does nothing when no dialog has been shown or it is already closed. Any exception from
     * dismiss is swallowed so the calling callback goes on to parse the result.
     */
    public static void hideLoadingDialog() {
        if (loadingAlertDialog != null && loadingAlertDialog.isShowing()) {
            try {
                loadingAlertDialog.dismiss();
            } catch (Exception e) {
                //......ignore.......
            }
        }
    }

    /**
     * 显示正在加载 Dialog
     */
    public static void showLoadingDialog(Context mContext) {
        loadingAlertDialog = DialogUitl.loadingDialog(mContext,
                ResourceUtil
                        .getString(R.string.loading_text));
        loadingAlertDialog.show();
    }

    /**
     * 弹出健康信息对话框
     *
     * @param infoType 对话框标题
     */
    private void showPermissionTips(final String infoType, CloseContactInfoResponse.result mResult, AppHealthCardBean.OriginPlace originplace, AppHealthCardBean.Antibody antibody) {
        HealthDialog.Builder builder = new HealthDialog.Builder(mContext);
        builder.setTitle(infoType);
        if (mResult != null) {
            builder.setCloseInfo(mResult);
        }
        if (originplace != null) {
            builder.setOriginplace(originplace);
        }
        if (antibody != null) {
            builder.setAntibody(antibody);
        }
        builder.create().show();
    }

    /**
     * 展示行程卡信息
     */
    final void showTravelCard(String language, String phone) {
        ShowTravelDialog.Builder builder = new ShowTravelDialog.Builder(mContext);
        builder.setTelePhoneNumber(phone);
        builder.setLanguage(language);
        builder.create().show();
    }

    /**
     * Returns early when the Chinese result view was never looked up, for example when only the
     * English layout has been bound. The title, check button and row clickability follow the
     * status set below.
     */
    final void updateHealthTravel(int status) {
        if (tvTravelCardResult == null) {
            return;
        }
        // Status 0 is the only state that shows the check button and title and makes the row
        // clickable, matching the status-0 dialog listener set in bindDataToView.
        if (status == 0) {
            tvTravelCardResult.setVisibility(View.VISIBLE);
            checkTravel.setVisibility(View.VISIBLE);
            tvTravelCardResult.setTextColor(Color.parseColor("#959DA6"));
            tvTravelCardResult.setText(ResourceUtil.getString(R.string.not_verified_today));
            tvtravelCardTitle.setVisibility(View.VISIBLE);
            llCheckTravel.setClickable(true);
        } else if (status == 1) {
            tvTravelCardResult.setVisibility(View.VISIBLE);
            checkTravel.setVisibility(View.GONE);
            tvTravelCardResult.setTextColor(Color.parseColor("#3DAA61"));
            tvTravelCardResult.setText(ResourceUtil.getString(R.string.not_high_risk_area));
            tvtravelCardTitle.setVisibility(View.GONE);
            llCheckTravel.setClickable(false);
        } else if (status == 2) {
            tvTravelCardResult.setVisibility(View.VISIBLE);
            checkTravel.setVisibility(View.GONE);
            tvTravelCardResult.setTextColor(Color.parseColor("#D85959"));
            tvTravelCardResult.setText(ResourceUtil.getString(R.string.high_risk_area));
            tvtravelCardTitle.setVisibility(View.GONE);
            llCheckTravel.setClickable(false);
        } else if (status == 3) {
            tvTravelCardResult.setVisibility(View.VISIBLE);
            checkTravel.setVisibility(View.GONE);
            tvTravelCardResult.setTextColor(Color.parseColor("#959DA6"));
            tvTravelCardResult.setText(ResourceUtil.getString(R.string.no_travel_trajectory_found));
            tvtravelCardTitle.setVisibility(View.GONE);
            llCheckTravel.setClickable(false);
        } else {
            tvTravelCardResult.setVisibility(View.GONE);
            checkTravel.setVisibility(View.GONE);
            tvtravelCardTitle.setVisibility(View.GONE);
            llCheckTravel.setClickable(false);
        }
    }

    /**
     * English counterpart of updateHealthTravel with the same status mapping, using the _en views
     * and strings, and guarded by the English result view being looked up.
     */
    final void updateHealthTravelEn(int status) {
        if (tvTravelCardResultEn == null) {
            return;
        }
        // As in the Chinese version, only status 0 shows the check button and title and leaves the
        // row clickable.
        if (status == 0) {
            tvTravelCardResultEn.setVisibility(View.VISIBLE);
            checkTravelEn.setVisibility(View.VISIBLE);
            tvTravelCardResultEn.setTextColor(Color.parseColor("#959DA6"));
            tvTravelCardResultEn.setText(ResourceUtil.getString(R.string.not_verified_today_en));
            tvtravelCardTitleEn.setVisibility(View.VISIBLE);
            llCheckTravelEn.setClickable(true);
        } else if (status == 1) {
            tvTravelCardResultEn.setVisibility(View.VISIBLE);
            checkTravelEn.setVisibility(View.GONE);
            tvTravelCardResultEn.setTextColor(Color.parseColor("#3DAA61"));
            tvTravelCardResultEn.setText(ResourceUtil.getString(R.string.not_high_risk_area_en));
            tvtravelCardTitleEn.setVisibility(View.GONE);
            llCheckTravelEn.setClickable(false);
        } else if (status == 2) {
            tvTravelCardResultEn.setVisibility(View.VISIBLE);
            checkTravelEn.setVisibility(View.GONE);
            tvTravelCardResultEn.setTextColor(Color.parseColor("#D85959"));
            tvTravelCardResultEn.setText(ResourceUtil.getString(R.string.high_risk_area_en));
            tvtravelCardTitleEn.setVisibility(View.GONE);
            llCheckTravelEn.setClickable(false);
        } else if (status == 3) {
            tvTravelCardResultEn.setVisibility(View.VISIBLE);
            checkTravelEn.setVisibility(View.GONE);
            tvTravelCardResultEn.setTextColor(Color.parseColor("#959DA6"));
            tvTravelCardResultEn.setText(ResourceUtil.getString(R.string.no_travel_trajectory_found_en));
            tvtravelCardTitleEn.setVisibility(View.GONE);
            llCheckTravelEn.setClickable(false);
        } else {
            tvTravelCardResultEn.setVisibility(View.GONE);
            checkTravelEn.setVisibility(View.GONE);
            tvtravelCardTitleEn.setVisibility(View.GONE);
            llCheckTravelEn.setClickable(false);
        }
    }
}

/*
 * Holds the header sent with an RPC request as one flat set of public String fields, with no
 * methods, defaults or checks, and is reached through RpcRequest.getHeader. Every value travels as
 * text, including flags such as isCrack ("1" or "0"), the two-digit logon type codes, dates and
 * times, so callers must format them before assigning. The fields cover transaction and serial
 * numbers, channel codes, device, OS and network details, and a group of h_ and header_ prefixed
 * values; this class neither fills nor validates any of them.
 */
package com.eldero.hnzwfw.android.activity.common.api.rpc.model;

import java.io.Serializable;

/**
 * Any field the caller does not assign stays null. A name-based JSON mapper such as fastjson uses
 * the field names exactly as written as its keys, including the mixed-case and underscore ones, so
 * renaming a field changes the key on the wire. Because every field is a String and the class is
 * Serializable, a whole header can also go through Java serialisation together with its
 * RpcRequest.
 */
public class RpcReqHeader implements Serializable {

    /**
     * 交易代码
     */
    public String transCode;

    /**
     * 全局请求流水号
     */
    public String globalReqSerialNO;

    /**
     * 该次交易动作或者活动停留在某一层级的请求流水号
     */
    public String reqSerialNO;

    /**
     * 对外业务代码
     */
    public String eventCode;

    /**
     * 服务接口版本号,接口升级后的版本号及标识
     */
    public String version;

    /**
     * 请求方类型，(上游系统，中台，渠道终端)
     */
    public String systemID;

    /**
     * 渠道场景
     * ZFB支付宝小程序、MP微信小程序、HG和包APP、BD百度智能小程序、QQ QQ、QM 钱盟
     * GK广空小程序、AG农信小程序、WCA一网通小程序、UC约车移动APP、ALI 支付宝服务窗
     */
    public String channelScene;

    /**
     * 业务渠道：1.手机APP（如：MB： mobile，工银融e购：gRGOP,工银e生活：jSL） 2.PC浏览器(WI) 3.PC增值业务（虚拟货币充值等）（BC：business client）
     */
    public String bizChannel;

    /**
     * 渠道子分类，参考渠道场景
     */
    public String channelSort;

    /**
     * 终端号
     */
    public String srcDeviceID;

    /**
     * 实际请求发起方系统标识
     */
    public String srcSystemID;

    /**
     * 终端ip
     */
    public String srcIP;

    /**
     * 渠道唯一标识
     */
    public String deviceId;

    /**
     * 操作系统
     */
    public String operationSystem;

    /**
     * 网络类型（2G/3G..）
     */
    public String netWorkType;

    /**
     * 设备码 ---工银e生活 设备标识
     */
    public String macValue;

    /**
     * 纬度 GIS
     */
    public String locationInfo;

    /**
     * 分辨率
     */
    public String resolution;

    /**
     * 屏幕尺寸（5.5’)
     */
    public String screenSize;

    /**
     * 操作系统版本（如：5.0/IOS6.1）
     */
    public String osVersion;

    /**
     * 系统版本(ios_9.0)
     */
    public String systemVersion;

    /**
     * 设备系统
     */
    public String deviceSystem;

    /**
     * 平台
     */
    public String platform;

    /**
     * 应用程序版本（1.0.1/2.4.1）
     */
    public String appVersion;

    /**
     * 设备品牌
     */
    public String deviceBrand;

    /**
     * 设备型号
     */
    public String deviceModel;

    /**
     * 设备名称
     */
    public String deviceName;

    /**
     * 语言类型
     */
    public String languageType;

    /**
     * 移动运营商
     */
    public String carrierName;

    /**
     * 渠道客户端唯一标示(客户端IMEI)
     */
    public String clientMac;

    /**
     * 登录方式(未登录：00，账户登录：01，手势密码登录：02，指纹登录：03)
     */
    public String logonType;

    /**
     * 手机型号
     */
    public String mobileType;

    /**
     * 1-root  0-非root
     */
    public String isCrack;

    /**
     * mPaas推送sid
     */
    public String mp_sId;

    /**
     * 产品代码  (和具体产品有关的代码）
     */
    public String productCode;

    /**
     * 业务版本(备用)
     */
    public String businessType;

    /**
     * 内部请求时使用代表请求类型(icardone/工银掌上)
     */
    public String h_channel;

    /**
     * 服务接口版本号,接口升级后的版本号及标识备用
     */
    public String h_version;

    /**
     * 随机唯一标示(app启动生成)
     */
    public String h_transId;

    /**
     * h_uid={UUID}
     */
    public String header_uid;

    /**
     * h_sid={SID}
     */
    public String header_sid;

    /**
     * G=国内手机，W=WIFI关联，M=金融密码
     */
    public String header_model;

    /**
     * h_UUID={UUID}
     */
    public String header_UUID;

    /**
     * G=国内手机，W=WIFI关联，M=金融密码
     */
    public String header_type;

    /**
     * h_trans_code={h_trans_code}
     */
    public String header_transCode;

    /**
     * h_phone={h_phone}
     */
    public String header_phone;

    /**
     * h_token={h_token}
     */
    public String header_token;

    /**
     * h_clientIP={h_clientIP}
     */
    public String header_clientIP;

    /**
     * h_clientMAC={h_clientMAC}
     */
    public String header_clientMAC;

    /**
     * 新交易流水号
     */
    public String businessSerialNo;

    /**
     * 交易时间
     */
    public String transTime;

    /**
     * 交易日期
     */
    public String transDate;
}

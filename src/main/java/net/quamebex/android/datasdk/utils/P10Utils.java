/*
 * Wraps the CmManagerSdk singleton to initialize it for a user label, build a certificate request
 * (P10) for a certificate label, import a signing certificate and produce ECC signatures. The
 * request and init methods are asynchronous. Results reach the caller only through
 * OnP10ResultListener or OnInitResultListener from inside the SDK's init callback, so nothing is
 * returned directly. The request overloads differ only in which labels they take from USER_LABEL
 * and CERT_LABEL. doECCSignData always imports and signs under CERT_LABEL, whatever label a
 * request was generated for.
 */
package net.quamebex.android.datasdk.utils;

import android.text.TextUtils;

import com.westone.cmmanager.CmManagerInitCallback;
import com.westone.cmmanager.CmManagerSdk;
import com.westone.cmmanager.RequestInfo;

import net.quamebex.android.datasdk.myinterface.OnInitResultListener;
import net.quamebex.android.datasdk.myinterface.OnP10ResultListener;

/**
 * Description : 初始化SDK、获取p10请求数据及使用证书进行ECC签名
 */
public class P10Utils {

  //用户标识
  private static final String USER_LABEL = "wst_test";
  //证书标识
  private static final String CERT_LABEL = "cert_no_0";
  public static String doECCSignData(String p7vdata,String sourceData) {
    // Null or empty certificate text or source data returns "" without touching the SDK.
    if (sourceData ==null||TextUtils.isEmpty(sourceData) ||p7vdata==null|| TextUtils.isEmpty(p7vdata)) {
      return "";
    }
      CmManagerSdk sdk = CmManagerSdk.getInstance();
    // The certificate is imported again on every call, before signing, so the signature uses the
    // certificate just passed in.
    int ret = sdk.ImportSignCertificate(CERT_LABEL, p7vdata.getBytes());

      // A nonzero import result counts as failure and returns "" without signing.
      if (ret != 0) {
      String msg = "ImportSignCertificate failed, result:" + ret;
      return "";
    }

    byte[] res = sdk.ECCSignData(CERT_LABEL, sourceData.getBytes());
    if (res == null) {
      return "";
    }
    // The raw signature bytes come back Base64-encoded; a null signature gives "".
    return Base64Utils.base64Encode(res);
  }


  public static void   getRequestData(String userLabel,String certLable,OnP10ResultListener onP10ResultListener){
    CmManagerSdk sdk = CmManagerSdk.getInstance();
      // Initialization reports back through this callback, and the listener is called from there
      // once on each path.
      sdk.Initialize(userLabel, new CmManagerInitCallback() {
          @Override
          public int onFailed() {
              // Failed initialization is reported as a null result, the same value used for a
              // failed request.
              onP10ResultListener.onResult(null);
              return 0;
          }
          @Override
          public int onSuccess() {
              CmManagerSdk sdk = CmManagerSdk.getInstance();
              // A request is built only when the certificate state is nonzero; state 0 is reported
              // as null.
              if (sdk.GetSignCertificateState(certLable)!= 0) {
                  // The subject uses fixed values, with province, city, organization and email
                  // left empty.
                  RequestInfo reqeustInfo = new RequestInfo();
                  reqeustInfo.setCountryName("CN");
                  reqeustInfo.setProvinceName("");
                  reqeustInfo.setCityName("");
                  reqeustInfo.setOrganizeName("");
                  reqeustInfo.setDepartName("星河软件");
                  reqeustInfo.setCommonName("13000000000");
                  reqeustInfo.setEmail("");

                  // A null request is reported as null; otherwise the bytes become a String in the
                  // platform default charset and are passed on.
                  byte[] res = sdk.GenerateCertificateReq(certLable, reqeustInfo);
                  if (res == null) {
                      onP10ResultListener.onResult(null);
                      return 0;
                  }
                  String reqString = new String(res);
                  onP10ResultListener.onResult(reqString);
                  return 1;
              }else{
                  onP10ResultListener.onResult(null);
                  return 0;
              }
          }
      });
  }

  public static void   getRequestDataByCertLabel(String certLabel,OnP10ResultListener onP10ResultListener){

      // Uses the default user label with the given certificate label.
      getRequestData(USER_LABEL,certLabel,onP10ResultListener);

  }

  public static void   getRequestDataByUserLabel(String userLabel,OnP10ResultListener onP10ResultListener){

      // Uses the given user label with the default certificate label.
      getRequestData(userLabel,CERT_LABEL,onP10ResultListener);

  }

    public static void getRequestData(OnP10ResultListener onP10ResultListener){

        // Uses both default labels.
        getRequestData(USER_LABEL,CERT_LABEL,onP10ResultListener);

    }



  /**
   * Only forwards the SDK's init outcome to the listener; both callbacks return 0.
   */
  public static void Initialize(String userLabel,OnInitResultListener onInitResultListener){
    CmManagerSdk sdk = CmManagerSdk.getInstance();
    sdk.Initialize(userLabel, new CmManagerInitCallback() {
      @Override
      public int onSuccess() {
        onInitResultListener.onSuccess();
        return 0;
      }

      @Override
      public int onFailed() {
        onInitResultListener.onFailed();

        return 0;
      }
    });
  }




  /**
   * Runs a sample flow on the default labels. It initializes the SDK, builds a request if the
   * certificate state is nonzero, imports the PEM text below, and signs a fixed sample once a
   * certificate is present. Every result is discarded and both callbacks return 0, so the method
   * has no visible output.
   */
  public static void p10Test() {
    CmManagerSdk sdk = CmManagerSdk.getInstance();
        sdk.Initialize(USER_LABEL, new CmManagerInitCallback() {
      @Override
      public int onSuccess() {
        CmManagerSdk sdk = CmManagerSdk.getInstance();
        if (sdk.GetSignCertificateState(CERT_LABEL) != 0) {
          RequestInfo reqeustInfo = new RequestInfo();
          reqeustInfo.setCountryName("CN");
          reqeustInfo.setProvinceName("样例省");
          reqeustInfo.setCityName("样例市新区");
          reqeustInfo.setOrganizeName("甲机构");
          reqeustInfo.setDepartName("乙单位");
          reqeustInfo.setCommonName("13000000001");
          reqeustInfo.setEmail("xxx@mail.example");

          byte[] res = sdk.GenerateCertificateReq(CERT_LABEL, reqeustInfo);
          if (res == null) {
            return 0;
          }
          String reqString = new String(res);

          //reqeustInfo字段请填写用户实际信息;reqString 请提交给CA
          //如已经获取了p7v，写入证书即可
          String p7v = "-----BEGIN CERTIFICATE-----\nMIICmTCCAj+gAwIBAgICAIYwCgYIKoEcz1UBg3UwgaoxGzAZBgNVBAMMEnd3dy53\nZXN0b25lLmNvbS5jbjELMAkGA1UEBhMCQ04xITAfBgNVBAoMGOS4reWbveeUteWt\nkOenkeaKgOmbhuWbojEqMCgGA1UECwwh5oiQ6YO95Y2r5aOr6YCa6IKh5Lu95pyJ\n6ZmQ5YWs5Y+4MRIwEAYDVQQIDAnlm5vlt53nnIExGzAZBgNVBAcMEuaIkOmDveW4\ngumrmOaWsOWMujAeFw0yMDExMDUwMzE3MzRaFw0yMTAyMDUwMzE3MzRaMIGjMQsw\nCQYDVQQGDAJDTjESMBAGA1UECAwJ5Zub5bed55yBMRswGQYDVQQHDBLmiJDpg73l\nuILpq5jmlrDljLoxITAfBgNVBAoMGOS4reWbveeUteWtkOenkeaKgOmbhuWbojEU\nMBIGA1UEAwwLMTM0Mzg4MjYyMzQxKjAoBgNVBAsMIeaIkOmDveWNq+Wjq+mAmuiC\noeS7veaciemZkOWFrOWPuDBZMBMGByqGSM49AgEGCCqBHM9VAYItA0IABJNpmffR\nBG8KI0Br/c7LosoQJhvbGZLYdMpUDyE/MybDUo/tiw+OAE4HtIH/7AxShnqZZgTQ\n+IjgqeEQRDq9it2jWjBYMB0GA1UdDgQWBBTGzNf45se0QJ9UHtWdnW6BqADoUDAf\nBgNVHSMEGDAWgBTduMHkeOwOBgNe3KX3hb+9awUmnzAJBgNVHRMEAjAAMAsGA1Ud\nDwQEAwIHgDAKBggqgRzPVQGDdQNIADBFAiBW6B1GhRWcipEO3MVR4+lBrASWNGox\nPllcAGy4XqpbfgIhALV+e4Fq7cszUqPCuTC0dz3BhiVtj288Lt6Dgd8s8YX3\n-----END CERTIFICATE-----\n";
          // A nonzero import result ends the flow before the signing step.
          int i = sdk.ImportSignCertificate(CERT_LABEL, p7v.getBytes());

          if (i != 0) {
            String msg = "ImportSignCertificate failed, result:" + i;
            return 0;
          }

        }

        // Signing is tried whenever a certificate is stored under the label, whether it was
        // imported just now or earlier.
        if (sdk.GetSignCertificate(CERT_LABEL) != null) {
          //证书已存在，可以使用ecc签名
          byte[] data = {'1','2','3','4','5','6','7','8','1','2','3','4','5','6','7','8'};
          sdk.ECCSignData(CERT_LABEL, data);
        }
        return 0;
      }

      @Override
      public int onFailed() {
        return 0;
      }
    });
  }

  private static String replaceData(String result) {
    // replaceAll takes a regex, and a literal newline in it matches itself, so "ab\ncd" becomes
    // "abcd".
    return result.replaceAll("\n", "");
  }


}

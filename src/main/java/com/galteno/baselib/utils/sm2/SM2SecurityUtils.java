/*
 * Encrypts request payloads with the configured public key and decrypts responses with the private
 * key, using Hutool's SM2. encryptReq serializes non-String requests with fastjson, encrypts the
 * text to hex and wraps it under the "data" key. resetResponse turns ciphertext back into
 * plaintext.
 */
package com.galteno.baselib.utils.sm2;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import cn.hutool.crypto.asymmetric.KeyType;
import cn.hutool.crypto.asymmetric.SM2;

/**
 * 国密 SM2 报文加解密(C1C3C2, 十六进制密文), 密钥来自 {@link OneCodeSm2Manager}。
 * 请求: 整个 JSON 用公钥加密后放入 {"data": 密文};
 * 响应/字段: 密文用私钥解密为明文, 解密失败返回空串。
 */
public class SM2SecurityUtils {

    public static final String DATA = "data";

    public static String encryptReq(Object request) {
        // Strings are encrypted as given, so JSON that is already serialized is not quoted a
        // second time.
        String plain = request instanceof String ? (String) request : JSON.toJSONString(request);
        OneCodeSm2Config config = OneCodeSm2Manager.getConfig();
        // Only the public key is passed, so this instance can encrypt but not decrypt.
        SM2 sm2 = new SM2(null, config.sm2PublickKey());
        JSONObject envelope = new JSONObject();
        envelope.put(DATA, sm2.encryptHex(plain, KeyType.PublicKey));
        return envelope.toJSONString();
    }

    public static String resetResponse(String cipherText) {
        if (cipherText == null || cipherText.isEmpty()) {
            return "";
        }
        try {
            OneCodeSm2Config config = OneCodeSm2Manager.getConfig();
            SM2 sm2 = new SM2(config.sm2PrivateKey(), null);
            return sm2.decryptStr(cipherText, KeyType.PrivateKey);
        } catch (Exception e) {
            return "";
        }
    }
}

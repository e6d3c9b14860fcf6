/*
 * Stand-in part of the portal's app server: its SM2 keys. Decrypts what the app's SM2SecurityUtils.encryptReq makes
 * (hutool SM2, C1C3C2, hex) and encrypts replies the way SM2SecurityUtils.resetResponse reads them.
 */
package portalserver;

import cn.hutool.core.util.HexUtil;
import cn.hutool.crypto.BCUtil;
import cn.hutool.crypto.asymmetric.KeyType;
import cn.hutool.crypto.asymmetric.SM2;

import org.bouncycastle.jcajce.provider.asymmetric.ec.BCECPublicKey;

public class Sm2Box {
    private final SM2 keys = new SM2();

    /** Private key D as hex (64 chars). */
    public String privateKeyHex() {
        return HexUtil.encodeHexStr(BCUtil.encodeECPrivateKey(keys.getPrivateKey()));
    }

    /** Public key Q as uncompressed hex (04 + X + Y). */
    public String publicKeyHex() {
        return HexUtil.encodeHexStr(((BCECPublicKey) keys.getPublicKey()).getQ().getEncoded(false));
    }

    public String decrypt(String cipherHex) {
        return keys.decryptStr(cipherHex, KeyType.PrivateKey);
    }

    public String encrypt(String plain) {
        return keys.encryptHex(plain, KeyType.PublicKey);
    }

    public static String encryptFor(String publicKeyHex, String plain) {
        return new SM2(null, publicKeyHex).encryptHex(plain, KeyType.PublicKey);
    }
}

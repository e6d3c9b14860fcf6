/*
 * Stand-in for the Westone CmManager certificate SDK (proprietary, not served; the real one keeps SM2 keys in a
 * secure container). This one keeps a P-256 key pair per certificate label in memory, writes a real PKCS#10
 * request (PEM) for it, imports the issued X.509 certificate and signs with the key (SHA256withECDSA).
 */
package com.westone.cmmanager;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.util.HashMap;
import java.util.Map;

public class CmManagerSdk {
    private static final CmManagerSdk INSTANCE = new CmManagerSdk();
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private final Map<String, KeyPair> keys = new HashMap<>();
    private final Map<String, byte[]> certs = new HashMap<>();
    private String userLabel;

    public static CmManagerSdk getInstance() {
        return INSTANCE;
    }

    public synchronized int Initialize(String userLabel, CmManagerInitCallback callback) {
        if (userLabel == null || userLabel.length() == 0) {
            return callback.onFailed();
        }
        if (!userLabel.equals(this.userLabel)) {
            keys.clear();
            certs.clear();
            this.userLabel = userLabel;
        }
        return callback.onSuccess();
    }

    /** 0: a signing certificate is installed under the label; otherwise 1 */
    public synchronized int GetSignCertificateState(String certLabel) {
        return certs.containsKey(certLabel) ? 0 : 1;
    }

    public synchronized byte[] GetSignCertificate(String certLabel) {
        return certs.get(certLabel);
    }

    public synchronized int ImportSignCertificate(String certLabel, byte[] cert) {
        if (!keys.containsKey(certLabel) || cert == null) return -1;
        try {
            CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(cert));
        } catch (Exception e) {
            return -2;
        }
        certs.put(certLabel, cert);
        return 0;
    }

    public synchronized byte[] ECCSignData(String certLabel, byte[] data) {
        KeyPair kp = keys.get(certLabel);
        if (kp == null || data == null) return null;
        try {
            Signature s = Signature.getInstance("SHA256withECDSA");
            s.initSign(kp.getPrivate());
            s.update(data);
            return s.sign();
        } catch (Exception e) {
            return null;
        }
    }

    /** New key pair under the label; returns the PKCS#10 request as PEM text */
    public synchronized byte[] GenerateCertificateReq(String certLabel, RequestInfo info) {
        try {
            KeyPairGenerator g = KeyPairGenerator.getInstance("EC");
            g.initialize(256);
            KeyPair kp = g.generateKeyPair();
            ByteArrayOutputStream name = new ByteArrayOutputStream();
            rdn(name, "550406", info.countryName, 0x13);
            rdn(name, "550408", info.provinceName, 0x0c);
            rdn(name, "550407", info.cityName, 0x0c);
            rdn(name, "55040a", info.organizeName, 0x0c);
            rdn(name, "55040b", info.departName, 0x0c);
            rdn(name, "550403", info.commonName, 0x0c);
            rdn(name, "2a864886f70d010901", info.email, 0x16);
            byte[] cri = tlv(0x30, cat(tlv(0x02, new byte[]{0}), tlv(0x30, name.toByteArray()),
                    kp.getPublic().getEncoded(), new byte[]{(byte) 0xa0, 0}));
            Signature s = Signature.getInstance("SHA256withECDSA");
            s.initSign(kp.getPrivate());
            s.update(cri);
            byte[] sig = s.sign();
            byte[] alg = tlv(0x30, tlv(0x06, hex("2a8648ce3d040302")));
            byte[] csr = tlv(0x30, cat(cri, alg, tlv(0x03, cat(new byte[]{0}, sig))));
            keys.put(certLabel, kp);
            certs.remove(certLabel);
            String pem = "-----BEGIN CERTIFICATE REQUEST-----\n" + Base64.encodeToString(csr, Base64.DEFAULT)
                    + "-----END CERTIFICATE REQUEST-----\n";
            return pem.getBytes(UTF8);
        } catch (Exception e) {
            return null;
        }
    }

    private static void rdn(ByteArrayOutputStream out, String oid, String value, int stringTag) {
        if (value == null || value.length() == 0) return;
        byte[] atv = tlv(0x30, cat(tlv(0x06, hex(oid)), tlv(stringTag, value.getBytes(UTF8))));
        byte[] set = tlv(0x31, atv);
        out.write(set, 0, set.length);
    }

    private static byte[] tlv(int tag, byte[] value) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(tag);
        int len = value.length;
        if (len < 0x80) {
            out.write(len);
        } else if (len < 0x100) {
            out.write(0x81);
            out.write(len);
        } else {
            out.write(0x82);
            out.write(len >> 8);
            out.write(len & 0xff);
        }
        out.write(value, 0, len);
        return out.toByteArray();
    }

    private static byte[] cat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] p : parts) out.write(p, 0, p.length);
        return out.toByteArray();
    }

    private static byte[] hex(String s) {
        byte[] b = new byte[s.length() / 2];
        for (int i = 0; i < b.length; i++) b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        return b;
    }
}

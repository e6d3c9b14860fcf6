/*
 * Wraps a private SharedPreferences file so that names are stored as SHA-256 hashes and values as
 * AES-GCM ciphertext, behind the normal SharedPreferences interface. Every typed getter goes
 * through read, which hashes the name and decrypts the stored string. Numbers and booleans are
 * stored as text and parsed back. Writes go through SecuredEditor, which hashes and encrypts
 * before delegating to the real editor. A failed decryption hands the store to the optional
 * recovery handler and yields null, so the getter returns its default.
 */
package com.eldero.hnzwfw.android.activity.common.api.secure;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 加密的 SharedPreferences：键取 SHA-256 摘要，值以 AES/GCM 加密后存入名为 storeName 的文件；
 * 密钥由 keyPrefix 与 bitShiftingKey 派生。
 */
public class SecuredPreferenceStore implements SharedPreferences {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    /**
     * A 12-byte GCM nonce, stored in front of each ciphertext.
     */
    private static final int IV_LENGTH = 12;

    private final SharedPreferences prefs;
    private final SecretKeySpec key;
    private final SecureRandom random = new SecureRandom();
    private final Map<OnSharedPreferenceChangeListener, OnSharedPreferenceChangeListener> listeners = new WeakHashMap<>();
    private DefaultRecoveryHandler recoveryHandler;

    public SecuredPreferenceStore(Context context, String storeName, String keyPrefix, byte[] bitShiftingKey) throws Exception {
        prefs = context.getSharedPreferences(storeName, Context.MODE_PRIVATE);
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        digest.update(keyPrefix.getBytes(UTF8));
        digest.update(bitShiftingKey);
        // The key is the first 16 bytes of SHA-256 over keyPrefix and then bitShiftingKey, giving
        // AES-128. The same inputs always yield the same key, which lets values written earlier be
        // read back.
        key = new SecretKeySpec(digest.digest(), 0, 16, "AES");
    }

    public void setRecoveryHandler(DefaultRecoveryHandler recoveryHandler) {
        this.recoveryHandler = recoveryHandler;
    }

    private String hashKey(String name) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(name.getBytes(UTF8));
            // URL-safe, unwrapped Base64 of the 32-byte hash, so the same name always maps to the
            // same stored key and the plain name is not kept.
            return Base64.encodeToString(hash, Base64.NO_WRAP | Base64.URL_SAFE);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private String encrypt(String value) {
        if (value == null) {
            return null;
        }
        try {
            byte[] iv = new byte[IV_LENGTH];
            // A fresh random IV is used for each write, so equal values encrypt differently.
            random.nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            // A 128-bit authentication tag, which doFinal appends to the ciphertext.
            cipher.init(Cipher.ENCRYPT_MODE, key, new GCMParameterSpec(128, iv));
            byte[] data = cipher.doFinal(value.getBytes(UTF8));
            // The layout is the IV followed by the ciphertext and tag; decrypt relies on this
            // order.
            byte[] out = new byte[iv.length + data.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(data, 0, out, iv.length, data.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private String decrypt(String stored) {
        if (stored == null) {
            return null;
        }
        try {
            byte[] in = Base64.decode(stored, Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            // The first IV_LENGTH bytes are the IV and the rest is ciphertext plus tag, which
            // doFinal verifies before returning the plaintext.
            cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(128, in, 0, IV_LENGTH));
            return new String(cipher.doFinal(in, IV_LENGTH, in.length - IV_LENGTH), UTF8);
        } catch (Exception e) {
            // Any failure, such as a wrong key, altered data or bad Base64, lands here. With
            // DefaultRecoveryHandler the whole file is cleared, not just this entry.
            if (recoveryHandler != null) {
                recoveryHandler.recover(e, prefs);
            }
            return null;
        }
    }

    private String read(String name) {
        return decrypt(prefs.getString(hashKey(name), null));
    }

    @Override
    public Map<String, ?> getAll() {
        Map<String, Object> all = new HashMap<>();
        // The result is keyed by the stored hashes, not the original names, since the names can't
        // be recovered from them.
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            Object value = entry.getValue();
            if (value instanceof Set) {
                Set<String> values = new HashSet<>();
                for (Object s : (Set<?>) value) {
                    values.add(decrypt((String) s));
                }
                all.put(entry.getKey(), values);
            } else {
                all.put(entry.getKey(), decrypt(String.valueOf(value)));
            }
        }
        return all;
    }

    @Override
    public String getString(String name, String defValue) {
        String value = read(name);
        return value != null ? value : defValue;
    }

    @Override
    public Set<String> getStringSet(String name, Set<String> defValues) {
        // Sets are stored as sets of individually encrypted members, each with its own IV.
        Set<String> stored = prefs.getStringSet(hashKey(name), null);
        if (stored == null) {
            return defValues;
        }
        Set<String> values = new HashSet<>();
        for (String s : stored) {
            // A member that fails to decrypt adds null to the result.
            values.add(decrypt(s));
        }
        return values;
    }

    @Override
    public int getInt(String name, int defValue) {
        String value = read(name);
        // parseInt throws if the stored text is not an integer, for example a value written by
        // putString under the same name.
        return value != null ? Integer.parseInt(value) : defValue;
    }

    @Override
    public long getLong(String name, long defValue) {
        String value = read(name);
        return value != null ? Long.parseLong(value) : defValue;
    }

    @Override
    public float getFloat(String name, float defValue) {
        String value = read(name);
        return value != null ? Float.parseFloat(value) : defValue;
    }

    @Override
    public boolean getBoolean(String name, boolean defValue) {
        String value = read(name);
        // Any text other than true, ignoring case, reads as false.
        return value != null ? Boolean.parseBoolean(value) : defValue;
    }

    @Override
    public boolean contains(String name) {
        return prefs.contains(hashKey(name));
    }

    @Override
    public Editor edit() {
        // Each call wraps a new editor from the underlying file.
        return new SecuredEditor(prefs.edit());
    }

    @Override
    public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        listeners.put(listener, listener);
        // The listener is registered on the underlying file, so it receives hashed keys.
        prefs.registerOnSharedPreferenceChangeListener(listener);
    }

    @Override
    public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        listeners.remove(listener);
        prefs.unregisterOnSharedPreferenceChangeListener(listener);
    }

    private class SecuredEditor implements Editor {
        private final Editor editor;

        SecuredEditor(Editor editor) {
            this.editor = editor;
        }

        @Override
        public Editor putString(String name, String value) {
            // A null value encrypts to null, which the underlying editor treats as a removal.
            editor.putString(hashKey(name), encrypt(value));
            return this;
        }

        @Override
        public Editor putStringSet(String name, Set<String> values) {
            Set<String> encrypted = new HashSet<>();
            if (values != null) {
                for (String value : values) {
                    encrypted.add(encrypt(value));
                }
            }
            // A null set stays null, so the entry is removed rather than stored empty.
            editor.putStringSet(hashKey(name), values == null ? null : encrypted);
            return this;
        }

        @Override
        public Editor putInt(String name, int value) {
            // Numbers are stored as text: 42 becomes the encrypted string 42, and getInt parses it
            // back.
            return putString(name, String.valueOf(value));
        }

        @Override
        public Editor putLong(String name, long value) {
            return putString(name, String.valueOf(value));
        }

        @Override
        public Editor putFloat(String name, float value) {
            return putString(name, String.valueOf(value));
        }

        @Override
        public Editor putBoolean(String name, boolean value) {
            return putString(name, String.valueOf(value));
        }

        @Override
        public Editor remove(String name) {
            editor.remove(hashKey(name));
            return this;
        }

        @Override
        public Editor clear() {
            editor.clear();
            return this;
        }

        @Override
        public boolean commit() {
            return editor.commit();
        }

        @Override
        public void apply() {
            editor.apply();
        }
    }
}

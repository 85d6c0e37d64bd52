package com.module.tools.network;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encodes request bodies and decodes response data exchanged with the server.
 * <p>
 * Format (the server replacement in stubs/ reverses exactly this):
 * <ul>
 * <li>cipher AES/CBC/PKCS5Padding with the fixed 16-byte key {@link #KEY} (UTF-8 bytes);
 * texts are UTF-8; Base64 is java.util.Base64 standard alphabet, no line breaks;</li>
 * <li>{@link #encryptArgs(String)}: a random 16-byte IV; result = Base64(IV bytes followed by the
 * ciphertext). "" is encrypted the same way;</li>
 * <li>responses (the {@code long signature} of every response bean and the
 * {@code ?signature=<seconds>&data=...} links): the IV is the signature's 8 big-endian bytes
 * written twice, and data = Base64 of the ciphertext. {@link #encrypt(long, String)} and
 * {@link #decrypt(long, String)} use it; a signature of 0 means data is not encoded, so it is
 * returned unchanged, and so is empty data or data that can't be decoded.</li>
 * </ul>
 */
public class AESEncoder {

    /** Fixed 16-byte AES key. */
    public static final String KEY = "VoiceRoomAesKey1";

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final SecureRandom RANDOM = new SecureRandom();

    /** Encrypts a request body: Base64(random IV + ciphertext). */
    public static String encryptArgs(String arg) {
        byte[] iv = new byte[16];
        RANDOM.nextBytes(iv);
        byte[] cipherText = crypt(Cipher.ENCRYPT_MODE, iv, (arg == null ? "" : arg).getBytes(StandardCharsets.UTF_8));
        byte[] out = new byte[iv.length + cipherText.length];
        System.arraycopy(iv, 0, out, 0, iv.length);
        System.arraycopy(cipherText, 0, out, iv.length, cipherText.length);
        return Base64.getEncoder().encodeToString(out);
    }

    /** Decrypts data whose IV is derived from a numeric signature; 0 returns data unchanged. */
    public static String decrypt(long signature, String data) {
        if (signature == 0 || data == null || data.isEmpty()) {
            return data;
        }
        try {
            byte[] plain = crypt(Cipher.DECRYPT_MODE, ivOf(signature), Base64.getDecoder().decode(data));
            return new String(plain, StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            return data;
        }
    }

    /** Encrypts text with the IV derived from signature: Base64(ciphertext). */
    public static String encrypt(long signature, String text) {
        byte[] cipherText = crypt(Cipher.ENCRYPT_MODE, ivOf(signature), text.getBytes(StandardCharsets.UTF_8));
        return Base64.getEncoder().encodeToString(cipherText);
    }

    private static byte[] ivOf(long signature) {
        return ByteBuffer.allocate(16).putLong(signature).putLong(signature).array();
    }

    private static byte[] crypt(int mode, byte[] iv, byte[] input) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(mode, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"), new IvParameterSpec(iv));
            return cipher.doFinal(input);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }
}

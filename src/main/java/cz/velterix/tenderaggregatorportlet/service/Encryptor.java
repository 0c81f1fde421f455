/*
 * Hashes a password's UTF-8 bytes with SHA-1 and returns the digest as lowercase hexadecimal text.
 */
package cz.velterix.tenderaggregatorportlet.service;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Hesla se ukládají a porovnávají jako SHA-1 otisk v šestnáctkovém zápisu.
 */
public class Encryptor {

    public static String getSha1Password(String password) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(password.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // %02x treats the byte as unsigned and pads it to two digits, so the 20-byte
                // digest always gives 40 characters; for example, 0x0a becomes "0a".
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Java platforms are required to provide SHA-1, so this checked exception is rethrown
            // unchecked.
            throw new IllegalStateException(e);
        }
    }
}

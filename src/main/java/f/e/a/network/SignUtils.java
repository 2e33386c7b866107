/*
 * Computes request signatures from a parameter map and a secret. sign builds one string from the
 * sorted entries and the secret, md5 hashes its UTF-8 bytes, and bytesToHex renders the 16 digest
 * bytes as 32 hex characters.
 */
package f.e.a.network;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class SignUtils {

    // 二进制转十六进制
    private static String bytesToHex(byte[] hash) {
        StringBuilder hexString = new StringBuilder();
        for (int i = 0; i < hash.length; i++) {
            // Masking with 0xFF maps a negative byte into 0..255: byte -1 becomes 255, giving "ff"
            // and then "FF"; byte 10 gives "a", padded to "0A".
            String hex = Integer.toHexString(0xFF & hash[i]);
            if (hex.length() == 1) {
                hexString.append('0');
            }
            hexString.append(hex.toUpperCase());
        }
        return hexString.toString();
    }

    // MD5摘要
    private static byte[] md5(String input) throws IOException {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            return md.digest(input.getBytes(StandardCharsets.UTF_8));
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    // 按key排序，把key和value拼接好+密钥，得到32位的大写MD5签名
    public static String sign(Map<String, String> params, String secret) {
        StringBuilder sb = new StringBuilder();
        Set<String> keys = params.keySet();
        // TreeSet uses String natural order, which is case-sensitive, so uppercase keys sort
        // before lowercase ones.
        Set<String> sortedKeys = new TreeSet<String>();
        sortedKeys.addAll(keys);
        Iterator it = sortedKeys.iterator();
        while (it.hasNext()) {
            String key = (String) it.next();
            // No separators are added: {b=2, a=1} with secret s becomes "a1b2s". A null value is
            // appended as the text "null".
            String val = params.get(key);
            sb.append(key);
            sb.append(val);
        }
        sb.append(secret);
        String signature = "";
        try {
            signature = bytesToHex(md5(sb.toString()));
        } catch (IOException e) {
            System.out.println("生成签名错误");
        }

        return signature;
    }
}

package unnamed;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 为散列函数提供一些零碎的方法。
 */
public final class DigestUtils {
    private static final char[] HEX_DIGITS =
            new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    /**
     * 计算给定的MD5摘要
     *
     * @param data 要计算消息摘要的数据
     * @return MD5摘要
     */
    public static String md5Hex(byte[] data) {
        return hexDigest("MD5", data);
    }


    /**
     * 返回给定算法的消息摘要MessageDigest实例。
     */
    private static MessageDigest getDigest(String algorithm) {
        // NoSuchAlgorithmException is checked, so it is rethrown as IllegalStateException to keep
        // callers free of it.
        try {
            //noinspection WrongConstant
            return MessageDigest.getInstance(algorithm);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException("Could not find MessageDigest with algorithm \"" + algorithm + "\"", e);
        }
    }

    /**
     * 计算所提供的任何字节数组的摘要
     *
     * @param data 要计算摘要的字节数组
     * @return 摘要为字节数组
     */
    private static byte[] digest(String algorithm, byte[] data) {
        // Each call gets its own MessageDigest from getInstance, so concurrent callers share no
        // digest state.
        return getDigest(algorithm).digest(data);
    }

    /**
     * 计算给定字节数组和算法的十六进制消息摘要。
     *
     * @param algorithm 算法
     * @param data      要计算摘要的字节数组
     * @return java String计算出的摘要。
     */
    private static String hexDigest(String algorithm, byte[] data) {
        char[] hexChars = digestToHexChars(algorithm, data);
        return new String(hexChars);
    }

    /**
     * 计算给定字节数组和算法的十六进制消息摘要。
     *
     * @param algorithm 摘要算法。
     * @param data      要消化的数据。
     * @return 计算消息摘要。
     */
    private static char[] digestToHexChars(String algorithm, byte[] data) {
        byte[] digest = digest(algorithm, data);
        return toHexChars(digest);
    }

    /**
     * 返回消息摘要的字节数组的十六进制字符数组（固定32个字符）。
     *
     * @param data 消息摘要
     * @return 消息摘要的十六进制表示
     */
    private static char[] toHexChars(byte[] data) {
        // Each byte yields two chars, so 32 chars read exactly the first 16 bytes, which is the
        // full length of an MD5 digest.
        char[] hexChars = new char[32];
        for (int i = 0; i < hexChars.length; i += 2) {
            byte b = data[i / 2];
            // b is sign-extended to int, so the mask is needed after the shift. For example, byte
            // 0xA5 yields 'a' then '5'.
            hexChars[i] = HEX_DIGITS[(b >>> 4) & 0xF];
            hexChars[i + 1] = HEX_DIGITS[b & 0xF];
        }
        return hexChars;
    }
}

/*
 * Builds random strings of a fixed length from a 36-character alphabet of digits and lowercase
 * letters. The constructor fixes the length once by sizing a buffer that the instance reuses. Each
 * nextString call refills every slot of that buffer with a character picked by java.util.Random
 * and copies the buffer into a new String.
 */
package app.analytics;

import java.util.Random;

public final class RandomStringGenerator {
    public static final Companion Companion = new Companion();
    private static final char[] ALPHABET;
    private final char[] buffer;
    private final Random random;
    private final String part1 = "KEY_PART_1";
    private final String part2 = "KEY_PART_2";
    private final String part3 = "KEY_PART_3";
    private final String part4 = "KEY_PART_4";
    private final String part5 = "KEY_PART_5";
    private final String part6 = "KEY_PART_6";
    private final String part7 = "KEY_PART_7";
    private final String part8 = "KEY_PART_8";

    /**
     * A length below 1 is rejected; for example 0 throws IllegalArgumentException with the message
     * "length < 1: 0".
     */
    public RandomStringGenerator(int length) {
        this.random = new Random();
        if (length < 1) {
            throw new IllegalArgumentException("length < 1: " + length);
        }
        this.buffer = new char[length];
    }

    public final String nextString() {
        int length = this.buffer.length;
        for (int i = 0; i < length; i++) {
            // nextInt(36) yields 0 to 35, so every alphabet entry can be picked.
            this.buffer[i] = ALPHABET[this.random.nextInt(ALPHABET.length)];
        }
        return new String(this.buffer);
    }

    static {
        // Digits 0-9 followed by lowercase letters a-z.
        char[] chars = new char[36];
        ALPHABET = chars;
        for (int i = 0; i < 10; i++) {
            // Adding 48 maps 0 to '0' and 9 to '9'.
            chars[i] = (char) (i + 48);
        }
        for (int i = 10; i < 36; i++) {
            // Adding 87 maps index 10 to 'a' (97) and index 35 to 'z' (122).
            ALPHABET[i] = (char) (i + 87);
        }
    }

    public static final class Companion {
        private Companion() {
        }
    }
}

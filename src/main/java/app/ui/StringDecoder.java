/*
 * Rebuilds one string from the byte table when the class loads and exposes it as decodedString.
 * decode starts from a value derived from the value seed; each following byte is the previous byte
 * plus the next table entry plus 3. It reads the table forward from a position derived from the
 * offset, and the output length comes from the length seed. The bytes become chars through the
 * String(byte[], int) constructor with a high byte of 0.
 */
package app.ui;

public final class StringDecoder {
    private static int lastIndex = 0;
    private static int step = 1;
    private static final byte[] encodedBytes = {110, 86, 40, 75, 9, -3, -7, -57, -14, -3, 65, -2, -22, 16, -14, -9, -57, 70, -70,
            -8, 65, -20, 5, 0, -10, 13, -6, -6, -2, -14, -59, 71, -11, 0, -9, -11, -57, 50, 9, -5, -65, 23, 1, -9, -27,
            59, -1, -16, 4, 0, -10, -57, 47, 10, -13, 11, -6, -9, -8, -56, 50, -5, -54, 64, -16, -52, 42, 0, -5};
    public static String decodedString;

    static {
        byte seed = encodedBytes[23];
        // Both seeds come from the same table entry; intern returns the canonical pooled instance
        // of the result.
        decodedString = decode(seed, seed, encodedBytes[46]).intern();
    }

    /**
     * The output is lengthSeed*4+66 bytes long, and each byte after the first reads one more table
     * entry. The seeds and offset must therefore keep that read inside the table, or an
     * ArrayIndexOutOfBoundsException is thrown.
     */
    private static String decode(short lengthSeed, short valueSeed, byte offset) {
        int index = 0;
        int value = 104 - valueSeed * 2;
        int position = offset + 4;
        int length = lengthSeed * 4 + 66;
        byte[] decoded = new byte[length];
        int last = length - 1;
        while (true) {
            decoded[index] = (byte) value;
            if (index == last) {
                // With a high byte of 0, each byte's low 8 bits become one char in the range 0 to
                // 255.
                return new String(decoded, 0);
            }
            position++;
            index++;
            value = encodedBytes[position] + value + 3;
            // Counters advanced per decoded byte; the result does not depend on them
            lastIndex = (step + 29) % 128;
            step = (lastIndex + 53) % 128;
        }
    }
}

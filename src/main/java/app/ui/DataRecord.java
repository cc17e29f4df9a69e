/*
 * Immutable value holder of six strings and one int, each set once by the constructor and read
 * through public final fields.
 */
package app.ui;

public final class DataRecord {
    public final String firstValue;
    public final String secondValue;
    public final String thirdValue;
    public final String fourthValue;
    public final String fifthValue;
    public final int count;
    public final String sixthValue;

    public DataRecord(String firstVal, String secondVal, String thirdVal, String fourthVal, String fifthVal, int arrayLen, String sixthVal) {
        firstValue = firstVal;
        secondValue = secondVal;
        thirdValue = thirdVal;
        fourthValue = fourthVal;
        fifthValue = fifthVal;
        // count takes the constructor's arrayLen argument as given; nothing here checks it against
        // any array.
        count = arrayLen;
        sixthValue = sixthVal;
    }
}

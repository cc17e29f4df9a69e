/*
 * Enquiry categories, each with a one-letter code, an English label, a string resource for display
 * and an enabled flag; fromCode maps a code back to its category.
 */
package app.ui;

public enum ContactCategory {
    INFORMATION("I", "Information on my trip", R.string.contact_enquiry_type_info, true),
    QUESTION("Q", "Question about my booking", R.string.contact_enquiry_type_booking, true),
    REFUND("R", "Refund request", R.string.contact_enquiry_type_refund, true),
    TECHNICAL("T", "Technical issue", R.string.contact_enquiry_type_technical, false),
    OTHER("O", "Other", R.string.contact_enquiry_type_other, false);

    public boolean enabled;
    public String code;
    public String label;
    public int labelResId;

    ContactCategory(String code, String label, int labelResId, boolean enabled) {
        this.code = code;
        this.label = label;
        this.labelResId = labelResId;
        this.enabled = enabled;
    }

    public static ContactCategory fromCode(String code) {
        // Searches in declaration order. A null or unknown code matches nothing and falls back to
        // OTHER, so the method never returns null; for example "R" gives REFUND and "X" gives
        // OTHER.
        for (ContactCategory category : values()) {
            if (category.code.equals(code)) {
                return category;
            }
        }
        return OTHER;
    }
}

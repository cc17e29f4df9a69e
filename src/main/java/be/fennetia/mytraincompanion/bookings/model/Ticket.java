/*
 * Holds one ticket of a booking as plain fields: a ticketing option string, a product id, optional
 * forward and return point-to-point products, a numeric class of service, a price and a local id.
 * The option string and the class code are stored raw and only turned into the nested enums when
 * read, so the getter and setter for each of these two fields use different types. Each enum maps
 * any value it does not know to its UNKNOWN constant and carries a string resource id for display.
 */
package be.fennetia.mytraincompanion.bookings.model;

import be.fennetia.mytraincompanion.R;
import com.google.gson.annotations.SerializedName;

public class Ticket {

    @SerializedName("ticketingOption")
    private String ticketingOption;

    @SerializedName("productId")
    private String productId;

    @SerializedName("forwardPtpProduct")
    private PtpProduct forwardPtpProduct;

    @SerializedName("returnPtpProduct")
    private PtpProduct returnPtpProduct;

    @SerializedName("classOfService")
    private int classOfService;

    @SerializedName("price")
    private Money price;

    /**
     * Local identifier set through setId; unlike every other field it has no serialized name.
     */
    private long id;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public TicketingOption getTicketingOption() {
        // Converts the stored string on each call; a null or unmatched string yields UNKNOWN,
        // never null.
        return TicketingOption.lookupByOption(ticketingOption);
    }

    public void setTicketingOption(String ticketingOption) {
        this.ticketingOption = ticketingOption;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public PtpProduct getForwardPtpProduct() {
        return forwardPtpProduct;
    }

    public void setForwardPtpProduct(PtpProduct forwardPtpProduct) {
        this.forwardPtpProduct = forwardPtpProduct;
    }

    public PtpProduct getReturnPtpProduct() {
        return returnPtpProduct;
    }

    public void setReturnPtpProduct(PtpProduct returnPtpProduct) {
        this.returnPtpProduct = returnPtpProduct;
    }

    public ClassOfService getClassOfService() {
        // Converts the stored code on each call; a field that was never set holds 0 and so reads
        // as UNKNOWN, as does any code other than 1 or 2.
        return ClassOfService.lookupByCode(classOfService);
    }

    public void setClassOfService(int classOfService) {
        this.classOfService = classOfService;
    }

    public Money getPrice() {
        return price;
    }

    public void setPrice(Money price) {
        this.price = price;
    }

    public enum TicketingOption {
        UNKNOWN("unknown", R.string.ticketing_option_unknown), TOD("TOD", R.string.ticketing_option_tod), PAH(
                "PAH", R.string.ticketing_option_pah), E2PAPER("E2PAPER", R.string.ticketing_option_e2paper);

        private int resourceId;
        private String option;

        private TicketingOption(String option, int resourceId) {
            this.option = option;
            this.resourceId = resourceId;
        }

        /**
         * Linear, case-sensitive scan over the constants. Because equals is called on the
         * constant's own string, a null option finds no match and returns UNKNOWN. The literal
         * string unknown also maps to UNKNOWN.
         */
        public static TicketingOption lookupByOption(String option) {
            for (TicketingOption ticketingOption : values()) {
                if (ticketingOption.getOption().equals(option)) {
                    return ticketingOption;
                }
            }
            return UNKNOWN;
        }

        public final int getResourceId() {
            return resourceId;
        }

        public final String getOption() {
            return option;
        }
    }

    public enum ClassOfService {
        UNKNOWN(0, R.string.class_of_service_unknown), FIRST(1, R.string.class_of_service_first), SECOND(2, R.string.class_of_service_second);

        private int resourceId;
        private int code;

        private ClassOfService(int code, int resourceId) {
            this.code = code;
            this.resourceId = resourceId;
        }

        /**
         * Same scan by int code; for example 2 returns SECOND, while 3 or -1 fall through to
         * UNKNOWN.
         */
        public static ClassOfService lookupByCode(int code) {
            for (ClassOfService classOfService : values()) {
                if (classOfService.getCode() == code) {
                    return classOfService;
                }
            }
            return UNKNOWN;
        }

        public final int getResourceId() {
            return resourceId;
        }

        public final int getCode() {
            return code;
        }
    }
}

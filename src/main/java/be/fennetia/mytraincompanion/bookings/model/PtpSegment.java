package be.fennetia.mytraincompanion.bookings.model;

import android.annotation.SuppressLint;
import android.content.Context;

import be.fennetia.mytraincompanion.R;
import com.google.gson.annotations.SerializedName;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Keeps the departure and arrival calendar day and time of day in separate Date fields, which the
 * DateTime getters add together. The epoch timestamps arrive as their own fields and nothing here
 * derives them from the Date fields.
 */
public class PtpSegment {

    @SerializedName("trainName")
    private String trainName;

    @SerializedName("segmentNumber")
    private int segmentNumber;

    @SerializedName("originStation")
    private PtpStation originStation;

    @SerializedName("destinationCity")
    private PtpCity destinationCity;

    @SerializedName("destinationStation")
    private PtpStation destinationStation;

    @SerializedName("departureDate")
    private Date departureDate;

    @SerializedName("departureTime")
    private Date departureTime;

    @SerializedName("arrivalDate")
    private Date arrivalDate;

    @SerializedName("arrivalTime")
    private Date arrivalTime;

    @SerializedName("equipmentCode")
    private String equipmentCode;

    @SerializedName("trainNumber")
    private String trainNumber;

    private long id;

    @SerializedName("originCity")
    private PtpCity originCity;

    @SerializedName("departureTimestamp")
    private long departureTimestamp;

    @SerializedName("arrivalTimestamp")
    private long arrivalTimestamp;

    public String getTrainName() {
        return trainName;
    }

    public void setTrainName(String trainName) {
        this.trainName = trainName;
    }

    public int getSegmentNumber() {
        return segmentNumber;
    }

    public void setSegmentNumber(int segmentNumber) {
        this.segmentNumber = segmentNumber;
    }

    public PtpStation getOriginStation() {
        return originStation;
    }

    public void setOriginStation(PtpStation originStation) {
        this.originStation = originStation;
    }

    public PtpCity getDestinationCity() {
        return destinationCity;
    }

    public void setDestinationCity(PtpCity destinationCity) {
        this.destinationCity = destinationCity;
    }

    public PtpStation getDestinationStation() {
        return destinationStation;
    }

    public void setDestinationStation(PtpStation destinationStation) {
        this.destinationStation = destinationStation;
    }

    public Date getDepartureDate() {
        return departureDate;
    }

    public void setDepartureDate(Date departureDate) {
        this.departureDate = departureDate;
    }

    public Date getDepartureTime() {
        return departureTime;
    }

    public void setDepartureTime(Date departureTime) {
        this.departureTime = departureTime;
    }

    public Date getArrivalDate() {
        return arrivalDate;
    }

    public void setArrivalDate(Date arrivalDate) {
        this.arrivalDate = arrivalDate;
    }

    public Date getArrivalTime() {
        return arrivalTime;
    }

    public void setArrivalTime(Date arrivalTime) {
        this.arrivalTime = arrivalTime;
    }

    public String getEquipmentCode() {
        return equipmentCode;
    }

    public void setEquipmentCode(String equipmentCode) {
        this.equipmentCode = equipmentCode;
    }

    public String getTrainNumber() {
        return trainNumber;
    }

    public void setTrainNumber(String trainNumber) {
        this.trainNumber = trainNumber;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public PtpCity getOriginCity() {
        return originCity;
    }

    public void setOriginCity(PtpCity originCity) {
        this.originCity = originCity;
    }

    public long getDepartureTimestamp() {
        return departureTimestamp;
    }

    public void setDepartureTimestamp(long departureTimestamp) {
        this.departureTimestamp = departureTimestamp;
    }

    public long getArrivalTimestamp() {
        return arrivalTimestamp;
    }

    public void setArrivalTimestamp(long arrivalTimestamp) {
        this.arrivalTimestamp = arrivalTimestamp;
    }

    /**
     * Returns true if this segment is an open ticket (departure and arrival time point at 00:00)
     *
     * @return true if this segment is an open ticket (departure and arrival time point at 00:00)
     */
    @SuppressLint("SimpleDateFormat")
    public boolean isOpenTicket() {
        // A fresh formatter is made on each call because SimpleDateFormat is not thread-safe.
        DateFormat format = new SimpleDateFormat("HH:mm");
        // Time-of-day values are read in UTC, so a time stored as 0 ms reads as 00:00 on any
        // device.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        // A missing departure or arrival time means the segment is not an open ticket.
        return departureTime != null && arrivalTime != null && format.format(departureTime.getTime()).equals("00:00")
                && format.format(arrivalTime.getTime()).equals("00:00");
    }

    /**
     * Returns the departure date and time as a {@link Date}.
     *
     * @return the departure date and time as a {@link Date}.
     */
    public Date getDepartureDateTime() {
        // Returns null unless both parts are present.
        if (departureDate != null && departureTime != null) {
            // The time field is treated as milliseconds since midnight. For example, a date at 0
            // ms into its day plus a time of 29,700,000 ms gives 08:15 on that day.
            return new Date(departureDate.getTime() + departureTime.getTime());
        }
        return null;
    }

    /**
     * Returns the arrival date and time as a {@link Date}.
     *
     * @return the arrival date and time as a {@link Date}.
     */
    public Date getArrivalDateTime() {
        // Same rule as the departure: both parts are needed, otherwise the result is null.
        if (arrivalDate != null && arrivalTime != null) {
            return new Date(arrivalDate.getTime() + arrivalTime.getTime());
        }
        return null;
    }

    /**
     * Returns a string representing the time left until the departure (in days, hours and minutes or minutes), or a
     * departing text once the departure time has been reached.
     *
     * @param context The context.
     * @return a string representing the time left until the departure time, null if the departure date or time is
     *         unknown.
     */
    public String getCountdown(Context context) {
        Date now = new Date();
        Date departureDateTime = getDepartureDateTime();
        if (departureDateTime != null) {
            // The offset is taken at the departure instant, not at now. The sum is compared with
            // now shifted by this offset, so both sides are read as local wall-clock time in UTC
            // milliseconds.
            long userOffset = TimeZone.getDefault().getOffset(departureDateTime.getTime());
            // A departure that is due or past shows the departing text, never a negative
            // countdown.
            if (departureDateTime.getTime() <= now.getTime() + userOffset) {
                return context.getString(R.string.schedule_departing);
            } else if (departureDateTime.getTime() >= now.getTime() + userOffset + 24 * 60 * 60 * 1000) {
                // Whole days, truncated. For example, 36 hours ahead gives 1.
                long days = (departureDateTime.getTime() - now.getTime() - userOffset) / 60000 / 24 / 60;
                return context.getString(R.string.schedule_in_days, days);
            } else {
                // Under 24 hours left, the started minute counted. For example, 150 minutes gives
                // hours 2 and mins 31, 40 minutes gives hours 0 and mins 41, and 119 gives 2 and 0.
                long minutes = (departureDateTime.getTime() - now.getTime() - userOffset) / 60000 + 1;
                long hours = minutes / 60;
                long mins = minutes % 60;
                if (hours >= 1) {
                    return context.getString(R.string.schedule_in_hours, hours, mins);
                } else if (hours == 0) {
                    return context.getString(R.string.schedule_in_mins, mins);
                }
            }
        }
        // Reached only when the departure date or time is missing.
        return null;
    }
}

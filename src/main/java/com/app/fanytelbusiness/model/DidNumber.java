/*
 * Carries one number's fields, which Gson fills by reflection from server JSON, and exposes them
 * through getters only. Parcelling writes the whole object as a single JSON string, and the
 * creator parses it back. Every field therefore crosses intact without per-field write and read
 * code that must stay in order.
 */
package com.app.fanytelbusiness.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

/**
 * One phone number as the server sends it (Gson reads its JSON fields by these names): an account's
 * own number, a DND entry or a number for sale. Parcelled as that same JSON.
 */
public class DidNumber implements Parcelable {
    private int id;
    private String number;
    /** ISO code, "US", "BE". */
    private String country;
    private String dialCode;
    private String city;
    private int status;
    private int activeStatus;
    private int dndStatus;
    /**
     * Boxed, unlike the int statuses: a field missing from the JSON stays null here, where an int
     * field would become 0.
     */
    private Integer suspendStatus;
    private String callerId;
    private String startDate;
    private String expiryDate;
    /**
     * Boxed for the same reason, so a price absent from the JSON is null rather than 0.0.
     */
    private Double monthlyPrice;
    private Double yearlyPrice;
    private Double setupFee;

    public int getId() { return id; }
    public String getNumber() { return number; }
    public String getCountry() { return country; }
    public String getDialCode() { return dialCode; }
    public String getCity() { return city; }
    public int getStatus() { return status; }
    public int getActiveStatus() { return activeStatus; }
    public int getDndStatus() { return dndStatus; }
    public Integer getSuspendStatus() { return suspendStatus; }
    public String getCallerId() { return callerId; }
    public String getStartDate() { return startDate; }
    public String getExpiryDate() { return expiryDate; }
    public Double getMonthlyPrice() { return monthlyPrice; }
    public Double getYearlyPrice() { return yearlyPrice; }
    public Double getSetupFee() { return setupFee; }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds one string and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<DidNumber> CREATOR = new Creator<DidNumber>() {
        @Override
        public DidNumber createFromParcel(Parcel in) {
            // Reads the one string written by writeToParcel. A new field needs no change here,
            // since Gson maps fields by name.
            return new Gson().fromJson(in.readString(), DidNumber.class);
        }

        @Override
        public DidNumber[] newArray(int size) {
            return new DidNumber[size];
        }
    };
}

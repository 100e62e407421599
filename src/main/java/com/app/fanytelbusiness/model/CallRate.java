/*
 * Immutable value holding one country's call rate as four strings set once in the constructor. The
 * rate stays text, so callers must parse it before doing any arithmetic.
 */
package com.app.fanytelbusiness.model;

/**
 * The calling rate to one country: its dial prefix, ISO code, name and the price per minute in USD.
 */
public class CallRate {
    private final String prefix;
    private final String rate;
    private final String countryCode;
    private final String countryName;

    /**
     * All four arguments are strings, so passing them in the wrong order still compiles without
     * error.
     */
    public CallRate(String prefix, String rate, String countryCode, String countryName) {
        this.prefix = prefix;
        this.rate = rate;
        this.countryCode = countryCode;
        this.countryName = countryName;
    }

    public String getPrefix() { return prefix; }
    public String getRate() { return rate; }
    public String getCountryCode() { return countryCode; }
    public String getCountryName() { return countryName; }
}

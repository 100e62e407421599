/*
 * Holds a city name, set by the constructor or by Gson from JSON, and read through a getter only.
 */
package com.app.fanytelbusiness.numbers.model;

/** A city with numbers for sale, as the server sends it ({"name":…}). */
public class CityModel {
    private String name;

    public CityModel(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}

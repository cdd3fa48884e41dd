/*
 * Carries a location together with the weather loaded for it; both are public fields set by the
 * constructor.
 */
package com.valdenex.common.event;

import android.location.Location;

import com.valdenex.common.bean.WeatherBean;

/**
 * The weather loaded for location.
 */
public class WeatherEvent {

    public Location location;
    public WeatherBean weatherBean;

    public WeatherEvent(Location location, WeatherBean weatherBean) {
        this.location = location;
        this.weatherBean = weatherBean;
    }
}

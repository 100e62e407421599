// Stand-in for com.google.android.gms.location.places.AutocompletePredictionBufferResponse (old Places SDK,
// not served; DataBufferResponse is the real one from play-services-base).
package com.google.android.gms.location.places;

import com.google.android.gms.common.api.DataBufferResponse;

public class AutocompletePredictionBufferResponse
        extends DataBufferResponse<AutocompletePrediction, AutocompletePredictionBuffer> {
    AutocompletePredictionBufferResponse(AutocompletePredictionBuffer buffer) {
        super(buffer);
    }
}

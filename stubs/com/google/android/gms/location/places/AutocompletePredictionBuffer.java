// Stand-in for com.google.android.gms.location.places.AutocompletePredictionBuffer (old Places SDK, not
// served): the predictions of one query, held in a list instead of a DataHolder.
package com.google.android.gms.location.places;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.AbstractDataBuffer;

import java.util.List;

public class AutocompletePredictionBuffer extends AbstractDataBuffer<AutocompletePrediction> implements Result {
    private final List<AutocompletePrediction> predictions;

    AutocompletePredictionBuffer(List<AutocompletePrediction> predictions) {
        super(null);
        this.predictions = predictions;
    }

    @Override
    public int getCount() {
        return predictions.size();
    }

    @Override
    public AutocompletePrediction get(int position) {
        return predictions.get(position);
    }

    @Override
    public Status getStatus() {
        // Always success here; the real buffer takes its status from its DataHolder's status code.
        return Status.RESULT_SUCCESS;
    }
}

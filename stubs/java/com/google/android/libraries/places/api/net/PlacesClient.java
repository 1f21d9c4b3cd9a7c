// Stand-in for the Places SDK (needs Google's servers): matches a query against the places it ships,
// ignoring case and accents, limited to the request's countries.
package com.google.android.libraries.places.api.net;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class PlacesClient {
    /** country code, then the place's full text */
    static final String[][] PLACES = {
        {"ES", "Plaça de Catalunya, Sabadell, Barcelona, España"},
        {"ES", "Estació de Sabadell Centre, Sabadell, Barcelona, España"},
        {"ES", "Estació de Sabadell Nord, Sabadell, Barcelona, España"},
        {"ES", "Parc Catalunya, Sabadell, Barcelona, España"},
        {"ES", "Hospital Parc Taulí, Sabadell, Barcelona, España"},
        {"ES", "Universitat Autònoma de Barcelona, Cerdanyola del Vallès, España"},
        {"ES", "Rambla de Sabadell, Sabadell, Barcelona, España"},
        {"ES", "Plaça Major, Terrassa, Barcelona, España"},
        {"ES", "Plaça de Catalunya, Barcelona, España"},
        {"FR", "Place de Catalogne, Perpignan, France"},
    };

    public Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(FindAutocompletePredictionsRequest request) {
        String q = fold(request.query);
        List<AutocompletePrediction> found = new ArrayList<>();
        for (String[] place : PLACES) {
            boolean country = request.countries.isEmpty() || request.countries.contains(place[0]);
            if (country && !q.isEmpty() && fold(place[1]).contains(q)) found.add(new AutocompletePrediction(place[1]));
        }
        // The task is already complete when returned; the real client finishes it later, after a
        // server round trip, and can fail.
        return Tasks.forResult(new FindAutocompletePredictionsResponse(found));
    }

    private static String fold(String s) {
        return Normalizer.normalize(s == null ? "" : s.trim(), Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase(Locale.ROOT);
    }
}

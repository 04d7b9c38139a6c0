/*
 * Calls RadioApi and ITunesApi directly against the StubServer. It checks that the offset, limit,
 * filters and key in a request change the reply, and that a rejected or failed request gives null.
 */
package com.prividor.emisorascolombianas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.prividor.emisorascolombianas.model.TopRadioModel;
import com.prividor.emisorascolombianas.ypylibs.model.AbstractModel;
import com.prividor.emisorascolombianas.ypylibs.model.ResultModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.stream.Collectors;

import stubserver.StubServer;
import unnamed.ITunesApi;
import unnamed.RadioApi;

@RunWith(RobolectricTestRunner.class)
public class RadioApiTest extends TestSupport {
    private static final String URL = "http://127.0.0.1:8585/api/";
    private static final String KEY = StubServer.API_KEY;

    private static String names(ResultModel<? extends AbstractModel> result) {
        // Joins item names with ", " for short comparisons; it throws if the call returned null.
        return result.getListModels().stream().map(AbstractModel::getName).collect(Collectors.joining(", "));
    }

    @Test
    public void repliesFollowTheRequest() {
        // Offset 4 and limit 2 must give exactly two chart radios.
        assertEquals("Sabor Caleño FM, Pop Medellín", names(RadioApi.getTopChartRadios(URL, KEY, 4, 2)));
        assertEquals("Acordeón Dorado, Valledupar Estéreo, La Guacharaca", names(RadioApi.getRadiosByGenre(URL, KEY, 2, 0, 10)));
        assertEquals("Antena Paisa, Rock al Parque Radio", names(RadioApi.getRadiosByTopType(URL, KEY, "new_release", 3, 2)));
        // getThemes lowers limit to maxCount - offset = 2 - 1 = 1, so only one theme comes back
        // even though 5 were asked for.
        assertEquals("Cafetal", names(RadioApi.getThemes(URL, KEY, 1, 5, 2)));
        TopRadioModel top = RadioApi.getTopRadios(URL, KEY, 2).firstModel();
        // The nested editor-choices result has status -1 in this reply, while the nested
        // new-releases result carries items.
        assertEquals(-1, top.getListEditorChoices().getStatus());
        assertEquals("Sabor Caleño FM, Tropicana Costeña", names(top.getListNewReleases()));
        // baseUrl is static, so this value stays set for any later code in the same process.
        ITunesApi.baseUrl = "http://127.0.0.1:8585/feed/";
        // Requests .../feed/CO/podcasts/top-podcasts/3.json, and the limit of 3 must give three
        // podcasts.
        assertEquals(3, ITunesApi.getTopFeed("CO", "podcasts", "top-podcasts", 3).getFeedModel().getListPodcast().size());
    }

    @Test
    public void wrongKeyOrStoppedServerGivesNull() {
        // A wrong key gives null, not a ResultModel with a failing status.
        assertNull(RadioApi.getGenres(URL, "wrong-key"));
        // Once the server is stopped the connection fails, and RadioApi.get turns that into null.
        server.stop(0);
        assertNull(RadioApi.getGenres(URL, KEY));
    }
}

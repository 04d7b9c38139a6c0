/*
 * Fetches the top-podcast feed through RadioApi.get, so a failed call gives null.
 */
package unnamed;

import com.prividor.emisorascolombianas.itunes.model.TopITunesModel;

/** The top-podcast feed. MainActivity sets baseUrl from the feed_base_url setting. */
public class ITunesApi {
    public static String baseUrl;

    public static TopITunesModel getTopFeed(String country, String media, String feedType, int limit) {
        // Example: the baseUrl .../feed/ with CO, podcasts, top-podcasts and 3 gives
        // .../feed/CO/podcasts/top-podcasts/3.json, so baseUrl must end with a slash.
        return RadioApi.get(baseUrl + country + "/" + media + "/" + feedType + "/" + limit + ".json", TopITunesModel.class);
    }
}

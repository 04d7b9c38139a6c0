/*
 * Each endpoint builds its URL from the base url, the path, the api_key query and optional paging
 * parameters. It then passes the URL and a Gson Type to get, which connects with ten-second
 * timeouts and parses the UTF-8 body. Any exception becomes a printed stack trace and a null
 * result. That includes an HTTP status of 400 or more (getInputStream throws), a timeout and
 * malformed JSON. Callers must therefore handle null apart from a reply whose status is not 200.
 */
package unnamed;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.prividor.emisorascolombianas.model.ConfigureModel;
import com.prividor.emisorascolombianas.model.GenreModel;
import com.prividor.emisorascolombianas.model.RadioModel;
import com.prividor.emisorascolombianas.model.ThemeModel;
import com.prividor.emisorascolombianas.model.TopRadioModel;
import com.prividor.emisorascolombianas.ypylibs.model.ResultModel;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * The radio API: each call is an HTTP GET on the API base URL whose JSON reply Gson reads. A failed
 * call gives null.
 */
public class RadioApi {
    /**
     * One shared instance serves every call; Gson is thread-safe, so calls from several threads
     * can use it.
     */
    private static final Gson GSON = new Gson();
    /**
     * The radio-list Type is built once for the three radio endpoints; the other endpoints build
     * their TypeToken on each call.
     */
    private static final Type RADIOS = new TypeToken<ResultModel<RadioModel>>(){}.getType();

    public static ResultModel<ConfigureModel> getConfigure(String url, String apiKey) {
        // url must already end with a slash, because the path is appended to it directly.
        return get(url + "configure?api_key=" + apiKey, new TypeToken<ResultModel<ConfigureModel>>(){}.getType());
    }

    public static ResultModel<GenreModel> getGenres(String url, String apiKey) {
        return get(url + "genres?api_key=" + apiKey, new TypeToken<ResultModel<GenreModel>>(){}.getType());
    }

    /** maxCount caps offset + limit, the themes listed in all; -1 sets no cap. */
    public static ResultModel<ThemeModel> getThemes(String url, String apiKey, int offset, int limit, int maxCount) {
        // Example: offset 1, limit 5 and maxCount 2 give limit min(5, 2 - 1) = 1, so only one
        // theme is requested; once offset reaches maxCount, limit becomes zero or negative and is
        // sent as it is.
        if (maxCount >= 0) limit = Math.min(limit, maxCount - offset);
        return get(url + "themes?api_key=" + apiKey + page(offset, limit), new TypeToken<ResultModel<ThemeModel>>(){}.getType());
    }

    public static ResultModel<TopRadioModel> getTopRadios(String url, String apiKey, int count) {
        // Takes only a count, so this endpoint gets no offset or paging.
        return get(url + "top_radios?api_key=" + apiKey + "&limit=" + count, new TypeToken<ResultModel<TopRadioModel>>(){}.getType());
    }

    public static ResultModel<RadioModel> getTopChartRadios(String url, String apiKey, int offset, int limit) {
        return get(url + "top_chart?api_key=" + apiKey + page(offset, limit), RADIOS);
    }

    public static ResultModel<RadioModel> getRadiosByTopType(String url, String apiKey, String topType, int offset, int limit) {
        return get(url + "radios?api_key=" + apiKey + "&top_type=" + topType + page(offset, limit), RADIOS);
    }

    public static ResultModel<RadioModel> getRadiosByGenre(String url, String apiKey, long genreId, int offset, int limit) {
        return get(url + "radios?api_key=" + apiKey + "&genre_id=" + genreId + page(offset, limit), RADIOS);
    }

    private static String page(int offset, int limit) {
        // Starts with "&" because it always follows the api_key parameter.
        return "&offset=" + offset + "&limit=" + limit;
    }

    /** Reads a bundled asset into the given type. */
    public static <T> T readLocalResult(Context context, String assetName, Type type) {
        // try-with-resources closes the asset stream even when parsing fails; a missing asset or
        // bad JSON gives null.
        try (InputStream in = context.getAssets().open(assetName)) {
            return read(in, type);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Package-private so that ITunesApi can reuse it with its own URL and a plain class type.
     */
    static <T> T get(String url, Type type) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // Both values are in milliseconds; HttpURLConnection's default of 0 waits without
            // limit, which could block the calling thread.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            try (InputStream in = connection.getInputStream()) {
                return read(in, type);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static <T> T read(InputStream in, Type type) throws java.io.IOException {
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            // Gson returns null for an empty body and throws on malformed JSON, which the callers'
            // catch blocks turn into null.
            return GSON.fromJson(reader, type);
        }
    }
}

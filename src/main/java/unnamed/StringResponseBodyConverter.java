package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;

/**
 * Reads a String answer: a JSON string value is unquoted by Gson, any other body is returned as
 * it stands.
 */
public class StringResponseBodyConverter<T> implements Converter<ResponseBody, T> {

    private final Gson gson;
    private final Type type;

    public StringResponseBodyConverter(Gson gson, Type type) {
        this.gson = gson;
        this.type = type;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T convert(ResponseBody value) throws IOException {
        String body = value.string();
        try {
            T parsed = gson.fromJson(body, type);
            return parsed != null ? parsed : (T) body;
        } catch (JsonParseException e) {
            return (T) body;
        } finally {
            value.close();
        }
    }
}

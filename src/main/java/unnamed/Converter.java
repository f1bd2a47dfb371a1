package unnamed;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * Converts an HTTP body from or to a value.
 */
public interface Converter<F, T> {
    T convert(F value) throws IOException;

    /** Makes converters for the types it handles; null for the others. */
    abstract class Factory {
        /**
         * Returning null means this factory does not handle the type, so a subclass overrides only
         * the directions it supports.
         */
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            return null;
        }

        public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                              Annotation[] methodAnnotations, Retrofit retrofit) {
            return null;
        }
    }
}

/*
 * Static reflection and body helpers used by the converters: annotation lookup, reducing a generic
 * Type to its Class, and reading a response body fully into memory.
 */
package unnamed;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Array;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;

import okhttp3.ResponseBody;
import okio.Buffer;

/**
 * Type and body helpers of the converters.
 */
final class TypeUtils {
    private TypeUtils() {
    }

    /**
     * Matches through isInstance, so an empty array always gives false.
     */
    static boolean isAnnotationPresent(Annotation[] annotations, Class<? extends Annotation> cls) {
        for (Annotation annotation : annotations) {
            if (cls.isInstance(annotation)) {
                return true;
            }
        }
        return false;
    }

    /** The class of a type: List for List<String>, String[] for String[], Object for a variable. */
    static Class<?> getRawType(Type type) {
        if (type instanceof Class<?>) {
            return (Class<?>) type;
        }
        if (type instanceof ParameterizedType) {
            return (Class<?>) ((ParameterizedType) type).getRawType();
        }
        if (type instanceof GenericArrayType) {
            // For List<String>[], the component reduces to List, and an empty List[] array yields
            // the array class List[].class.
            return Array.newInstance(getRawType(((GenericArrayType) type).getGenericComponentType()), 0).getClass();
        }
        if (type instanceof TypeVariable) {
            return Object.class;
        }
        if (type instanceof WildcardType) {
            // Only the first upper bound is used; for ? super Integer that bound is Object, so the
            // result is Object.class.
            return getRawType(((WildcardType) type).getUpperBounds()[0]);
        }
        throw new IllegalArgumentException("Unexpected type " + type);
    }

    /** A copy of the body held in memory. */
    static ResponseBody buffer(ResponseBody body) throws IOException {
        Buffer buffer = new Buffer();
        // Reads the whole source into memory, which consumes the original body; its size is
        // bounded only by the body.
        body.source().readAll(buffer);
        // The original content type and declared length are carried over as they are, including -1
        // when the length is unknown.
        return ResponseBody.create(body.contentType(), body.contentLength(), buffer);
    }
}

/*
 * Exercises two Gson pieces. One is a type adapter factory that writes and reads java.sql.Date as
 * locale-formatted text such as Mar 5, 2020. The other is a set of value holders that convert a
 * stored value between types and compare values across numeric widths.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import org.junit.Test;

import java.sql.Date;
import java.util.Locale;

/** Gson fragments: the java.sql.Date adapter and the JSON value holders. */
public class GsonAdaptersTest {

    @Test
    public void sqlDateRoundTripsThroughItsFactory() {
        Locale saved = Locale.getDefault();
        // The expected text depends on the default locale, so the test pins it to US and restores
        // the saved locale in finally, leaving other tests unaffected.
        Locale.setDefault(Locale.US);
        try {
            Gson gson = new GsonBuilder().registerTypeAdapterFactory(DateTypeAdapter.FACTORY).create();
            Date date = Date.valueOf("2020-03-05");
            assertEquals("\"Mar 5, 2020\"", gson.toJson(date, Date.class));
            // The dates are compared through toString, which gives year-month-day, so only the day
            // has to survive the round trip.
            assertEquals(date.toString(), gson.fromJson("\"Mar 5, 2020\"", Date.class).toString());
            // A JSON null reads back as a Java null instead of failing.
            assertNull(gson.fromJson("null", Date.class));
            try {
                gson.fromJson("\"not a date\"", Date.class);
                fail();
            } catch (JsonSyntaxException expected) {
                // The parse failure is reported as bad JSON.
            }
        } finally {
            Locale.setDefault(saved);
        }
    }

    @Test
    public void scalarValuesConvertAndCompare() {
        ScalarValue text = new ScalarValue("1.50");
        assertEquals("1.50", text.getAsString());
        assertEquals(1.5, text.getAsDouble(), 0);
        assertTrue(new ScalarValue("TRUE").getAsBoolean());
        // A numeric 1 reads as false, while the upper-case text TRUE reads as true.
        assertFalse(new ScalarValue(1).getAsBoolean());
        // An int 1 and a long 1 count as equal and hash alike, as the equals and hashCode contract
        // requires for equal values.
        assertEquals(new ScalarValue(1), new ScalarValue(1L));
        assertEquals(new ScalarValue(1).hashCode(), new ScalarValue(1L).hashCode());
        try {
            // NullOption is a single shared instance with no text form, so asking it for a string
            // throws.
            NullOption.INSTANCE.getAsString();
            fail();
        } catch (UnsupportedOperationException expected) {
            // A null value has no text.
        }
    }
}

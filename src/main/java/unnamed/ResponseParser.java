/*
 * FastParser callback that hands the reader to FastParser.zza on the given parser, always passing
 * false as the third argument.
 */
package unnamed;

import com.google.android.gms.common.server.response.FastParser;

import java.io.BufferedReader;
import java.io.IOException;

public final class ResponseParser implements FastParser.YoMGQS {

    @Override
    public final Object YoMGQS(FastParser parser, BufferedReader reader) throws FastParser.ParseException, IOException {
        return FastParser.zza(parser, reader, false);
    }

}

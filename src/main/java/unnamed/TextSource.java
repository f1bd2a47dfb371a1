package unnamed;

import java.io.IOException;

public interface TextSource {
    String read() throws IOException;
}

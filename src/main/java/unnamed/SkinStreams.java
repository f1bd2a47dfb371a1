package unnamed;

import android.content.Context;
import android.util.Xml;

import java.io.File;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/** Opens the files (skin.xml, config.xml) inside an installed theme archive. */
public class SkinStreams {

    /**
     * The entry "assets/name" of the archive whose package is packageName, or null when no such
     * theme is installed or it has no such entry. Closing the stream closes the archive.
     */
    public static InputStream openStream(Context context, String packageName, String name) {
        if (context == null || packageName == null) {
            return null;
        }
        // Null when no installed theme has this package.
        String file = PushManager.findThemeByPackage(packageName);
        if (file == null) {
            return null;
        }
        // The directory is joined by plain concatenation, so themeDirectory() must end with a
        // separator.
        File archive = new File(PushManager.themeDirectory() + file);
        if (!archive.exists()) {
            // The fallback is used without checking it exists. If it is missing, ZipFile throws
            // and the method returns null.
            archive = new File(context.getFilesDir(), file);
        }
        try {
            final ZipFile zip = new ZipFile(archive);
            ZipEntry entry = zip.getEntry("assets/" + name);
            if (entry == null) {
                // Closed here because no stream will take ownership of the archive.
                zip.close();
                return null;
            }
            // The caller owns this stream, and closing it is the only way the archive gets closed.
            return new FilterInputStream(zip.getInputStream(entry)) {
                @Override
                public void close() throws IOException {
                    // The entry stream closes before the archive it reads from.
                    super.close();
                    zip.close();
                }
            };
        } catch (IOException e) {
            AppLogger.error("SkinStreams", "openStream " + archive, e);
            return null;
        }
    }

    /** A pull parser over the stream, or null when there is no stream. */
    public static XmlPullParser createParser(XmlStreamHelper.EncodingStream stream) {
        if (stream == null || stream.isEmpty()) {
            return null;
        }
        try {
            XmlPullParser parser = Xml.newPullParser();
            // A null encoding lets the parser take the encoding from the XML declaration.
            parser.setInput(stream, null);
            return parser;
        } catch (XmlPullParserException e) {
            AppLogger.error("SkinStreams", "createParser", e);
            return null;
        }
    }
}

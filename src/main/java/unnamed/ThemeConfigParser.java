/*
 * Reads a theme package's config XML into a ThemeInfo. parseThemeConfigFile picks a source, either
 * a SkinStreams stream or the package's xml resource. It hands the resulting pull parser to
 * parseThemeConfigXml, which walks the events and fills fields from known tags. A parse failure
 * yields null rather than a partly filled ThemeInfo.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ThemeConfigParser {
    /**
     * The config.xml stream is tried first. The package's xml resource named "config" is used only
     * when that stream is missing.
     */
    public ThemeInfo parseThemeConfigFile(Context context, String packageName) {
        XmlPullParser parser;
        InputStream open = SkinStreams.openStream(context, packageName, "config.xml");
        ThemeInfo themeInfo = null;
        // When a stream exists or there is no context, the resource lookup is skipped and the
        // stream-based parser below is used.
        if (open != null || context == null) {
            parser = null;
        } else {
            String file = "config.xml";
            // Strips the extension to get the resource name: indexOf returns 6, which gives
            // "config".
            int indexOf = file.indexOf(".xml");
            if (indexOf <= 0) {
                return null;
            }
            String substring = file.substring(0, indexOf);
            int i = 0;
            Resources res = null;
            try {
                // If the package is missing, res stays null and i stays 0, so the lookup below
                // falls back to the caller's own resources.
                res = context.getPackageManager().getResourcesForApplication(packageName);
                i = res.getIdentifier(substring, "xml", packageName);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            try {
                // An id of 0, from a missing package or resource, makes getXml throw
                // NotFoundException, which leaves parser null.
                parser = (res != null ? res : context.getResources()).getXml(i);
            } catch (Resources.NotFoundException e2) {
                Logger.error("ThemeParser", "parseThemeConfigXml exception: ", e2);
                parser = null;
            }
        }
        // This is reached when the resource path was skipped or failed.
        if (parser == null) {
            parser = SkinStreams.createParser(new XmlStreamHelper.EncodingStream(open));
        }
        if (parser != null) {
            themeInfo = parseThemeConfigXml(parser, packageName);
        }
        // Only the stream is closed, and it is closed after parsing because the parser reads from
        // it.
        if (open != null) {
            try {
                open.close();
            } catch (IOException e3) {
                Logger.error("ThemeParser", "parseThemeConfigXml exception: ", e3);
            }
        }
        return themeInfo;
    }

    public ThemeInfo parseThemeConfigXml(XmlPullParser parser, String packageName) {
        ThemeInfo themeInfo = new ThemeInfo();
        if (parser == null) {
            return null;
        }
        try {
            int eventType = parser.getEventType();
            // 1 is END_DOCUMENT, 2 is START_TAG
            while (true) {
                if (eventType == 1) {
                    break;
                }
                if (eventType == 2) {
                    // Each nextText leaves the parser on the element's end tag, so next() moves
                    // past it. Unknown tags are skipped, a repeated single-value tag keeps its
                    // last text, and previewItem entries accumulate in document order.
                    String name = parser.getName();
                    if (name.equals("themeName")) {
                        themeInfo.themeName = parser.nextText();
                    } else if (name.equals("previewItem")) {
                        themeInfo.previewItems.add(parser.nextText());
                    } else if (name.equals("settingActivity")) {
                        themeInfo.settingActivity = parser.nextText();
                    } else if (name.equals("minApplyVersion")) {
                        // A non-numeric value such as "v2" throws NumberFormatException, which is
                        // caught below, so the whole result becomes null.
                        themeInfo.minApplyVersion = Integer.valueOf(parser.nextText());
                    } else if (name.equals("wallpaperPreview")) {
                        themeInfo.wallpaperPreview = AttrParser.nonEmpty(parser.nextText());
                    } else if (name.equals("wallpaper")) {
                        themeInfo.wallpaper = AttrParser.nonEmpty(parser.nextText());
                    }
                }
                eventType = parser.next();
            }
            return themeInfo;
        } catch (XmlPullParserException e) {
            Logger.error("ThemeParser", "parseConfig XmlPullParserException : ", e);
            return null;
        } catch (IOException e2) {
            Logger.error("ThemeParser", "parseConfig IOException : ", e2);
            return null;
        } catch (Exception e3) {
            Logger.error("ThemeParser", "parseConfig exception : ", e3);
            return null;
        }
    }
}

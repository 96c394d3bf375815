// Stand-in for LitePal's configuration parser (org.litepal:core is not served by Maven Central).
// Reads assets/litepal.xml: <dbname value=""/>, <version value=""/>, <list><mapping class=""/></list>.
package org.litepal.parser;

import android.content.Context;
import android.util.Xml;

import org.litepal.LitePal;
import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;

public class LitePalParser {
    private static final String FILE = "litepal.xml";
    private static LitePalConfig cached;

    public static synchronized LitePalConfig parseLitePalConfiguration() {
        if (cached != null) {
            return cached;
        }
        Context context = LitePal.getContext();
        LitePalConfig config;
        try (InputStream in = context.getAssets().open(FILE)) {
            config = parse(in);
        } catch (Exception e) {
            throw new IllegalStateException("cannot read assets/" + FILE, e);
        }
        cached = config;
        return config;
    }

    static LitePalConfig parse(InputStream in) throws Exception {
        LitePalConfig config = new LitePalConfig();
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(in, "UTF-8");
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            if ("dbname".equals(name)) {
                config.setDbName(parser.getAttributeValue(null, "value").trim());
            } else if ("version".equals(name)) {
                config.setVersion(Integer.parseInt(parser.getAttributeValue(null, "value").trim()));
            } else if ("mapping".equals(name)) {
                config.getClassNames().add(parser.getAttributeValue(null, "class").trim());
            }
        }
        if (config.getDbName() == null || config.getDbName().isEmpty()) {
            throw new IllegalStateException("assets/" + FILE + " names no dbname");
        }
        return config;
    }
}

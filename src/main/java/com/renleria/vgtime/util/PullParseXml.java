/*
 * Reads a plist-style XML stream into public fields in a single pass inside the constructor. Each
 * <key> text is added to root and becomes the current key. Each <array> starts a new list that
 * gets one CityInfo per <string>, and its closing tag stores that list in map under the latest
 * key. Parse and I/O errors are printed, and the fields keep whatever was filled before the error.
 */
package com.renleria.vgtime.util;

import com.renleria.vgtime.bean.users.CityInfo;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class PullParseXml {
    /**
     * These stay null until START_DOCUMENT, so they remain null if the parser cannot be made or
     * given the stream.
     */
    public ArrayList<String> root = null;
    public ArrayList<CityInfo> element = null;
    public HashMap<String, ArrayList<CityInfo>> map = null;

    public PullParseXml(InputStream is) {
        XmlPullParserFactory pFactory;
        try {
            pFactory = XmlPullParserFactory.newInstance();

            XmlPullParser parser = pFactory.newPullParser();
            parser.setInput(is, "UTF-8");
            int eventType = parser.getEventType();
            String mTemp = null;
            try {
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    String nodeName = parser.getName();
                    switch (eventType) {
                        case XmlPullParser.START_DOCUMENT:
                            root = new ArrayList<String>();
                            map = new HashMap<String, ArrayList<CityInfo>>();
                            break;

                        case XmlPullParser.START_TAG:
                            // each <string> holds "name:codeName:pName:shortName"
                            if ("key".equals(nodeName)) {
                                // nextText leaves the parser on this tag's END_TAG, and the loop's
                                // next() steps past it, so only </array> reaches the END_TAG case.
                                mTemp = parser.nextText();
                                root.add(mTemp);
                            } else if ("array".equals(nodeName)) {
                                element = new ArrayList<CityInfo>();
                            } else if ("string".equals(nodeName)) {
                                CityInfo ci = new CityInfo();
                                // Needs at least four ':'-separated parts; with fewer, indexing
                                // throws ArrayIndexOutOfBoundsException, which no catch here
                                // takes. 'A:B:C:D' gives name A, codeName B, pName C and shortName
                                // D.
                                String[] temp = parser.nextText().split(":");
                                ci.name = temp[0];
                                ci.codeName = temp[1];
                                ci.pName = temp[2];
                                ci.shortName = temp[3];
                                element.add(ci);
                            }
                            break;

                        case XmlPullParser.END_TAG:
                            if ("array".equals(nodeName)) {
                                // An array with no key before it is stored under null, and a
                                // repeated key replaces the earlier list.
                                map.put(mTemp, element);
                            }
                            break;
                    }
                    eventType = parser.next();
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }
    }

}

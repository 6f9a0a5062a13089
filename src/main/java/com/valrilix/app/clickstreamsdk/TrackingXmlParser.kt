/*
 * Turns an XML resources document into a map from integer codes to names, with one entry per enum
 * element. parseStream positions a pull parser on the root and hands it to parseEntries, which
 * passes each enum child to parseEntry. loadAttributes runs this chain on a coroutine for the
 * bundled raw resource.
 */
package com.valrilix.app.clickstreamsdk

import android.app.Application
import android.util.Xml
import com.valrilix.app.R
import java.io.InputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.xmlpull.v1.XmlPullParser

class TrackingXmlParser {
    companion object {
        private val NAME_ATTR = "name"

        private val VALUE_ATTR = "value"

        private val ENUM_TAG = "enum"

        private val RESOURCES_TAG = "resources"

        private val scope = CoroutineScope(Dispatchers.Default)

        /**
         * use closes the stream even if parsing throws; nextTag moves to the root start tag, which
         * must be resources.
         */
        fun parseStream(inputStream: InputStream): Map<Int, String> {
            inputStream.use {
                val parser: XmlPullParser = Xml.newPullParser()
                parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false)
                parser.setInput(inputStream, null)
                parser.nextTag()
                return parseEntries(parser)
            }
        }

        /**
         * The resource is opened on the calling thread but parsed on Dispatchers.Default, so join
         * the returned Job before reading the map; putAll overwrites any codes already present.
         */
        fun loadAttributes(application: Application, trackingAttrsMap: MutableMap<Int, String>): Job {
            val inputStream: InputStream = application.resources.openRawResource(R.raw.tracking_attrs)
            return scope.launch{
                val currentAttrMap = parseStream(inputStream)
                trackingAttrsMap.putAll(currentAttrMap)
            }
        }

        private fun parseEntries(parser: XmlPullParser): Map<Int, String> {
            val trackingAttrMap = mutableMapOf<Int, String>()
            parser.require(XmlPullParser.START_TAG, null, RESOURCES_TAG)
            // For <resources><enum name="a" value="3"/></resources> this yields {3=a}; an empty
            // root yields an empty map.
            while (parser.next() != XmlPullParser.END_TAG) {
                if (parser.eventType != XmlPullParser.START_TAG) {
                    continue
                }
                if (parser.name == ENUM_TAG) {
                    parseEntry(parser, trackingAttrMap)
                } else {
                    parser.nextTag()
                }
            }
            return trackingAttrMap
        }

        private fun parseEntry(parser: XmlPullParser, trackingAttrMap: MutableMap<Int, String>) {
            parser.require(XmlPullParser.START_TAG, null, ENUM_TAG)
            // Attributes must be read before nextTag moves off the start tag; a missing or
            // non-numeric value makes toInt throw.
            val valueAttr = parser.getAttributeValue(null, VALUE_ATTR)
            val nameAttr = parser.getAttributeValue(null, NAME_ATTR)
            parser.nextTag()
            parser.require(XmlPullParser.END_TAG, null, ENUM_TAG)
            trackingAttrMap.put(valueAttr.toInt(), nameAttr)
        }

    }


}

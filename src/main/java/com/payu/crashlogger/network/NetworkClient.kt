/*
 * Sends a JSON payload as an HTTPS POST with a Sentry-style auth header and returns the parsed
 * JSON reply. Building the request and writing the body happen inside a try that logs and swallows
 * failures, which leaves the connection null. The response is read only after that try, so errors
 * from reading the status or parsing the body reach the caller.
 */
package com.payu.crashlogger.network

import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.payu.crashlogger.CrashLogger
import org.json.JSONObject
import java.io.BufferedInputStream
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.net.URL
import javax.net.ssl.HttpsURLConnection

object NetworkClient {

    @Throws(IOException::class, org.json.JSONException::class)
    fun post(requestUrl : String, payload: JSONObject?, timeout : Int, key:String): JSONObject? {
        var connection: HttpsURLConnection? = null
        var responseArray : JSONObject = JSONObject()
        val strPayload = payload?.toString()

        try {
            val url = URL(requestUrl)
            // Only published once the request body has been written successfully
            val urlConnection = FirebasePerfUrlConnection.instrument(url.openConnection()) as HttpsURLConnection
            urlConnection.apply {
                doOutput = true
                requestMethod = "POST"
                // A timeout of -1 leaves the connection's default connect timeout untouched; the
                // read timeout is never set here.
                if (timeout != -1) {
                    connectTimeout = timeout
                }
                setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
                setRequestProperty("X-Sentry-Auth", "Sentry sentry_version=7,sentry_client=com.payu.crashlogger/1.0.6,sentry_key=$key" )
                if (strPayload != null) {
                    // The length is the UTF-8 byte count, not the character count: {"a":"é"} is 9
                    // characters but 10 bytes.
                    setRequestProperty("Content-Length", strPayload.toByteArray().size.toString())
                }

            }




            strPayload?.let {
                val os = urlConnection.outputStream
                os.write(strPayload.toByteArray())
            }
            connection = urlConnection

        }
        catch (e: Exception) {
            "Ex ${e.message}".log()
        }
        // If building the request or writing the body threw, connection is still null. The method
        // then logs "Http null" and returns the freshly constructed JSONObject() from above.
        connection?.let {
            CrashLogger.log("Http Call to Server")
            // responseCode is read outside the try, so an IOException here propagates to the
            // caller.
            if(it.responseCode == 200) {

                val reader = BufferedReader(InputStreamReader(BufferedInputStream(it.inputStream)))
                val sb = StringBuilder()
                // forEachLine drops line breaks and closes the reader when done; joining the lines
                // this way leaves JSON content intact.
                reader.forEachLine { line -> sb.append(line) }

                val data = sb.toString()
                // A body that is not a JSON object throws JSONException to the caller.
                responseArray = JSONObject(data)

                CrashLogger.log("Data $data")
                CrashLogger.log("response $responseArray")
                CrashLogger.log("Http Response ${it.responseCode}")
            }else{
                CrashLogger.log("Error ")
                return payload
            }


        }?:"Http null".log()
        return  responseArray

    }
}

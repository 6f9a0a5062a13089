/*
 * Streams a multipart/form-data POST over a Firebase-instrumented HttpURLConnection. Callers add
 * form fields and file parts in any order, then call finishAndReadResponse. That call writes the
 * closing boundary, requires HTTP 200 and returns the body as a one-element list. The output
 * stream opens in the constructor or on the first add call. The filePartOpen flag makes the next
 * part, or the closing sequence, supply the line break that ends a file's bytes.
 */
package com.valrilix.app.utils;

import android.os.Build;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;

public class MultipartUploader {
    /**
     * Every part and the closing marker use this fixed value, which must match the boundary named
     * in the Content-Type header.
     */
    public final String boundary;
    public final String lineEnd = "\r\n";
    public final String twoHyphens = "--";

    public final HttpURLConnection connection;
    public DataOutputStream requestStream;
    long timeLimitMillis = 0;
    /**
     * True after file bytes were written without a trailing CRLF; cleared by endOpenFilePart.
     */
    private boolean filePartOpen = false;

    public MultipartUploader(String requestURL) throws IOException {
        this(requestURL, true);
    }

    /**
     * With shouldConnect false the output stream is not opened here, so request headers can still
     * be changed on connection before the first part is added.
     */
    public MultipartUploader(String requestURL, boolean shouldConnect) throws IOException {
        boundary = "*****";
        URL url = new URL(requestURL);
        connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
        connection.setUseCaches(false);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setDoInput(true);
        connection.setRequestProperty("Connection", "Keep-Alive");
        connection.setRequestProperty("Cache-Control", "no-cache");
        connection.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);
        if (shouldConnect)
            requestStream = new DataOutputStream(connection.getOutputStream());

    }

    /**
     * Same setup, with timeout in milliseconds used for both connect and read, and Connection:
     * close instead of Keep-Alive.
     */
    public MultipartUploader(String requestURL, boolean shouldConnect, int timeout) throws IOException {
        boundary = "*****";
        URL url = new URL(requestURL);
        connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
        connection.setConnectTimeout(timeout);
        connection.setReadTimeout(timeout);
        connection.setUseCaches(false);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setDoInput(true);
        connection.setRequestProperty("Connection", "close");
        connection.setRequestProperty("Cache-Control", "no-cache");
        connection.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);
        if (shouldConnect)
            requestStream = new DataOutputStream(connection.getOutputStream());

    }

    public void addFilePart(String fieldName, File uploadFile) throws IOException {
        if (requestStream == null) {
            requestStream = new DataOutputStream(connection.getOutputStream());
        }
        // Closing a previous file part first puts a CRLF between that file's bytes and the next
        // boundary.
        endOpenFilePart();
        String fileName = uploadFile.getName();
        requestStream.writeBytes(twoHyphens + boundary + lineEnd);
        requestStream.writeBytes("Content-Disposition: form-data; name=\"" + fieldName
                + "\";filename=\"" + fileName + "\"" + lineEnd);
        requestStream.writeBytes(lineEnd);

        // Below API 26 the file is read by hand into a buffer of its full length; from API 26
        // Files.readAllBytes is used. Either way the whole file is held in memory.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            FileInputStream fileInputStream = new FileInputStream(uploadFile);
            int maxBufferSize = (int) uploadFile.length();
            byte[] buffer = new byte[maxBufferSize];

            // read file and write it into form...
            int bytesRead = 0, totalSize = 0;
            try {
                // Reads fill the remaining space, so a 10-byte file read as 6 then 4 bytes fills
                // the buffer, and the next read, asked for 0 bytes, returns 0 and ends the loop.
                while ((bytesRead = fileInputStream.read(buffer, totalSize, maxBufferSize - totalSize)) > 0) {
                    totalSize += bytesRead;
                }
            } finally {
                fileInputStream.close();
            }

            requestStream.write(buffer);
        } else {
            Path path = uploadFile.toPath();
            byte[] buffer = Files.readAllBytes(path);
            requestStream.write(buffer);
        }
        // No CRLF follows the bytes here; the flag defers it to the next part or to
        // finishAndReadResponse.
        filePartOpen = true;
    }

    /**
     * timeLimit is in milliseconds and bounds only the writing phase, not reading the file.
     */
    public void addFilePartWithTimeLimit(String fieldName, File uploadFile, long timeLimit) throws IOException {
        if (requestStream == null) {
            requestStream = new DataOutputStream(connection.getOutputStream());
        }
        endOpenFilePart();
        timeLimitMillis = timeLimit;
        String fileName = uploadFile.getName();
        requestStream.writeBytes(twoHyphens + boundary + lineEnd);
        requestStream.writeBytes("Content-Disposition: form-data; name=\"" + fieldName
                + "\";filename=\"" + fileName + "\"" + lineEnd);
        requestStream.writeBytes(lineEnd);

        byte[] buffer = new byte[0];
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            FileInputStream fileInputStream = new FileInputStream(uploadFile);
            int maxBufferSize = (int) uploadFile.length();
            buffer = new byte[maxBufferSize];

            // read file and write it into form...
            int bytesRead = 0, totalSize = 0;
            try {
                while ((bytesRead = fileInputStream.read(buffer, totalSize, maxBufferSize - totalSize)) > 0) {
                    totalSize += bytesRead;
                }
            } finally {
                fileInputStream.close();
            }
        } else {
            Path path = uploadFile.toPath();
            buffer = Files.readAllBytes(path);
        }
        long startTime = Instant.now().toEpochMilli();
        // Writing one byte at a time lets the clock be checked before every byte. Once more than
        // timeLimitMillis has elapsed, an IOException aborts with the part half written.
        for (int i = 0; i < buffer.length; i++) {
            if ((Instant.now().toEpochMilli() - startTime) > timeLimitMillis)
                throw new IOException("Time Limit exceeded ");
            Instant.now().toEpochMilli();
            requestStream.write(buffer, i, 1);
        }
        filePartOpen = true;
    }

    public void addFormField(String name, String value) throws IOException {
        if (requestStream == null) {
            requestStream = new DataOutputStream(connection.getOutputStream());
        }
        endOpenFilePart();
        requestStream.writeBytes(twoHyphens + boundary + lineEnd);
        requestStream.writeBytes("Content-Disposition: form-data; name=\"" + name + "\"" + lineEnd);
        requestStream.writeBytes("Content-Type: text/plain; charset=UTF-8" + lineEnd);
        requestStream.writeBytes(lineEnd);
        // The value is written as UTF-8 bytes to match the header.
        requestStream.write(value.getBytes(StandardCharsets.UTF_8));
        // A field ends itself with CRLF and flushes, so filePartOpen stays false after it.
        requestStream.writeBytes(lineEnd);
        requestStream.flush();
    }

    private void endOpenFilePart() throws IOException {
        if (filePartOpen) {
            requestStream.writeBytes(lineEnd);
            filePartOpen = false;
        }
    }

    public List<String> finishAndReadResponse() throws IOException {
        List<String> response = new ArrayList<String>();
        // If no part was added and the constructor did not connect, nothing is sent and an empty
        // list comes back.
        if (requestStream == null) return response;
        // After a file part this CRLF is its only terminator; after a field it adds a blank line
        // before the closing boundary.
        requestStream.writeBytes(lineEnd);
        requestStream.writeBytes(twoHyphens + boundary + twoHyphens + lineEnd);
        requestStream.flush();
        requestStream.close();

        int status = connection.getResponseCode();
        if (status == HttpURLConnection.HTTP_OK) {
            InputStream responseStream = new
                    BufferedInputStream(connection.getInputStream());
            BufferedReader responseStreamReader =
                    new BufferedReader(new InputStreamReader(responseStream));
            String line = "";
            StringBuilder stringBuilder = new StringBuilder();
            // Lines are rejoined with a newline, so a non-empty body always ends with one.
            while ((line = responseStreamReader.readLine()) != null) {
                stringBuilder.append(line).append("\n");
            }
            responseStreamReader.close();
            response.add(stringBuilder.toString());
            connection.disconnect();
        } else {
            connection.disconnect();
            throw new IOException("Server returned non-OK status: " + status);
        }
        return response;
    }

}

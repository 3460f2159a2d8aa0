package com.callatro.stb.elinkcast.service;

import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

import fi.iki.elonen.NanoHTTPD;

/**
 * Embedded HTTP server that lets the box fetch files of this device: the request URI is the file's
 * path on the device, e.g. GET /storage/emulated/0/Movies/a.mp4. The MIME type follows the file
 * extension; a missing file answers 404.
 */
public class SimpleWebServer extends NanoHTTPD {

    public SimpleWebServer(int port) {
        super(port);
    }

    @Override
    public Response serve(IHTTPSession session) {
        String uri = session.getUri();
        Logger.i("SimpleWebServer--serve: " + uri);
        File file = new File(uri);
        if (!file.isFile()) {
            return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "Not Found");
        }
        try {
            return newFixedLengthResponse(Response.Status.OK, getMimeTypeForFile(uri),
                    new FileInputStream(file), file.length());
        } catch (FileNotFoundException e) {
            return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "Not Found");
        }
    }
}

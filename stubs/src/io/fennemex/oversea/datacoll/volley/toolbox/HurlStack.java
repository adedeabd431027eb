/*
 * Stand-in for Volley's HurlStack: the HTTP stack over HttpURLConnection.
 */
package io.fennemex.oversea.datacoll.volley.toolbox;

import io.fennemex.oversea.datacoll.volley.AuthFailureError;
import io.fennemex.oversea.datacoll.volley.NetworkResponse;
import io.fennemex.oversea.datacoll.volley.Request;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HurlStack extends BaseHttpStack {
    /**
     * A fixed ten-second timeout; Volley's HurlStack takes each request's timeout from its retry
     * policy, 2500 ms by default.
     */
    private static final int TIMEOUT_MS = 10000;

    @Override
    public NetworkResponse executeRequest(Request<?> request) throws IOException, AuthFailureError {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setUseCaches(false);
            boolean post = request.getMethod() == Request.Method.POST;
            // Any method but POST goes out as GET here; Volley's HurlStack also sends PUT, DELETE,
            // HEAD, OPTIONS, TRACE and PATCH.
            connection.setRequestMethod(post ? "POST" : "GET");
            for (Map.Entry<String, String> header : new HashMap<>(request.getHeaders()).entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            byte[] body = post ? request.getBody() : null;
            if (body != null) {
                if (connection.getRequestProperty("Content-Type") == null) {
                    connection.setRequestProperty("Content-Type", request.getBodyContentType());
                }
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
            }
            int status = connection.getResponseCode();
            Map<String, String> headers = new HashMap<>();
            for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
                if (header.getKey() != null && !header.getValue().isEmpty()) {
                    headers.put(header.getKey(), header.getValue().get(0));
                }
            }
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            return new NetworkResponse(status, in == null ? new byte[0] : readAll(in), headers);
        } finally {
            connection.disconnect();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = input.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}

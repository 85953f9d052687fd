// Stand-in for the maker's framework class com.ixleria.common.rest.CoreRestClient (not served by any registry): only the members this project calls.
package com.ixleria.common.rest;

import com.fasterxml.jackson.core.type.TypeReference;
import com.ixleria.SQLEnterpriseJobManager.service.rest.CoreApplication;
import com.ixleria.SQLEnterpriseJobManager.service.rest.CoreConfiguration;
import com.ixleria.SQLEnterpriseJobManager.service.rest.RestCoreInstance;
import com.ixleria.SQLEnterpriseJobManager.service.rest.RestException;
import com.ixleria.common.UIWorkerThread;
import com.ixleria.common.Utility;
import com.ixleria.core.user.User;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpStatus;
import org.apache.http.auth.Credentials;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;
import org.apache.http.util.EntityUtils;
import org.apache.log4j.Logger;
import org.springframework.security.Authentication;
import org.springframework.security.context.SecurityContext;
import org.springframework.security.context.SecurityContextHolder;

/**
 * The HTTP transport every REST call of the application goes through: one instance, shared by all
 * threads. It sends the request with the logged-in user's service token, writes the body as JSON,
 * reads the reply into the asked type and turns failures into RestExceptions.
 * <p>
 * The URLs of the *ProductData methods are a REST URL followed by a method path that RestClient
 * URL-encoded whole ("/" as %2F, "?" as %3F, "+" kept). The %XX escapes of that method path are
 * decoded here ("+" stays as it is) before the request is sent.
 */
public class CoreRestClient {

    private static final Logger log = Logger.getLogger(CoreRestClient.class);

    private static final CoreRestClient INSTANCE = new CoreRestClient();

    private static final String ILLEGAL_URI_CHARS_KEPT = "#[]";

    private final CloseableHttpClient httpClient;

    private CoreRestClient() {
        PoolingHttpClientConnectionManager connections = new PoolingHttpClientConnectionManager();
        connections.setMaxTotal(100);
        connections.setDefaultMaxPerRoute(50);
        this.httpClient = HttpClients.custom().setConnectionManager(connections).build();
    }

    public static CoreRestClient getInstance() {
        return INSTANCE;
    }

    public <T> RestResponse<T> getProductData(String url, TypeReference<T> type) throws RestException {
        return execute(new HttpGet(), decodeMethodPath(url), null, type);
    }

    /**
     * A GET sent with the given user name and password, as HTTP Basic authentication, instead of the
     * user's token.
     */
    public <T> RestResponse<T> getProductData(String url, TypeReference<T> type, Credentials credentials)
            throws RestException {
        HttpGet request = new HttpGet();
        if (credentials != null) {
            String userAndPassword = credentials.getUserPrincipal().getName() + ":" + credentials.getPassword();
            request.addHeader("Authorization",
                    "Basic " + Base64.getEncoder().encodeToString(userAndPassword.getBytes(StandardCharsets.UTF_8)));
        }
        return execute(request, decodeMethodPath(url), null, type);
    }

    public <T> RestResponse<T> postProductData(String url, Object body, TypeReference<T> type) throws RestException {
        return execute(new HttpPost(), decodeMethodPath(url), body, type);
    }

    public <T> RestResponse<T> putProductData(String url, Object body, TypeReference<T> type) throws RestException {
        return execute(new HttpPut(), decodeMethodPath(url), body, type);
    }

    public <T> RestResponse<T> deleteProductData(String url, Object body, TypeReference<T> type) throws RestException {
        return execute(new HttpDeleteWithBody(), decodeMethodPath(url), body, type);
    }

    /** GET /Applications of the core services. */
    public List<CoreApplication> getApplications() throws RestException {
        return getCoreData("/Applications", new TypeReference<List<CoreApplication>>() {
        }, "Messages.exception-occurred-getting-all-core-services-applications");
    }

    /** GET /Instances of the core services. */
    public List<RestCoreInstance> getInstances() throws RestException {
        return getCoreData("/Instances", new TypeReference<List<RestCoreInstance>>() {
        }, "Messages.exception-occurred-getting-all-core-services-instances");
    }

    public List<RestCoreInstance> getManagedInstancesForApplication(int applicationId) throws RestException {
        return getCoreData("/Applications/" + applicationId + "/Instances?ismanaged=true",
                new TypeReference<List<RestCoreInstance>>() {
                }, "Messages.exception-occurred-getting-all-core-services-application-instances");
    }

    public List<RestCoreInstance> getNonManagedInstancesForApplication(int applicationId) throws RestException {
        return getCoreData("/Applications/" + applicationId + "/Instances?ismanaged=false",
                new TypeReference<List<RestCoreInstance>>() {
                }, "Messages.exception-occurred-getting-all-core-services-application-instances");
    }

    private <T> T getCoreData(String path, TypeReference<T> type, String failureKey) throws RestException {
        try {
            return execute(new HttpGet(), coreServicesUrl() + path, null, type).getResultObject();
        } catch (RestException x) {
            log.error(Utility.getMessage(failureKey));
            throw new RestException(x, failureKey, (Serializable) new Object[0]);
        }
    }

    private static String coreServicesUrl() throws RestException {
        String url;
        try {
            url = CoreConfiguration.getIxleriaCoreServicesBaseUrl();
        } catch (Exception x) {
            throw new RestException(x, "Messages.exception-occurred-getting-core-services-url", (Serializable) new Object[0]);
        }
        if (url == null || url.isEmpty()) {
            throw new RestException("Messages.unable-to-get-core-services-url", (Serializable) new Object[0]);
        }
        return url;
    }

    /**
     * Sends the request and reads the reply. 200, 201 and 409 are normal replies, and so is 404 when
     * its body reads as a RestFault (the service is up, the item is missing; the result is then
     * null). A 404 with any other body means the service is not there. A 500 carries the service's
     * RestFault. Each failure is a RestException whose arguments hold the status code, wrapped in
     * a RestException whose arguments hold the request URI.
     */
    private <T> RestResponse<T> execute(HttpRequestBase request, String url, Object body, TypeReference<T> type)
            throws RestException {
        URI uri = null;
        try {
            uri = new URI(url);
            request.setURI(uri);
            log.debug(request.getMethod() + " " + uri);

            String token = request.containsHeader("Authorization") ? null : currentServiceToken();
            if (token != null && !token.isEmpty() && authenticationForRest()) {
                request.addHeader("Authorization", token);
            }
            request.addHeader("Accept", "application/json");

            if (body != null && request instanceof HttpEntityEnclosingRequestBase) {
                String json = JSONHelper.serializeToJson(body);
                log.debug(json);
                ((HttpEntityEnclosingRequestBase) request).setEntity(new StringEntity(json, ContentType.APPLICATION_JSON));
            }

            try (CloseableHttpResponse response = httpClient.execute(request)) {
                int code = response.getStatusLine().getStatusCode();
                byte[] content = response.getEntity() == null ? new byte[0] : EntityUtils.toByteArray(response.getEntity());
                log.debug("Status code: " + code);

                if (code == HttpStatus.SC_NOT_FOUND) {
                    if (!readsAsRestFault(content)) {
                        throw statusException("Messages.requested-service-not-available", code);
                    }
                    return new RestResponse<T>(code, null);
                }
                if (code == HttpStatus.SC_OK || code == HttpStatus.SC_CREATED || code == HttpStatus.SC_CONFLICT) {
                    T result = null;
                    if (type != null && !isBlank(content)) {
                        result = JSONHelper.deserializeFromJson(new ByteArrayInputStream(content), type);
                    }
                    return new RestResponse<T>(code, result);
                }
                if (code == HttpStatus.SC_INTERNAL_SERVER_ERROR) {
                    RestFault fault = JSONHelper.deserializeFromJson(new ByteArrayInputStream(content),
                            new TypeReference<RestFault>() {
                            });
                    if (fault == null) {
                        fault = new RestFault();
                    }
                    log.error(Utility.getMessage("Sjm.Messages.returned-internal-server-error") + "\r\n"
                            + fault.getMessage() + "\r\n" + fault.getSource() + "\r\n" + fault.getStackTrace());
                    throw new RestException("Sjm.Messages.returned-internal-server-error", fault, (Serializable) new Object[0]);
                }
                logHeadersAndContent(response.getAllHeaders(), content);
                if (code == HttpStatus.SC_REQUEST_TOO_LONG) {
                    throw statusException("Sjm.Messages.rest-api-request-entity-too-large", code);
                }
                throw statusException("Messages.rest-api-returned-with-unexpected-return-code", code);
            }
        } catch (RestException | IOException | URISyntaxException x) {
            Object where = uri != null ? uri : url;
            log.error(Utility.getMessage("Messages.exception-occurred-during-rest-api-call", where) + ": " + x.getMessage());
            throw new RestException(x, "Messages.exception-occurred-during-rest-api-call", (Serializable) new Object[] { where });
        }
    }

    private static RestException statusException(String key, int code) {
        log.error(Utility.getMessage(key, code));
        return new RestException(key, (Serializable) new Object[] { code });
    }

    private static boolean readsAsRestFault(byte[] content) {
        try {
            JSONHelper.deserializeFromJson(new ByteArrayInputStream(content), new TypeReference<RestFault>() {
            });
            return true;
        } catch (IOException x) {
            return false;
        }
    }

    private static boolean isBlank(byte[] content) {
        return new String(content, StandardCharsets.UTF_8).trim().isEmpty();
    }

    private static void logHeadersAndContent(Header[] headers, byte[] content) {
        if (!log.isDebugEnabled()) {
            return;
        }
        for (Header header : headers) {
            log.debug("Header: " + header.getName() + ": " + header.getValue());
        }
        log.debug("Content: " + new String(content, StandardCharsets.UTF_8));
    }

    /**
     * The service token of the logged-in user: the principal of this thread's security context, or
     * of the context a UI worker thread took from the request that started it.
     */
    private static String currentServiceToken() {
        SecurityContext context = SecurityContextHolder.getContext();
        Authentication authentication = context != null ? context.getAuthentication() : null;
        if (authentication == null && Thread.currentThread() instanceof UIWorkerThread) {
            SecurityContext workerContext = ((UIWorkerThread) Thread.currentThread()).getSecurityContext();
            authentication = workerContext != null ? workerContext.getAuthentication() : null;
        }
        if (authentication != null && authentication.getPrincipal() instanceof User) {
            return ((User) authentication.getPrincipal()).getServiceToken();
        }
        return null;
    }

    private static boolean authenticationForRest() {
        try {
            return CoreConfiguration.getAuthenticationForRest();
        } catch (Exception x) {
            log.error("Cannot read whether REST calls are authenticated: " + x.getMessage());
            return false;
        }
    }

    /**
     * Decodes the %XX escapes of the method path, the part after the REST URL. Encoded, that path
     * holds no "/", so it is everything after the last "/" of the URL. "+" is left as it is, and
     * characters that a URI may not hold as they are (or that would end the path early, such as
     * "#") stay escaped.
     */
    static String decodeMethodPath(String url) {
        if (url == null) {
            return null;
        }
        int start = url.lastIndexOf('/') + 1;
        return url.substring(0, start) + decodeEscapes(url.substring(start));
    }

    private static String decodeEscapes(String encoded) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        for (int i = 0; i < encoded.length(); i++) {
            char c = encoded.charAt(i);
            if (c == '%' && i + 2 < encoded.length() && isHex(encoded.charAt(i + 1)) && isHex(encoded.charAt(i + 2))) {
                bytes.write(Integer.parseInt(encoded.substring(i + 1, i + 3), 16));
                i += 2;
            } else {
                byte[] raw = String.valueOf(c).getBytes(StandardCharsets.UTF_8);
                bytes.write(raw, 0, raw.length);
            }
        }
        String decoded = new String(bytes.toByteArray(), StandardCharsets.UTF_8);

        StringBuilder out = new StringBuilder(decoded.length());
        for (int i = 0; i < decoded.length(); i++) {
            char c = decoded.charAt(i);
            if (c == '%') {
                boolean escape = i + 2 < decoded.length() && isHex(decoded.charAt(i + 1)) && isHex(decoded.charAt(i + 2));
                out.append(escape ? "%" : "%25");
            } else if (isUriChar(c)) {
                out.append(c);
            } else {
                int end = Character.isHighSurrogate(c) && i + 1 < decoded.length() ? i + 2 : i + 1;
                for (byte b : decoded.substring(i, end).getBytes(StandardCharsets.UTF_8)) {
                    out.append('%').append(String.format("%02X", b & 0xFF));
                }
                i = end - 1;
            }
        }
        return out.toString();
    }

    private static boolean isHex(char c) {
        return Character.digit(c, 16) >= 0 && c < 128;
    }

    /** Unreserved and reserved URI characters, less those kept escaped. */
    private static boolean isUriChar(char c) {
        if (c >= 128 || ILLEGAL_URI_CHARS_KEPT.indexOf(c) >= 0) {
            return false;
        }
        return Character.isLetterOrDigit(c) || "-._~:/?@!$&'()*+,;=".indexOf(c) >= 0;
    }

    /** A DELETE that may carry a JSON body, as the delete calls of RestClient send one. */
    private static final class HttpDeleteWithBody extends HttpEntityEnclosingRequestBase {

        @Override
        public String getMethod() {
            return "DELETE";
        }
    }
}
